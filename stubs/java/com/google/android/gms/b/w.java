/*
 * Stand-in for the field-data library's extension: a field of a message, whose value type is b,
 * that sizes and writes a byte-array value under its tag, length first.
 */
package com.google.android.gms.b;

import java.io.IOException;

public class w<M, T> {
    protected final Class<T> b;
    private final int tag;

    public w(Class<T> b, int tag) {
        this.b = b;
        this.tag = tag;
    }

    int a(Object value) {
        final int length = ((byte[]) value).length;
        return u.varintSize(tag) + u.varintSize(length) + length;
    }

    void a(Object value, u output) throws IOException {
        output.writeVarint(tag);
        output.writeVarint(((byte[]) value).length);
        output.writeBytes((byte[]) value);
    }
}
