/*
 * Shows a comment list for one work as a bottom panel that is sized to 70% of the screen height,
 * slides up when first laid out, and slides back down before the activity actually closes. The
 * list itself is a ShiciCommentFragment placed into content_layout. Tapping top_layout, the area
 * above the panel, calls finish, which runs the exit animation and only then calls the real
 * Activity.finish.
 */
package com.md.fhl.activity.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.updatesdk.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.fragment.ShiciCommentFragment;
import com.md.fhl.init.Init;
import com.md.fhl.views.OrientationCompat;

/**
 * 古诗词评论
 */
public class ModelCommentActivity extends AbsBaseActivity {

    public LinearLayout bottom_layout;
    public RelativeLayout content_layout;
    public View top_layout;

    /**
     * Read from extras in initParams, defaulting to 0, and passed to the comment fragment.
     */
    public long zuopinId, authorId;

    @Override
    public int getTitleName() {
        return R.string.title_comment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_model_comment;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    /**
     * context must be an Activity, since it is cast to apply the hold transition; any other
     * context throws ClassCastException after the activity has already been started.
     */
    public static void start10(Context context, long zuopinId, long authorId) {
        Intent intent = new Intent(context, ModelCommentActivity.class);
        intent.putExtra("zuopinId", zuopinId);
        intent.putExtra("authorId", authorId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(com.hyphenate.easeui.R.anim.hold, com.hyphenate.easeui.R.anim.hold);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate, so they are in effect while the base onCreate
        // runs.
        isSetWindowChild = true;
        OrientationCompat.setOrientationPortrait(this);
        super.onCreate(savedInstanceState);
        initParams();
        initView();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout,
                    ShiciCommentFragment.newInstance(zuopinId, 13, authorId)).commitAllowingStateLoss();
        }
    }

    public final void initParams() {
        Intent intent = getIntent();
        zuopinId = intent.getLongExtra("zuopinId", 0);
        authorId = intent.getLongExtra("authorId", 0);
    }

    public final void initView() {
        ViewGroup.LayoutParams params = bottom_layout.getLayoutParams();
        // For example, a screen height of 1920 pixels gives a 1344-pixel panel; the cast drops any
        // fraction.
        params.height = (int) (Init.mScreenHeight * 0.7);
        // Slide the panel up from the bottom once its height is known
        bottom_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call so the slide-in runs once;
                        // removeOnGlobalLayoutListener exists only from API 16, hence the older
                        // call in the else branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bottom_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            bottom_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Starts one full panel height below its resting place, e.g. 1344 pixels,
                        // and moves to 0 over 300 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_layout, "translationY",
                                bottom_layout.getHeight(), 0);
                        animator.setDuration(300).start();
                    }
                });
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelCommentActivity.this.finish();
            }
        });
    }

    /**
     * Each call starts a new slide-down; the activity finishes only when that animation ends, and
     * overridePendingTransition(0, 0) suppresses the default exit transition.
     */
    @Override
    public void finish() {
        // Slide the panel down before actually finishing
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_layout, "translationY",
                0, bottom_layout.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAfterAnimation();
                overridePendingTransition(0, 0);
            }
        });
        animator.setDuration(300).start();
    }

    /**
     * Lets the animator callback reach Activity.finish without going through the animated override
     * again.
     */
    private void finishAfterAnimation() {
        super.finish();
    }
}
