/*
 * Test screen that plays a circle animation on a CircleAnimationLayout each time the view is
 * tapped, alternating direction. The expanded flag picks the next direction: while it is true a
 * tap runs expandCircle, which sets it false, and collapseCircle sets it back to true. Both
 * animations last 500 ms.
 */
package com.md.fhl.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.md.fhl.animation.CircleAnimationLayout;
import com.qq.e.R;

public class TestActivity extends AbsBaseActivity {

    public Button start_btn;
    public CircleAnimationLayout targetView;


    public boolean expanded = true;

    public final void initView(){
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expanded){
                    expandCircle();
                }else {
                    collapseCircle();
                }
            }
        });
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.app_name;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    public final void expandCircle() {
        expanded = false;
        int w = targetView.getMeasuredWidth();
        int h = targetView.getMeasuredHeight();
        // The start radius is half the view's diagonal. For example, a 300 x 400 view gives
        // sqrt(90000 + 160000) = 500, so 250. The centre moves from the middle to the bottom-right
        // corner while the radius goes to 300.
        double diff =  Math.sqrt(w * w + h * h);
        targetView.setStartPoint(new Point(w / 2, h / 2))
                .setEndPoint(new Point(w, h))
                .setStartR((float) (diff / 2))
                .setEndR(300.0f)
                .setDuration(500)
                .setOnAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });
        targetView.startAnimation();
    }

    public final void collapseCircle() {
        expanded = true;
        int w = targetView.getMeasuredWidth();
        int h = targetView.getMeasuredHeight();
        // Mirrors expandCircle: the centre moves back from the corner to the middle, and the
        // radius goes from 300 back to half the diagonal.
        double diff =  Math.sqrt(w * w + h * h);
        targetView.setStartPoint(new Point(w, h))
                .setEndPoint(new Point(w / 2, h / 2))
                .setStartR(300.0f)
                .setEndR((float) (diff / 2))
                .setDuration(500)
                .setOnAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });
        targetView.startAnimation();
    }
}
