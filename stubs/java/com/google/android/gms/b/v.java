/*
 * Stand-in for the field-data library's extendable message: a message whose extension fields are
 * kept in ag.
 */
package com.google.android.gms.b;

public abstract class v extends ab {
    protected x ag;
}
