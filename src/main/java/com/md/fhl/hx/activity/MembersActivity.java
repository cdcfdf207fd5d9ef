/*
 * Lists a group's members and lets the user filter them. start packs the group's member count, id,
 * and mute, black and owner lists into extras. onCreate passes that bundle unchanged to
 * MemberFragment.newInstance, so the keys used here are the contract with that fragment. Typing in
 * query_et sends each non-empty text to the fragment's search, and the clear button empties the
 * field and asks the fragment to restore the full list.
 */
package com.md.fhl.hx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.fragment.MemberFragment;
import com.md.fhl.hx.utils.GroupTools;

public class MembersActivity extends AbsBaseActivity {

    public static final String TAG = "MembersActivity";

    /**
     * Both views are filled in by MembersActivity_ViewBinding; they must be bound before onCreate
     * reaches initView, or setting the listeners hits null.
     */
    public EditText query_et;
    public ImageButton search_clear;

    public MemberFragment mMemberFragment;


    public static void start(Activity context, GroupTools group) {
        Intent intent = new Intent(context, MembersActivity.class);


        Bundle bundle = new Bundle();
        bundle.putInt("count", group.getGroup().getMemberCount());
        bundle.putString("groupId", group.getGroupId());
        bundle.putStringArrayList("muteList", group.getMuteList());
        bundle.putStringArrayList("blackList", group.getBlackList());
        // The admin list comes from getOwnerList and is stored as a Parcelable list, unlike the
        // two string lists above.
        bundle.putParcelableArrayList("adminList", group.getOwnerList());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mMemberFragment = MemberFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container_layout, mMemberFragment).show(mMemberFragment).commit();
        } else {
            // After recreation the fragment restored by the manager is looked up instead of
            // building a new one from the extras.
            mMemberFragment = (MemberFragment) getSupportFragmentManager().findFragmentById(R.id.container_layout);
        }
        initView();
    }

    private void initView() {
        initSearch();
    }

    private void initSearch() {
        initEditView();
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query_et.setText("");
                mMemberFragment.recoverList();
            }
        });
    }

    private void startSearch(String key) {
        mMemberFragment.startSearch(key);
    }


    public void initEditView() {
        query_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change that leaves non-empty text starts a new search. Deleting back to
                // empty only hides the clear button and does not call recoverList; the full list
                // comes back only through the clear button.
                if (s != null && s.length() > 0) {
                    search_clear.setVisibility(View.VISIBLE);
                    startSearch(query_et.getText().toString());
                } else {
                    search_clear.setVisibility(View.GONE);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        query_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before reading the key
                // code. Returning false leaves the editor's default handling of the action in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startSearch(query_et.getText().toString());
                    hideSoftInput();
                }
                return false;

            }
        });
    }


    @Override
    public int getTitleName() {
        return R.string.members;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_members_layout;
    }
}
