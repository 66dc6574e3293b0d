package com.alvaria.circuitlauncher2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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

    static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Installs launchable apps, starts the launcher and taps its "apps" button. */
    static ActivityController<Launcher> openAppList() throws Exception {
        for (String label : "Golf Bravo 9Lives Alpha apricot Avocado Acorn Almond Charlie Delta Echo Foxtrot".split(" ")) {
            PackageInfo info = new PackageInfo();
            info.packageName = "p." + label;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            info.applicationInfo.sourceDir = "pom.xml";
            packages().installPackage(info);
            ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
            packages().addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages().addIntentFilterForActivity(main, filter);
        }
        ActivityController<Launcher> controller = LauncherHost.start();
        ((View) find(Launcher.pager.getChildAt(0), "apps").getParent()).performClick();
        waitForList();
        return controller;
    }

    static void waitForList() throws Exception {
        for (int i = 0; i < 100 && AppListFragment.sectionIndex.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Launcher.activity.getMainLooper()).idle();
        }
        shadowOf(Launcher.activity.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Each adapter row as shown: a header's text, or the labels of a row's visible cells. */
    static List<String> rows() {
        ListAdapter adapter = AppListFragment.appListView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, AppListFragment.appListView);
            String text = row instanceof TextView ? ((TextView) row).getText().toString() : "";
            ViewGroup cells = row instanceof TextView ? null : (ViewGroup) ((ViewGroup) row).getChildAt(0);
            for (int c = 0; cells != null && c < cells.getChildCount(); c++) {
                if (cells.getChildAt(c).getVisibility() == View.VISIBLE) {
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
            letters += ((TextView) AppListFragment.sideIndexView.getChildAt(i)).getText();
        }
        return letters;
    }

    /** The icon of the first app in the list's visible row at the given child index. */
    static View icon(int child) {
        ViewGroup cells = (ViewGroup) ((ViewGroup) AppListFragment.appListView.getChildAt(child)).getChildAt(0);
        return ((ViewGroup) cells.getChildAt(0)).getChildAt(0);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appsButtonShowsSectionedGridWhoseSideIndexScrollsAndWhoseIconsLaunch() throws Exception {
        openAppList();
        assertEquals(1, Launcher.pager.getCurrentItem());
        assertEquals(View.VISIBLE, Launcher.pager.getChildAt(1).getVisibility());
        assertEquals(List.of("#", "9Lives;", "A", "Acorn;|Almond;|Alpha;|apricot;", "Avocado;", "B", "Bravo;",
                "C", "Charlie;|Circuit Launcher 2;", "D", "Delta;", "E", "Echo;", "F", "Foxtrot;", "G", "Golf;"), rows());
        assertEquals("#ABCDEFG", sideIndex());

        // A touch in the third of eight bands ("B") brings B's header to the top.
        View side = AppListFragment.sideIndexView;
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 2.5f / 8, 0));
        shadowOf(Launcher.activity.getMainLooper()).idle();
        assertEquals(5, AppListFragment.appListView.getFirstVisiblePosition());

        icon(1).performClick();
        assertEquals(new ComponentName("p.Bravo", "p.Bravo.Main"), started().getComponent());
    }

    @Test
    public void longPressDialogUninstallsThenReloadsOnResumeAndOpensAppInfo() throws Exception {
        ActivityController<Launcher> controller = openAppList();
        icon(1).performLongClick();
        assertEquals(View.VISIBLE, LauncherState.dialogFrame.getVisibility());
        ((View) find(LauncherState.dialogFrame, "Uninstall").getParent()).performClick();
        Intent uninstall = started();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:p.9Lives", uninstall.getDataString());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        // The only app under "#" is gone: the reload on resume drops its section.
        packages().removeActivity(new ComponentName("p.9Lives", "p.9Lives.Main"));
        packages().removePackage("p.9Lives");
        controller.pause().resume();
        waitForList();
        assertEquals("A", rows().get(0));
        assertEquals("ABCDEFG", sideIndex());

        icon(1).performLongClick();
        ((View) find(LauncherState.dialogFrame, "App info").getParent()).performClick();
        Intent info = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:p.Acorn", info.getDataString());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
    }

    @Test
    public void backReturnsToHomePageHidesMessageLayerAndNeverFinishes() throws Exception {
        openAppList();
        icon(1).performLongClick();
        for (int press = 0; press < 2; press++) {
            Launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(0, Launcher.pager.getCurrentItem());
            assertEquals(View.GONE, Launcher.pager.getChildAt(1).getVisibility());
            assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
            assertFalse(Launcher.activity.isFinishing());
        }
    }
}
