package app.util;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Reads and writes unsigned bytes and shorts; reads return 0 when the buffer has too few bytes.
 */
public final class ByteBufferUtils {

    public static short readUnsignedByte(ByteBuffer b) {
        try {
            // Masking turns a signed byte into 0 to 255, e.g. -1 becomes 255.
            return (short) (b.get() & 0xFF);
        } catch (BufferUnderflowException ex) {
            // A buffer with too few bytes gives 0, the same as a real zero byte; the position does
            // not move.
            return 0;
        }
    }

    public static int readUnsignedShort(ByteBuffer b) {
        try {
            // Masking turns the signed short into 0 to 65535 in the buffer's byte order.
            return b.getShort() & 0xFFFF;
        } catch (BufferUnderflowException ex) {
            return 0;
        }
    }

    public static void writeUnsignedByte(ByteBuffer b, short val) {
        b.put((byte) val);
    }

    public static void writeUnsignedShort(ByteBuffer b, int val) {
        // Only the low 16 bits are written, so 65536 is written as 0.
        b.putShort((short) (val & 0xFFFF));
    }
}
