package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The screens' moves: panels that slide in and out (translationY), tab underlines that slide
 * (translationX), fades, a wheel that turns, a disc that spins until its animation is cleared and
 * a tap bounce. Moves change the view's properties, so the view stays where it went.
 */
public class AnimationHelper {

  public static Animator translate(View view, int duration, int fromX, int toX, int fromY,
      int toY) {
    ObjectAnimator x = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
    ObjectAnimator y = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
    android.animation.AnimatorSet set = new android.animation.AnimatorSet();
    set.playTogether(x, y);
    set.setDuration(duration);
    set.start();
    return set;
  }

  public static Animator slideIndicator(View view, long duration, int fromX, int toX, int fromY,
      int toY) {
    return translate(view, (int) duration, fromX, toX, fromY, toY);
  }

  public static Animator translateY(View view, long duration, int from, int to) {
    return start(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to), duration);
  }

  public static Animator slide(View view, long duration, int from, int to) {
    return translateY(view, duration, from, to);
  }

  public static Animator slideY(View view, long duration, int from, int to) {
    return translateY(view, duration, from, to);
  }

  public static Animator slideVertically(View view, long duration, int from, int to) {
    return translateY(view, duration, from, to);
  }

  public static Animator animate(View view, long duration, int from, int to) {
    return translateY(view, duration, from, to);
  }

  public static Animator alpha(View view, long duration, float from, float to) {
    return start(ObjectAnimator.ofFloat(view, View.ALPHA, from, to), duration);
  }

  public static Animator fadeAlpha(View view, long duration, float from, float to) {
    return alpha(view, duration, from, to);
  }

  /** Turns the view from one angle to another, repeated repeatCount more times. */
  public static Animator rotate(View view, int duration, int from, int to, int repeatCount) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
    animator.setRepeatCount(repeatCount);
    return start(animator, duration);
  }

  /** Spins the view about its centre, one turn a period, until its animation is cleared. */
  public static Animation animate(View view, long period, float fromDegrees, float toDegrees) {
    RotateAnimation rotation = new RotateAnimation(fromDegrees, toDegrees,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotation.setDuration(period);
    rotation.setRepeatCount(Animation.INFINITE);
    rotation.setInterpolator(new LinearInterpolator());
    view.startAnimation(rotation);
    return rotation;
  }

  /** Grows the view to the scale and back (a tap bounce). */
  public static Animator animate(View view, long duration, float scale) {
    android.animation.AnimatorSet set = new android.animation.AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, scale, 1f),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, scale, 1f));
    return start(set, duration);
  }

  static Animator start(Animator animator, long duration) {
    animator.setDuration(duration);
    animator.start();
    return animator;
  }
}
