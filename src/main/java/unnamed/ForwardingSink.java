/*
 * Base Sink that forwards write, flush, close and timeout unchanged to one wrapped sink.
 * Subclasses override only the calls they need to intercept.
 */
package unnamed;

import java.io.IOException;

/**
 * 转发接收器
 *
 */
public abstract class ForwardingSink implements Sink {

    public final Sink delegate;

    /**
     * 转发
     *
     * @param delegate 转发
     */
    public ForwardingSink(Sink delegate) {
        // A null delegate is rejected at construction, so every forwarded call can use it without
        // a check.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public String toString() {
        // The name includes the subclass and the delegate, for example "MySink(Inner)", which
        // makes nested wrappers readable in logs.
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
