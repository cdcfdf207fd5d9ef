/*
 * Shows a full-screen popup listing GxjdDetail choices for GxjdDetailActivity, which must be the
 * activity passed in because the constructor casts it. setData builds the adapter and marks the
 * current selection. Tapping a row reports the item to the activity through onSelect, moves the
 * selection mark and dismisses; a tap that reaches the root layout also dismisses.
 */
package com.md.fhl.views.popu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.md.fhl.R;
import com.md.fhl.activity.gxjd.GxjdDetailActivity;
import com.md.fhl.adapter.gxjd.PzSelectAdapter;
import com.md.fhl.bean.gxjd.GxjdDetail;

import java.util.List;

import unnamed.LogUtil;

public class PzSelectPopuView extends PopupWindow {
    public static final String TAG = PzSelectPopuView.class.getSimpleName();
    /**
     * Static, so each new instance overwrites the size used by every instance; the window takes
     * the full display size.
     */
    public static int mScreenWidth; // 屏幕宽度
    public static int mScreenHeight; // 屏幕高度

    public View contentView; // 内容布局
    public ListView normal_listview;

    public PzSelectAdapter mPzSelectAdapter = null;

    public GxjdDetailActivity mActivity;

    public PzSelectPopuView(Activity activity) {
        super(activity);
        // Throws ClassCastException for any other activity type, since onSelect is called on this
        // type later.
        mActivity = (GxjdDetailActivity) activity;

        initScreenParam(activity);
        setWidth(mScreenWidth);
        setHeight(mScreenHeight);

        initView();
    }

    private void initScreenParam(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @SuppressLint("InflateParams")
    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_pz_select, null);

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            setBackgroundDrawable(new ColorDrawable(0));

            setContentView(contentView);

            initViews();

        } catch (Exception e) {
            LogUtil.e(TAG, "initView()", e);
        }

    }

    private void initViews() {
        // A tap that lands on the root layout rather than on a list row closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        normal_listview = contentView.findViewById(R.id.normal_listview);

        // The footer is added with isSelectable false, so it gets no item click and onItemClick
        // only sees data rows.
        View view = ((LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_list_space, null, false);
        normal_listview.addFooterView(view, null, false);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GxjdDetail detail = (GxjdDetail) parent.getItemAtPosition(position);
                mActivity.onSelect(detail);
                // The adapter exists by now because rows only appear once setData has set it.
                mPzSelectAdapter.updateSelected(position);
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier adapter with a new one built on the application context, then marks
     * selectIndex as the selected row.
     */
    public void setData(List<GxjdDetail> list, int selectIndex) {
        mPzSelectAdapter = new PzSelectAdapter(mActivity.getApplicationContext(), list);
        normal_listview.setAdapter(mPzSelectAdapter);
        mPzSelectAdapter.updateSelected(selectIndex);
    }
}
