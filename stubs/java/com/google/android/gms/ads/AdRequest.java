package com.google.android.gms.ads;

/**
 * Plain stand-in for the ads SDK's banner request.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
