/*
 * Shows a non-cancellable horizontal progress dialog as soon as createListener is called and
 * returns a DownloadCallback tied to it: progress calls set the percentage, and completion or an
 * error dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.File;

public class DownloadDialogFactory implements AdProvider {

    @Override
    public DownloadCallback createListener(UpdateInfo updateInfo, Activity mainActivity) {

        final ProgressDialog asd = new ProgressDialog(mainActivity);
        //设置进度条风格，风格为长形
        asd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //设置ProgressDialog 的最大进度
        asd.setMax(100);
        //设置ProgressDialog 的当前进度
        asd.setProgress(0);
        //设置ProgressDialog 是否可以按退回按键取消
        asd.setCancelable(false);
        asd.setCanceledOnTouchOutside(false);


        DialogUtils.showDialog(asd);

        return new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(File file) {
                DialogUtils.dismissDialog(asd);
            }

            @Override
            public void onProgress(long current, long total) {
                //更新进度(注意进度的值为：(int) (current*1.0f/total*100))
                asd.setProgress((int) (current*1.0f/total*100));
            }

            @Override
            public void onError(Throwable e) {
                DialogUtils.dismissDialog(asd);
            }
        };
    }
}
