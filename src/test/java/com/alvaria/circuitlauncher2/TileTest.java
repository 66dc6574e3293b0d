/*
 * Drives the launcher's home page in Robolectric and checks what tapping and long-pressing tiles,
 * the clock and the ring start. Each test registers fake apps with LauncherHost.install and may
 * rewrite tiles through TileDatabase, always before LauncherHost.start, so the first page is built
 * from the changed rows. Views are then looked up in page 0 of Launcher.pager and clicked.
 * LauncherHost.started() returns the intent that was launched, while ShadowDialog and
 * LauncherState.dialogFrame expose the dialog or menu that appeared instead.
 */
package com.alvaria.circuitlauncher2;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;

import com.alvaria.circuitlauncher2.customviews.ClockTextView;
import com.alvaria.circuitlauncher2.customviews.GlowRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.alvaria.circuitlauncher2.LauncherHost.find;
import static com.alvaria.circuitlauncher2.LauncherHost.install;
import static com.alvaria.circuitlauncher2.LauncherHost.started;
import static com.alvaria.circuitlauncher2.LauncherHost.tap;
import static com.alvaria.circuitlauncher2.LauncherHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TileTest {

    static View tile(int number) {
        // Matches on the R.string.TILE_NUM tag rather than on position; comparing through
        // Integer.valueOf(number).equals gives false for views with no tag or a tag of another
        // type, instead of failing.
        return find(Launcher.pager.getChildAt(0), v -> Integer.valueOf(number).equals(v.getTag(R.string.TILE_NUM)));
    }

    @Test
    public void tapTileStartsFirstInstalledAlternativeOrPackageElseAppNotFoundDialog() {
        // Tile 1: the first alternative's package is there without its activity; the third and fifth activities are there.
        install("com.samsung.android.contacts", "com.samsung.Main", "Contacts");
        install("com.android.contacts", "com.android.contacts.DialtactsContactsEntryActivity", "Contacts");
        install("com.android.contacts", "com.oneplus.contacts.activities.OPPeopleActivity", "Contacts");
        install("com.google.android.gm", "com.google.android.gm.Main", "Gmail");
        install("com.miui.player", "com.miui.player.Main", "Player");
        install("org.bravo.browser", "org.bravo.browser.Main", "Browser");
        TileDatabase database = new TileDatabase(RuntimeEnvironment.getApplication()).open();
        // The activity named before "##" is not installed but its package is, so the tap has to
        // fall back to that package's launch intent.
        database.updateTile(6, "Player", "com.miui.player.Gone##com.miui.player");
        // A bare "|" list whose first package is not installed, so the tap must skip it and use
        // the second one's launch intent.
        database.updateTile(7, "Browser", "org.gone.browser|org.bravo.browser");
        database.close();
        LauncherHost.start();

        tile(1).performClick();
        assertEquals(new ComponentName("com.android.contacts", "com.oneplus.contacts.activities.OPPeopleActivity"), started().getComponent());
        tile(3).performClick();
        assertEquals(new ComponentName("com.google.android.gm", "com.google.android.gm.Main"), started().getComponent());
        // No alternative's activity is there, but a package is: its launch intent.
        tile(4).performClick();
        assertEquals(new ComponentName("com.miui.player", "com.miui.player.Main"), started().getComponent());
        tile(6).performClick();
        assertEquals(new ComponentName("com.miui.player", "com.miui.player.Main"), started().getComponent());
        // Bare packages only: the installed one by its launch intent.
        tile(7).performClick();
        assertEquals(new ComponentName("org.bravo.browser", "org.bravo.browser.Main"), started().getComponent());
        // None of the five taps above may have shown the not-found dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // No alternative of the Messaging tile is installed in this test, so the tap shows a
        // dialog instead of starting anything.
        tile(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertNotNull(text(content, "Application not found"));
        tap(content, "Change app");
        // "Change app" opens BindAppActivity; the test then taps "Install" on the same dialog
        // view.
        assertEquals(BindAppActivity.class.getName(), started().getComponent().getClassName());
        tap(content, "Install");
        // The store link is built from the package of HomeFragment.appInfos entry 1, the entry the
        // test pairs with tile 2.
        assertEquals("market://details?id=" + HomeFragment.appInfos.get(1).getPackageName(), started().getDataString());
        // "Install" also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // A bare package that is not installed.
        tile(5).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Install");
        assertEquals("market://details?id=com.google.android.youtube", started().getDataString());
    }

    @Test
    public void longPressTileShowsBindMenuWithChangeAppAndAppInfo() {
        install("com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts");
        LauncherHost.start();

        // true means the long-press listener consumed the press, so no plain click follows it.
        assertEquals(true, tile(1).performLongClick());
        // The bind menu is a view inside the launcher, LauncherState.dialogFrame, not a Dialog, so
        // ShadowDialog would not see it.
        assertEquals(View.VISIBLE, LauncherState.dialogFrame.getVisibility());
        assertNotNull(text(LauncherState.dialogFrame, "Contacts"));
        tap(LauncherState.dialogFrame, "Change app");
        assertEquals(BindAppActivity.class.getName(), started().getComponent().getClassName());
        // Choosing an entry hides the frame again.
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        tile(1).performLongClick();
        tap(LauncherState.dialogFrame, "App info");
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // App info opens the system details page for the installed package through a "package:"
        // URI.
        assertEquals("package:com.android.contacts", intent.getDataString());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        tile(2).performLongClick();
        assertNotNull(text(LauncherState.dialogFrame, "Messaging"));
        tap(LauncherState.dialogFrame, "App info");
        // Messaging has no installed app here, yet App info is still expected to open the details
        // of com.android.settings.
        assertEquals("package:com.android.settings", started().getDataString());
    }

    @Test
    public void clockSetsAlarmAndRingOpensSettings() {
        install("com.android.settings", "com.android.settings.Settings", "Settings");
        LauncherHost.start();

        // The clock is found by its view type, since it carries no tile tag.
        find(Launcher.pager.getChildAt(0), v -> v instanceof ClockTextView).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, started().getAction());
        find(Launcher.pager.getChildAt(0), v -> v instanceof GlowRingView).performClick();
        // The ring starts the Settings activity that was installed at the top of this test.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), started().getComponent());
    }
}
