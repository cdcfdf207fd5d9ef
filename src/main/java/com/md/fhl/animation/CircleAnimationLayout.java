/*
 * Draws this FrameLayout through a circular clip whose centre and radius move linearly from a
 * start circle to an end circle. Callers chain the setters to supply both points, both radii, a
 * duration and an optional listener, then call startAnimation. Its ValueAnimator writes the
 * offsets dx, dy and dr on every update and invalidates, and onDraw adds those offsets to the
 * start values. Both points must be set before startAnimation, because the update callback and
 * onDraw both read them.
 */
package com.md.fhl.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * 自定义ViewGroup 让控件运动起来
 */
public class CircleAnimationLayout extends FrameLayout {
    // 起点坐标和圆的半径
    public Point mStartPoint;
    public float mStartR;
    // 终点坐标和圆的半径
    public Point mEndPoint;
    public float mEndR;
    // 动画持续时间
    public long mDuration = 2000;
    // 坐标和半径随着动画的变化值
    public float dx, dy, dr;
    // 画笔
    public Paint mPaint;
    // 是否裁剪子视图
    public boolean isClipView = false;
    public Path mPath;

    public CircleAnimationLayout(Context context) {
        this(context, null);

    }

    public CircleAnimationLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CircleAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);// 告诉ViewGroup，会绘制内容，不进行优化
        // 初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLUE);

        mPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Example: start (100, 200) radius 0, end (300, 200) radius 500 and fraction 0.5 give dx
        // 100, dy 0 and dr 250, so the clip circle sits at (200, 200) with radius 250.
        if (isClipView) {// 如果需要裁剪子视图，那么圆心坐标和半径就要加上动画偏移量了
            float new_x = mStartPoint.x + dx;
            float new_y = mStartPoint.y + dy;
            float new_r = mStartR + dr;
            mPath.reset();
            mPath.addCircle(new_x, new_y, new_r, Path.Direction.CW);
            canvas.clipPath(mPath);// 裁剪画布
            // A dot of radius 10 in the blue paint marks the current centre inside the clipped
            // area.
            canvas.drawCircle(new_x, new_y, 10, mPaint);
        }
    }

    /**
     * Each setter returns this, so configuration can be chained before startAnimation.
     */
    public CircleAnimationLayout setDuration(long duration) {

        mDuration = duration;
        return this;
    }

    public CircleAnimationLayout setEndPoint(Point endPoint) {

        mEndPoint = endPoint;
        return this;
    }

    public CircleAnimationLayout setEndR(float endR) {

        mEndR = endR;
        return this;
    }

    public Animator.AnimatorListener mListener;// 监听

    public CircleAnimationLayout setOnAnimatorListener(Animator.AnimatorListener listener) {

        mListener = listener;
        return this;
    }

    public CircleAnimationLayout setStartPoint(Point startPoint) {

        mStartPoint = startPoint;
        return this;
    }

    public CircleAnimationLayout setStartR(float startR) {

        mStartR = startR;
        return this;
    }

    /**
     * 开始动画
     */
    public void startAnimation() {

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float factor = animation.getAnimatedFraction();// 获取当前动画播放的比例值
                dx = (mEndPoint.x - mStartPoint.x) * factor;
                dy = (mEndPoint.y - mStartPoint.y) * factor;
                dr = (mEndR - mStartR) * factor;
                Log.e("anim_dev", dx + " " + dy + " " + dr);
                invalidate();
            }
        });
        if (mListener != null) {
            animator.addListener(mListener);
        }
        animator.start();
        // The flag is never reset, so once started the layout keeps clipping to the end circle
        // after the animation finishes.
        isClipView = true;
    }

}
