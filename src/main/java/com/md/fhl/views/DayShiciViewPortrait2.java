/*
 * Shows a poem's title and lines in a portrait layout without dynasty or author, and lets them be
 * recolored through InterfaceModelView.setTextColor. setData sets the title, reverses the lines
 * and builds the grid. It keeps the adapter in mAdapter so setTextColor can reach it, which means
 * setTextColor needs an earlier setData with a non-null line list.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.views.model.InterfaceModelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShiciLineAdapter;

/**
 * 古诗词
 */
public class DayShiciViewPortrait2 extends FrameLayout implements InterfaceModelView {
    public TextView shici_timu_tv;

    public TextView timu2_tv;
    public View timu_dot_tv;
    public RecyclerView recycler_view;
    public Activity mContext;

    public DayShiciViewPortrait2(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DayShiciViewPortrait2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayShiciViewPortrait2(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = ((Activity) context);

        LayoutInflater.from(context).inflate(R.layout.shi_ci_view_portrait2, this, true);

        recycler_view = findViewById(R.id.recycler_view);
        shici_timu_tv = findViewById(R.id.shici_timu_tv);
        timu_dot_tv = findViewById(R.id.timu_dot_tv);
        timu2_tv = findViewById(R.id.timu2_tv);
    }

    /**
     * Assigned only in initRv, so it stays null until setData has been given a non-null list.
     */
    public ShiciLineAdapter mAdapter;

    private void initRv(List<String> list) {
        mAdapter = new ShiciLineAdapter(getContext(), list, false);
        // The span count equals the line count. An empty list uses a span count of 1, because
        // GridLayoutManager needs at least 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.max(1, list.size()));
        //设置条目布局的管理者
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(mAdapter);
    }

    public void setData(ModelParam item) {
        String[] timuArrar = item.timuArrar;
        if (timuArrar.length == 1) {
            // The last visible title part gets a trailing newline in both the one-part and
            // two-part cases. The full-timu fallback does not.
            shici_timu_tv.setText(item.timuArrar[0]+"\n");
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        } else if (timuArrar.length == 2) {
            shici_timu_tv.setText(timuArrar[0]);
            timu2_tv.setText(item.timuArrar[1]+"\n");
        } else {
            shici_timu_tv.setText(item.timu);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        }
        if (item.list != null) {
            List<String> list = new ArrayList<>();
            // Reversed as in the other portrait view: [L1, L2, L3] becomes [L3, L2, L1], putting
            // the first line in the last column.
            for(int i=item.list.size()-1;i>=0;i--)
                list.add(item.list.get(i));

            initRv(list);
        }
    }

    @Override
    public void setTextColor(String mColor) {
        // mColor must be a string that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB",
        // or the call throws IllegalArgumentException. The same color goes to the dot's
        // background, both title parts and, through the adapter, the poem's lines.
        timu_dot_tv.setBackgroundColor(Color.parseColor(mColor));
        shici_timu_tv.setTextColor(Color.parseColor(mColor));
        timu2_tv.setTextColor(Color.parseColor(mColor));
        mAdapter.setTextColor(mColor);
    }
}
