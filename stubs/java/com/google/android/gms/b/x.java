/*
 * Stand-in for the field-data library's field array: the extension fields of one message, which
 * can be cloned.
 */
package com.google.android.gms.b;

public final class x implements Cloneable {
    @Override
    public x clone() throws CloneNotSupportedException {
        return (x) super.clone();
    }
}
