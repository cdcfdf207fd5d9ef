/*
 * Shows a popup holding the task layout on a transparent background, and a tap on its content
 * dismisses it. The constructor inflates and installs the layout right away, and an inflation
 * failure is logged, leaving the popup without content.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.CiPu;

public class TaskPopuView extends PopupWindow {

    public static final String TAG = TaskPopuView.class.getSimpleName();
    public Activity mActivity;
    public OnItemClickListener mOnItemClickListener = null;
    public View contentView;

    public TaskPopuView(Activity activity) {
        super(activity);
        this.mActivity = activity;
        initView();
    }

    public interface OnItemClickListener {
        void onItemClick(CiPu p);
    }

    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.task_popu_layout, null);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 设置PopupWindow的View
            this.setContentView(contentView);
            // Any tap that reaches the root view, meaning one not consumed by a clickable child,
            // closes the popup.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "initView()", e);
        }
    }

}
