/*
 * A search entry screen that loads history and hot keywords from the server. History keywords
 * appear as tappable labels in CSLayout and hot keywords appear in a three-column grid. A search
 * can start from the text field, a history label or a hot keyword. The "flag" extra is read into
 * searchType first, and it picks both the index URL and the result screen. onCreate's order
 * matters: getIntentParams must precede loadData, and initListeners must build hotKeywordAdapter
 * before loadData's callback notifies it.
 */
package com.md.fhl.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.shici.ShiciActivity;
import com.md.fhl.bean.mall.DefaultKeyword;
import com.md.fhl.bean.mall.HistoryKeyword;
import com.md.fhl.bean.mall.HotKeyword;
import com.md.fhl.bean.mall.SearchModel;
import com.md.fhl.views.CSLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.HotKeywordAdapter;

public class SearchActivity extends AbsBaseActivity {
    public CSLayout search_history_cs;
    public RecyclerView search_hot_rv;
    public EditText editTextSearch;
    public ImageView search_clear_img;
    public TextView filter_tv;

    /**
     * This is the backing list for hotKeywordAdapter; it is cleared and refilled in place so the
     * adapter keeps the same list reference.
     */
    public List<HotKeyword> hotKeywords = new ArrayList<>();
    public HotKeywordAdapter hotKeywordAdapter;

    /**
     * 1 selects the fhl index and SearchResultActivity; any other value selects the shici index
     * and SearchShiciResultActivity.
     */
    public int searchType = 0;

    public final void initListeners() {
        initEditView();
        initHotKeywords();

        search_clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextSearch.setText("");
            }
        });

        filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShiciActivity.start(SearchActivity.this, 0, "每日精选");
            }
        });

        // Tapping a history label searches its text directly.
        search_history_cs.addItemListener(new CSLayout.ItemListener() {
            @Override
            public void registerListener(int index, TextView view) {
                startSearch(view.getText().toString());
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    public final void getIntentParams(){
        Intent intent = getIntent();
        // A missing extra defaults to 0, which is the shici path.
        searchType = intent.getIntExtra("flag", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initListeners();
        loadData();
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    public void initEditView() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text. Tapping it sets "",
                // which fires this listener again and hides the icon.
                if (s == null || s.length() <= 0) {
                    search_clear_img.setVisibility(View.GONE);
                } else {
                    search_clear_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A search starts on editor action 4 or on a key event with code 66, even when the
                // field is empty. Returning false leaves default handling in place.
                if (actionId == 4 || (keyEvent != null && keyEvent.getKeyCode() == 66)){
                    startSearch(editTextSearch.getText().toString());
                    hideKeyboard(SearchActivity.this);

                }
                return false;
            }
        });
    }


    public final void loadData(){
        String url = "/shici/search/index";
        // Only searchType 1 switches the endpoint.
        if (searchType == 1){
            url = "/fhl/search/index";
        }
        ApiClient.getWithUser(url, false, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Type type = new com.google.gson.reflect.TypeToken<SearchModel>() {
                }.getType();
                SearchModel searchModel = new Gson().fromJson(response, type);
                if (searchModel != null) {
                    DefaultKeyword defaultKeyword = searchModel.defaultKeyword;
                    List<HistoryKeyword> historyKeywordList = searchModel.historyKeywordList;
                    // A null history list leaves CSLayout as it was, while an empty list passes a
                    // zero-length array.
                    if (historyKeywordList != null){
                        // The keywords are copied into a String[] in server order for loadView.
                        String[] datas = new String[historyKeywordList.size()];
                        for (int i = 0; i < searchModel.historyKeywordList.size(); i++) {
                            datas[i] = searchModel.historyKeywordList.get(i).keyword;
                        }
                        search_history_cs.loadView(datas);
                    }

                    // The hot list is cleared even when the response carries none, so a null
                    // hotKeywordList empties the grid.
                    hotKeywords.clear();
                    if (searchModel.hotKeywordList != null) {
                        hotKeywords.addAll(searchModel.hotKeywordList);
                    }
                    hotKeywordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures are only logged; the views keep their current contents.
                Log.d("mall.SearchActivity", "msg-->" + msg);
            }
        });
    }

    /**
     * The keyword is passed untrimmed, and SearchResultActivity trims it itself.
     */
    public final void startSearch(String kw){
        if (searchType == 1){
            SearchResultActivity.start(this, kw);
        }else {
            SearchShiciResultActivity.start(this, kw);
        }
    }

    /**
     * This static helper just calls the activity's hideSoftInput.
     */
    public static void hideKeyboard(SearchActivity view) {
        view.hideSoftInput();
    }

    /**
     * Writes the same "flag" key that getIntentParams reads.
     */
    public static void startWithFlag(Context ctx, int flag){
        Intent intent = new Intent(ctx, SearchActivity.class);
        intent.putExtra("flag", flag);
        ctx.startActivity(intent);
    }

    public final void initHotKeywords() {
        // The grid has three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        search_hot_rv.setLayoutManager(gridLayoutManager);
        hotKeywordAdapter = new HotKeywordAdapter(getApplicationContext(), hotKeywords);
        // 设置点击监听器
        hotKeywordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes hotKeywords directly, which is the same list the adapter shows.
                HotKeyword hotKeyword = hotKeywords.get(position);
                startSearch(hotKeyword.keyword);
            }
        });

        search_hot_rv.setAdapter(hotKeywordAdapter);
    }
}
