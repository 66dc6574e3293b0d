package com.alvaria.circuitlauncher2;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartShowsHomePageWithSevenDefaultTilesAndSeedsPrefs() {
        LauncherHost.start();

        assertEquals(2, Launcher.pager.getChildCount());
        assertEquals(0, Launcher.pager.getCurrentItem());
        assertEquals(View.VISIBLE, Launcher.pager.getChildAt(0).getVisibility());
        assertEquals(View.GONE, Launcher.pager.getChildAt(1).getVisibility());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        List<String> names = new ArrayList<>();
        for (TileInfo tile : HomeFragment.appInfos) {
            names.add(tile.getTileNo() + " " + tile.getAppName());
        }
        assertEquals(List.of("1 Contacts", "2 Messaging", "3 Gmail", "4 Music", "5 YouTube", "6 Chrome", "7 Maps"), names);

        assertFalse(Launcher.prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true));
        assertEquals(1, Launcher.prefs.getInt("APP_STORE_VERSION_CODE", 0));
        assertEquals(4, Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 0));
        // The first resume already counted once on both counters.
        assertEquals(2, Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", 0));
        assertEquals(2, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertEquals("00FF00", Launcher.themeColor);
    }
}
