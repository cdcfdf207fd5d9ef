/*
 * Shows the player's top bar with a back button, a media title, and a battery and clock display.
 * Clicking back reports action 0 through the control callback. The battery/time helper starts in
 * initView and stops when the destroy event arrives through onEventMonitor. initView must run
 * before setData or the destroy event, since both use views or the timer it creates.
 */
package com.gallafen.playview.control;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.nplayer.tools.LogManager;
import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;
import com.gallafen.playview.bean.VideoParam;
import com.gallafen.playview.tools.BatteryTimeTool;

/**
 * 控制栏view
 */

public class TopbarControl extends BaseViewControl implements View.OnClickListener {
    public static final String TAG = TopbarControl.class.getSimpleName();
    public Context context;

    public ImageView backButton;
    public TextView titleText;

    public BatteryTimeTool batteryTimer;

    public TopbarControl(Context context, BasePlayView.ControlCallBack mControlCallBack) {
        this.context = context;
        this.mControlCallBack = mControlCallBack;
    }

    @Override
    public void initView(LayoutInflater inflater, RelativeLayout container) {
        View view = inflater.inflate(R.layout.common_topbar_control_layout, container);
        this.mView = view.findViewById(R.id.top_bar_root);
        this.backButton = (ImageView) view.findViewById(R.id.fp_player_goback);
        this.backButton.setOnClickListener(this);
        this.titleText = (TextView) view.findViewById(R.id.fp_media_title);

        //电池和时间初始化
        ImageView batteryIcon = (ImageView) view.findViewById(R.id.battery_icon);
        TextView timeText = (TextView) view.findViewById(R.id.system_time);
        // The timer owns the battery icon and time text from here on, and it keeps running until
        // the destroy event stops it.
        batteryTimer = new BatteryTimeTool(context, batteryIcon, timeText);
        batteryTimer.start();
    }

    @Override
    public void onClick(View view) {
        // With no callback attached, back clicks are ignored.
        if (mControlCallBack == null) return;

        if (view.getId() == R.id.fp_player_goback) {
            mControlCallBack.callBack(0, null);
        }
    }

    @Override
    public void onEventMonitor(EventType eventType) {
        LogManager.d(TAG, "eventType-->" + eventType.getValue());
        // Only the destroy event is acted on; any other event is just logged.
        if (EventType.EVENT_ON_DESTORY == eventType) {
            batteryTimer.stop();
            Log.d(TAG, "destory----------");
        }
    }

    public void setData(VideoParam param) {
        // A null parameter leaves the current title unchanged.
        if (param == null) return;
        titleText.setText(param.title);
    }
}
