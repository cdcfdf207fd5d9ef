/*
 * Form for one award rule: a start index, an end index and an award amount, read back as an
 * AwardVo. The show flag can be set only through the two-argument constructor and hides the whole
 * view when init runs. setData fills the three fields from a vo, getAwardSet parses them back, and
 * clear empties them.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.md.fhl.R;
import com.md.fhl.bean.action.AwardVo;

public class AwardSetView extends FrameLayout {

    public Activity mContext;
    public boolean show = true;

    public AwardSetView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AwardSetView(@NonNull Context context, boolean show) {
        super(context);
        this.show = show;
        init(context);
    }

    public AwardSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AwardSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditText action_order_start_et;
    public EditText action_order_end_et;
    public EditText action_award_et;

    private void init(Context context) {
        try {
            // mContext stays null when the context is not an Activity.
            mContext = context instanceof Activity ? (Activity) context : null;
            LayoutInflater.from(context).inflate(R.layout.action_award_set_view_layout, this, true);
            action_order_start_et = (EditText) findViewById(R.id.action_order_start_et);
            action_order_end_et = (EditText) findViewById(R.id.action_order_end_et);
            action_award_et = (EditText) findViewById(R.id.action_award_et);
            // The two-argument constructor assigns show before calling init, so the flag is
            // already set here; the other constructors leave it true.
            if (!show) {
                this.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter enables or disables all three fields together.
     */
    public void setEnable(boolean show) {
        action_order_start_et.setEnabled(show);
        action_order_end_et.setEnabled(show);
        action_award_et.setEnabled(show);

    }

    /**
     * vo must be non-null; each number is written as decimal text.
     */
    public void setData(AwardVo vo) {
        action_order_start_et.setText("" + vo.startIndex);
        action_order_end_et.setText("" + vo.endIndex);
        action_award_et.setText("" + vo.fhy);
    }

    public AwardVo getAwardSet() {
        String start = action_order_start_et.getText().toString();
        String end = action_order_end_et.getText().toString();
        String value = action_award_et.getText().toString();
        AwardVo item = null;
        // Returns null unless all three fields are non-empty. Text that is not an integer, such as
        // "-", makes parseInt throw to the caller. "1", "10" and "50" give startIndex 1, endIndex
        // 10 and fhy 50, and start is not checked against end.
        if (start != null && !start.equals("") && end != null && !end.equals("") && value != null
                && !value.equals("")) {
            item = new AwardVo();
            item.startIndex = Integer.parseInt(start);
            item.endIndex = Integer.parseInt(end);
            item.fhy = Integer.parseInt(value);
        }
        return item;
    }

    public void clear() {
        action_order_start_et.setText("");
        action_order_end_et.setText("");
        action_award_et.setText("");
    }
}
