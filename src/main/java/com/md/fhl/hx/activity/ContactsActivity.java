/*
 * Shows the contact list by placing one ContactFragment in fragment_container, and adds an
 * add-friend icon to the header that opens user search. The overrides supply the layout, title and
 * back-view ids to AbsBaseActivity. ContactsActivity_ViewBinding fills in right_right_iv, and that
 * field must be bound before initView runs because it is used there without a null check.
 */
package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.SearchUserActivity;
import com.md.fhl.hx.fragment.ContactFragment;

public class ContactsActivity extends AbsBaseActivity implements View.OnClickListener {

    public ContactFragment mContactFragment;

    public ImageView right_right_iv;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_contacts;
    }

    @Override
    public int getTitleName() {
        return R.string.title_contacts;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start creates and adds the fragment; after recreation the restored fragment is
        // looked up by container id instead, so no second copy is added.
        if (savedInstanceState == null) {
            mContactFragment = new ContactFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mContactFragment).show(mContactFragment).commit();
        } else {
            mContactFragment = (ContactFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        initView();
    }

    private void initView() {
        right_right_iv.setVisibility(View.VISIBLE);
        right_right_iv.setImageResource(R.mipmap.add_friend_icon2);
        right_right_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_right_iv) {
            SearchUserActivity.start(this);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, such as an
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
