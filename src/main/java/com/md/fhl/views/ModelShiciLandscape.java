/*
 * Inflates R.layout.model_shici_landscape into this FrameLayout, keeps references to its text and
 * dot views, and fills them from a ModelParam using colors from an FmModelVo. init runs from every
 * constructor, so the view fields are set before setData or setTextColor is called. setData
 * spreads the title over one or two title views depending on timuArrar, and joins the list lines
 * into the yuanwen view. setTextColor, from InterfaceModelView, paints every view with one color,
 * whereas setData uses separate text and title colors.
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
import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.views.model.InterfaceModelView;

import java.util.List;

public class ModelShiciLandscape extends FrameLayout implements InterfaceModelView {
    public Activity mContext;
    public TextView shici_chaodai_tv;
    public TextView shici_zuozhe_tv;
    public TextView shici_timu_tv;
    public TextView shici_yuanwen_tv;
    public View timu_dot_tv;
    public View timu_dot_zuozhe_tv;
    public TextView timu2_tv;

    public ModelShiciLandscape(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ModelShiciLandscape(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ModelShiciLandscape(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Joins the lines with newline separators and no trailing newline, e.g. ["a","b"] gives
     * "a\nb".
     */
    private String getYuanWen(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }


    private void init(Context context) {
        // Requires an Activity context; any other Context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context;
        // Attaches the inflated layout directly under this FrameLayout, so the findViewById calls
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.model_shici_landscape, this, true);
        shici_chaodai_tv = findViewById(R.id.shici_chaodai_tv);
        shici_zuozhe_tv = findViewById(R.id.shici_zuozhe_tv);
        shici_timu_tv = findViewById(R.id.shici_timu_tv);
        shici_yuanwen_tv = findViewById(R.id.shici_yuanwen_tv);
        timu_dot_tv = findViewById(R.id.timu_dot_tv);
        timu_dot_zuozhe_tv = findViewById(R.id.timu_dot_zuozhe_tv);
        timu2_tv = findViewById(R.id.timu2_tv);
    }

    /**
     * Plain text views and the zuozhe dot take textColor; the title views and the title dot take
     * titleColor. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private void setColors(FmModelVo vo) {
        shici_chaodai_tv.setTextColor(Color.parseColor(vo.textColor));
        shici_zuozhe_tv.setTextColor(Color.parseColor(vo.textColor));
        shici_yuanwen_tv.setTextColor(Color.parseColor(vo.textColor));
        timu_dot_zuozhe_tv.setBackgroundColor(Color.parseColor(vo.textColor));
        timu_dot_tv.setBackgroundColor(Color.parseColor(vo.titleColor));
        shici_timu_tv.setTextColor(Color.parseColor(vo.titleColor));
        timu2_tv.setTextColor(Color.parseColor(vo.titleColor));
    }


    public void setData(ModelParam param, FmModelVo vo) {
        setColors(vo);
        // With one title part, only the first title view shows and the dot and second title are
        // hidden; with two, e.g. {"A","B"}, A and B go into separate views; any other length falls
        // back to the whole timu string.
        if (param.timuArrar.length == 1) {
            shici_timu_tv.setText(param.timuArrar[0]);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        } else if (param.timuArrar.length == 2) {
            shici_timu_tv.setText(param.timuArrar[0]);
            timu2_tv.setText(param.timuArrar[1]);
        } else {
            shici_timu_tv.setText(param.timu);
            timu_dot_tv.setVisibility(GONE);
            timu2_tv.setVisibility(GONE);
        }
        shici_chaodai_tv.setText(param.chaodai);
        shici_zuozhe_tv.setText(param.zuozhe);
        // A null list leaves the yuanwen view's previous text as it was.
        if (param.list != null) {
            shici_yuanwen_tv.setText(getYuanWen(param.list));
        }
    }

    /**
     * Unlike setColors, this paints the title views and both dots with the same color as the text.
     */
    @Override
    public void setTextColor(String textColor) {
        shici_chaodai_tv.setTextColor(Color.parseColor(textColor));
        shici_zuozhe_tv.setTextColor(Color.parseColor(textColor));
        shici_yuanwen_tv.setTextColor(Color.parseColor(textColor));
        timu_dot_zuozhe_tv.setBackgroundColor(Color.parseColor(textColor));
        timu_dot_tv.setBackgroundColor(Color.parseColor(textColor));
        shici_timu_tv.setTextColor(Color.parseColor(textColor));
        timu2_tv.setTextColor(Color.parseColor(textColor));
    }
}
