/*
 * Renders a poem card in portrait layout by inflating a fixed layout into itself and binding its
 * title, dynasty, author and line views. setData fills the text views and chooses whether the
 * second title line and its dot stay visible. It then lays the poem lines out in a one-row
 * RecyclerView grid. setTextColor recolours every text view, both dot views and the line adapter,
 * so setData with a non-null line list must run before it.
 */
package com.md.fhl.views.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.model.ModelParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShiciLineAdapter;

public class ShiciModelPortraitView extends BasePortraitView{
    public Activity mContext;
    public TextView shici_chaodai_tv;
    public TextView shici_zuozhe_tv;
    public TextView shici_timu_tv;
    public TextView timu2_tv;
    public RecyclerView recycler_view;
    public View timu_dot_tv;
    public View chaodai_dot_tv;
    public ShiciLineAdapter mAdapter;

    public ShiciModelPortraitView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShiciModelPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShiciModelPortraitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        // The cast requires an Activity context, so any other Context throws ClassCastException
        // here, before the layout is inflated.
        mContext = (Activity) context;
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_shici_model_portrait_layout, ShiciModelPortraitView.this, true);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        shici_chaodai_tv = (TextView)findViewById(R.id.shici_chaodai_tv);
        shici_zuozhe_tv = (TextView)findViewById(R.id.shici_zuozhe_tv);
        shici_timu_tv = (TextView)findViewById(R.id.shici_timu_tv);
        timu_dot_tv = findViewById(R.id.timu_dot_tv);
        timu2_tv = (TextView)findViewById(R.id.timu2_tv);
        chaodai_dot_tv = findViewById(R.id.chaodai_dot_tv);
    }

    /**
     * A new adapter and layout manager are built on each call, so a later setData replaces the
     * earlier lines rather than adding to them.
     */
    private void initRv(List<String> list){
        mAdapter = new ShiciLineAdapter(getContext(), list, false);
        // The span count equals the line count, so every line gets its own column in one row. For
        // example, 4 lines give 4 columns. GridLayoutManager rejects a span count below 1, so an
        // empty list uses 1.
        int k = Math.max(1, list.size());
        GridLayoutManager manager = new GridLayoutManager(getContext(), k);//列表多少，横向就多少
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    public void setData(ModelParam data){
        String[] timuArrar = data.timuArrar;
        // timuArrar must not be null. A one-part title hides the second line and its dot, and a
        // two-part title shows both views. Any other length, including zero, falls back to the
        // whole data.timu string.
        if(timuArrar.length == 1){
            shici_timu_tv.setText(data.timuArrar[0]+"\n");
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        }else if(timuArrar.length == 2){
            shici_timu_tv.setText(timuArrar[0]);
            timu2_tv.setText(data.timuArrar[1]+"\n");
        }else{
            shici_timu_tv.setText(data.timu);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        }
        shici_chaodai_tv.setText(data.chaodai);
        shici_zuozhe_tv.setText(data.zuozhe + "\n");
        // When there are no lines, the grid and the adapter from an earlier call are left as they
        // were.
        if(data.list != null){
            List<String> list = new ArrayList<>();
            // The lines are copied in reverse order, so [a, b, c] becomes [c, b, a] and the first
            // line takes the last grid position. data.list itself is not changed.
            for(int i = data.list.size()-1;i >= 0;i--){
                list.add(data.list.get(i));
            }
            initRv(list);
        }
    }

    @Override
    public void setTextColor(String clr){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one, and it does so before any view is recoloured.
        shici_chaodai_tv.setTextColor(Color.parseColor(clr));
        shici_zuozhe_tv.setTextColor(Color.parseColor(clr));
        chaodai_dot_tv.setBackgroundColor(Color.parseColor(clr));
        timu_dot_tv.setBackgroundColor(Color.parseColor(clr));
        shici_timu_tv.setTextColor(Color.parseColor(clr));
        timu2_tv.setTextColor(Color.parseColor(clr));
        // mAdapter is null until setData has run with a non-null list, so this call needs that
        // order.
        mAdapter.setTextColor(clr);
    }
}
