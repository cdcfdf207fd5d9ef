/*
 * Wraps another Timeout and passes every deadline and timeout call straight to it, so a subclass
 * can override only the calls it needs to change. The wrapped object can be swapped later with
 * setDelegate, and both the constructor and setDelegate reject null.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 将所有操作委托给另一个 {@link Timeout} 的超时包装类，可被子类化。
 */
public class ForwardingTimeout extends Timeout{

    /**
     * Read on every forwarded call, so replacing it affects all later calls through this wrapper.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    /**
     * 替换委托对象 {@code delegate}，返回自身。
     */
    public final ForwardingTimeout setDelegate(Timeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
        return this;
    }

    @Override
    public Timeout clearDeadline() {
        // Returns what the delegate returns, not this wrapper, so calls chained on the result go
        // to the delegate directly.
        return delegate.clearDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }

    /**
     * 返回当前的委托对象 {@code delegate}.
     */
    public final Timeout getDelegate() {
        return delegate;
    }
    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return delegate.timeout(timeout, unit);
    }

    @Override
    public Timeout deadline(long duration) {
        return delegate.deadline(duration);
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }
}
