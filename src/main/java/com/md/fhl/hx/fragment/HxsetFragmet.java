/*
 * Shows three on/off switches for chat notifications, sound and vibration, each backed by a
 * boolean preference under HX_NOTIFY_SET, HX_SOUND_SET or HX_VIBRATE_SET. initView copies the
 * stored values into the switches, and each click flips the matching switch and writes the new
 * value back at once. The notification switch also controls whether the sound and vibrate rows and
 * their two labels are shown, and setNotifyView applies the same rule at start-up. The view fields
 * are assigned by HxsetFragmet_ViewBinding, and initView dereferences them, so binding must happen
 * before it runs.
 */
package com.md.fhl.hx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import unnamed.BaseFragment;
import unnamed.PreferenceUtils;

public class HxsetFragmet extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "HxsetFragmet";

    /**
     * Each switch's open state mirrors its preference, and the click handlers read this state, not
     * the preference, to decide the new value.
     */
    public EaseSwitchButton switch_notification;
    public EaseSwitchButton switch_sound;
    public EaseSwitchButton switch_vibrate;

    public RelativeLayout rl_switch_notification;
    public RelativeLayout rl_switch_sound;
    public RelativeLayout rl_switch_vibrate;

    public TextView textview1;
    public TextView textview2;

    @Override
    public void getParams(Bundle bundle) {

    }

    @Override
    public void initView(View view) {

        // The row and the switch inside it share one listener, so a tap anywhere on the row
        // toggles the setting.
        rl_switch_notification.setOnClickListener(this);
        switch_notification.setOnClickListener(this);
        rl_switch_sound.setOnClickListener(this);
        switch_sound.setOnClickListener(this);
        rl_switch_vibrate.setOnClickListener(this);
        switch_vibrate.setOnClickListener(this);


        // 获取设置值
        boolean newMsgNotify = PreferenceUtils.getBoolean("HX_NOTIFY_SET", true);
        // Like the notify flag, missing sound and vibrate preferences default to true, so an
        // install with nothing stored shows all three switches on.
        boolean soundNotify = PreferenceUtils.getBoolean("HX_SOUND_SET", true);
        boolean vibrateNotify = PreferenceUtils.getBoolean("HX_VIBRATE_SET", true);

        // 初始化控件
        if(newMsgNotify){
            switch_notification.openSwitch();
        }else{
            switch_notification.closeSwitch();
        }
        // With notifications off, this hides the sound and vibrate rows even though their switches
        // were just set from stored values.
        setNotifyView(newMsgNotify);
        // Sound and vibrate show their stored values whether or not notifications are on.
        if(soundNotify){
            switch_sound.openSwitch();
        }else{
            switch_sound.closeSwitch();
        }

        if(vibrateNotify){
            switch_vibrate.openSwitch();
        }else{
            switch_vibrate.closeSwitch();
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_hxset;
    }


    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        // Each row id and its switch id fall through to one handler, so both targets behave the
        // same.
        switch (v.getId()) {
            case R.id.rl_switch_notification:
            case R.id.switch_notification:
                onNotificationClick();
                break;
            case R.id.rl_switch_sound:
            case R.id.switch_sound:
                onSoundClick();
                break;
            case R.id.rl_switch_vibrate:
            case R.id.switch_vibrate:
                onVibrateClick();
                break;

            default:
                break;
        }
    }

    /**
     * Flips from the switch's current state: an open switch closes and stores false, a closed one
     * opens and stores true.
     */
    private void onNotificationClick() {
        if(switch_notification.isSwitchOpen()){
            switch_notification.closeSwitch();

            // Only visibility changes here; the sound and vibrate preferences keep their values,
            // so turning notifications back on shows them as they were.
            rl_switch_sound.setVisibility(View.GONE);
            rl_switch_vibrate.setVisibility(View.GONE);
            textview1.setVisibility(View.GONE);
            textview2.setVisibility(View.GONE);

            PreferenceUtils.putBoolean("HX_NOTIFY_SET", false);
        }else{
            switch_notification.openSwitch();

            rl_switch_sound.setVisibility(View.VISIBLE);
            rl_switch_vibrate.setVisibility(View.VISIBLE);
            textview1.setVisibility(View.VISIBLE);
            textview2.setVisibility(View.VISIBLE);

            PreferenceUtils.putBoolean("HX_NOTIFY_SET", true);

        }
    }

    /**
     * Same toggle pattern as the notification handler, without any visibility side effects.
     */
    private void onSoundClick() {
        if(switch_sound.isSwitchOpen()){
            switch_sound.closeSwitch();
            PreferenceUtils.putBoolean("HX_SOUND_SET", false);
        }else{
            switch_sound.openSwitch();
            PreferenceUtils.putBoolean("HX_SOUND_SET", true);
        }
    }

    private void onVibrateClick() {
        if(switch_vibrate.isSwitchOpen()){
            switch_vibrate.closeSwitch();
            PreferenceUtils.putBoolean("HX_VIBRATE_SET", false);
        }else{
            switch_vibrate.openSwitch();
            PreferenceUtils.putBoolean("HX_VIBRATE_SET", true);
        }
    }


    /**
     * Uses the same visibility sets as the two branches of onNotificationClick; a row added to one
     * place must be added to both.
     */
    private void setNotifyView(boolean newMsgNotify){
        if(newMsgNotify){
            rl_switch_sound.setVisibility(View.VISIBLE);
            rl_switch_vibrate.setVisibility(View.VISIBLE);
            textview1.setVisibility(View.VISIBLE);
            textview2.setVisibility(View.VISIBLE);
        }else{
            rl_switch_sound.setVisibility(View.GONE);
            rl_switch_vibrate.setVisibility(View.GONE);
            textview1.setVisibility(View.GONE);
            textview2.setVisibility(View.GONE);
        }
    }




}
