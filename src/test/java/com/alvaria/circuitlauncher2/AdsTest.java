/*
 * Checks when the launcher loads its banner and shows its interstitial ad, using two Robolectric
 * shadows that count calls on the ad classes. The test resets both static counters, starts the
 * launcher through LauncherHost, then runs pause/resume cycles. After each cycle it compares the
 * counters with the stored ADS_COUNT_VALUE_KEY value. Both shadows are listed in the class-level
 * @Config, so every test in this class runs with them.
 */
package com.alvaria.circuitlauncher2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.Banner.class, AdsTest.Interstitial.class})
public class AdsTest {

    /** Counts banner loads on the plain AdView stand-in. */
    @Implements(value = AdView.class, isInAndroidSdk = false)
    public static class Banner extends ShadowView {
        /**
         * Static so the test can read it without a shadow instance. It lives for the whole test
         * process, which is why the test zeroes it before starting.
         */
        static int loads;

        @Implementation
        protected void loadAd(AdRequest request) {
            loads++;
        }
    }

    /** Counts shows of the plain interstitial stand-in, which still runs as written. */
    @Implements(value = InterstitialAd.class, isInAndroidSdk = false)
    public static class Interstitial {
        static int shows;
        @RealObject
        InterstitialAd real;

        @Implementation
        protected void show() {
            shows++;
            // After counting, the real show method still runs. The ad's own behaviour therefore
            // still happens, which the isLoaded check after the show depends on.
            Shadow.directlyOn(real, InterstitialAd.class, "show");
        }
    }

    @Test
    public void bannerLoadsWithTheAppListPageAndInterstitialShowsOnEveryFifthResume() {
        Banner.loads = 0;
        Interstitial.shows = 0;
        ActivityController<Launcher> controller = LauncherHost.start();
        assertEquals(1, Banner.loads);
        // Loaded at start; the first resume counted 1 up to 2.
        assertTrue(Launcher.interstitialAd.isLoaded());
        assertEquals(2, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));

        // Trace: the counter stands at 2 after start. Resumes 3, 4 and 5 each raise it by one and
        // show nothing.
        for (int count = 3; count <= 5; count++) {
            controller.pause().resume();
            assertEquals(count, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
            assertEquals(0, Interstitial.shows);
        }
        // The resume that would have made the counter 6 instead shows the interstitial once and
        // stores 1, so a show comes every fifth resume after that.
        controller.pause().resume();
        assertEquals(1, Interstitial.shows);
        assertEquals(1, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        // Closing the shown ad requested the next one.
        assertTrue(Launcher.interstitialAd.isLoaded());

        controller.pause().resume();
        assertEquals(2, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertEquals(1, Interstitial.shows);
        // The banner is loaded only when the launcher starts; the resumes never load it again.
        assertEquals(1, Banner.loads);
    }
}
