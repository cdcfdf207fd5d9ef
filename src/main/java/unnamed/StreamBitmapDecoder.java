/*
 * Decodes an InputStream into a Bitmap through a BitmapDownsampler. The source is buffered in a
 * pooled stream and wrapped so that read exceptions are captured rather than thrown.
 * DecodeCallbacks lets the downsampler fix the buffer's mark limit once bounds are read, and
 * rethrow any captured exception when decoding ends. Only wrappers created here are released
 * afterwards.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements DataDecoder<InputStream, Bitmap> {
  public final BitmapDownsampler downsampler;
  public final ArrayPool pool;

  public StreamBitmapDecoder(BitmapDownsampler downsampler, ArrayPool pool) {
    this.downsampler = downsampler;
    this.pool = pool;
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull ModelRequest ModelRequest) {
    return downsampler.handles(source);
  }

  @Override
  public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height,
      @NonNull ModelRequest ModelRequest) throws IOException {
    PooledBufferedStream bufferedStream;
    // Used as an ownership flag. A value of 1 means this method created the buffered wrapper and
    // must release it; a caller's PooledBufferedStream is left for the caller to release.
    int streamPosition = 0;
    if (source instanceof PooledBufferedStream) {
      bufferedStream = (PooledBufferedStream) source;
    } else {
      bufferedStream = new PooledBufferedStream(source, pool);
      streamPosition = 1;
    }

    ExceptionCatchingStream streamFactory = ExceptionCatchingStream.obtain(bufferedStream);
    MarkLimitStream exceptionStream = new MarkLimitStream(streamFactory);
    DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, streamFactory);
    try {
      return downsampler.decode(exceptionStream, width, height, ModelRequest, callbacks);
    } finally {
      // Runs whether decoding succeeds or throws, so the obtained wrapper is always released, and
      // the buffer is released when it is owned here.
      streamFactory.release();
      if (streamPosition != 0) {

        bufferedStream.release();
      }
    }
  }

  public static class DecodeCallbacks implements BitmapDownsampler.DecodeListener {
    public final PooledBufferedStream source;
    public final ExceptionCatchingStream exceptionStream;

    public DecodeCallbacks(PooledBufferedStream bufferedStream, ExceptionCatchingStream exceptionStream) {
      this.source = bufferedStream;
      this.exceptionStream = exceptionStream;
    }

    /**
     * Called by the downsampler once image bounds are read; it fixes the buffered stream's mark
     * limit from that point.
     */
    @Override
    public void onObtainBounds() {
      source.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
        throws IOException {
      // A read failure captured during decoding surfaces here. Any bitmap already produced is
      // returned to the pool before the exception is thrown, so a partial decode does not reach
      // the caller.
      IOException e = exceptionStream.getException();
      if (e != null) {
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }
        throw e;
      }
    }
  }
}
