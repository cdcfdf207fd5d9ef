/*
 * Shows a paged, filterable list of poems fetched from /fhl/gsc/getShi and opens the detail screen
 * for a tapped row. onCreate maps the category code and name to filterFlag and filterName and
 * builds the list, the tabs and a slide-down filter menu. It then loads everything in one request
 * for code 0, or the first page otherwise. SwipeListView's onLoad callback drives later pages and
 * refreshes through loadPage, which tracks page and totalPages; choosing a filter resets both and
 * reloads. The refreshing flag set by loadAll makes onLoad ignore paging.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.adapter.fhl.ShiciAdapter;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.ShiciBase;
import com.md.fhl.init.Init;
import com.md.fhl.views.LeftMenuHelper;
import com.md.fhl.views.SwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnimationHelper;
import unnamed.ApiClient;

public class ShiciActivity extends BaseActivity implements SwipeListView.OnLoadListener, View.OnClickListener {

    /**
     * Overwritten in getIntentParams, where a missing extra gives 0, so onCreate never sees this
     * initial value.
     */
    public int typeCode = 300000;    //类型code
    public String typeName;        //分类名称

    /**
     * page is the next page to request, starting at 1; totalPages stays -1 until a response
     * reports a page count.
     */
    public int page = 1;
    public int totalPages = -1;
    /**
     * True while the unpaged list from loadAll is shown, which makes onLoad do nothing; loadPage
     * sets it to false.
     */
    public boolean refreshing = true;

    public SwipeListView listView;

    public View footerView;
    public TextView filterTab1;
    public TextView filterTab2;

    public TextView filterTab3;
    public View leftMenuView;

    public View emptyView;

    public ShiciAdapter adapter;
    public TextView titleTv;
    public TextView filterButton;

    public TextView selectedTab = null;
    public ArrayList<ShiciBase> shiciList = new ArrayList<ShiciBase>();

    public LeftMenuHelper leftMenuHelper = null;

    /**
     * Sent with every request; getIntentParams sets them from the category, and the filter menu
     * replaces them.
     */
    public int filterFlag;
    public String filterName;
    public boolean menuOpen = false;

    public static void start(Context context, int typeCode, String typeName) {
        Intent intent = new Intent(context, ShiciActivity.class);
        intent.putExtra("typeBh", typeCode);
        intent.putExtra("typeName", typeName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shici);

        getIntentParams();
        initViews();
        if (typeCode == 0) {
            loadAll();
        } else {
            loadPage();
        }
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        typeCode = intent.getIntExtra("typeBh", 0);
        typeName = intent.getStringExtra("typeName");

        // Codes 300000, 310000 and 320000 filter by the passed name with flag 1. Codes 330000,
        // 340000 and 350000 use flag 2 with fixed names. Any other code sends flag 0 and leaves
        // filterName null.
        switch (typeCode) {
            case 300000:
            case 310000:
            case 320000:
                filterFlag = 1;
                filterName = typeName;
                break;
            case 330000:
                filterFlag = 2;
                filterName = "\u5c0f\u5b66";
                break;
            case 340000:
                filterFlag = 2;
                filterName = "\u521d\u4e2d";
                break;
            case 350000:
                filterFlag = 2;
                filterName = "\u9ad8\u4e2d";
                break;
            default:
                filterFlag = 0;
                break;
        }
    }

    public final void initViews() {
        initTitleBar();
        initFilterTabs();

        // Inflated with no parent, so the footer gets default layout params when the list adds it.
        footerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_list_space, null,false);

        leftMenuView = findViewById(R.id.xuexi_root_view);
        listView = (SwipeListView) findViewById(R.id.fhlall_normal_listview);

        emptyView = findViewById(R.id.empty_rl);
        listView.setEmptyView(emptyView);

        adapter = new ShiciAdapter(getApplicationContext(), shiciList);
        listView.setOnLoadListener(this);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into shiciList; any position
                // past its end throws and is only printed.
                try {
                    ShiciBase shici = shiciList.get(position);
                    ShiciDetailActivity.startDetailWithBh(ShiciActivity.this, shici.id, shici.bh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initLeftMenu();
    }

    public final void initTitleBar(){
        titleTv = (TextView) findViewById(R.id.common_head_back);
        filterButton = (TextView) findViewById(R.id.shici_search_more_tv);

        titleTv.setText(typeName);

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        filterButton.setOnClickListener(this);
    }

    public final void initFilterTabs() {
        filterTab1 = (TextView) findViewById(R.id.nav_zkbb_tv);
        filterTab2 = (TextView) findViewById(R.id.nav_gkbb_tv);
        filterTab3 = (TextView) findViewById(R.id.nav_xiaoxue_tv);

        filterTab1.setOnClickListener(this);
        filterTab2.setOnClickListener(this);
        filterTab3.setOnClickListener(this);



        // The third tab starts highlighted. onClick acts only on the filter button's id, so taps
        // on these tabs change nothing.
        selectedTab = filterTab3;
        selectedTab.setTextColor(getResources().getColor(R.color.tab_accent));
    }

    public final void initLeftMenu() {
        leftMenuHelper = new LeftMenuHelper(this, filterChangedListener);
        leftMenuHelper.initLeftMenu(leftMenuView, null);
    }

    /**
     * Moves the highlight to the filter button and resets page and totalPages, so the new filter
     * starts from page 1. finishLoad(false) comes first; it is the same call loadPage uses while
     * more pages remain.
     */
    public LeftMenuHelper.OnFilterChanged filterChangedListener = new LeftMenuHelper.OnFilterChanged() {
        @Override
        public void updateList(int flag, String name) {
            closeMenu();

            titleTv.setText(name);

            selectedTab.setTextColor(getResources().getColor(R.color.normal_text_color));
            selectedTab = filterButton;

            filterFlag = flag;
            filterName = name;
            page = 1;
            totalPages = -1;

            listView.finishLoad(false);
            loadPage();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shici_search_more_tv) {
            if(menuOpen){
                closeMenu();
            } else{
                openMenu();
            }
        }
    }

    /**
     * The menuOpen guard keeps repeated calls from restarting the animation. The menu slides down
     * from one screen height above over 1000 ms, and the filter button's arrow turns up.
     */
    public final void openMenu(){
        if(menuOpen){
            return;
        }
        menuOpen = true;

        AnimationHelper.slideVertically(leftMenuView, 1000L, -Init.mScreenHeight, 0);

        filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_arrow, 0);
    }

    /**
     * Mirror of openMenu: slides the menu back up by one screen height and shows the down arrow.
     * It returns at once when the menu is already closed, so updateList can call it every time.
     */
    public final void closeMenu(){
        if(!menuOpen){
            return;
        }
        menuOpen = false;

        AnimationHelper.slideVertically(leftMenuView, 1000L, 0, -Init.mScreenHeight);

        filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_arrow, 0);
    }

    /**
     * Fetches page 1 only and expects a bare JSON array rather than the BaseList wrapper that
     * loadPage reads. The result replaces shiciList, and refreshing stays true, so later onLoad
     * calls are ignored.
     */
    public void loadAll() {
        refreshing = true;
        page = 1;
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page + "");
        params.put("filterFlag", filterFlag + "");
        params.put("filterName", filterName);
        ApiClient.post("/fhl/gsc/getShi", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                disLoadingDialog();
                Type type = new TypeToken<List<ShiciBase>>() {
                }.getType();
                List<ShiciBase> list = new Gson().fromJson(content, type);
                shiciList.clear();
                shiciList.addAll(list);
                adapter.notifyDataSetChanged();
                listView.finishLoad(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                listView.finishLoad(false);
            }
        });
    }

    public void loadPage() {
        refreshing = false;

        // Stops before requesting past the last page. For pages = 3, the call after page 3 arrives
        // has page = 4 and returns here.
        if(totalPages > 0 && totalPages < page){
            listView.finishLoad(true);
            return;
        }

        if(page == 1){
            showLoadingDialog();
        }
        // The filter is captured at request time, so a response for an older filter is dropped in
        // onSuccess.
        final int requestFlag = filterFlag;
        final String requestName = filterName;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page + "");
        params.put("filterFlag", filterFlag + "");
        params.put("filterName", filterName);
        ApiClient.post("/fhl/gsc/getShi", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                if (requestFlag != filterFlag || !TextUtils.equals(requestName, filterName)) {
                    return;
                }
                disLoadingDialog();

                Type type = new TypeToken<BaseList<ShiciBase>>() {
                }.getType();
                BaseList<ShiciBase> baseList = new Gson().fromJson(content, type);
                // Page 1 replaces the list, so a refresh or a new filter clears the old rows
                // before the new ones are appended.
                if(page == 1){
                    shiciList.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty or missing list leaves page, totalPages and the list's load state
                // unchanged.
                if(baseList != null && baseList.list != null && baseList.list.size() > 0) {
                    totalPages = baseList.pages;
                    // Appends only when the server's page matches the expected one, so a late or
                    // repeated response cannot add rows twice. page then advances; after page 3 of
                    // 3 it becomes 4, which exceeds pages and selects finishLoad(true).
                    if (baseList.page == page) {
                        shiciList.addAll(baseList.list);
                        adapter.setFlag(isSchoolTypeCode());
                        if(page == 1){
                            listView.setSelection(0);
                        }
                        page++;
                        if (page <= baseList.pages) {
                            listView.finishLoad(false);
                        } else {
                            listView.finishLoad(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // page is not advanced on failure, so the next load retries the same page.
                disLoadingDialog();
                listView.finishLoad(false);
            }
        });
    }

    /**
     * True for the three codes that getIntentParams maps to filterFlag 2; the result goes to the
     * adapter with each appended page.
     */
    public final boolean isSchoolTypeCode() {
        return typeCode == 340000 || typeCode == 350000 || typeCode == 330000;
    }

    @Override
    public void onLoad(boolean isRefresh) {
        Log.d("ShiciActivity", "onLoad---isRefresh----->" + isRefresh);
        if(refreshing){
            listView.finishLoad(false);
            return;
        }
        if (isRefresh) {
            page = 1;
            totalPages = -1;
            listView.finishLoad(false);
        }
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
