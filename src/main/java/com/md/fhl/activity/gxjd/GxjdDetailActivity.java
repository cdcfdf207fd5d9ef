/*
 * Shows the text of one entry from a locally stored group chosen by an incoming Listen. Tabs
 * switch between a body view and a notes view, and a popup lets the user pick another entry of the
 * group. onCreate reads the intent, builds the views, then loadDetails queries the group's
 * entries. It picks the entry whose bh matches the Listen, or else the first one, loads that
 * entry's content rows from gxjdDb and fills both views. contentContainer holds one child at a
 * time, and each tab click replaces it.
 */
package com.md.fhl.activity.gxjd;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.bean.gxjd.GxjdContent;
import com.md.fhl.bean.gxjd.GxjdDetail;
import com.md.fhl.bean.gxjd.GxjdJieshi;
import com.md.fhl.localDb.Local;
import com.md.fhl.tools.DbTools;
import com.md.fhl.tools.GxjdTools;
import com.md.fhl.views.GxjdZsView;
import com.md.fhl.views.GxjdZwView;
import com.md.fhl.views.popu.PzSelectPopuView;

import java.util.List;


public class GxjdDetailActivity extends BaseActivity implements View.OnClickListener {
    public String title;
    public RelativeLayout contentContainer;
    public GxjdZsView zsView;
    public GxjdZwView zwView;
    public TextView closeButton;
    public ImageView selectButton;
    public TextView selectedTab;
    public TextView hintText;
    public TextView zsTab;
    public TextView zwTab;
    public TextView detailTab;
    public ImageView prevImage;
    /**
     * Entry currently on screen. It stays null until loadDetails or onSelect sets it, and the
     * views read its bh and zhangjie.
     */
    public GxjdDetail currentDetail = null;
    public List<GxjdDetail> details;
    public PzSelectPopuView selectPopup;
    public View rootView;
    public ImageView backImage;
    public Listen listen = null;
    public TextView titleView;
    public View emptyView;
    /**
     * gxjdDb and the two table names below are set in getIntentParams, with the table names
     * derived from listen.typeBh.
     */
    public SQLiteDatabase gxjdDb;
    public String detailTable;
    public String jieshiTable;
    public List<GxjdContent> contents;



    /**
     * The Listen travels as the serializable extra "listen", which getIntentParams reads back
     * under the same key.
     */
    public static void start(Context context, Listen listen) {
        Intent intent = new Intent(context, GxjdDetailActivity.class);
        intent.putExtra("listen", listen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Inflating with a null parent applies no layout params from the XML, so match-parent
     * RelativeLayout params are set on rootView here.
     */
    public final void initRootView() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_toutu_detail2, null, true);
        ImageView img = rootView.findViewById(R.id.center_image);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        rootView.setLayoutParams(rl);
    }

    /**
     * Switches to another entry. It reloads that entry's content rows, refreshes both views and
     * shows the body with flag true, the same steps loadDetails uses for the first entry. It needs
     * gxjdDb and detailTable to be set.
     */
    public void onSelect(GxjdDetail detail) {
        titleView.setText(detail.zhangjie);
        currentDetail = detail;
        contents = Local.getInstance().getGxjdContent(gxjdDb, detailTable, currentDetail.bh);
        showZwView();
        showZsView();
        showContent(true);
    }

    /**
     * selectedTab must be non-null here; bindViews starts it as detailTab.
     */
    public final void selectTab(TextView tv) {
        selectedTab.setTextColor(getResources().getColor(R.color.sub_title_color));
        selectedTab = tv;
        selectedTab.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
    }

    /**
     * The body view is created once and reused, and each call pushes the current entry and its
     * content rows into it.
     */
    public final void showZwView() {
        if (zwView == null) {
            zwView = new GxjdZwView(this);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            zwView.setLayoutParams(p);
        }
        zwView.setData(currentDetail, contents);
    }

    /**
     * The notes list is re-queried from jieshiTable on every call. currentDetail is passed along
     * with it.
     */
    public final void showZsView() {
        if (zsView == null) {
            zsView = new GxjdZsView(this);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            zsView.setLayoutParams(p);
        }
        List<GxjdJieshi> jieshis = Local.getInstance().getGxjdJieshi(gxjdDb, jieshiTable);
        zsView.setData(jieshis, currentDetail);
    }


    /**
     * The detail and body tabs both show zwView, differing only in the flag: true for the detail
     * tab and false for the body tab. zwView must already exist, so showZwView has to run first.
     */
    public final void showContent(boolean isZs) {
        if (isZs) {
            zwView.setFlag(true);
        } else {
            zwView.setFlag(false);
        }
        contentContainer.removeAllViews();
        contentContainer.addView(zwView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // back closes the chapter popup first
                    if (selectPopup != null && selectPopup.isShowing()) {
                        selectPopup.dismiss();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * If the Listen has showText false, only the empty view shows and the select and previous
     * buttons are hidden. Any exception, including one from a null listen below, is caught and
     * only logged.
     */
    public final void loadDetails() {
        try {
            if (listen != null) {
                if (!listen.showText) {
                    emptyView.setVisibility(View.VISIBLE);
                    prevImage.setVisibility(View.GONE);
                    selectButton.setVisibility(View.GONE);
                    return;
                }
            }
            details = Local.getInstance().getGxjdDetailByGroup(listen.typeBh);
            if (details == null || details.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                prevImage.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                return;
            }
            // index stays 0 when no entry's bh matches, so the popup then marks the first entry.
            int index = 0;
            emptyView.setVisibility(View.GONE);
            if (this.listen != null) {
                for (int i = 0; i < details.size(); i++) {
                    GxjdDetail detail = details.get(i);
                    if (detail.bh == this.listen.bh) {
                        currentDetail = detail;
                        index = i;
                        break;
                    }
                }
            }

            if (currentDetail == null) {
                currentDetail = details.get(0);
            }
            contents = Local.getInstance().getGxjdContent(gxjdDb, detailTable, currentDetail.bh);

            showZwView();
            showZsView();
            showContent(true);

            // The chapter picker appears only for groups with more than one entry. For example,
            // with 3 entries and a match at position 2, setData gets index 2 and the button
            // becomes visible.
            if (details.size() > 1) {
                selectPopup.setData(details, index);
                selectButton.setVisibility(View.VISIBLE);
            } else {
                selectButton.setVisibility(View.GONE);
            }
            // For these two group numbers the hint is hidden but keeps its space, because
            // INVISIBLE is used rather than GONE.
            if (currentDetail.groupBh == 430000 || currentDetail.groupBh == 470000) {
                hintText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void showPopup() {
        // Skips showing while the activity is finishing or the popup is already up; otherwise the
        // popup drops down under selectButton.
        if (!isFinishing() && !selectPopup.isShowing()) {

            selectPopup.showAsDropDown(selectButton);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutu_detail);
        // Order matters: getIntentParams fills listen and the table names, and initViews creates the
        // views and selectPopup. loadDetails needs both.
        getIntentParams();
        initViews();
        loadDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * title must already be set by getIntentParams because it is written to titleView here.
     * selectedTab starts as detailTab, which matches the showContent(true) call in loadDetails. A
     * click on the title finishes the activity.
     */
    public final void bindViews() {
        closeButton = findViewById(R.id.close_button);
        hintText = findViewById(R.id.hintText);
        selectButton = findViewById(R.id.select_button);
        prevImage = findViewById(R.id.prev_pz_btn);
        backImage = findViewById(R.id.back_btn);
        closeButton.setOnClickListener(this);
        hintText.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        prevImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        zwTab = findViewById(R.id.tab_zw);
        detailTab = findViewById(R.id.tab_detail);
        zsTab = findViewById(R.id.tab_zs);
        zsTab.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        zwTab.setOnClickListener(this);
        selectedTab = detailTab;

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public final void initViews() {
        bindViews();
        initRootView();
        emptyView = findViewById(R.id.empty_view);
        contentContainer = findViewById(R.id.content_container);


        // selectPopup is created here, so loadDetails, which calls setData on it, must run after
        // initViews.
        selectPopup = new PzSelectPopuView(this);
    }

    /**
     * The title comes from the Listen's name, or else from the "name" extra, with line breaks
     * removed. Any exception is dropped without logging, so every field after the failing step
     * stays null. The table names need a non-null listen.
     */
    public void getIntentParams() {
        try {
            Intent intent = getIntent();
            listen = (Listen) intent.getSerializableExtra("listen");

            if (listen != null) {
                title = listen.name;
            } else {
                title = intent.getStringExtra("name");
            }
            title = title.replaceAll("\n", "");
            gxjdDb = DbTools.getGxjdDB();
            detailTable = GxjdTools.getGxjdTableName(listen.typeBh);
            jieshiTable = GxjdTools.getGxjdJieshiTableName(listen.typeBh);

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.close_button:
                    // close_button empties the container, leaving no view shown until another tab
                    // is clicked.
                    contentContainer.removeAllViews();
                    break;

                case R.id.tab_zs:
                    selectTab(zsTab);
                    contentContainer.removeAllViews();
                    // zsView is built by showZsView during loadDetails; the tab swaps it in place
                    // of whatever the container held.
                    contentContainer.addView(zsView);
                    break;
                case R.id.tab_detail:
                    selectTab(detailTab);
                    showContent(true);
                    break;
                case R.id.tab_zw:
                    selectTab(zwTab);
                    showContent(false);
                    break;
                case R.id.select_button:
                    showPopup();
                    break;
                case R.id.back_btn:
                // The back and previous buttons both just finish the activity.
                case R.id.prev_pz_btn:
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
