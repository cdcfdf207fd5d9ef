package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The app's event bus, as far as the app uses it: subscribers register and unregister (nothing in
 * the app posts events yet).
 */
public class DataProvider {

  private static final DataProvider DEFAULT = new DataProvider();

  private final Set<Object> subscribers =
      Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

  public static DataProvider getDefault() {
    return DEFAULT;
  }

  public boolean isRegistered(Object subscriber) {
    return subscribers.contains(subscriber);
  }

  public void register(Object subscriber) {
    subscribers.add(subscriber);
  }

  public void unregister(Object subscriber) {
    subscribers.remove(subscriber);
  }
}
