/*
 * Exercises the app list page. openAppList installs twelve labelled apps, starts the launcher and
 * opens the list from the home page's "apps" button. rows, sideIndex and icon then read back what
 * AppListFragment's static views show. The tests check section grouping and sort order, scrolling
 * from the side index, launching from an icon, the long-press dialog and the Back key. openAppList
 * must run first in each test, because the helpers read views that exist only once the list is
 * built.
 */
package com.alvaria.circuitlauncher2;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /** Installs launchable apps, starts the launcher and taps its "apps" button. */
    static ActivityController<Launcher> openAppList() {
        // The labels mix upper and lower case, a leading digit and several A words. This lets the
        // expected rows check case-blind sorting, a "#" section for names that don't start with a
        // letter, and one section spilling over two grid rows.
        for (String label : "Golf Bravo 9Lives Alpha apricot Avocado Acorn Almond Charlie Delta Echo Foxtrot".split(" ")) {
            LauncherHost.install("p." + label, "p." + label + ".Main", label);
        }
        ActivityController<Launcher> controller = LauncherHost.start();
        LauncherHost.tap(Launcher.pager.getChildAt(0), "apps");
        // The list is built in the background. Waiting until sectionIndex has entries is what lets
        // rows() see a filled adapter.
        LauncherHost.settle(() -> !AppListFragment.sectionIndex.isEmpty());
        return controller;
    }

    /** Each adapter row as shown: a header's text, or the labels of a row's visible cells. */
    static List<String> rows() {
        ListAdapter adapter = AppListFragment.appListView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, AppListFragment.appListView);
            // Section headers are bare TextViews. Any other row is a ViewGroup whose first child
            // holds the row's cells, and a header row has no cells to walk.
            String text = row instanceof TextView ? ((TextView) row).getText().toString() : "";
            ViewGroup cells = row instanceof TextView ? null : (ViewGroup) ((ViewGroup) row).getChildAt(0);
            for (int c = 0; cells != null && c < cells.getChildCount(); c++) {
                if (cells.getChildAt(c).getVisibility() == View.VISIBLE) {
                    // Even-numbered children are app cells, whose second child is the label,
                    // followed by ";". Each visible odd-numbered child adds "|". A full row of
                    // four apps therefore reads "Acorn;|Almond;|Alpha;|apricot;".
                    text += c % 2 == 0 ? ((TextView) ((ViewGroup) cells.getChildAt(c)).getChildAt(1)).getText() + ";" : "|";
                }
            }
            rows.add(text);
        }
        return rows;
    }

    static String sideIndex() {
        String letters = "";
        for (int i = 0; i < AppListFragment.sideIndexView.getChildCount(); i++) {
            // Joins the letter of each side-index child in order, so an empty index gives an empty
            // string.
            letters += ((TextView) AppListFragment.sideIndexView.getChildAt(i)).getText();
        }
        return letters;
    }

    /** The icon of the first app in the list's visible row at the given child index. */
    static View icon(int child) {
        // getChildAt counts the rows laid out on screen, not adapter positions. After a scroll,
        // child 1 is the row just below whatever header sits on top.
        ViewGroup cells = (ViewGroup) ((ViewGroup) AppListFragment.appListView.getChildAt(child)).getChildAt(0);
        return ((ViewGroup) cells.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void appsButtonShowsSectionedGridWhoseSideIndexScrollsAndWhoseIconsLaunch() {
        openAppList();
        assertEquals(1, Launcher.pager.getCurrentItem());
        assertEquals(1, LauncherHost.shownPage());
        // "Circuit Launcher 2" is never installed by the test, yet it is expected among the C
        // apps.
        assertEquals(List.of("#", "9Lives;", "A", "Acorn;|Almond;|Alpha;|apricot;", "Avocado;", "B", "Bravo;",
                "C", "Charlie;|Circuit Launcher 2;", "D", "Delta;", "E", "Echo;", "F", "Foxtrot;", "G", "Golf;"), rows());
        assertEquals("#ABCDEFG", sideIndex());

        // A touch in the third of eight bands ("B") brings B's header to the top.
        View side = AppListFragment.sideIndexView;
        // The index has 8 letters, "#ABCDEFG", so y = height × 2.5 / 8 is the middle of the third
        // band, B. B's header is adapter position 5, after #, 9Lives, A, the Acorn row and
        // Avocado.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 2.5f / 8, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, AppListFragment.appListView.getFirstVisiblePosition());

        // After that scroll, child 0 is B's header and child 1 is the Bravo row, so the first icon
        // there launches p.Bravo.
        icon(1).performClick();
        assertEquals(new ComponentName("p.Bravo", "p.Bravo.Main"), LauncherHost.started().getComponent());
    }

    @Test
    public void longPressDialogUninstallsThenReloadsOnResumeAndOpensAppInfo() {
        ActivityController<Launcher> controller = openAppList();
        // Without a scroll, child 1 is the row under "#", so the long press is on 9Lives.
        icon(1).performLongClick();
        assertEquals(View.VISIBLE, LauncherState.dialogFrame.getVisibility());
        LauncherHost.tap(LauncherState.dialogFrame, "Uninstall");
        Intent uninstall = LauncherHost.started();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:p.9Lives", uninstall.getDataString());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        // The only app under "#" is gone: the reload on resume drops its section.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The launcher activity and its package are both removed, so the package manager no longer
        // reports the app at all.
        packages.removeActivity(new ComponentName("p.9Lives", "p.9Lives.Main"));
        packages.removePackage("p.9Lives");
        // The resume triggers the reload, and settle runs the background rebuild and whatever it
        // posts before the list is read again.
        controller.pause().resume();
        LauncherHost.settle(() -> !AppListFragment.sectionIndex.isEmpty());
        assertEquals("A", rows().get(0));
        assertEquals("ABCDEFG", sideIndex());

        // With "#" gone, child 1 is the first row under "A", whose first app is Acorn.
        icon(1).performLongClick();
        LauncherHost.tap(LauncherState.dialogFrame, "App info");
        Intent info = LauncherHost.started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:p.Acorn", info.getDataString());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
    }

    @Test
    public void backReturnsToHomePageHidesMessageLayerAndNeverFinishes() {
        openAppList();
        icon(1).performLongClick();
        // Pressed twice: the second Back arrives when the home page is already shown and the
        // dialog is hidden, and it still must not finish the activity.
        for (int press = 0; press < 2; press++) {
            Launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(0, Launcher.pager.getCurrentItem());
            assertEquals(0, LauncherHost.shownPage());
            assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
            assertFalse(Launcher.activity.isFinishing());
        }
    }
}
