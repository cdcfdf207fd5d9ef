/*
 * Base for block codecs that encode or decode whole byte arrays by passing them through the
 * abstract encodeChunk and decodeChunk methods. A CodecState carries the output buffer, the write
 * position pos, the read position readPos and the eof flag from one call to the next. Subclasses
 * grow the buffer through ensureCapacity before writing, and readOutput drains it. decode and
 * encode make one call with the data and a second with length -1 to signal the end of input, then
 * copy out everything pending.
 */
package unnamed;

public abstract class BaseCodec implements Encoder, Decoder {

    /**
     * Per-operation working state; the bit work areas, modulus and currentLinePos are fields for
     * subclasses to use.
     */
    public static class CodecState {
        public byte[] buffer;
        public int currentLinePos;
        public boolean eof;
        public int ibitWorkArea;
        public long lbitWorkArea;
        public int modulus;
        public int pos;
        public int readPos;

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", new Object[]{CodecState.class.getSimpleName(), this.buffer, Integer.valueOf(this.currentLinePos), Boolean.valueOf(this.eof), Integer.valueOf(this.ibitWorkArea), Long.valueOf(this.lbitWorkArea), Integer.valueOf(this.modulus), Integer.valueOf(this.pos), Integer.valueOf(this.readPos)});
        }
    }

    public BaseCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int lineSeparatorLength) {
        // Chunking applies only when both lengths are positive, and the line length is rounded
        // down to whole encoded blocks. For example, with encodedBlockSize 4, a lineLength of 76
        // stays 76 and 78 becomes 76.
        boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    public int available(CodecState context) {
        // Counts the bytes written but not yet read; this is 0 once the buffer has been released.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    public final byte[] allocate(CodecState context) {
        // The first call creates a buffer of getBufferSize() bytes and resets both positions;
        // later calls double the size and keep the contents and positions.
        if (context.buffer == null) {
            context.buffer = new byte[getBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] b = new byte[(context.buffer.length * 2)];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    public abstract void decodeChunk(byte[] bArr, int i, int i2, CodecState codecState);

    public abstract void encodeChunk(byte[] bArr, int i, int i2, CodecState codecState);

    public int getBufferSize() {
        return 8192;
    }

    public int readOutput(byte[] b, int bPos, int bAvail, CodecState context) {
        if (context.buffer != null) {
            int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // Once everything written has been read, the buffer is dropped, so the next allocation
            // starts fresh at position 0.
            if (context.readPos >= context.pos) {
                context.buffer = null;
            }
            return len;
        }
        // With no buffer, -1 signals the end of the stream after eof; otherwise 0 means no output
        // yet.
        return context.eof ? -1 : 0;
    }

    public byte[] ensureCapacity(int minCapacity, CodecState context) {
        byte[] b = context.buffer;
        if (b == null || b.length < context.pos + minCapacity) {
            return allocate(context);
        }
        return b;
    }

    public long getEncodedLength(byte[] pArray) {
        int i = this.encodedBlockSize;
        // Rounds the input up to whole blocks. For example, 10 bytes with 3-byte input blocks and
        // 4-byte output blocks makes 4 blocks, or 16 bytes. With lineLength 76 and a 2-byte
        // separator, (76 + 16 - 1) / 76 = 1 separator is added, for a total of 18.
        long output = (long) ((pArray.length + this.unencodedBlockSize - 1) / this.unencodedBlockSize) * i;
        if (this.lineLength > 0) {
            i = this.lineLength;
            output += ((((long) i) + output) - 1) / ((long) i) * ((long) this.lineSeparatorLength);
        }
        return output;
    }

    public abstract boolean isInAlphabet(byte b);

    public boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (byte element : arrayOctet) {
            if (61 == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    public byte[] decode(byte[] pArray) {
        // Null or empty input is returned as the same reference, without processing.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        CodecState context = new CodecState();
        decodeChunk(pArray, 0, pArray.length, context);
        // A length of -1 is the end-of-input signal that lets the subclass flush its last partial
        // block.
        decodeChunk(pArray, 0, -1, context);
        byte[] result = new byte[(context.pos - context.readPos)];
        readOutput(result, 0, result.length, context);
        return result;
    }

    public byte[] encode(byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        CodecState context = new CodecState();
        encodeChunk(pArray, 0, pArray.length, context);
        encodeChunk(pArray, 0, -1, context);
        // Sizing by pos alone matches the bytes pending here, because readPos is still 0 in a
        // fresh state.
        byte[] buf = new byte[context.pos];
        readOutput(buf, 0, buf.length, context);
        return buf;
    }

    public final int encodedBlockSize;
    public final int lineLength;
    public final int lineSeparatorLength;
    public final int unencodedBlockSize;
}
