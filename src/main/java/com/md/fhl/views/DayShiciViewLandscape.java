/*
 * Shows one poem in a landscape layout, with its title, dynasty, author and full text in text
 * views. setData reads a ModelParam and chooses how the title is shown from the number of title
 * parts. It then joins the poem's lines into one newline-separated string for the text view.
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

import com.md.fhl.R;
import com.md.fhl.bean.model.ModelParam;

import java.util.List;

public class DayShiciViewLandscape extends FrameLayout {
    public TextView shici_chaodai_tv, shici_zuozhe_tv, shici_timu_tv, shici_yuanwen_tv;
    public TextView timu2_tv;
    public View timu_dot_tv;
    public Activity mContext;

    public DayShiciViewLandscape(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DayShiciViewLandscape(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayShiciViewLandscape(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = ((Activity) context);

        LayoutInflater.from(context).inflate(R.layout.shi_ci_view_landscape, this, true);

        shici_chaodai_tv = findViewById(R.id.shici_chaodai_tv);
        shici_zuozhe_tv = findViewById(R.id.shici_zuozhe_tv);
        shici_timu_tv = findViewById(R.id.shici_timu_tv);
        shici_yuanwen_tv = findViewById(R.id.shici_yuanwen_tv);
        timu_dot_tv = findViewById(R.id.timu_dot_tv);
        timu2_tv = findViewById(R.id.timu2_tv);
    }

    public void setData(ModelParam item) {
        String[] timuArrar = item.timuArrar;
        // One title part shows it alone and hides the dot and second title. Two parts show both,
        // but this branch does not make the dot or second title visible again, so they keep
        // whatever visibility they had. Any other count, including zero, falls back to the full
        // timu string.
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

        List<String> list = item.list;
        // A null line list leaves the text view with its previous content.
        if (list != null)
            shici_yuanwen_tv.setText(getYuanWen(list));
    }

    /**
     * 元文用\n换行
     */
    private String getYuanWen(List<String> list) {
        // Lines are joined with a newline only between them, so there is no trailing newline:
        // ["a", "b", "c"] gives "a\nb\nc", and an empty list gives an empty string.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1)
                sb.append("\n");
        }

        return sb.toString();
    }
}
