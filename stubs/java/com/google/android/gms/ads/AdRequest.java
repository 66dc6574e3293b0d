/*
 * Plain stand-in for the ads SDK's ad request, for the banner and the interstitial.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
