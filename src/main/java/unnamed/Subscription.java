/*
 * Pairs a subscriber object with one of its subscribed methods and an active flag. The flag starts
 * true and is volatile, so a change made on one thread is seen by other threads.
 */
package unnamed;

/**
 * 记录一个订阅关系
 */
public final class Subscription {

    /** 订阅者对象
     */
    public final Object target;
    /** 相关的订阅方法定义
     * */
    public final MethodKey method;
    /**
     * 初始为true
     */
    public volatile boolean active;

    public Subscription(Object subscriber, MethodKey method) {
        this.target = subscriber;
        this.method = method;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // Subscribers are compared by identity, so two equal but distinct objects count as
            // different subscriptions.
            return target == otherSubscription.target
                    && method.equals(otherSubscription.method);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return target.hashCode() + method.signature.hashCode();
    }
}
