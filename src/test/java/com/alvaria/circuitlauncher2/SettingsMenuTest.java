/*
 * Covers the settings menu, which opens in the message layer when the home page's status dial is
 * tapped. Theme presets and the colour picker store RUNNING_THEME_COLOR and recreate the launcher,
 * with a cancelled picker changing nothing. The background entry goes through a
 * BackGroundWallpaper activity, and the animation entry stops or starts the pulse and stores that
 * choice. The language entry goes through LanguageActivity and sets the default Locale, including
 * when no launcher has run. The last three entries start intents to outside pages. Because many of
 * these taps recreate the launcher, tests re-read Launcher.activity and reopen the menu each
 * round.
 */
package com.alvaria.circuitlauncher2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.MailTo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.customviews.QuickSettingsDialView;
import com.alvaria.circuitlauncher2.customviews.WallPaperView;
import com.alvaria.circuitlauncher2.dialogs.BackGroundWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.alvaria.circuitlauncher2.LauncherHost.findAll;
import static com.alvaria.circuitlauncher2.LauncherHost.started;
import static com.alvaria.circuitlauncher2.LauncherHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the settings menu, opened by a tap on the status dial of the home page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    /** Taps the status dial of the current launcher, then the menu entry. */
    static void menu(String entry) {
        // The first QuickSettingsDialView under the home page is the status dial, and tapping it
        // opens the menu.
        findAll(Launcher.pager.getChildAt(0), QuickSettingsDialView.class).get(0).performClick();
        assertEquals(View.VISIBLE, LauncherState.dialogFrame.getVisibility());
        tap(LauncherState.dialogFrame, entry);
        // Runs what the tap posted, such as an activity start or a recreate.
        shadowOf(getMainLooper()).idle();
    }

    static void assertRecreatedIn(Activity before, String color) {
        // A different Launcher.activity object means the launcher was recreated. Passing null as
        // before makes this check always pass, leaving only the colour checks.
        assertNotSame(before, Launcher.activity);
        // Compared without regard to case, because String.format writes upper-case hex.
        assertTrue(color.equalsIgnoreCase(Launcher.prefs.getString("RUNNING_THEME_COLOR", "")));
        assertTrue(color.equalsIgnoreCase(Launcher.themeColor));
    }

    @Test
    public void themePresetsAndPickerStoreColourAndRecreateLauncher() {
        LauncherHost.start();
        // Each of the 12 presets is tried once, reopening the menu each round because every pick
        // recreates the launcher.
        for (int i = 0; i < 12; i++) {
            menu("Theme colour");
            List<TextView> circles = new ArrayList<>();
            for (TextView view : findAll(LauncherState.dialogFrame, TextView.class)) {
                // The colour circles are the only TextViews with GradientDrawable backgrounds.
                if (view.getBackground() instanceof GradientDrawable) circles.add(view);
            }
            assertEquals(12, circles.size());
            // getColor returns a ColorStateList, and its default colour is the ARGB int the circle
            // shows.
            int shown = ((GradientDrawable) circles.get(i).getBackground()).getColor().getDefaultColor();
            Activity before = Launcher.activity;
            circles.get(i).performClick();
            shadowOf(getMainLooper()).idle();
            // The mask drops the alpha, and %06X writes six upper-case hex digits, so 0xFF00FF00
            // becomes "00FF00".
            assertRecreatedIn(before, String.format("%06X", shown & 0xFFFFFF));
        }

        menu("Theme colour");
        tap(LauncherState.dialogFrame, "More colours");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity before = Launcher.activity;
        // Cancelling leaves the twelfth preset's colour in place; the assertSame below shows there
        // was no recreate.
        assertRecreatedIn(null, "EF4DB6");
        assertSame(before, Launcher.activity);

        tap(LauncherState.dialogFrame, "More colours");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the hue bar's measured height is no longer 0.
        shadowOf(getMainLooper()).idle();
        // A touch half way down the hue bar picks cyan.
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // x = 1 keeps the touch inside the bar's width.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("00FFFF", Launcher.prefs.getString("RUNNING_THEME_COLOR", ""));
        // The positive button both stores the picked colour and recreates the launcher.
        assertRecreatedIn(before, "00FFFF");
    }

    @Test
    public void backgroundPreviewTapStoresWallpaperRecreatesAndCloses() throws Exception {
        LauncherHost.start();
        // Read by reflection because the style number is a private field. Each preview's style is
        // its index plus 1.
        Field style = WallPaperView.class.getDeclaredField("wallPaperStyle");
        style.setAccessible(true);
        for (int i = 0; i < 5; i++) {
            menu("Background");
            // The menu closes and the launcher starts BackGroundWallpaper; the test builds that
            // activity itself from the started intent.
            assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());
            BackGroundWallpaper picker = Robolectric.buildActivity(BackGroundWallpaper.class, started()).setup().get();
            List<WallPaperView> previews = findAll(picker.getWindow().getDecorView(), WallPaperView.class);
            assertEquals(5, previews.size());
            assertEquals(i + 1, style.getInt(previews.get(i)));
            Activity before = Launcher.activity;
            ((View) previews.get(i).getParent()).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(i + 1, Launcher.prefs.getInt("SELECTED_WALLPAPER", 0));
            assertNotSame(before, Launcher.activity);
            assertTrue(picker.isFinishing());
            // The recreated launcher's wallpaper view carries the stored style.
            assertEquals(i + 1, style.getInt(Launcher.wallPaperView));
        }
    }

    @Test
    public void animationStopKeepsPulseStillOnNextStartAndStartRestartsIt() {
        LauncherHost.start();
        // The pulse animation is running after a normal first start.
        assertNotEquals(Long.MIN_VALUE, Launcher.scaleAnimation.getStartTime());
        menu("Animation");
        tap(LauncherState.dialogFrame, "Stop animation");
        // A cancelled animation has the start time Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, Launcher.scaleAnimation.getStartTime());
        assertFalse(Launcher.prefs.getBoolean(LauncherState.animationStatusKey, true));
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        // The next start reads the stored flag and leaves the pulse stopped.
        LauncherHost.start();
        assertEquals(Long.MIN_VALUE, Launcher.scaleAnimation.getStartTime());
        menu("Animation");
        tap(LauncherState.dialogFrame, "Start animation");
        assertNotEquals(Long.MIN_VALUE, Launcher.scaleAnimation.getStartTime());
        assertTrue(Launcher.prefs.getBoolean(LauncherState.animationStatusKey, false));
        LauncherHost.start();
        assertNotEquals(Long.MIN_VALUE, Launcher.scaleAnimation.getStartTime());
    }

    /** Opens the language list from the menu and taps the entry at position. */
    static LanguageActivity pickLanguage(int position) {
        menu("Language");
        Intent intent = started();
        // The launcher passes its current theme colour to the language list as an extra.
        assertEquals(Launcher.themeColor, intent.getStringExtra("themeColor"));
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        ListView list = languages.findViewById(R.id.listViewLanguage);
        // The language list has 23 entries; position 2 is the one the assertions below expect as
        // zh-rTW.
        assertEquals(23, list.getAdapter().getCount());
        shadowOf(list).performItemClick(position);
        shadowOf(getMainLooper()).idle();
        return languages;
    }

    @Test
    public void languageTapStoresAppliesRecreatesAndNextStartApplies() {
        LauncherHost.start();
        Activity before = Launcher.activity;
        LanguageActivity languages = pickLanguage(2);
        assertEquals("zh-rTW", Launcher.prefs.getString("LANGUAGE_CODE", ""));
        assertEquals("中國傳統的 (Chinese traditional)", Launcher.prefs.getString("LANGUAGE_NAME", ""));
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
        assertEquals("Language set", ShadowToast.getTextOfLatestToast());
        assertTrue(languages.isFinishing());
        assertNotSame(before, Launcher.activity);

        // The default locale is reset, so only the launcher applying the stored language can bring
        // it back on the next start.
        Locale.setDefault(Locale.US);
        LauncherHost.start();
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
        assertEquals(Locale.TRADITIONAL_CHINESE, Launcher.activity.getResources().getConfiguration().locale);

        pickLanguage(1);
        assertEquals("zh-rCN", Launcher.prefs.getString("LANGUAGE_CODE", ""));
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        Locale.setDefault(Locale.US);
        LauncherHost.start();
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());

        // The process was restarted with the language list restored, so no launcher has run.
        Launcher.activity = null;
        // With these statics null, picking a language must still store and apply it, and the next
        // start reads zh-rTW back from preferences.
        Launcher.prefs = null;
        LanguageActivity restored = Robolectric.buildActivity(LanguageActivity.class, new Intent().putExtra("themeColor", "00FF00")).setup().get();
        shadowOf((ListView) restored.findViewById(R.id.listViewLanguage)).performItemClick(2);
        assertTrue(restored.isFinishing());
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
        LauncherHost.start();
        assertEquals("zh-rTW", Launcher.prefs.getString("LANGUAGE_CODE", ""));
    }

    @Test
    public void moreAppsRateUsAndFeedbackOpenTheirPages() {
        LauncherHost.start();
        menu("More apps");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LauncherState.developerPageUrl, intent.getDataString());

        // The menu is still shown after "More apps", so "Rate us" is tapped in the same menu.
        tap(LauncherState.dialogFrame, "Rate us");
        intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.alvaria.circuitlauncher2", intent.getDataString());

        tap(LauncherState.dialogFrame, "Feedback");
        intent = started();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // MailTo.parse reads the recipient out of the mailto data.
        assertEquals("feedback@example.com", MailTo.parse(mail.getDataString()).getTo());
        assertEquals("Feedback: Circuit Launcher 2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Write your feedback here\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        // started() removes one intent per call, so null here shows the feedback entry started
        // only the chooser.
        assertNull(started());
    }
}
