/*
 * A Dispatchable whose nested callback reports a boolean disable toggle.
 */
package unnamed;

public interface ToggleHost extends Dispatchable {
  public interface ToggleCallback {

    void onToggled(boolean disable);
  }
}
