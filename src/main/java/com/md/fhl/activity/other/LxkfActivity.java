/*
 * Contact screen with one button. A logged-out user is sent to the login screen. A logged-in user
 * opens a chat with the name HxTools.id2huanxinName gives for user id 3. lxgly_tv is assigned by
 * LxkfActivity_ViewBinding and must be set before initView runs in onCreate.
 */
package com.md.fhl.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

/**
 * 联系管理员界面
 */
public class LxkfActivity extends AbsBaseActivity {

    public TextView lxgly_tv;//联系管理员

    public final void initView() {
        lxgly_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Login state is checked on every tap, not once at creation, so a user who logs in
              // and comes back gets the chat on the next tap.
              if(UserManager.isNotLogin()){
                  LoginActivity.start(LxkfActivity.this);
              }else {
                  //跳转聊天页
                  String heName = HxTools.id2huanxinName(3L);
                  ChatActivity.start(LxkfActivity.this,heName);
              }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    /**
     * 获取标题文字
     *
     * @return int
     */
    @Override
    public int getTitleName() {
        return R.string.title_lxkf;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_lxkf;
    }
}
