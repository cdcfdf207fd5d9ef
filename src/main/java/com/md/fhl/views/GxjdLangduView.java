/*
 * A read-aloud panel that shows a classic text through GxjdZwView and records audio with one
 * button. The button cycles through Status values: START → start() → STOP (recording) → stop() →
 * RESTART → restart() → STOP. While recording, a Handler ticks once a second to show the elapsed
 * time. RecordAudio asks onRecordStart for a file path, which is built from the text's name plus a
 * suffix so existing .amr files are not overwritten. A popup lets the user rename the saved file.
 * setData must run before recording, and the host should forward onPause and onDestroy.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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

import com.md.fhl.R;
import com.md.fhl.activity.history.LyHistoryActivity;
import com.md.fhl.bean.gxjd.GxjdContent;
import com.md.fhl.bean.gxjd.GxjdDetail;

import java.io.File;
import java.util.List;

import unnamed.FileTasks;
import unnamed.GenderUtils;
import unnamed.RecordAudio;

public class GxjdLangduView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = GxjdLangduView.class.getSimpleName();
    /**
     * Interval between elapsed-time updates.
     */
    public static final int DELAY_MILLIS = 1000;
    public static final int duration = 1000;

    public static final float from = 0.5f;
    public static final float to = 1.0f;
    public static final int MSG_UPDATE_TIME = 1;
    /**
     * Each value names the action the record button performs next. STOP therefore means a
     * recording is in progress.
     */
    public enum Status {
        RESTART, START,
        STOP
    }

    public PopupWindow mPopupWindow = null;
    public Button confirm_dialog;
    public TextView ly_history_tv, ly_start_tv, luyin_time_tv;
    public LinearLayout zw_layout;
    public View bs_root_view;
    public EditText ly_name_et;
    public Button cancel_dialog;
    public Status mStatus = Status.START;
    /**
     * Wall-clock start of the current recording in ms; getTimeStr measures the elapsed time from
     * it.
     */
    public long startTime = 0;
    public Activity mContext;
    public GxjdZwView zhengWenView;
    public GxjdDetail mGxjdDetail;

    /**
     * Full path of the current or last recording, set in onRecordStart. The popup rename and
     * deleteTempFile both act on it.
     */
    public String audioFileName;
    public RecordAudio mRecordAudio;

    public GxjdLangduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GxjdLangduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GxjdLangduView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        // The cast needs an Activity context; any other context throws ClassCastException here.
        mContext = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.include_fhl_langdu, this, true);
        zw_layout = (LinearLayout) findViewById(R.id.zw_layout);
        bs_root_view = findViewById(R.id.bs_root_view);
        ly_history_tv = (TextView) findViewById(R.id.ly_history_tv);
        ly_start_tv = (TextView) findViewById(R.id.ly_start_tv);
        luyin_time_tv = (TextView) findViewById(R.id.luyin_time_tv);

        ly_start_tv.requestFocus();
        ly_start_tv.setOnClickListener(this);
        ly_history_tv.setOnClickListener(this);
        // 录音
        mRecordAudio = new RecordAudio();
        mRecordAudio.setListener(mIRecordAudioListener);

        mPopupWindow = getPopupWindow(context);
        // Creates the audio directory up front so recordings and the existence checks in
        // onRecordStart have a folder to use.
        File rootDir = new File(GenderUtils.audioDir);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
    }


    public PopupWindow getPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.save_luyin_dialog, null);
        ly_name_et = (EditText) view.findViewById(R.id.ly_name_et);
        cancel_dialog = (Button) view.findViewById(R.id.cancel_dialog);
        confirm_dialog = (Button) view.findViewById(R.id.confirm_dialog);

        cancel_dialog.setOnClickListener(this);
        confirm_dialog.setOnClickListener(this);


        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int mScreenWidth = 0;
        int mScreenHeight = 0;
        // The sides are swapped in landscape so the popup is always sized from portrait
        // dimensions. On a 1920x1080 landscape screen, width becomes 1080 and height 1920, giving
        // a 864x576 popup.
        if (outMetrics.widthPixels > outMetrics.heightPixels) {
            mScreenWidth = outMetrics.heightPixels;
            mScreenHeight = outMetrics.widthPixels;
        } else {
            mScreenWidth = outMetrics.widthPixels;
            mScreenHeight = outMetrics.heightPixels;
        }
        PopupWindow dialog = new PopupWindow(view);
        dialog.setWidth((int) (mScreenWidth * 0.8));
        dialog.setHeight((int) (mScreenHeight * 0.30));
        dialog.setFocusable(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_history_tv:
                // Opening the history while recording first stops and saves the recording.
                if (mStatus==Status.STOP){
                    stop();
                }
                LyHistoryActivity.start(mContext);
                break;
            case R.id.ly_start_tv:
                onLuyinClicked();
                break;
            case R.id.cancel_dialog:
                mPopupWindow.dismiss();
                break;
            case R.id.confirm_dialog:
                // If the typed name gives the current path, a toast shows and the popup closes. If
                // another file already has that name, a toast shows and the popup stays open for a
                // new name. Otherwise the file is renamed.
                String etFileName = ly_name_et.getText().toString();
                String path = GenderUtils.audioDir + etFileName + ".amr";
                if (audioFileName.equals(path)) {
                    Toast.makeText(mContext, R.string.ly_conflict, Toast.LENGTH_SHORT).show();
                    mPopupWindow.dismiss();
                } else if (new File(path).exists()) {
                    Toast.makeText(mContext, R.string.ly_exist, Toast.LENGTH_SHORT).show();
                } else {
                    FileTasks.renameFile(audioFileName, path);
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    public String mFileName;
    public RecordAudio.Listener mIRecordAudioListener = new RecordAudio.Listener() {

        @Override
        public boolean onRecordStop() {
            return false;
        }

        @Override
        public boolean onRecordPrepare() {
            return true;
        }

        @Override
        public String onRecordStart() {
            // mGxjdDetail comes from setData, so this throws if recording starts before setData.
            mFileName = mGxjdDetail.name;
            // Tries name, then name1 through name10, then name plus the current time in ms. If
            // "X.amr" and "X1.amr" exist, the file becomes "X2.amr".
            if (new File(GenderUtils.audioDir + mFileName + ".amr").exists()) {
                boolean canUse = false;
                for (int i = 1; i < 11; i++) {
                    mFileName = mGxjdDetail.name + i;
                    if (!new File(GenderUtils.audioDir + mFileName + ".amr").exists()) {
                        canUse = true;
                        break;
                    }
                }
                if (!canUse) {
                    long timeStamp = System.currentTimeMillis();
                    mFileName = mGxjdDetail.name + timeStamp;
                }
            }
            audioFileName = GenderUtils.audioDir + mFileName + ".amr";
            return audioFileName;
        }

        @Override
        public boolean onRecordCancel() {
            // A cancelled recording deletes its partial file and returns the button to START.
            deleteTempFile();
            updateCancelUi();
            return false;
        }
    };


    private void share() {
    }


    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The tick reposts itself only while recording. Once mStatus leaves STOP, the next
            // message is dropped and the chain ends.
            if (msg.what == MSG_UPDATE_TIME && mStatus == Status.STOP) {
                sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
                luyin_time_tv.setText(getTimeStr());
            }
        }
    };

    private void onLuyinClicked() {
        if (mStatus == Status.STOP) {
            stop();
        } else if (mStatus == Status.START) {
            start();
        } else if (mStatus == Status.RESTART) {
            restart();
        }
    }

    /**
     * Same steps as start(), used after a recording has already been saved.
     */
    private void restart() {
        mStatus = Status.STOP;
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bs_ly_stop_bg, 0, 0);
        mRecordAudio.start();
        ly_start_tv.setText(R.string.luyin_ing);
        luyin_time_tv.setText("00:00:00");
        luyin_time_tv.setVisibility(View.VISIBLE);
        // startTime is reset here so the shown time counts from this press.
        startTime = System.currentTimeMillis();
        sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
    }

    private void start() {
        mStatus = Status.STOP;
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bs_ly_stop_bg, 0, 0);
        mRecordAudio.start();
        ly_start_tv.setText(R.string.luyin_ing);
        luyin_time_tv.setText("00:00:00");
        luyin_time_tv.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
    }

    private void stop() {
        mRecordAudio.stop();
        // This check follows mRecordAudio.stop() because a cancel from it runs updateCancelUi,
        // which sets START.
        if (mStatus == Status.START) { // the stop failed and was cancelled
            return;
        }
        mStatus = Status.RESTART;
        ly_start_tv.setText(R.string.bs_ly_save);
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bs_ly_bg, 0, 0);
        luyin_time_tv.setText(getTimeStr());
        luyin_time_tv.setVisibility(View.GONE);
        // Fills the rename field with the generated name, ready for the popup.
        ly_name_et.setText(mFileName);
        Toast.makeText(mContext, "已保存为:" + mFileName, Toast.LENGTH_SHORT).show();

    }

    private void updateCancelUi() {
        mStatus = Status.START;
        luyin_time_tv.setText("00:00:00");
        ly_start_tv.setText(R.string.ffc_Listen);
        ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bs_ly_bg, 0, 0);

    }

    /**
     * Drops any pending ticks and nulls the handler, then stops any recording in progress.
     */
    public void onDestroy() {
        releaseHandler();
        mRecordAudio.stop();
    }

    public void onPause() {
        mRecordAudio.stop();
        // Deletes whatever file audioFileName names, including a recording that was already
        // stopped, then resets the button to START.
        deleteTempFile();
        updateCancelUi();
    }

    private void deleteTempFile() {
        if (audioFileName != null) {
            File tmpFile = new File(audioFileName);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }
    }

    private boolean isExistAudio() {
        if (audioFileName == null) {
            return false;
        }
        File audioFile = new File(audioFileName);
        if (audioFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Posts an empty message of the given type after time ms.
     */
    private void sendMsg(int type, int time) {
        Message msg = Message.obtain();
        msg.what = type;
        mHandler.sendEmptyMessageDelayed(type, time);
    }

    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private String getTimeStr() {
        // Elapsed ms is split into h:m:s. For example, 3,725,000 ms → 3725 s → hour 1, minute 2,
        // second 5 → "01:02:05".
        long time = System.currentTimeMillis() - startTime;
        int second = (int) time / 1000;
        int hour = second / 3600;
        int minute = (second - hour * 3600) / 60;
        second = second % 60;
        String str = getTm(hour) + ":" + getTm(minute) + ":" + getTm(second);
        return str;
    }

    /**
     * Pads values below 10 to two digits. Values of 60 or more render as "00", which only hours
     * can reach.
     */
    private String getTm(int i) {
        String tm = "";
        if (i < 10) {
            tm = "0" + i;
        } else if (i < 60) {
            tm = "" + i;
        } else {
            tm = "00";
        }
        return tm;
    }

    /**
     * 展示缩放动画
     */
    public void showScaleAnimation(final View view, long durationMillis, float from, float to) {
        //设置可见
        view.setVisibility(VISIBLE);
        AnimationSet animationSet = new AnimationSet(false);
        // Scales both axes from `from` to `to` about the view's centre. The parameters shadow the
        // class constants of the same names.
        ScaleAnimation scaleAnimation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(scaleAnimation);
        //覆盖原View的位置
        animationSet.setFillAfter(true);
        animationSet.setDuration(durationMillis);
        //添加动画监听
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mStatus == Status.STOP) {

                }
            }
        });
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    /**
     * Reuses a single GxjdZwView across calls. Clearing zw_layout first keeps it as the only
     * child.
     */
    public void setData(GxjdDetail gxjdDetail, List<GxjdContent> gxjdContents) {
        mGxjdDetail = gxjdDetail;

        if (zhengWenView==null){
            zhengWenView = new GxjdZwView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            zhengWenView.setLayoutParams(params);
        }
        zhengWenView.setData(mGxjdDetail, gxjdContents);
        zw_layout.removeAllViews();
        zw_layout.addView(zhengWenView);
    }
}
