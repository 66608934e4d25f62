/*
 * Writes fixed-width ints and longs, not the game's VarInts, into a buffer that never grows past 1
 * MiB.
 */
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Stand-in for the game's RegistryByteBuf: a packet buffer read in the order it was written. */
public class class_9129 {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
    private int readerIndex;

    public void method_10804(int value) {
        buffer.putInt(value);
    }

    public int method_10816() {
        int value = buffer.getInt(readerIndex);
        readerIndex += Integer.BYTES;
        return value;
    }

    public void method_10791(long value) {
        buffer.putLong(value);
    }

    public long method_10792() {
        long value = buffer.getLong(readerIndex);
        readerIndex += Long.BYTES;
        return value;
    }

    public void method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buffer.put(bytes);
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        buffer.get(readerIndex, bytes);
        readerIndex += bytes.length;
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
