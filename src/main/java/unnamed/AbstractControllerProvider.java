/*
 * Implements Provider by returning whatever the subclass's createController yields.
 */
package unnamed;

public abstract class AbstractControllerProvider implements Provider {
  @Override
  public BaseChain getController() {
    return createController();
  }

  public abstract BaseChain createController();
}
