/*
 * Describes a reflected method together with its thread mode, return type, priority and body flag.
 * Two keys count as equal when their lazily built signature strings match. Priority, thread mode
 * and the body flag take no part in equality.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 方法验证
 *
 */
public class MethodKey {
    public final Method method;

    public final ThreadMode adapter;

    public final Class<?> returnType;

    public final int priority;

    public final boolean hasBody;

    public String signature;

    /**
     * 方法
     *
     * @param define      定义
     * @param returnClazz 返回
     * @param thread      线程
     * @param priority    优先级
     * @param hasBody     有主体
     */
    public MethodKey(Method define, Class<?> returnClazz, ThreadMode thread, int priority, boolean hasBody) {
        this.method = define;
        this.adapter = thread;
        this.returnType = returnClazz;
        this.priority = priority;
        this.hasBody = hasBody;
    }

    /**
     * The signature is built once, under the instance lock. It is the declaring class name, '#',
     * the method name, '(' and the return type name. For example, method load in com.x.A returning
     * String gives "com.x.A#load(java.lang.String".
     */
    public final synchronized void buildSignature() {
        if (signature == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName()).append('#').append(method.getName()).append('(')
                    .append(returnType.getName());
            signature = builder.toString();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof MethodKey) {
            // Both sides build their signature before comparing, because either may still be null.
            buildSignature();
            MethodKey that = (MethodKey) obj;
            that.buildSignature();
            return signature.equals(that.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Method.hashCode combines the declaring class name and the method name, which the
        // signature also contains. Keys with equal signatures therefore always share a hash.
        return method.hashCode();
    }

}
