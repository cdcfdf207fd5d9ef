/*
 * Hosts a single ChatFragment0 for one conversation. The start overloads put the peer name
 * ("userId"), the chat type and optionally a UserVo into the intent. onCreate copies them into
 * fields and, on a fresh launch, hands the same values to a new fragment; after recreation it
 * picks up the fragment the manager restored. The most recently created instance is kept in a
 * static field so other screens can close it.
 */
package com.md.fhl.hx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.R;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.fragment.ChatFragment0;
import com.md.fhl.tools.HxTools;

import unnamed.PermissionUtils;

public class ChatActivity extends ChatBaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance.
     */
    public static ChatActivity activityInstance;
    public ChatFragment0 chatFragment;
    public String toChatUsername;
    public int chatType;
    public UserVo mUserVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        getIntentParams();
        // After recreation the fragment manager has already re-added the fragment, so adding one
        // here would stack two chat fragments in the container.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            chatFragment = (ChatFragment0) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    private void getIntentParams() {
        // Assumes the intent has extras; all three start methods put "userId" and "chatType".
        toChatUsername = getIntent().getExtras().getString("userId");
        chatType = getIntent().getExtras().getInt("chatType");

        mUserVo = getIntent().getParcelableExtra("userVo");

    }

    private void initFragment() {
            chatFragment = new ChatFragment0();
            Bundle bundle = new Bundle();
            bundle.putString("userId", toChatUsername);
            bundle.putInt("chatType", chatType);
        // A UserVo is present only when launched through start(Activity, UserVo), so it is passed
        // on only when non-null.
        if(mUserVo!=null) bundle.putParcelable("userVo", mUserVo);
            chatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the fragment; the activity does not call super here.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A replacement instance started from onNewIntent can register itself before this one is
        // destroyed; the check keeps that newer reference.
        if (activityInstance == this) activityInstance = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // For the same peer the current screen and fragment stay. For a different peer, or a
        // missing "userId", this screen closes and relaunches with the new intent, so a fresh
        // fragment is built for that user.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.getInstance().onRequestPermissionsResult(permissions,grantResults);
    }




    /**
     * Both Activity overloads use chat type 1; this one also attaches the UserVo so the fragment
     * receives it.
     */
    public static void start(Activity context,UserVo userVo ) {

        String toChatUsername = HxTools.id2huanxinName(userVo.id);
        Intent it = new Intent(context, ChatActivity.class);
        it.putExtra("userId", toChatUsername);
        it.putExtra("userVo", userVo);
        it.putExtra("chatType", 1);
        context.startActivity(it);
    }


    public static void start(Activity context, String toChatUsername ) {
        Intent it = new Intent(context, ChatActivity.class);
        it.putExtra("userId", toChatUsername);
        it.putExtra("chatType", 1);
        context.startActivity(it);
    }

    public static void start(Context context, String userId, int chatType) {
        Intent it = new Intent(context, ChatActivity.class);
        it.putExtra("userId", userId);
        it.putExtra("chatType", chatType);
        context.startActivity(it);
    }
}
