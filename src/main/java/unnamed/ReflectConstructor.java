/*
 * Creates an object through a constructor of the class from the provider, which may be non-public,
 * chosen by exact parameter types. The outcome is wrapped in a ReflectResult instead of being
 * thrown.
 */
package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Constructor;

public class ReflectConstructor {
    public final Class<?>[] parameterTypes;
    public final ClassProvider provider;

    public ReflectConstructor(ClassProvider provider, Class<?>... parameterTypes) {
        this.provider = provider;
        this.parameterTypes = parameterTypes;
    }

    public <T> ReflectResult<T> newInstance(Object... args) {
        ReflectResult<T> result = new ReflectResult();
        try {
            // getDeclaredConstructor matches only constructors declared on that class itself. Any
            // failure is logged, and the result is returned without success being set to true.
            Constructor<?> constructor = provider.get().getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            result.instance = (T) constructor.newInstance(args);
            result.success = true;
        } catch (Exception ex) {
            DebugLogger.e("ReflectConstructor", "newInstance", ex);
        }
        return result;
    }
}
