/*
 * Returns the override implementation when one is set and otherwise the required default; setting
 * overrideImpl back to null restores the default.
 */
package unnamed;

public class DefaultProxy<T> {

    public T overrideImpl;
    public T defaultImpl;

    public DefaultProxy(T defaultImpl) {
        if (defaultImpl == null) {
            throw new RuntimeException("proxy must be has a default implementation");
        }
        this.defaultImpl = defaultImpl;
    }

    public T getImpl() {
        return overrideImpl != null ? overrideImpl : defaultImpl;
    }

}
