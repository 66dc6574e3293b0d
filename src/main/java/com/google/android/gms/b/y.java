/*
 * Holds a value in one of two forms: a single value b, sized and written through a, or a list c of
 * ad entries. Size and writing check b first and fall back to the entries. b() makes a copy, deep
 * for the array and ab shapes it recognises, and clone delegates to it. equals and hashCode
 * compare the encoded bytes produced by c() when the two forms can't be compared directly.
 */
package com.google.android.gms.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class y implements Cloneable {
    private w<?, ?> a;
    private Object b;

    /**
     * Filled through a(ad); size and writing read it only while b is null.
     */
    private List<ad> c = new ArrayList<>();

    /**
     * Allocates an array of exactly a() bytes, passes u.a of that array to a(u), then returns the
     * array.
     */
    private byte[] c() throws IOException {
        final byte[] result = new byte[a()];
        a(u.a(result));
        return result;
    }

    /**
     * When b is set, its size comes from a alone; otherwise the size is the sum of the entries'
     * own sizes, which is 0 for an empty list.
     */
    int a() {
        int size = 0;
        if (b != null) {
            size = a.a(b);
        } else {
            for (final ad entry : c) {
                size += entry.a();
            }
        }
        return size;
    }

    void a(ad entry) {
        c.add(entry);
    }

    void a(u output) throws IOException {
        if (b != null) {
            a.a(b, output);
        } else {
            for (final ad entry : c) {
                entry.a(output);
            }
        }
    }

    /**
     * Shares a and the entry objects themselves, copying only the list; b is deep copied for byte
     * arrays, byte[][], primitive arrays, ab and ab[], and left null for any other type.
     */
    public final y b() {
        final y clone = new y();
        try {
            clone.a = a;
            if (c == null) {
                clone.c = null;
            } else {
                clone.c.addAll(c);
            }
            if (b != null) {
                if (b instanceof ab) {
                    clone.b = ((ab) b).clone();
                } else if (b instanceof byte[]) {
                    clone.b = ((byte[]) b).clone();
                } else if (b instanceof byte[][]) {
                    final byte[][] v = (byte[][]) b;
                    final byte[][] cv = new byte[v.length][];
                    clone.b = cv;
                    for (int i = 0; i < v.length; i++) {
                        // Each row is copied too, so changing the clone's bytes cannot reach the
                        // original.
                        cv[i] = (byte[]) v[i].clone();
                    }
                } else if (b instanceof boolean[]) {
                    clone.b = ((boolean[]) b).clone();
                } else if (b instanceof int[]) {
                    clone.b = ((int[]) b).clone();
                } else if (b instanceof long[]) {
                    clone.b = ((long[]) b).clone();
                } else if (b instanceof float[]) {
                    clone.b = ((float[]) b).clone();
                } else if (b instanceof double[]) {
                    clone.b = ((double[]) b).clone();
                } else if (b instanceof ab[]) {
                    final ab[] v = (ab[]) b;
                    final ab[] cv = new ab[v.length];
                    clone.b = cv;
                    for (int i = 0; i < v.length; i++) {
                        cv[i] = (ab) v[i].clone();
                    }
                }
            }
            return clone;
        } catch (final CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return b();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof y)) {
            return false;
        }

        final y other = (y) o;
        // When both values are set, equality needs the same a instance; non-array values use
        // equals, and arrays compare by element, deeply for object arrays.
        if (b != null && other.b != null) {
            if (a == other.a) {
                if (!a.b.isArray()) {
                    return b.equals(other.b);
                }
                if (b instanceof byte[]) {
                    return Arrays.equals((byte[]) b, (byte[]) other.b);
                } else if (b instanceof int[]) {
                    return Arrays.equals((int[]) b, (int[]) other.b);
                } else if (b instanceof long[]) {
                    return Arrays.equals((long[]) b, (long[]) other.b);
                } else if (b instanceof float[]) {
                    return Arrays.equals((float[]) b, (float[]) other.b);
                } else if (b instanceof double[]) {
                    return Arrays.equals((double[]) b, (double[]) other.b);
                } else if (b instanceof boolean[]) {
                    return Arrays.equals((boolean[]) b, (boolean[]) other.b);
                } else {
                    return Arrays.deepEquals((Object[]) b, (Object[]) other.b);
                }
            } else {
                return false;
            }
        }

        // When either list is null, the two sides are compared by their encoded bytes instead.
        if (c == null || other.c == null) {
            try {
                return Arrays.equals(c(), other.c());
            } catch (final IOException e) {
                throw new IllegalStateException(e);
            }
        }

        // Otherwise the entry lists are compared in order, so the same entries in a different
        // order do not match.
        return c.equals(other.c);
    }

    @Override
    public int hashCode() {
        try {
            // Hashing always uses the encoded bytes, whichever form is held.
            return 527 + Arrays.hashCode(c());
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
