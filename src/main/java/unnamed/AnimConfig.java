package unnamed;

/**
 * Animations of the share screen, the same as the app's R.anim.
 */
public final class AnimConfig {
  public static final int base_stay_orig = com.md.fhl.R.anim.base_stay_orig;
}
