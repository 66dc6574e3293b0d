/*
 * Plain stand-in for the mobile ads SDK: there is no ad network here, so starting it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike the SDK, which starts its ad services.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
