/*
 * Keeps a battery-level icon and an HH:mm clock label up to date. start() registers a receiver for
 * battery-change broadcasts, which hands their intents to updateBatteryIcon, and starts a
 * self-repeating timer: TimerHandler calls updateSysTime, which redraws the clock and posts the
 * next message one second later. stop() unregisters the receiver and drops pending timer messages,
 * which ends the loop; it expects start() to have registered the receiver first.
 */
package com.gallafen.playview.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.playview.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电池状态和时间信息工具
 */
@SuppressLint("SimpleDateFormat")
public class BatteryTimeTool {
    /**
     * Icon and text may be null; both are null-checked before use.
     */
    public ImageView batteryIcon;
    public TextView timeText;
    /**
     * Built in the constructor with the no-argument Handler constructor, so it runs on the looper
     * of the constructing thread, and that thread must have one.
     */
    public TimerHandler timerHandler;  // 定时更新时间
    public Context context;

    public BatteryTimeTool(Context context, ImageView batteryIcon, TextView timeText) {
        this.context = context;
        this.batteryIcon = batteryIcon;
        this.timeText = timeText;
        timerHandler = new TimerHandler(this);
    }

    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Battery-change broadcasts are sticky, so the receiver normally gets the current level
        // right after registering instead of waiting for the next change.
        context.registerReceiver(receiver, filter);
        // Clearing queued messages before sending the first one stops repeated start() calls from
        // running several parallel one-second loops.
        timerHandler.removeCallbacksAndMessages(null);
        // TimerHandler ignores the message code, so any message triggers a clock update.
        timerHandler.sendEmptyMessage(1);
    }

    public void stop() {
        context.unregisterReceiver(receiver);
        timerHandler.removeCallbacksAndMessages(null);
    }

    public void updateSysTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (timeText != null) {
            timeText.setText(sdf.format(new Date(System.currentTimeMillis())));
        }
        // This self-post keeps the clock loop alive, even when timeText is null; with a one-second
        // period, a new minute shows within about a second.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public final void updateBatteryIcon(final Intent batteryIntent) {
        if (batteryIcon != null && batteryIntent != null) {
            int nowPower = batteryIntent.getIntExtra("level", 0);
            int scale = batteryIntent.getIntExtra("scale", 100);
            // A zero scale returns early so the percentage below never divides by zero.
            if (0 == scale) return;
            // Maps the percentage into buckets of 12 points: 50% gives 50 / 12 = 4 and picks the
            // fifth icon, while 96–100% gives 8 and falls to the default, which shares the full
            // icon with case 7.
            int nPower = (nowPower * 100) / scale / 12;
            switch (nPower) {
                case 0:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power1);
                    break;
                case 1:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power2);
                    break;
                case 2:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power3);
                    break;
                case 3:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power4);
                    break;
                case 4:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power5);
                    break;
                case 5:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power6);
                    break;
                case 6:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power7);
                    break;
                case 7:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power8);
                    break;
                default:
                    batteryIcon.setImageResource(R.drawable.icon_player_battery_power8);
                    break;
            }
        }
    }

    /**
     * Acts only on battery-change actions and drops null intents or empty actions.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // 更新电池状态
                updateBatteryIcon(intent);
            }
        }
    };

    /**
     * Holds the tool weakly so queued delayed messages do not keep it alive; once it is collected,
     * the next message does nothing and the loop stops.
     */
    public static class TimerHandler extends Handler {
        public WeakReference<BatteryTimeTool> toolRef;

        public TimerHandler(BatteryTimeTool tool) {
            toolRef = new WeakReference<>(tool);
        }

        @Override
        public void handleMessage(Message msg) {
            BatteryTimeTool tool = toolRef.get();
            if (tool != null) {
                tool.updateSysTime();
            }
        }
    }
}
