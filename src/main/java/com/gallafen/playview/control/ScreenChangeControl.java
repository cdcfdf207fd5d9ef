package com.gallafen.playview.control;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.gallafen.nplayer.tools.LogManager;

/**
 * Follows physical rotation with an OrientationEventListener. The activity's requested orientation
 * switches between portrait and landscape, and the fullscreen window flag is set for landscape and
 * cleared for portrait. portrait records the last orientation applied, so each switch happens once
 * per change in range. startOrientationChangeListener must be called to begin, and each call
 * builds and enables a new listener.
 */
public class ScreenChangeControl {
	public final static String TAG = "ScreenChangedControl";
	public Activity mActivity;
	public Boolean portrait = true;
	public OrientationEventListener orientationListener;
	
	public final void startOrientationChangeListener(Activity activity) {
		mActivity = activity;
		orientationListener = new OrientationEventListener(mActivity) {
			@Override
			public void onOrientationChanged(int rotation) {
				// Portrait covers 0–45, 135–225 and 315–359 degrees; landscape covers 46–134 and
				// 226–314. For example, 90 switches to landscape and 180 to portrait. The value
				// -1, reported when the device lies flat, falls in neither range and changes
				// nothing.
				if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
						|| ((rotation >= 135) && (rotation <= 225))) {
					// 竖屏
					if (!portrait
							&& mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						// Both checks must pass, so a requested orientation already set elsewhere
						// is not re-applied. Because portrait starts as true, the first tilt into
						// the landscape range switches at once.
						portrait = true;
						mActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						mActivity.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						LogManager.i(TAG, "变竖屏");
					}
				} else if (((rotation > 45) && (rotation < 135))
						|| ((rotation > 225) && (rotation < 315))) {
					// 横屏
					if (portrait
							&& mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						portrait = false;
						mActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						mActivity.getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						LogManager.i(TAG, "变横屏");
					}
				}
			}
		};
		// Rotation callbacks arrive only after enable; until then nothing is switched.
		orientationListener.enable();
	}
}
