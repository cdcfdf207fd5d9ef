/*
 * Builds, shows and returns an AlertDialog with up to two buttons. The dialog cannot be dismissed
 * by touching outside it and gets a DialogKeyListener. Button placement depends on the static
 * positiveFirst flag.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

/**
 * 对话框辅助函数
 * 
 */
public final class DialogHelper
{
	/**
	 * True from Honeycomb onward. When false, the two texts and their listeners are placed in each
	 * other's button slots.
	 */
	public static boolean positiveFirst = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/**
	 * 显示对话框
	 * 
	 * @param context 上下文环境
	 * @param title 标题
	 * @param text 文本提供
	 * @param negativeText 取消提示文本
	 * @param negativeListener 取消监听
	 * @param positiveText 确定提供文本
	 * @param positiveListener 确定监听
	 * @return 对话框界面
	 */
	public static Dialog showDialog(Context context, String title, String text, String negativeText,
	        DialogInterface.OnClickListener negativeListener, String positiveText,
	        DialogInterface.OnClickListener positiveListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (positiveFirst)
		{
			// A null or empty button text leaves that button out entirely, so passing no texts
			// gives a dialog with no buttons.
			if (!TextUtils.isEmpty(positiveText))
			{
				builder.setPositiveButton(positiveText, positiveListener);
			}

			if (!TextUtils.isEmpty(negativeText))
			{
				builder.setNegativeButton(negativeText, negativeListener);
			}
		}
		else
		{
			if (!TextUtils.isEmpty(negativeText))
			{
				// In this branch the cancel text deliberately occupies the positive slot, and the
				// confirm text occupies the negative slot.
				builder.setPositiveButton(negativeText, negativeListener);
			}

			if (!TextUtils.isEmpty(positiveText))
			{
				builder.setNegativeButton(positiveText, positiveListener);
			}
		}

		builder.setTitle(title);
		builder.setMessage(text);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogKeyListener());

		// Any failure while showing is swallowed. The dialog is still returned even if it never
		// appeared on screen.
		try
		{
			dialog.show();
		}
		catch (Throwable e)
		{}

		return dialog;
	}
}
