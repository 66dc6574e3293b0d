/*
 * Pins, through assertions only, how z's static helpers and y behave together with the message
 * classes. Comparing and hashing arrays treat null like empty and skip null elements of object and
 * byte-array arrays, and z copies a message's ag into an output only when it is present. y holds
 * ad entries, sizes and writes them through u, and clones and compares them. Message exists only
 * because v is abstract and the test needs instances.
 */
package com.google.android.gms.b;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FieldDataTest {

    private static class Message extends v {
    }

    @Test
    public void arraysCompareAndHashIgnoringNullsAndEmptiness() {
        assertTrue(z.a((int[]) null, new int[0]));
        assertFalse(z.a(new int[]{1}, (int[]) null));
        assertTrue(z.a(new long[]{1, 2}, new long[]{1, 2}));
        assertFalse(z.a(new long[]{1, 2}, new long[]{2, 1}));
        assertEquals(0, z.a((int[]) null));
        assertEquals(z.a(new int[0]), z.a((int[]) null));
        assertEquals(0, z.a(new long[0]));

        // Null elements are skipped, so {null, "a", null} compares equal to {"a"}.
        assertTrue(z.a(new Object[]{null, "a", null}, new Object[]{"a"}));
        assertTrue(z.a((Object[]) null, new Object[]{null, null}));
        assertFalse(z.a(new Object[]{"a", "b"}, new Object[]{"a"}));
        assertFalse(z.a(new Object[]{"a"}, new Object[]{"b"}));
        // The hash also skips nulls, keeping it in step with the comparison above.
        assertEquals(z.a(new Object[]{"x", null}), z.a(new Object[]{"x"}));

        assertTrue(z.a(new byte[][]{null, {1, 2}}, new byte[][]{{1, 2}, null}));
        assertFalse(z.a(new byte[][]{{1, 2}}, new byte[][]{{1, 3}}));
        assertFalse(z.a(new byte[][]{{1}}, (byte[][]) null));
        assertEquals(z.a(new byte[][]{{1, 2}, null}), z.a(new byte[][]{{1, 2}}));
    }

    @Test
    public void unknownFieldsAreClonedOnlyWhenPresent() throws Exception {
        Message msg = new Message();
        Message output = new Message();
        z.a(msg, output);
        // A source without ag leaves the output's ag null.
        assertNull(output.ag);

        msg.ag = new x();
        z.a(msg, output);
        // A present ag is copied into a new object rather than shared.
        assertNotSame(msg.ag, output.ag);

        x kept = output.ag;
        z.a(new Message(), output);
        // A later source without ag leaves the output's existing value untouched.
        assertSame(kept, output.ag);
    }

    @Test
    public void fieldDataSizesWritesClonesAndComparesItsEntries() throws Exception {
        y data = new y();
        data.a(new ad(8, new byte[]{1, 2}));
        data.a(new ad(300, new byte[]{3}));
        // tag 8 takes one varint byte and tag 300 two.
        assertEquals(3 + 3, data.a());

        // The buffer is sized by a() exactly, because u throws IOException once a write would pass
        // its end.
        byte[] written = new byte[data.a()];
        data.a(u.a(written));
        // Worked: tag 8 is 0x08 followed by 1, 2. Tag 300 is 0x12C, so its low seven bits 0x2C
        // with the 0x80 continuation bit give 0xAC, then 300 >>> 7 = 2 gives 0x02, followed by 3.
        assertArrayEquals(new byte[]{8, 1, 2, (byte) 0xAC, 0x02, 3}, written);

        y copy = data.b();
        assertNotSame(data, copy);
        assertEquals(data, copy);
        assertEquals(data.hashCode(), copy.hashCode());
        copy.a(new ad(9, new byte[0]));
        assertNotEquals(data, copy);
        // The copy's new entry leaves the original's size at 6, so the clone holds its own
        // entries.
        assertEquals(6, data.a());

        y other = new y();
        other.a(new ad(8, new byte[]{1, 2}));
        other.a(new ad(300, new byte[]{4}));
        // Same tags with different bytes make the data unequal.
        assertNotEquals(data, other);
        assertEquals(data, data.clone());
    }
}
