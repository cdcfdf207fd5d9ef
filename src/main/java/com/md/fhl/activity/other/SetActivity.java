/*
 * A settings screen that lists setting entries and has a login/logout button and a host-switch
 * button. The button label follows UserManager's login state. It is refreshed on resume, when an
 * "action_update_login_state" broadcast arrives, and when a logout or account-deletion request
 * returns. Both of those requests post to the server and share logoutCallback. The broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, so the two calls must stay
 * paired. The bound views must already be set when initView runs.
 */
package com.md.fhl.activity.other;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.SwczActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.adapter.fhl.SetAdapter;
import com.md.fhl.bean.SetItem;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.DialogUtil;
import unnamed.ToastUtils;

public class SetActivity extends AbsBaseActivity implements
        View.OnClickListener {

    /**
     * These views are assigned by SetActivity_ViewBinding, and initView and updateLogoutText
     * dereference them.
     */
    public ListView normal_listview;
    public TextView logout_btn;
    public TextView test_btn;
    /**
     * initView replaces this with SetItem.getSetList() and hands the same list to the adapter, so
     * onSettingItemClick indexes exactly what is displayed.
     */
    public List<SetItem> setItems = new ArrayList<>();
    /**
     * The receiver refreshes the label only for the action "action_update_login_state"; a null or
     * different action is ignored.
     */
    public BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("action_update_login_state")) {
                updateLogoutText();
            }
        }
    };
    /**
     * Both logout and destroyUser use this callback, so both requests end the same way.
     */
    public ApiClient.ResponseCallback logoutCallback = new ApiClient.ResponseCallback() {
        @Override
        public void onSuccess(String msg) {
            // Login info and user are both cleared before updateLogoutText runs, so isNotLogin
            // then reports logged out and the label stays on login; afterwards the HxTools logout
            // runs and the server message is toasted.
            UserManager.clearLoginInfo();
            UserManager.clearUser();
            logout_btn.setText(R.string.login);
            updateLogoutText();
            HxTools.loginOutHx();
            ToastUtils.showShort(SetActivity.this, msg);
        }

        @Override
        public void onFailure(int code, String error) {
            // Only codes 401 and 501 change anything here, and they clear the user but not the
            // login info; any other failure leaves state and label untouched.
            if (code == 401 || code == 501) {
                UserManager.clearUser();
                updateLogoutText();
                logout_btn.setText(R.string.login);
            }
        }
    };
    /**
     * The dialog is built in initView and stays null until then, which showLogoutDialog checks.
     */
    public AlertDialog confirmDialog = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    /**
     * The post has no body, and its result goes through logoutCallback.
     */
    public final void logout() {
        ApiClient.post("/fhl/user/logout", null, logoutCallback);
    }

    public final void showLogoutDialog(){
        // Nothing is shown when the activity is finishing, the dialog was never built, or it is
        // already showing, so repeated taps don't stack dialogs.
        if (isFinishing()){
            return ;
        }
        if (confirmDialog == null || confirmDialog.isShowing()){
            return ;
        }
        confirmDialog.show();
    }

    public final void handleLogoutClick() {
        // When logged in, this sends the server logout; otherwise it opens the login screen, and
        // the label catches up later through the broadcast or onResume.
        if (!UserManager.isNotLogin()) {
            logout();
        } else {
            LoginActivity.start(SetActivity.this);
        }
    }

    /**
     * onDestroy unregisters this receiver unconditionally, so this call must run in every
     * onCreate.
     */
    public final void registerLoginReceiver(){
        IntentFilter filter = new IntentFilter("action_update_login_state");
        registerReceiver(loginStateReceiver, filter);
    }

    /**
     * The label is derived only from UserManager.isNotLogin, so calling this repeatedly is
     * harmless and it overrides the explicit setText calls in logoutCallback.
     */
    public final void updateLogoutText() {
        if (UserManager.isNotLogin()) {
            logout_btn.setText(R.string.login);
        } else {
            logout_btn.setText(R.string.logout);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_set;
    }

    @Override
    public int getTitleName() {
        return R.string.setting;
    }

    @Override
    public int getBackTvId() {
        return com.md.fhl.R.id.back_tv;
    }

    /**
     * 初始化UI
     *
     */
    public final void initView() {
        // The dialog is created before the list gets its click listener, so a LOGOUT item always
        // finds it built.
        initLogoutDialog();
        setItems = SetItem.getSetList();
        logout_btn.setOnClickListener(this);
        test_btn.setOnClickListener(this);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.my_icon)
                .error(R.mipmap.my_icon).fallback(R.mipmap.my_icon);
        normal_listview.setAdapter(new SetAdapter(this.getApplicationContext(), setItems));

        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Header rows are subtracted so the value indexes setItems. For example, with one
                // header, tapping the header gives 0 - 1 = -1, which onSettingItemClick ignores.
                onSettingItemClick(position - normal_listview.getHeaderViewsCount());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        // This is unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(loginStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is re-read on every resume, so coming back from the login screen shows the
        // current state even if no broadcast arrived.
        updateLogoutText();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case com.md.fhl.R.id.logout_btn:
                handleLogoutClick();
                break;
            case com.md.fhl.R.id.test_btn:
                // The test button switches the API host and toasts the value of ApiConfig.host
                // after the switch.
                ApiConfig.switchHost();
                ToastUtils.showShort(this,ApiConfig.host);
                break;
        }
    }

    public void onSettingItemClick(int position) {
        // -1 comes from a header row. Any other out-of-range position throws in setItems.get, and
        // that is caught and logged below.
        if (position == -1) {
            return;
        }
        try {
            SetItem setItem = setItems.get(position);
            // SHENHE opens SwczActivity with 2 and a title, and LOGOUT asks for confirmation
            // first. Any other type starts the class in setItem.cls, and a failing start lands in
            // the catch.
            if (setItem.type == SetItem.TYPE.SHENHE){
                SwczActivity.start(SetActivity.this, 2, "审核");
            }else if (setItem.type == SetItem.TYPE.LOGOUT){
                showLogoutDialog();
            }else {
                Intent _intent = new Intent();
                _intent.setClass(this, setItem.cls);
                startActivity(_intent);
            }
        } catch (Exception e) {
            Log.e("SetActivity", "initLeftMenu", e);
        }
    }

    public final void initLogoutDialog() {
        // Only which == -5 triggers account deletion; every other button just dismisses the
        // dialog.
        confirmDialog = DialogUtil.createDialog(this, "注销用户", "确认注销吗", "确定", "", "取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int positionInList, int which) {
                if (which == -5) {
                    destroyUser();
                }else {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * The deletion post has no body and reuses logoutCallback, so success clears login state just
     * like a logout.
     */
    public final void destroyUser(){
        ApiClient.post("/fhl/user/destoryUser", null, logoutCallback);
    }
}
