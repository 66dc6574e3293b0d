/*
 * Plain stand-in for the ads SDK's ad listener; c() is called when an ad is closed.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void c() {
    }
}
