/*
 * Shows one poem in a portrait layout, with the title, dynasty and author in text views and the
 * lines in a RecyclerView grid. setData sets the title the same way as the landscape view, then
 * reverses the poem's lines. It hands them to initRv, which builds a new adapter and grid layout
 * manager on every call.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.ShiciLineAdapter;

/**
 * 天天古诗词
 *
 */
public class DayShiciViewPortrait extends FrameLayout {
    public TextView shici_chaodai_tv, shici_zuozhe_tv, shici_timu_tv;

    public TextView timu2_tv;
    public View timu_dot_tv;
    public RecyclerView recycler_view;
    public Activity mContext;

    public DayShiciViewPortrait(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DayShiciViewPortrait(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayShiciViewPortrait(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = ((Activity) context);

        LayoutInflater.from(context).inflate(R.layout.shi_ci_view_portrait, this, true);

        recycler_view = findViewById(R.id.recycler_view);
        shici_chaodai_tv = findViewById(R.id.shici_chaodai_tv);
        shici_zuozhe_tv = findViewById(R.id.shici_zuozhe_tv);
        shici_timu_tv = findViewById(R.id.shici_timu_tv);
        timu_dot_tv = findViewById(R.id.timu_dot_tv);
        timu2_tv = findViewById(R.id.timu2_tv);
    }

    /**
     * The span count equals the line count, so all lines sit side by side in one row. An empty
     * list uses a span count of 1, because GridLayoutManager needs a span count of at least 1.
     */
    private void initRv(List<String> list) {
        ShiciLineAdapter adapter = new ShiciLineAdapter(getContext(), list, false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.max(1, list.size()));
        //设置条目布局的管理者
        recycler_view.setLayoutManager(layoutManager);
        // Replacing the layout manager and adapter on each setData discards the previous lines
        // entirely.
        recycler_view.setAdapter(adapter);
    }

    public void setData(ModelParam item) {
        String[] timuArrar = item.timuArrar;
        // Title handling matches the other day views. One part hides the dot and second title, and
        // two parts fill both without changing their visibility. Any other count shows the full
        // timu.
        if (timuArrar.length == 1) {
            shici_timu_tv.setText(timuArrar[0]);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        } else if (timuArrar.length == 2) {
            shici_timu_tv.setText(timuArrar[0]);
            timu2_tv.setText(item.timuArrar[1]);
        } else {
            shici_timu_tv.setText(item.timu);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        }
        shici_chaodai_tv.setText(item.chaodai);
        shici_zuozhe_tv.setText(item.zuozhe);
        // Lines are added in reverse, so the poem's first line lands in the last column of the
        // single row: [L1, L2, L3] becomes [L3, L2, L1]. A null list leaves any earlier grid in
        // place.
        if (item.list != null) {
            List<String> list = new ArrayList<>();
            for(int i=item.list.size()-1;i>=0;i--)
                list.add(item.list.get(i));

            initRv(list);
        }
    }
}
