/*
 * Read-only display of an AwardVo's start index, end index and award amount in three text views,
 * filled by setData. Inflation and view lookup happen once in init.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.md.fhl.R;
import com.md.fhl.bean.action.AwardVo;

public class AwardShowView extends FrameLayout {

    public Activity mContext;

    public AwardShowView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AwardShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AwardShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextView action_order_start_tv;
    public TextView action_order_end_tv;
    public TextView action_award_tv;

    private void init(Context context) {
        try {
            // mContext stays null when the context is not an Activity; the layout is still inflated.
            mContext = context instanceof Activity ? (Activity) context : null;
            LayoutInflater.from(context).inflate(R.layout.action_award_show_view_layout, this, true);
            action_order_start_tv = (TextView) findViewById(R.id.action_order_start_tv);
            action_order_end_tv = (TextView) findViewById(R.id.action_order_end_tv);
            action_award_tv = (TextView) findViewById(R.id.action_award_tv);
        } catch (Exception e) {
            // If inflation throws, the three text views stay null and a later setData or setEnable
            // call fails.
            e.printStackTrace();
        }
    }

    /**
     * The parameter enables or disables all three text views together.
     */
    public void setEnable(boolean show) {
        action_order_start_tv.setEnabled(show);
        action_order_end_tv.setEnabled(show);
        action_award_tv.setEnabled(show);

    }

    /**
     * vo must be non-null; each number is shown as decimal text, and nothing is read back.
     */
    public void setData(AwardVo vo) {
        action_order_start_tv.setText("" + vo.startIndex);
        action_order_end_tv.setText("" + vo.endIndex);
        action_award_tv.setText("" + vo.fhy);
    }

}
