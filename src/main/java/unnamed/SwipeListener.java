package unnamed;

/**
 * What became of a full-screen ad shown between questions: tapped, swiped left or right (seen),
 * failed, or closed. Each call carries the weight that the ad was asked with (the question index).
 */
public interface SwipeListener {

  void onTap(int weight);

  void onSlideLeft(int weight);

  void onSlideRight(int weight);

  void onError(int weight);

  void onDismiss(int weight);
}
