/*
 * Static helpers for hashing and comparing array fields, where null and empty arrays count as the
 * same and null elements inside object or byte-array arrays are skipped. Each hash helper follows
 * the same rules as its matching equality helper, so arrays that compare equal also hash equal. It
 * also holds two charsets, a shared Object constant, and a helper that copies the ag member of one
 * v onto another by cloning.
 */
package com.google.android.gms.b;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class z {
    protected static final Charset a = Charset.forName("UTF-8");
    protected static final Charset b = Charset.forName("ISO-8859-1");

    public static final Object c = new Object();

    /**
     * Null and empty both hash to 0, matching the equality rule below.
     */
    public static int a(final int[] val) {
        if (val == null || val.length == 0) {
            return 0;
        } else {
            return Arrays.hashCode(val);
        }
    }

    public static int a(final long[] val) {
        if (val == null || val.length == 0) {
            return 0;
        } else {
            return Arrays.hashCode(val);
        }
    }

    /**
     * Null elements are skipped rather than hashed, so {null, x} and {x} give the same hash,
     * namely x.hashCode().
     */
    public static int a(final Object[] val) {
        final int len = val == null ? 0 : val.length;
        int hashCode = 0;
        for (int i = 0; i < len; i++) {
            final Object obj = val[i];
            if (obj != null) {
                hashCode = 31 * hashCode + obj.hashCode();
            }
        }
        return hashCode;
    }

    public static int a(final byte[][] val) {
        int hashCode = 0;
        final int len = val == null ? 0 : val.length;
        for (int i=0; i < len; i++) {
            final byte[] obj = val[i];
            if (obj != null) {
                // Each row hashes by content, so two rows holding the same bytes contribute
                // equally.
                hashCode = 31 * hashCode + Arrays.hashCode(obj);
            }
        }
        return hashCode;
    }

    /**
     * Copies only the ag member, by clone; output keeps its own ag when msg has none.
     */
    public static void a(final v msg, final v output) throws CloneNotSupportedException {
        if (msg.ag != null) {
            output.ag = (x) msg.ag.clone();
        }
    }

    /**
     * Null and empty count as equal; Arrays.equals handles the non-empty case, where a null arr2
     * gives false.
     */
    public static boolean a(final int[] arr1, final int[] arr2) {
        if (arr1 == null || arr1.length == 0) {
            return arr2 == null || arr2.length == 0;
        } else {
            return Arrays.equals(arr1, arr2);
        }
    }

    public static boolean a(final long[] arr1, final long[] arr2) {
        if (arr1 == null || arr1.length == 0) {
            return arr2 == null || arr2.length == 0;
        } else {
            return Arrays.equals(arr1, arr2);
        }
    }

    // Compares two arrays while ignoring null elements.
    public static boolean a(final Object[] arr1, final Object[] arr2) {
        // Walks both arrays with separate indexes that skip nulls, so {null, A, B} equals {A,
        // null, B}, and trailing nulls on one side do not matter.
        final int len1 = arr1 == null ? 0 : arr1.length;
        final int len2 = arr2 == null ? 0 : arr2.length;

        int i1 = 0;
        int i2 = 0;
        while (true) {
            while (i1 < len1 && arr1[i1] == null) {
                i1++;
            }
            while (i2 < len2 && arr2[i2] == null) {
                i2++;
            }
            final boolean end1 = i1 >= len1;
            final boolean end2 = i2 >= len2;
            if (end1 && end2) {
                return true;
            }
            if (end1 != end2) {
                return false;
            }
            // Both indexes point at non-null elements here, so equals is called on a real object.
            if (!arr1[i1].equals(arr2[i2])) {
                return false;
            }
            i1++;
            i2++;
        }
    }

    // Compares two arrays of byte arrays while ignoring null elements.
    public static boolean a(final byte[][] arr1, final byte[][] arr2) {
        final int len1 = arr1 == null? 0 : arr1.length;
        final int len2 = arr2 == null ? 0 : arr2.length;

        int i1 = 0;
        int i2 = 0;
        while (true) {
            while (i1 < len1 && arr1[i1] == null) {
                i1++;
            }
            while (i2 < len2 && arr2[i2] == null) {
                i2++;
            }

            final boolean end1 = i1 >= len1;
            final boolean end2 = i2 >= len2;
            if (end1 && end2) {
                return true;
            }
            if (end1 != end2) {
                return false;
            }
            // Compares the two non-null rows by content.
            if(!Arrays.equals(arr1[i1], arr2[i2])) {
                return false;
            }
            i1++;
            i2++;
        }
    }
}
