/*
 * Plays a rewarded video and then asks, through a two-button dialog, whether to keep playing. The
 * constructor builds the dialog up front. loadAd creates or reuses the RewardVideoAD, and from
 * then on the SDK drives the flow through adListener. onADLoad reports bid results and shows the
 * ad if it is valid, and onReward opens the dialog. Each dialog button dismisses it and passes
 * true or false to ResultCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.init.Init;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

public class RewardAdHelper {

    public Activity activity;
    public LayoutInflater inflater;
    public RewardVideoAD rewardVideoAd;
    /**
     * Set by onADLoad and cleared once the ad is shown; loadAd resets it before every load, so an
     * invalid ad leaves it true only until the next loadAd.
     */
    public boolean rewarded;
    public AlertDialog dialog = null;
    /**
     * Receives true from the continue button and false from the exit button, after the dialog has
     * been dismissed.
     */
    public ResultCallback callback = null;

    public interface ResultCallback {
        void onResult(boolean continueGame);
    }

    public RewardAdHelper(Activity activity, ResultCallback iCallback) {
        callback = iCallback;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDialog();
    }

    public RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            // Only the values 0 and 1 are logged; any other ad type skips the log and the ad is
            // still shown.
            int adt = rewardVideoAd.getRewardAdType();
            if (adt == 0) {
                Log.d("ReviveAd", "VIDEO AD------------");
            } else if (adt == 1) {
                Log.d("ReviveAd", "PAGE AD-----------------");
            }
            if (AdSettings.downloadConfirmEnabled) {
                rewardVideoAd.setDownloadConfirmListener(AdSettings.downloadConfirmListener);
            }
            sendBidNotifications(rewardVideoAd);
            rewarded = true;

            if (rewarded) {
                // When the loaded ad is not valid nothing is shown and rewarded stays true, but
                // AdHelper.resolveFlag still receives the validity result.
                boolean rewardvalid = (rewardVideoAd != null) && rewardVideoAd.isValid();
                AdHelper.resolveFlag(true, rewardvalid, true);
                if (rewardvalid) {
                    rewardVideoAd.showAD();
                    rewarded = false;
                }
            }
        }

        @Override
        public void onVideoCached() {
            Log.i("ReviveAd", "onVideoCached");
        }

        @Override
        public void onADShow() {
            Log.i("ReviveAd", "onADShow");
        }

        @Override
        public void onADExpose() {
            Log.i("ReviveAd", "onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            Log.i("ReviveAd", "onReward " + map.get("transId"));
            // Only this path opens the continue-or-exit dialog; onADClose and onError just log, so
            // the callback is not reached on them.
            showDialog();
        }

        @Override
        public void onADClick() {
            Log.i("ReviveAd", "onADClick");
        }

        @Override
        public void onVideoComplete() {
            Log.i("ReviveAd", "onVideoComplete");
        }

        @Override
        public void onADClose() {
            Log.i("ReviveAd", "onADClose");
        }

        @Override
        public void onError(AdError adError) {
            Log.i("ReviveAd", "onError, adError=" + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                    adError.getErrorCode(), adError.getErrorMsg()));
        }
    };

    public void loadAd() {
        rewardVideoAd = createRewardVideoAd(activity);
        rewarded = false;
        rewardVideoAd.loadAD();
    }

    /**
     * Skips show() on a finishing activity, because attaching a dialog window to an activity that
     * is going away can throw.
     */
    public void showDialog() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public RewardVideoAD createRewardVideoAd(Context context) {
        // Returns the held ad when there is one, so verification options and load params are set
        // only on first creation; loadAd stores the result back into rewardVideoAd.
        RewardVideoAD ad = rewardVideoAd;
        if (ad == null) {
            // 1. 广告初始化
            ad = new RewardVideoAD(context, "YOUR_POS_ID", adListener, true);

            // 2. 设置激励视频广告的服务器端验证信息
            ServerSideVerificationOptions serverSideVerificationOptions = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data") // 设置透传的自定义数据
                    .setUserId("APP's user id for server verify") // 设置用于服务器端发奖的应用的用户id
                    .build();
            ad.setServerSideVerificationOptions(serverSideVerificationOptions);

            // 3. 设置加载参数
            ad.setLoadAdParams(AdHelper.createLoadParams("reward_video"));
        }
        return ad;
    }

    public final void sendBidNotifications(RewardVideoAD ad) {
        // At most one of loss (at 100) or win (at 200) is sent, depending on AdHelper's last
        // result. setBidECPM(300) is applied independently whenever AdHelper is enabled, so
        // defaultMode with the helper enabled sends a loss and also sets 300.
        if (AdHelper.getLastResult() == AdHelper.defaultMode) {
            int testECPM = 100;
            ad.sendLossNotification(testECPM, 1, "WinAdnID");
        } else if (AdHelper.getLastResult() == AdHelper.mode) {
            int testECPM = 200;
            ad.sendWinNotification(testECPM);
        }
        if (AdHelper.isEnabled()) {
            int testECPM = 300;
            ad.setBidECPM(testECPM);
        }
    }

    public final void initDialog() {
        View view = inflater.inflate(R.layout.dialog_common, null, false);
        View lay = view.findViewById(R.id.LayoutDialog);
        TextView tv_title = (TextView) view.findViewById(R.id.TvTitle);
        TextView tv_giveup = (TextView) view.findViewById(R.id.TvDialogLeft);
        TextView tv_go = (TextView) view.findViewById(R.id.TvDialogRight);
        tv_title.setText("您已成功复活，是否继续游戏？");
        tv_giveup.setText("退出游戏");
        tv_go.setText("继续游戏");

        //设置尺寸
        lay.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        lay.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);
        dialog = DialogUtil.createDialog(activity, "", -1, view, null,
                null, null, null);
        tv_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onResult(false);
            }
        });
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onResult(true);
            }
        });
    }

}
