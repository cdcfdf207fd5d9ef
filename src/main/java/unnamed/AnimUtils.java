package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The share panel's moves: it rises or sinks (translationY) while its shade fades. Each returns
 * its started set, so a caller can wait for the end.
 */
public class AnimUtils {

  public static AnimatorSet translateY(View view, int duration, int from, int to) {
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to));
    set.setDuration(duration);
    set.start();
    return set;
  }

  public static AnimatorSet alpha(View view, int duration, float from, float to) {
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(view, View.ALPHA, from, to));
    set.setDuration(duration);
    set.start();
    return set;
  }
}
