/*
 * Stand-in for the field-data library's output buffer: writes varints and raw bytes into a fixed
 * byte array and fails when the array is full.
 */
package com.google.android.gms.b;

import java.io.IOException;

public final class u {
    private final byte[] buffer;
    private int position;

    private u(byte[] buffer) {
        this.buffer = buffer;
    }

    public static u a(byte[] buffer) {
        return new u(buffer);
    }

    public static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public void writeVarint(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeBytes(new byte[]{(byte) ((value & 0x7F) | 0x80)});
            value >>>= 7;
        }
        writeBytes(new byte[]{(byte) value});
    }

    public void writeBytes(byte[] bytes) throws IOException {
        if (buffer.length - position < bytes.length) {
            throw new IOException("Out of space: " + position + " of " + buffer.length + " bytes used");
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }
}
