/*
 * Stand-in for the field-data library's unknown-field data: a tag and its raw bytes, which size
 * and write themselves.
 */
package com.google.android.gms.b;

import java.io.IOException;
import java.util.Arrays;

final class ad {
    private final int tag;
    private final byte[] bytes;

    ad(int tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
    }

    int a() {
        return u.varintSize(tag) + bytes.length;
    }

    void a(u output) throws IOException {
        output.writeVarint(tag);
        output.writeBytes(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ad && tag == ((ad) o).tag && Arrays.equals(bytes, ((ad) o).bytes);
    }

    @Override
    public int hashCode() {
        return 31 * tag + Arrays.hashCode(bytes);
    }
}
