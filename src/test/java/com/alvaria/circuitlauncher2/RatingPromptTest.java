/*
 * Checks when the rate panel appears in the message layer as the user keeps returning to the
 * launcher, and what its buttons do. Each return is a full pause, stop, restart, start and resume
 * of one activity controller. "Rate now" and a star must open the store page, hide the panel and
 * store IS_RATING_DONE, after which twenty more returns never bring the panel back. "Remind later"
 * resets the running index to 0 and raises the target to 6.
 */
package com.alvaria.circuitlauncher2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J8: the rate panel in the message layer, counted on the launcher's resumes. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /** Leaves and re-enters the launcher up to n times: the number of the return that showed the rate panel, 0 if none. */
    static int returnsUntilPrompt(ActivityController<Launcher> launcher, int n) {
        for (int i = 1; i <= n; i++) {
            // The full lifecycle a user causes by leaving for another app and coming back.
            launcher.pause().stop().restart().start().resume();
            // Any visible message layer counts as the prompt; the "Rate us" text confirms it is
            // the rate panel and not another dialog.
            if (LauncherState.dialogFrame.getVisibility() == View.VISIBLE) {
                assertNotNull(LauncherHost.text(LauncherState.dialogFrame, "Rate us"));
                return i;
            }
        }
        return 0;
    }

    static void assertStoreOpenedForGood() {
        Intent store = LauncherHost.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.alvaria.circuitlauncher2", store.getDataString());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
        // The stored flag is what keeps the panel from ever showing again.
        assertTrue(Launcher.prefs.getBoolean("IS_RATING_DONE", false));
    }

    @Test
    public void promptShowsWhenIndexReachesTargetAndRateNowOpensStoreForGood() {
        ActivityController<Launcher> launcher = LauncherHost.start();
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
        // The first start was resume 1 (index 1 of target 4), so index 4 is read on the third return.
        assertEquals(3, returnsUntilPrompt(launcher, 10));
        LauncherHost.tap(LauncherState.dialogFrame, "Rate now");
        assertStoreOpenedForGood();
        // Twenty more returns without the panel prove the rating is done for good.
        assertEquals(0, returnsUntilPrompt(launcher, 20));
    }

    @Test
    public void remindLaterRestartsCountToTargetSixAndStarsOpenStore() {
        ActivityController<Launcher> launcher = LauncherHost.start();
        assertEquals(3, returnsUntilPrompt(launcher, 10));
        LauncherHost.tap(LauncherState.dialogFrame, "Remind later");
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
        assertEquals(6, Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(0, Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", -1));
        // Index 0 to 5 are counted, index 6 is read on the seventh return.
        assertEquals(7, returnsUntilPrompt(launcher, 10));
        ((View) LauncherHost.findAll(LauncherState.dialogFrame, ImageView.class).get(0).getParent()).performClick();
        assertStoreOpenedForGood();
        assertEquals(0, returnsUntilPrompt(launcher, 20));
    }
}
