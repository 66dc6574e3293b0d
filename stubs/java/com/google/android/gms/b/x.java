package com.google.android.gms.b;

/**
 * Stand-in for the field-data library's field array: the extension fields of one message, which
 * can be cloned.
 */
public final class x implements Cloneable {
    @Override
    public x clone() throws CloneNotSupportedException {
        return (x) super.clone();
    }
}
