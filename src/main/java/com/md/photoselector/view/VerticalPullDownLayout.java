/*
 * A FrameLayout that lets a mainly vertical finger drag move its whole content through
 * translationY. On release it animates the content either down by the first child's height or back
 * to zero. Interception is skipped while the PullDownChecker returns true or more than one finger
 * is down. Otherwise a move of at least the touch slop that is at least twice as vertical as
 * horizontal is taken over. onTouchEvent then adds each scaled vertical step to the translation,
 * clamped between 0 and the child's height. onRelease animates to the chosen end and calls
 * PullDownListener only when the trigger distance was reached.
 */
package com.md.photoselector.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import unnamed.DensityUtil;

/**
 * 看大图下拉Layout
 */
public class VerticalPullDownLayout extends FrameLayout {
    //下拉检查
    public PullDownChecker mHandler;
    //记录Touch点击位置
    public float mXDown;
    public float mXMove;
    public float mYDown;
    public float mYMove;
    /**
     * Raw Y of the previous handled move; onTouchEvent adds the scaled difference from it to the
     * offset.
     */
    public float mYLastMove;
    //Touch的最小距离
    public float mTouchSlop;


    //放行距离限制，如果大于这个距离，松手后会自动关闭
    public final int mTriggerPoint;

    //容器布局
    public View mTargetView;

    /**
     * Called only after a release animation that ends at the full offset.
     */
    public PullDownListener mListener;

    public VerticalPullDownLayout(Context context) {
        super(context);
        // 150 dp in pixels; releasing with the offset at least this far completes the pull-down.
        mTriggerPoint = DensityUtil.dpToPx(getContext(), 150.0F);
        init();
    }

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTriggerPoint = DensityUtil.dpToPx(getContext(), 150.0F);
        init();
    }

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerPoint = DensityUtil.dpToPx(getContext(), 150.0F);
        init();
    }

    private void init() {
        // Paging touch slop in pixels, the minimum vertical move before this layout takes over a
        // gesture.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public float getCurrentOffset() {
        return getTranslationY();
    }

    public float getMaxOffset() {
        // Both the upper clamp and the target of the closing animation; mTargetView is null until
        // onFinishInflate runs.
        return mTargetView.getHeight();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content that the offset range is measured against.
        mTargetView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 以下情况交给父类处理：1. mHandler.canPullDown() 返回 true 2. 多指操作
        if ((mHandler != null && mHandler.canPullDown())
                || ev.getPointerCount() > 1) {
            // Leaves the gesture to the children, for example a pager that is already mid-drag.
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the distances unaffected by this layout's own
                // translation, which changes its local coordinates as it moves.
                mXDown = ev.getRawX();
                mYDown = ev.getRawY();
                mYLastMove = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mXMove = ev.getRawX();
                mYMove = ev.getRawY();
                float xDistance = mXMove - mXDown;
                float yDistance = mYMove - mYDown;
                //竖直位移小于最小滑动距离，不拦截
                if (Math.abs(yDistance ) < mTouchSlop) {
                    break;
                }

                // 竖直位移的一半小于水平位移时不拦截
                if (0.5 * Math.abs(yDistance) < Math.abs(xDistance)) {
                    break;
                }

                // Offsets are counted from this point, so the slop distance already travelled is
                // not added to the translation.
                mYLastMove = mYMove;

                return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mYMove = event.getRawY();
                float yDistance = mYMove - mYLastMove;
                // A 10 px finger move shifts the content 12 px.
                yDistance *= 1.2f ; //移动距离略微放大
                // Because of the clamp, a drag above the start point stops at 0 and the content
                // cannot move up.
                setOffset(getCurrentOffset() + yDistance);
                mYLastMove = mYMove;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                break;
        }
        // Returns true even for ACTION_DOWN, so this layout keeps a gesture that no child
        // consumed.
        return true;
    }

    public void onRelease() {
        // With a 300 px trigger, an offset of 320 animates to the child's height and then calls
        // onPullDownComplete; an offset of 200 animates back to 0 with no callback.
        boolean shouldPullDown = Math.abs(getCurrentOffset()) >= mTriggerPoint;
        mAnimator = ValueAnimator.ofFloat(
                getCurrentOffset(),
                shouldPullDown ? getMaxOffset() : 0
        ).setDuration(ANIMATOR_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                setOffset(value);
            }
        });

        // A final copy so the anonymous listener can read the decision made at release time.
        final boolean triggered = shouldPullDown;
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null && triggered) {
                    mListener.onPullDownComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimator.start();
    }


    /**
     * Clamps the value to the range 0 to getMaxOffset(), so content only moves down, and at most
     * by the child's height.
     */
    private float checkOffsetX(float targetScrollX) {
        if (targetScrollX > getMaxOffset()) {
            targetScrollX = getMaxOffset();
        } else if (targetScrollX < 0) {
            targetScrollX = 0;
        }
        return targetScrollX;
    }

    //动画时长
    public final long ANIMATOR_DURATION = 200;

    /**
     * Holds the latest release animation; each release replaces it with a new one.
     */
    public ValueAnimator mAnimator;

    public void setOffset(float targetScrollX) {
        targetScrollX = checkOffsetX(targetScrollX);
        // Logs every offset change, including each animation frame.
        Log.e("shitshit","【" + VerticalPullDownLayout.class.getSimpleName() + "】   setOffset() called with: targetScrollX = [" + targetScrollX + "]");

        setTranslationY(targetScrollX);
    }


    /**
     * Asked first on every event reaching onInterceptTouchEvent; true leaves the gesture to the
     * children.
     */
    public void setHandler(PullDownChecker handler) {
        this.mHandler = handler;
    }

    public interface PullDownChecker {
        boolean canPullDown();
    }

    public void setListener(PullDownListener listener) {
        this.mListener = listener;
    }

    public interface PullDownListener {
        void onPullDownComplete();
    }
}
