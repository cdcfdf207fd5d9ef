/*
 * A recording panel that shows a poem's text, records a reading of it as an .amr file in the
 * shared audio folder, and shows the elapsed time while recording. Touches on the record button go
 * through a permission check and then a three-state cycle held in mStatus, which drives the
 * recorder, the button's label and icon, and a once-a-second Handler tick that redraws the timer.
 * The recorder's listener picks the output file name from the poem title when a recording starts,
 * and resets the panel when a recording is cancelled. A popup built up front renames the last
 * file. The host calls setData to supply the poem and must forward onPause and onDestroy.
 */
package com.md.fhl.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.md.fhl.R;
import com.md.fhl.activity.history.LyHistoryActivity;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.utils.PermissionsChecker;
import com.md.fhl.utils.StringTools;

import java.io.File;
import java.util.List;

import unnamed.AudioRecorder;
import unnamed.FileTasks;
import unnamed.GenderUtils;
import unnamed.ToastUtils;

/**
 * The context passed to any constructor must be an Activity, because init casts it and later uses
 * it to request permissions and open the history screen.
 */
public class LangduView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = LangduView.class.getSimpleName();
    public Activity mContext;
    public Shici mShici;
    public ShiciZwView zhengWenView;
    public LinearLayout zw_layout;

    public TextView luyin_time_tv;

    public TextView ly_history_tv;
    public TextView ly_start_tv;

    public PopupWindow mPopupWindow = null;
    public EditText ly_name_et;
    public Button cancel_dialog;
    public Button confirm_dialog;

    public AudioRecorder mRecordAudio;
    public View bs_root_view;
    /**
     * Base name, without folder or extension, of the latest recording; stop() also copies it into
     * the rename box.
     */
    public String mFileName;
    /**
     * Full path of the latest recording, which the recorder writes to and the rename dialog
     * compares against.
     */
    public String audioFileName;

    /**
     * Each value names what the record button will do on its next tap: START while idle, STOP
     * while recording, RESTART after a recording has been stopped.
     */
    public enum Status {RESTART, START, STOP}

    ;

    public Status mStatus = Status.START;
    public static final int MSG_UPDATE_TIME = 1;
    public static final int DELAY_MILLIS = 1000;
    /**
     * The showScaleAnimation parameters share these names, so inside that method the arguments are
     * used, not these constants.
     */
    public static final int duration = 1000;
    public static final float from = 0.5f;
    public static final float to = 1.0f;
    /**
     * Wall-clock time in milliseconds when the current recording began; getTimeStr measures from
     * it.
     */
    public long startTime = 0;

    public LangduView(Context context) {
        super(context);
        init(context);
    }

    public LangduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LangduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = (Activity) context;
        // Created before the touch listener can fire, because checkPermissions depends on it.
        mPermissionsChecker = new PermissionsChecker(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.ci_langdu_view, this, true);

        zw_layout = findViewById(R.id.zw_layout);
        bs_root_view = findViewById(R.id.bs_root_view);
        ly_history_tv = findViewById(R.id.ly_history_tv);
        ly_start_tv = findViewById(R.id.ly_start_tv);

        luyin_time_tv = findViewById(R.id.luyin_time_tv);

        ly_start_tv.requestFocus();

        ly_start_tv.setOnTouchListener(mOnTouchListener);
        ly_history_tv.setOnTouchListener(mOnTouchListener);

        mRecordAudio = new AudioRecorder();
        mRecordAudio.setListener(mIRecordAudioListener);
        // Built once here; ly_name_et, which stop() fills, exists only after this call.
        mPopupWindow = getPopupWindow(context);
        File fileDir = new File(GenderUtils.audioDir);
        // Creates the audio folder, along with any missing parent folders, so that the recorder
        // has somewhere to write its file.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    public OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            Log.d(TAG, "onTouch ThreadName-->" + Thread.currentThread().getName() + "  action-->" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.d(TAG, "x---->" + event.getX() + "  y--->" + event.getY());
                }
                // Returning false on press hands the event on to the view's own touch handling;
                // only the release triggers the actions below.
                return false;
                case MotionEvent.ACTION_UP:
                    if (id == R.id.ly_history_tv) {
                        // If a recording is in progress, it is stopped before the history screen
                        // opens.
                        if (mStatus == Status.STOP) {
                            stop();
                        }
                        LyHistoryActivity.start(mContext);
                        return true;
                    }

                    if (id == R.id.ly_start_tv) {
                        // A true result means some permission was missing and a request was just
                        // made, so this tap starts nothing.
                        if (checkPermissions()) {
                            return true;
                        }
                        onLuyinClicked();
                        return true;
                    }

                    break;
            }
            return false;
        }
    };

    public static String[] permissionsREAD = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public PermissionsChecker mPermissionsChecker;
    //检查权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkPermissions() {
        // The returned list holds only the permissions still denied; an empty list means recording
        // can go ahead.
        List<String> mPermissionDeniedResultList = mPermissionsChecker.checkPermissions(permissionsREAD);
        if (mPermissionDeniedResultList.size() > 0) {
            ToastUtils.showShort(mContext, "如果录音请开通录音权限和存储权限！");
            String[] permissionDeniedResults = new String[mPermissionDeniedResultList.size()];
            mPermissionDeniedResultList.toArray(permissionDeniedResults);
            // Asks only for the denied permissions, under request code 1024; the tap that asked is
            // dropped.
            mContext.requestPermissions(permissionDeniedResults, 1024);
            return true;
        }
        return false;
    }


    public AudioRecorder.Listener mIRecordAudioListener = new AudioRecorder.Listener() {
        @Override
        public boolean onRecordPrepare() {
            return true;
        }

        @Override
        public boolean onRecordCancel() {
            // Puts the button and timer back to the idle START state, which stop() then detects.
            updateCancelUi();
            return false;
        }

        @Override
        public String onRecordStart() {
            try {
                if (mShici != null && mShici.timu != null) {
                    try {
                        // Takes the title up to its first slash, for example "A/B" becomes "A". A
                        // title of only slashes splits to an empty array, so indexing it throws
                        // and the fallback formats the whole title instead.
                        String timus[] = mShici.timu.split("/");
                        mFileName = timus[0];
                    } catch (Exception ee) {
                        mFileName = StringTools.format(mShici.timu);
                    }
                }
                File file = new File(GenderUtils.audioDir + mFileName + ".amr");
                // An existing file of that name gets the current millisecond time appended, so an
                // earlier recording is not overwritten.
                if (file.exists()) {
                    mFileName += System.currentTimeMillis();
                }
                audioFileName = GenderUtils.audioDir + mFileName + ".amr";
            } catch (Exception ee) {
                Log.e(TAG, "onRecordStart", ee);
            }
            // If building the name threw, the path from the previous recording is returned
            // unchanged.
            return audioFileName;
        }

        @Override
        public boolean onRecordStop() {
            return false;
        }

    };

    /**
     * The action depends only on the current state; start() and restart() both move the state to
     * STOP, and stop() moves it to RESTART unless the recording was cancelled.
     */
    private void onLuyinClicked() {
        if (mStatus == Status.STOP) {
            stop();
        } else if (mStatus == Status.START) {
            start();
        } else if (mStatus == Status.RESTART) {
            restart();
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Each tick schedules the next one a second later, but only while recording, so the
            // chain ends by itself after the state leaves STOP.
            if (msg.what == MSG_UPDATE_TIME && mStatus == Status.STOP) {
                sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
                luyin_time_tv.setText(getTimeStr());
            }
        }
    };

    private void stop() {
        mRecordAudio.stop();
        // If the recorder cancelled during stop() and onRecordCancel reset the state to START,
        // nothing was saved, so the saved-file UI is skipped.
        if (mStatus == Status.START) { // the stop failed and was cancelled
            return;
        }
        mStatus = Status.RESTART;
        ly_start_tv.setText(R.string.luyin_continue);
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jixu, 0, 0);
        luyin_time_tv.setText(getTimeStr());
        luyin_time_tv.setVisibility(GONE);
        ly_name_et.setText(mFileName);
        Toast.makeText(mContext, "已保存为:" + mFileName, Toast.LENGTH_SHORT).show();
    }

    private void start() {

        // The state is set before the recorder starts, so a cancel during start can still reset it
        // through updateCancelUi.
        mStatus = Status.STOP;
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.luzhi, 0, 0);
        mRecordAudio.start();
        ly_start_tv.setText(R.string.luyin_stop);
        luyin_time_tv.setText("00:00:00");
        luyin_time_tv.setVisibility(View.VISIBLE);

        // The clock restarts from zero for each recording, including one begun through restart().
        startTime = System.currentTimeMillis();
        sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
    }

    private void sendMsg(int msgWhat, int delayMillis) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        // The message is posted on the Handler's queue, and handleMessage reposts it for as long
        // as recording goes on.
        mHandler.sendEmptyMessageDelayed(msgWhat, delayMillis);
    }

    private void restart() {
        mStatus = Status.STOP;
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.luzhi, 0, 0);
        mRecordAudio.start();
        ly_start_tv.setText(R.string.luyin_stop);
        luyin_time_tv.setText("00:00:00");
        luyin_time_tv.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
    }

    private String getTimeStr() {

        // Elapsed seconds are split into hours, minutes and seconds; for example 3725 s gives 1 h,
        // then 125 s remain, giving 2 min and 5 s, which prints as "01:02:05".
        int sec = (int) (System.currentTimeMillis() - startTime) / 1000;
        int hour = sec / 3600;
        sec -= hour * 3600;
        int min = sec / 60;
        sec -= min * 60;

        String str = getTm(hour) + ":" + getTm(min) + ":" + getTm(sec);
        return str;
    }

    /**
     * Pads single digits with a leading zero; any value of 60 or more prints as "00".
     */
    private String getTm(int tm) {
        if (tm < 10) {
            return "0" + tm;
        } else if (tm < 60) {
            return "" + tm;
        }
        return "00";
    }

    /**
     * Returns the panel to its idle state: the next tap starts a new recording, and the timer text
     * reads zero.
     */
    private void updateCancelUi() {
        mStatus = Status.START;
        luyin_time_tv.setText("00:00:00");
        ly_start_tv.setText(R.string.luyin);
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jixu, 0, 0);
    }

    private void share() {
    }

    public PopupWindow getPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.ly_save_dialog, null);
        ly_name_et = (EditText) contentView.findViewById(R.id.ly_name_et);

        cancel_dialog = (Button) contentView.findViewById(R.id.cancel_dialog);
        confirm_dialog = (Button) contentView.findViewById(R.id.confirm_dialog);
        cancel_dialog.setOnClickListener(this);
        confirm_dialog.setOnClickListener(this);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Orders the sides so width is the short side and height the long one; the popup is then
        // the same size in either orientation.
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }

        PopupWindow popupWindow = new PopupWindow(contentView);
        // For example, a 1080 by 1920 screen gives a popup of 864 by 576 pixels.
        popupWindow.setWidth((int) (width * 0.8));
        popupWindow.setHeight((int) (height * 0.3));
        // Focusable, so that the name field inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancel_dialog:
                mPopupWindow.dismiss();
                break;
            case R.id.confirm_dialog:
                String newFileName = ly_name_et.getText().toString();
                File file = new File(GenderUtils.audioDir + newFileName + ".amr");

                // Keeping the current name is reported and closes the dialog without touching any
                // file.
                if (audioFileName.equals(GenderUtils.audioDir + newFileName + ".amr")) {
                    Toast.makeText(mContext, R.string.same_name_ly, Toast.LENGTH_SHORT).show();
                    mPopupWindow.dismiss();
                    return;
                }

                // Renaming onto another existing recording is refused, and the dialog stays open
                // so a different name can be typed.
                if (file.exists()) {
                    Toast.makeText(mContext, R.string.same_name, Toast.LENGTH_SHORT).show();
                } else {
                    FileTasks.renameFile(audioFileName, GenderUtils.audioDir + newFileName + ".amr");
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Ends any recording in progress and resets to the idle state, so nothing keeps recording
     * while the screen is paused.
     */
    public void onPause() {
        mRecordAudio.stop();
        updateCancelUi();
    }

    public void onDestroy() {
        // Pending timer ticks are dropped first, so none can fire after the view is gone.
        releaseHandler();
        mRecordAudio.stop();
    }

    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void deleteTempFile() {
        if (audioFileName != null) {
            File file = new File(audioFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void showScaleAnimation(final View popView, final long duration, float from, float to) {
        popView.setVisibility(VISIBLE);
        final AnimationSet animationSet = new AnimationSet(false);
        // Scales both axes around the view's centre, from the from factor to the to factor.
        Animation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(animation);
        // Fill-after keeps the final scale once the animation ends, instead of snapping back.
        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popView.setAnimation(animationSet);
        popView.startAnimation(animationSet);
    }


    public void setData(Shici mShici, String title, String outline[]) {
        this.mShici = mShici;
        // The text view is made once and then reused, so title and outline take effect only on the
        // first call; later calls only swap in the new poem.
        if (this.zhengWenView == null) {
            this.zhengWenView = new ShiciZwView(mContext, title, outline);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.zhengWenView.setLayoutParams(params);
        }
        this.zhengWenView.setData(this.mShici);
        // Clearing the layout first keeps exactly one copy of the text view inside it.
        this.zw_layout.removeAllViews();
        this.zw_layout.addView(this.zhengWenView);
    }
}
