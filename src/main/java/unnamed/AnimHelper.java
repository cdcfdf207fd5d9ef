package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The photo preview's bars: {@link #hide} slides a bar out of the screen's nearer edge (a bar in
 * the upper half goes up, by its height plus the extra, e.g. the status bar; one in the lower half
 * goes down) after the delay, {@link #show} brings it back; {@link #scale} bounces the selection
 * mark.
 */
public class AnimHelper {

  public void hide(final View view, int duration, int delay) {
    hide(view, duration, delay, 0);
  }

  public void hide(final View view, int duration, int delay, int extra) {
    float distance = view.getHeight() + extra;
    float to = isUpper(view) ? -distance : distance;
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, to);
    animator.setStartDelay(delay);
    animator.setDuration(duration);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
      }
    });
    animator.start();
  }

  public void show(View view, int duration, int delay) {
    show(view, duration, delay, 0);
  }

  public void show(View view, int duration, int delay, int extra) {
    float distance = view.getHeight() + extra;
    float from = isUpper(view) ? -distance : distance;
    view.setVisibility(View.VISIBLE);
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f);
    animator.setStartDelay(delay);
    animator.setDuration(duration);
    animator.start();
  }

  public void scale(View view, int duration, float scale) {
    AnimationHelper.animate(view, duration, scale);
  }

  private static boolean isUpper(View view) {
    View parent = (View) view.getParent();
    if (parent == null || parent.getHeight() == 0) {
      return view.getTop() == 0;
    }
    return view.getTop() + view.getHeight() / 2 < parent.getHeight() / 2;
  }
}
