/*
 * Hosts a user search screen: a text field and a search button above a UserSearchFragment placed
 * in content_layout. Tapping the search button, or the send action or Enter key on the keyboard,
 * reads the field and passes it to the fragment as either a phone number or a name, depending on
 * whether RegexUtil treats it as an exact mobile number. The keyboard path also hides the soft
 * input.
 */
package com.md.fhl.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.updatesdk.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.tools.RegexUtil;

import unnamed.UserSearchFragment;

/**
 * 搜索好友
 */
public class SearchUserActivity extends AbsBaseActivity {
    public EditText search_user_et;
    public TextView search_tv;
    public UserSearchFragment searchFragment;

    /**
     * Static forwarders to the instance methods, called from the listeners in initView and
     * initEditView.
     */
    public static void triggerSearch(SearchUserActivity activity) {
        activity.performSearch();
    }

    public static void hideKeyboard(SearchUserActivity activity) {
        activity.hideSoftInput();
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start creates and adds the fragment; after recreation the fragment manager
        // has already restored it, so it is fetched by container id instead of adding a second
        // copy.
        if (savedInstanceState == null) {
            searchFragment = UserSearchFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace
                    (R.id.content_layout, searchFragment).commitAllowingStateLoss();
        } else {
            searchFragment = (UserSearchFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_layout);
        }
        initView();
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        initEditView();
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSearch(SearchUserActivity.this);
            }
        });
    }

    /**
     * 搜索用户:手机号按号码搜索,其余按名称搜索
     */
    public final void performSearch() {
        String text = search_user_et.getText().toString();
        if (text != null) {
            // An exact mobile number goes in as the second search term with the name null; any
            // other text goes in as the name with the number null.
            if (RegexUtil.isMobileExact(text)) {
                searchFragment.setSearchTerms(null, text);
            } else {
                searchFragment.setSearchTerms(text, null);
            }
        }
    }

    /**
     * 初始化编辑框
     */
    public void initEditView() {
        search_user_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean hasTerms = (charSequence != null && charSequence.length() > 0);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        search_user_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's send action or an Enter key event runs the search and then
                // hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    triggerSearch(SearchUserActivity.this);
                    hideKeyboard(SearchUserActivity.this);
                }
                return false;
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchUserActivity.class);
        // The new-task flag lets this be started from a context that is not an activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }
}
