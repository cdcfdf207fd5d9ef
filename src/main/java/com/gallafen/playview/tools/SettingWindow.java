/*
 * Builds a full-screen popup with two vertical seek bars, one for window brightness and one for
 * music volume, plus a mute toggle icon. The constructor seeds both bars from the window
 * brightness and the current music level, then attaches listeners. Touch tracking on either bar
 * reaches handleSeekBarChange, which routes by view id to setBrightness or setVolumeLevel; both
 * work in 0–100 percent. Clicking the icon toggles mute and keeps the earlier stream volume in
 * savedVolume so it can be restored. Pressing a volume key while the popup has focus closes it.
 */
package com.gallafen.playview.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gallafen.playview.R;

/***
 * 全屏模式下的设置窗口
 */
public class SettingWindow implements View.OnKeyListener
        , FSVerticalSeekBar.OnSeekBarChangeListener
        , View.OnClickListener {

    public PopupWindow popup;

    public Context context;

    public FSVerticalSeekBar volumeSeekBar;

    public FSVerticalSeekBar brightnessSeekBar;

    public ImageView volumeIcon;

    /**
     * Only the icon click sets or clears this; dragging the volume bar leaves it unchanged.
     */
    public boolean muted;

    /**
     * Stream index, not a percent, read just before muting and restored on unmute.
     */
    public int savedVolume;

    public SettingWindow(Context ctx) {
        context = ctx;

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_player_fs_setting, null);
        // Focusable in touch mode so the content view receives key events and onKey can react to
        // volume keys.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(this);

        volumeIcon = (ImageView) contentView.findViewById(R.id.player_fs_vol_img);
        volumeIcon.setOnClickListener(this);

        volumeSeekBar = (FSVerticalSeekBar) contentView.findViewById(R.id.npv_volume_seek_bar);
        brightnessSeekBar = (FSVerticalSeekBar) contentView.findViewById(R.id.npv_brightness_seek_bar);
        // Seeding happens before the listeners are attached, and FSVerticalSeekBar.setProgress
        // never calls its listener, so these calls change neither brightness nor volume.
        initBrightness(context);
        initVolumeState(context);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);

        int width = context.getResources().getDimensionPixelSize(R.dimen.player_fs_adjust_win_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.player_fs_adjust_win_height);
        popup = new PopupWindow(contentView, width, height);
        popup.setFocusable(true);
        // An empty BitmapDrawable background, together with outside-touchable, lets touches
        // outside the popup close it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
    }

    public final void hidePopup() {
        if (popup != null) {
            if (popup.isShowing()) popup.dismiss();
        }
    }

    /**
     * 初始化系统音量大小
     */
    public final void initVolumeState(Context ctx) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer percent of the stream maximum: a volume of 7 out of 15 gives 46.
        int progress = currVolume * 100 / maxVolume;
        if (currVolume == 0) {
            volumeIcon.setImageResource(R.drawable.icon_player_fs_silent_img);
        } else {
            volumeIcon.setImageResource(R.drawable.icon_mp_volume);
        }
        volumeSeekBar.setProgress(progress);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public int getHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.player_fs_adjust_win_height);
    }

    public int getWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.player_fs_adjust_win_width);
    }

    public boolean isShowing() {
        return popup == null ? false : popup.isShowing();
    }

    @Override
    public void onClick(View view) {
        if (context == null) return;
        if (view.getId() == R.id.player_fs_vol_img) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (muted) {
                muted = false;
                int setVolume = savedVolume;
                // When the saved volume is 0, unmuting falls back to 15% of the maximum: a maximum
                // of 15 gives 2, shown as progress 13.
                if (setVolume == 0) {
                    setVolume = (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.15);
                }
                int setProgress = (int) (100.0 * setVolume / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

                am.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
                volumeSeekBar.setProgress(setProgress);
                volumeIcon.setImageResource(R.drawable.icon_mp_volume);
            } else {
                muted = true;
                // The current index is saved before the stream is zeroed so the next click can
                // restore it.
                savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                volumeSeekBar.setProgress(0);
                volumeIcon.setImageResource(R.drawable.icon_player_fs_silent_img);
            }
        }
    }

    @Override
    public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            hidePopup();
        }
        // Returning false leaves the key unconsumed, so it continues to normal handling after the
        // popup closes.
        return false;
    }

    @Override
    public void onProgressChanged(FSVerticalSeekBar seekBar, int progress,
                                  boolean fromUser) {
        handleSeekBarChange(seekBar, progress);
    }

    @Override
    public void onStartTrackingTouch(FSVerticalSeekBar seekBar) {
        // A touch-down applies the bar's current value at once, before any move.
        handleSeekBarChange(seekBar, seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(FSVerticalSeekBar seekBar) {

    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popup == null) return;
        popup.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 从系统中获取并初始化亮度进度
     *
     * @param ctx Context
     */
    public final void initBrightness(Context ctx) {
        if (ctx != null) {
            // Brightness is seeded only for an Activity context; otherwise the bar keeps its
            // default progress.
            if (ctx instanceof Activity) {
                // screenBrightness is a 0–1 fraction, or -1 when the window does not override
                // brightness, which gives -100 here.
                int brightness = (int) (100 * ((Activity) ctx).getWindow().getAttributes().screenBrightness);
                if (brightness == -100) {
                    // 窗口未设置亮度,从系统设置中获取亮度
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        brightness = Settings.System.getInt(ctx.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, 255);
                    } else {
                        brightness = Settings.System.getInt(ctx.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, 255);
                    }
                    // System brightness is on a 0–255 scale, with 255 as the default when unset,
                    // and is converted to percent: 128 gives 50.
                    brightness = (int) (brightness * 100 / 255.0f);
                }
                brightnessSeekBar.setProgress(brightness);
            }
        }
    }

    /**
     * 设置系统音量
     */
    public void setVolumeLevel(int volumePercent) {
        if (context == null) return;
        AudioManager musicManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int musicMaxVol = musicManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        // Percent to stream index, rounding up: 50% of max 15 gives 8.
        musicManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (musicMaxVol * volumePercent + 99) / 100, 0);
    }

    public final void handleSeekBarChange(FSVerticalSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        // Routes by view id, so both bars share this one listener.
        if (id == R.id.npv_brightness_seek_bar) {
            setBrightness(progress);
        } else if (id == R.id.npv_volume_seek_bar) {
            // The icon follows the bar: a progress of 0 shows the silent icon.
            if (seekBar.getProgress() == 0) {
                volumeIcon.setImageResource(R.drawable.icon_player_fs_silent_img);
            } else {
                volumeIcon.setImageResource(R.drawable.icon_mp_volume);
            }
            setVolumeLevel(progress);
        }
    }

    /**
     * 设置当前屏幕的亮度
     */
    public final void setBrightness(int brightness) {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            float fBrightness = (brightness / 100.0f);
            // Floors the value at 0.01, so progress 0 sets 0.01 and never 0.
            if (fBrightness < 0.01f) fBrightness = 0.01f;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = fBrightness;
            // Re-setting the attributes applies the change to this window only; the system
            // brightness setting is not written.
            activity.getWindow().setAttributes(params);
        }
    }
}
