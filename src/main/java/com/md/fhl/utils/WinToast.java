/*
 * Shows short messages as toasts centered on screen. The plain variants use the platform's default
 * toast view with a long duration. The two custom variants inflate R.layout.myimagetoast, put the
 * text in its message view and show it briefly; showToastMsg also hides the icon view and colors
 * the text white. Exceptions in the custom variants are printed and otherwise swallowed.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;

public class WinToast {
	public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void showSuccessToast(Context context,String msgText) {
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			View toastView = inflater.inflate(R.layout.myimagetoast, null);
			TextView mtv = (TextView) toastView.findViewById(R.id.message);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastView);
			// The text is set after the view is attached to the toast but before show, so it is in
			// place when the toast appears.
			mtv.setText(msgText);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void showToast(Context context, int msgID) {
		Toast toast = Toast.makeText(context, msgID, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void showToastMsg(Context contex, String msgText) {
		try {
			LayoutInflater inflater =LayoutInflater.from(contex);

			View toastView = inflater.inflate(R.layout.myimagetoast, null);

			TextView mIcon = (TextView) toastView.findViewById(R.id.txt_alert_icon);
			TextView mtv1 = (TextView) toastView.findViewById(R.id.message);
			mIcon.setVisibility(View.GONE);
			Toast toast = new Toast(contex);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastView);
			mtv1.setText(msgText);
			mtv1.setTextColor(contex.getResources().getColor(R.color.white));
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
