/*
 * Unwraps the ByteBuffer held by the incoming resource, copies its contents into a byte array
 * through ByteBufferHelper, and returns that array wrapped as a new BytesResource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * A {@link DataTranscoder} that converts {@link ByteBufferHolder}s to {@code byte[]}s.
 */
public class ByteBufferToBytesTranscoder implements DataTranscoder<ByteBufferHolder, byte[]> {
  

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<ByteBufferHolder> toTranscode,
      @NonNull ModelRequest ModelRequest) {
    ByteBuffer byteBuffer = toTranscode.get().getBuffer();
    // The options argument is not read, so the output depends only on the buffer's contents.
    return new BytesResource(ByteBufferHelper.toBytes(byteBuffer));
  }
}
