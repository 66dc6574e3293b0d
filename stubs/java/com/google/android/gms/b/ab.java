/*
 * Stand-in for the field-data library's message base: a message that can be cloned.
 */
package com.google.android.gms.b;

public abstract class ab implements Cloneable {
    @Override
    public ab clone() throws CloneNotSupportedException {
        return (ab) super.clone();
    }
}
