/*
 * Shows a searchable list of users. The list fragment is created on a first launch, or found again
 * after the activity is recreated. Both the keyboard action and the search button call search(),
 * which hands the typed text to that fragment as one of two filter slots. search_user_et and
 * search_tv are assigned by SearchOldUserActivity_ViewBinding, and they must be set before
 * initView runs because it dereferences them straight away.
 */
package com.md.fhl.activity.old;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.updatesdk.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.tools.RegexUtil;

import unnamed.OldUserFragment;

public class SearchOldUserActivity extends AbsBaseActivity {

    /** 输入搜索的内容*/
    public EditText search_user_et;
    public TextView search_tv;

    public OldUserFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is added only on a fresh start. After recreation the fragment manager
        // restores the old one, so it is looked up by container id, which keeps `fragment`
        // pointing at the instance that is actually on screen.
        if(savedInstanceState == null){
            fragment = OldUserFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_layout,fragment)
                    .commitAllowingStateLoss();
        } else {
            fragment = (OldUserFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_layout);
        }
        initView();
    }

    /**
     * 初始化editext
     */
    public void initEditView() {
        search_user_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence!=null){
                    int length = charSequence.length();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        search_user_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Search runs when the editor action id equals the KEYCODE_BACK constant or when
                // the key event carries Enter. It then hides the keyboard.
                if ( i == KeyEvent.KEYCODE_BACK|| (
                        keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){
                    search();
                    hideSoftInput();
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }

    public final void initView() {
        initEditView();
        //设置hint
        search_user_et.setHint(R.string.search_old_user_hint);

        //点击搜索按钮
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    /**
     * 搜索
     */
    public final void search() {
        String search_userid_str = search_user_et.getText().toString();
        if(search_userid_str!=null){
            // Text that passes RegexUtil.isMobileExact goes in the second setFilter argument with
            // null first; any other text goes in the first argument with null second. Only one of
            // the two filters is set per search.
            boolean mobileExact = RegexUtil.isMobileExact(search_userid_str);
            if(mobileExact) {
                fragment.setFilter(null,search_userid_str);
            }else {
                fragment.setFilter(search_userid_str,null);
            }
        }
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_user;
    }

    /**
     * 获取标题文字
     *
     * @return int
     */
    @Override
    public int getTitleName() {
        // 0 is not a valid resource id, so this screen supplies no title string of its own.
        return 0;
    }
}
