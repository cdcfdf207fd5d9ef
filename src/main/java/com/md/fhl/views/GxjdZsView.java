/*
 * Shows the notes for a classic text in a single-column GridView. setData picks the source: if
 * GxjdTools.isNormalZs accepts the detail's group number, entries are loaded from the local
 * database by the text's number and shown with GxjdZsAdapter. Otherwise the passed list is shown
 * with GxjdJieshiAdapter. Exceptions during inflation and adapter setup are caught and printed, so
 * failures leave the grid empty instead of crashing.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.adapter.gxjd.GxjdJieshiAdapter;
import com.md.fhl.adapter.gxjd.GxjdZsAdapter;
import com.md.fhl.bean.gxjd.GxjdDetail;
import com.md.fhl.bean.gxjd.GxjdJieshi;
import com.md.fhl.bean.gxjd.GxjdZs;
import com.md.fhl.localDb.Local;
import com.md.fhl.tools.DbTools;
import com.md.fhl.tools.GxjdTools;

import java.util.List;

/**
 * 国学经典 - 展示view
 *
 */
public class GxjdZsView extends FrameLayout{
    public static final String TAG = GxjdZsView.class.getSimpleName();

    public Activity mContext;

    public GridView gxjd_jieshi_gridview;

    public GxjdZsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GxjdZsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GxjdZsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        try {
            mContext = findActivity(context);
            LayoutInflater.from(context).inflate(R.layout.view_gxjd_jieshi, this, true);
            gxjd_jieshi_gridview = (GridView) findViewById(R.id.gxjd_jieshi_gridview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the ContextWrapper chain until an Activity appears. It returns null for contexts with
     * no Activity in the chain, such as an Application context, and the adapters then receive
     * null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initGridview(List<GxjdJieshi> jieshis) {
        try {
            // The column count is forced to 1 on each call, whatever the layout declares.
            gxjd_jieshi_gridview.setNumColumns(1);
            GxjdJieshiAdapter gridViewAdapter = new GxjdJieshiAdapter(mContext, jieshis);
            gxjd_jieshi_gridview.setAdapter(gridViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNormalZsGridview(List<GxjdZs> datas){
        try {
            GxjdZsAdapter gridViewAdapter = new GxjdZsAdapter(mContext, datas);
            gxjd_jieshi_gridview.setNumColumns(1);
            gxjd_jieshi_gridview.setAdapter(gridViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setData(List<GxjdJieshi> jieshis, GxjdDetail gxjdDetail) {
        // The database branch wins whenever it applies, and the passed jieshis list is then
        // ignored.
        if (gxjdDetail!=null&& GxjdTools.isNormalZs(gxjdDetail.groupBh)){
            List<GxjdZs> gxjdZS = Local.getInstance().getGxjdZs(DbTools.getGxjdDB(), gxjdDetail.bh);
            initNormalZsGridview(gxjdZS);
            return;
        }
        // A null or empty list returns early and leaves any previous adapter showing.
        if (jieshis == null || jieshis.size() <= 0) {
            return;
        }
        initGridview(jieshis);
    }

}
