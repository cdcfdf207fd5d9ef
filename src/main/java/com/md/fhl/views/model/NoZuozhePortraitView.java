/*
 * Shows portrait poem text without an author line: a title area above a RecyclerView of lines laid
 * out as one column per line. setData splits the title by the number of parts in timuArrar,
 * reverses the lines and builds the adapter. setTextColor then colors the title, the dot and,
 * through the adapter, every line.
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

public class NoZuozhePortraitView extends BasePortraitView {

    public NoZuozhePortraitView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public Activity mContext;

    public NoZuozhePortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NoZuozhePortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerView recycler_view;
    public TextView shici_timu_tv;
    public View timu_dot_tv;
    public TextView timu2_tv;


    private void init(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        this.mContext = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_shici_model_p_no_zuozhe, this, true);

        recycler_view = findViewById(R.id.recycler_view);
        shici_timu_tv = findViewById(R.id.shici_timu_tv);
        timu_dot_tv = findViewById(R.id.timu_dot_tv);
        timu2_tv = findViewById(R.id.timu2_tv);
    }

    public ShiciLineAdapter mAdapter;
    /**
     * The span count equals the line count, so all lines sit side by side, one column each. An
     * empty list uses a span count of 1, because GridLayoutManager rejects 0.
     */
    private void initRv(List<String> list) {
        mAdapter=new ShiciLineAdapter(getContext(),list,false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Math.max(1, list.size()));
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    public void setData(ModelParam model) {
        // With one part, the title gets a trailing newline and the dot and second title are
        // hidden. With two parts, both titles are shown, the second ending in a newline, and the
        // dot stays visible. Any other count shows the whole timu alone.
        if (model.timuArrar.length == 1) {
            shici_timu_tv.setText(model.timuArrar[0] + "\n");
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        } else if (model.timuArrar.length == 2) {
            shici_timu_tv.setText(model.timuArrar[0]);
            timu2_tv.setText(model.timuArrar[1] + "\n");
        } else {
            shici_timu_tv.setText(model.timu);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        }
        // lines are shown in reverse order
        if (model.list != null) {
            // For lines [a, b, c] the adapter gets [c, b, a] and a span count of 3.
            List<String> list= new ArrayList<>();
            for (int i = model.list.size()-1; i >=0 ; i--) {
                list.add(model.list.get(i));
            }
            initRv(list);
        }
    }

    /**
     * Needs setData to have run with a non-null list, since mAdapter is only created there.
     */
    @Override
    public void setTextColor(String textColor) {
        timu_dot_tv.setBackgroundColor(Color.parseColor(textColor));
        shici_timu_tv.setTextColor(Color.parseColor(textColor));
        timu2_tv.setTextColor(Color.parseColor(textColor));
        mAdapter.setTextColor(textColor);
    }
}
