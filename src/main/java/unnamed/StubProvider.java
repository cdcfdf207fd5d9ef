/*
 * provide always throws a NullPointerException via throw null instead of returning an EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class StubProvider {

    public EventBus provide() {
        throw null;
    }
}
