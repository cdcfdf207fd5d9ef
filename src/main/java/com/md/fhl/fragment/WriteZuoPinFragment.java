/*
 * Built through newInstance, whose flag argument is read by the parent's getParams and decides
 * what a tapped group opens. It reuses the parent's group grid with its own layout and makes
 * gfsm_tv open a local HTML rules page.
 */
package com.md.fhl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.YxgzActivity;

public class WriteZuoPinFragment extends ZuoPinGroupFragment implements View.OnClickListener{

    public TextView gfsm_tv;

    public static WriteZuoPinFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);

        WriteZuoPinFragment fragment = new WriteZuoPinFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_write_zuopin;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View v) {
        super.initView(v);

        // The page opens on ACTION_UP, when the finger lifts; returning false leaves the touch
        // unconsumed so the view's other handling still runs.
        gfsm_tv.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:

                    String title = getResources().getString(R.string.write_rule_title);
                    YxgzActivity.start(getActivity(), "file:///android_asset/fhl_write_gz.html", title);
                    break;
            }
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        // Reads the clicked view's id but acts on none.
        view.getId();
    }
}
