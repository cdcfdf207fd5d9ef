/*
 * Turns touch drags on the player into seek, brightness and volume gestures, showing an icon and
 * text overlay while a drag is in progress. onPlayerTouchEvent records the down point, and
 * processSliding fixes the drag direction once the finger has moved far enough. Later moves then
 * update the overlay, and the brightness and volume setters apply their change as the finger
 * moves. On up, cancel or outside, processSlideResult applies the final seek or adjustment and
 * hides the overlay. initView must run before any touch is passed in, because parentLayout and
 * mView are dereferenced on every event.
 */
package com.gallafen.playview.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;
import com.gallafen.playview.tools.FSTime;

/**
 * 播放器手势滑动控制：快进快退、亮度、音量
 */

public class SlideSeekControl extends BaseViewControl {

    public RelativeLayout parentLayout = null;
    public Activity activity;
    /**
     * Direction of the current drag. It stays UNKNOWN until the finger leaves the 14-pixel tap
     * zone, and it is reset on every down and end event.
     */
    public SlideOrientation orientation = SlideOrientation.UNKNOWN;

    public ImageView gestureIcon;
    public TextView gestureText;

    /**
     * downX/downY anchor the whole gesture, lastY holds the previous move's Y for the incremental
     * brightness change, and startVolume is the music volume read when a drag is first classified
     * as vertical.
     */
    public float downX;
    public float downY;
    public float lastY;
    public int startVolume = 0;

    /**
     * Insets from each edge of parentLayout, not coordinates: for example, with a width of 1080
     * and validRight 100, any x above 980 is ignored.
     */
    public int validLeft;
    public int validTop;
    public int validRight;
    public int validBottom;

    /**
     * When true, horizontal drags neither show the overlay nor seek, but they still lock the
     * gesture as HORIZONTAL, so volume and brightness do not react.
     */
    public boolean live = false;
    public AudioManager audioManager;

    public SlideSeekControl(Activity activity, BasePlayView.ControlCallBack mControlCallBack) {
        this.activity = activity;
        this.mControlCallBack = mControlCallBack;
        this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initView(LayoutInflater inflater, RelativeLayout container) {
        this.parentLayout = container;
        // Inflating with the container as root attaches the layout to it, so the overlay views are
        // looked up from the returned container.
        View view = inflater.inflate(R.layout.view_slide_seek, container);
        this.mView = view.findViewById(R.id.slide_seek_rootview);
        this.gestureIcon = (ImageView) view.findViewById(R.id.slide_seek_img);
        this.gestureText = (TextView) view.findViewById(R.id.slide_seek_tv);
        mView.setVisibility(View.GONE);
    }

    /**
     * 1.左右滑动：快进或者后退
     * 2.左半边上下滑动：调节亮度
     * 3.右半边上下滑动：调节音量
     * 只处理有效区域内的触摸事件，始终返回false
     */
    public boolean onPlayerTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Events outside the area inset by setValidArea are dropped unless they end a gesture, so
        // they never start or move one.
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL &&
                (x < validLeft || x > parentLayout.getWidth() - validRight ||
                y < validTop || y > parentLayout.getHeight() - validBottom)) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new touch discards any direction left over from the previous gesture.
                this.orientation = SlideOrientation.UNKNOWN;
                downX = event.getX();
                downY = event.getY();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    processSliding(event);
                    // lastY is updated only after processing, so adjustBrightness sees the Y
                    // distance since the previous move event.
                    lastY = event.getY();
                } catch (Exception e) {
                    Log.e("BaseViewControl", "onTouch()", e);
                }
                break;

            // Outside, cancel and up events fall through to the same end-of-gesture handling.
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                try {
                    processSlideResult(event);
                    this.orientation = SlideOrientation.UNKNOWN;
                    if (mView.getVisibility() != View.GONE) {
                        mView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("BaseViewControl", "onTouch()", e);
                }
                break;

            default:
                break;
        }

        return false;
    }


    public void setIsLive(boolean live) {
        this.live = live;
    }


    public void setValidArea(int left, int top, int right, int bottom) {
        this.validLeft = left;
        this.validTop = top;
        this.validRight = right;
        this.validBottom = bottom;
    }

    @Override
    public void onEventMonitor(EventType eventType) {

    }

    //滑动确定作用类型 左右滑动-->快进和快退，上下滑动：改变声音和亮度
    private void processSliding(MotionEvent event) {
        // The move that first classifies the drag only sets the direction; the seek or adjustment
        // starts with the next move.
        if (orientation == SlideOrientation.UNKNOWN) {
            //识别方向是横向还是纵向
            int hGap = Math.abs((int) (event.getX() - downX));
            int vGap = Math.abs((int) (event.getY() - downY));
            // When both distances from the down point are under 14 pixels, the gesture is still
            // treated as a tap and stays UNKNOWN.
            if (hGap < 14 && vGap < 14) { //识别为点击
                Log.d("BaseViewControl", "slided gap is too short !");
                return;
            }

            // Ties go horizontal; for example, a 20-pixel move right and 20 pixels down becomes a
            // seek gesture.
            if (hGap >= vGap) {
                this.orientation = SlideOrientation.HORIZONTAL;
            } else {
                this.orientation = SlideOrientation.VERTICAL;
                // The starting volume is captured once, so each later volume step is computed from
                // this value plus the total drag from downY.
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } else if (SlideOrientation.HORIZONTAL == orientation) {
            processHorSlide(event);
        } else if (SlideOrientation.VERTICAL == orientation) {
            processVertSlide(event);
        }
    }

    //横向滑动 快进和快退
    private void processHorSlide(MotionEvent event) {
        if (live) return; //直播不支持快进快退

        if (mView.getVisibility() != View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }

        // Value 8 from the callback is used as the upper bound for the displayed target; the
        // overlay shows "target/total" formatted by FSTime.
        int totalDuration = mControlCallBack.getValue(8);
        int targetSeek = calcSeekPosition(event, totalDuration);
        String curSeekTimeStr = FSTime.getFormatTimeStr(targetSeek);
        String totalDurationStr = FSTime.getFormatTimeStr(totalDuration);
        String timeStr = curSeekTimeStr + "/" + totalDurationStr;
        gestureText.setText(timeStr);
        // The icon shows the drag's side relative to the down point, not the direction of the
        // latest movement.
        if (event.getX() - downX >= 0) {
            gestureIcon.setImageResource(R.drawable.icon_player_gesture_forward);
        } else {
            gestureIcon.setImageResource(R.drawable.icon_player_gesture_backward);
        }
    }

    //纵向滑动 调节亮度 调节音量
    private void processVertSlide(MotionEvent event) {
        if (mView.getVisibility() != View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
        // The side is chosen from the current x on each event, so a drag that crosses the middle
        // switches between brightness and volume.
        if (event.getX() < parentLayout.getWidth() / 2) {
            processVerSlideBright(event);
        } else {
            processVerSlideVolume(event);
        }
    }

    private void processVerSlideBright(MotionEvent event) {
        int progress = adjustBrightness(event, activity);
        gestureIcon.setImageResource(R.drawable.icon_player_gesture_brightness);
        gestureText.setText(progress + "%");
    }

    private void processVerSlideVolume(MotionEvent event) {
        int progress = adjustVolume(event, activity);
        gestureText.setText(progress + "%");
        // A 0% result swaps in the mute icon.
        if (progress == 0) {
            gestureIcon.setImageResource(R.drawable.icon_player_gesture_silent);
        } else {
            gestureIcon.setImageResource(R.drawable.icon_player_gesture_volume);
        }
    }

    //-----------滑动结果处理-----------
    private void processSlideResult(MotionEvent event) {
        // A tap never classified as a drag has nothing to apply.
        if (orientation == SlideOrientation.UNKNOWN) {
            return;
        } else if (orientation == SlideOrientation.HORIZONTAL) {
            // Applying brightness or volume again at release adds only the movement since the last
            // move event, or since the down point for volume.
            seek(event);
        } else {
            try {
                //左边上下滑动调节亮度  右边上下滑动加减音量
                if (event.getX() < parentLayout.getWidth() / 2) {
                    adjustBrightness(event, activity);
                } else {
                    adjustVolume(event, activity);
                }
            } catch (Throwable e) {
                Log.e("BaseViewControl", "processSlideResult()", e);
            }
        }
    }


    private void seek(MotionEvent event) {
        if (live) return; //直播不支持快进快退
        int totalDuration = 120000;
        // Sends the offset relative to the down point, not the clamped absolute position that
        // calcSeekPosition displays: a 300-pixel drag on a 1000-pixel-wide layout sends 36000.
        int targetSeek = (int) (((event.getX() - downX) / parentLayout.getWidth()) * totalDuration);

        if (mControlCallBack != null) {
            mControlCallBack.callBack(7, targetSeek);
        }
    }

    //计算seek的位置
    public final int calcSeekPosition(MotionEvent event, int totalDuration) {
        // The fraction of the layout width dragged, scaled so that a full-width drag moves the
        // position by 120000 duration units.
        float percent = (event.getX() - downX) / parentLayout.getWidth();
        int offset = (int) (120000 * percent);

        int currentPos = mControlCallBack.getValue(9);
        // Example: width 1000, a drag of 250 gives offset 30000; from a current position of 50000
        // (value 9), the target is 80000, then it is clamped into 0..totalDuration.
        int targetSeek = currentPos + offset;
        //防止超出边界
        if (targetSeek < 0) {
            targetSeek = 0;
        }
        if (targetSeek > totalDuration) {
            targetSeek = totalDuration;
        }

        return targetSeek;
    }

    //调节屏幕亮度
    public final int adjustBrightness(MotionEvent event, Context context) {
        // Moving up gives a positive delta because screen Y grows downward; only the distance
        // since the previous move is applied, so the brightness accumulates step by step.
        float percent = -(event.getY() - lastY) / parentLayout.getHeight();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        float currentBrightness = lp.screenBrightness;
        float mCurrentBrightness = 0.0f;
        // With no window override yet, the code starts from half brightness: a 100-pixel upward
        // move on a 1000-pixel height then gives 0.5 + 0.1 = 0.6, and the method returns 60.
        if (currentBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            mCurrentBrightness = 1.0f / 2;
        } else {
            mCurrentBrightness = currentBrightness;
        }

        Log.d("BaseViewControl", "brightness-->" + mCurrentBrightness);
        float brightness = mCurrentBrightness + percent;
        // The lower clamp is 0.01 rather than 0, so dragging down never sets the window to a zero
        // brightness.
        if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
        // 返回调节后的亮度（百分比）
        return (int) (brightness * 100);
    }

    // 调节声音
    public final int adjustVolume(MotionEvent event, Context context) {
        if (context == null) {
            return 0;
        }

        // Unlike brightness, volume uses the total drag from downY, applied to startVolume.
        float percent = -(event.getY() - downY) / parentLayout.getHeight();

        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Example: maxVolume 15, startVolume 6, and a 200-pixel upward drag on a 1000-pixel height
        // give 0.4 + 0.2 = 0.6, a target of 9, and a return of 60.
        float volume = (startVolume * 1.0f) / maxVolume + percent;
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1.0f) {
            volume = 1.0f;
        }

        // The int cast truncates, so the level set can be lower than the returned percentage
        // suggests.
        int targetVolume = (int) (maxVolume * volume);
        Log.d("BaseViewControl", "changeVolume() targetVol=" + targetVolume);
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
        } catch (Exception e) {
            Log.e("BaseViewControl", "changeVolume()", e);
        }

        // 返回调节后的音量（百分比）
        return (int) (volume * 100);
    }


    public static enum SlideOrientation {
        UNKNOWN,
        HORIZONTAL,
        VERTICAL;
    }
}
