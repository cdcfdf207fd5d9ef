package unnamed;

/**
 * Registers a page with the app's event bus and unregisters it: hands on to
 * {@link EventBusHelper}, which does each once.
 */
public class EventHelper {

  public static void register(Object subscriber) {
    EventBusHelper.registerSafely(subscriber);
  }

  public static void unregister(Object subscriber) {
    EventBusHelper.unregisterSafely(subscriber);
  }
}
