/*
 * Shows the group message screen by hosting a ConversationListFragment in R.id.content, while the
 * base activity takes the title, back control id and layout from the three overrides. On first
 * creation the fragment is added. After recreation the fragment manager has already restored it,
 * so onCreate only points the field back at it and never stacks a second copy.
 */
package com.md.fhl.hx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.fragment.ConversationListFragment;

//群组消息
public class HxMsgActivity extends AbsBaseActivity {


    public ConversationListFragment mConversationListFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity Context, such as an
     * Application, without startActivity failing.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,HxMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getTitleName() {
        return R.string.group_msg;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mConversationListFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        mConversationListFragment =new ConversationListFragment();

        getSupportFragmentManager().beginTransaction().add( R.id.content,mConversationListFragment).show(mConversationListFragment).commit();
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_connect_ease_layout;
    }
}
