package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.SearchUserActivity;
import com.md.fhl.hx.fragment.ContactFragment;

/**
 * Hosts ContactFragment. initView needs right_right_iv bound by the time super.onCreate returns.
 */
public class ContactsActivity extends AbsBaseActivity implements View.OnClickListener {

    public ContactFragment mContactFragment;

    public ImageView right_right_iv;

    @Override
    public int getLayoutResID() {
        return 2131492939;
    }

    @Override
    public int getTitleName() {
        return 2131756309;
    }

    @Override
    public int getBackTvId() {
        return 2131296561;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mContactFragment = new ContactFragment();
            getSupportFragmentManager().beginTransaction().add(2131296820, mContactFragment).show(mContactFragment).commit();
        } else {
            mContactFragment = (ContactFragment) getSupportFragmentManager().findFragmentById(2131296820);
        }
        initView();
    }

    private void initView() {
        right_right_iv.setVisibility(View.VISIBLE);
        right_right_iv.setImageResource(2131623940);
        right_right_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same id the view binding uses for right_right_iv, so this is the top-right search icon.
        if (id == 2131297709) {
            SearchUserActivity.start(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        // NEW_TASK allows callers to start this screen from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
