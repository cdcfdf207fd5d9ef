/*
 * Callbacks for events on a framed connection: data, headers, push promises and resets, each
 * taking an int as its first argument. EMPTY_HANDLER is a ready-made implementation that accepts
 * everything and discards data.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface FrameHandler {

    public static final FrameHandler EMPTY_HANDLER = new FrameHandler() {
        @Override
        public void onRstStream(int i, ErrorCode errorCode) {
        }

        @Override
        public boolean onHeaders(int i, List<HttpHeader> list, boolean z) {
            return true;
        }

        @Override
        public boolean onPushPromise(int i, List<HttpHeader> list) {
            return true;
        }

        @Override
        public boolean onData(int i, FrameSource frameSource, int i2, boolean z) throws IOException {
            // The handler must consume the payload itself. The empty handler skips exactly the
            // given byte count, so the source is left past the data it ignored.
            frameSource.skip(i2);
            return true;
        }
    };

    boolean onData(int i, FrameSource frameSource, int i2, boolean z) throws IOException;

    boolean onHeaders(int i, List<HttpHeader> list, boolean z);

    boolean onPushPromise(int i, List<HttpHeader> list);

    void onRstStream(int i, ErrorCode errorCode);
}
