/*
 * Checks what a first start sets up and how the home page reads the device. It covers the pager
 * and default tiles, the preferences seeded on first start, the clock and date that refresh
 * themselves, and the weather shown from stored preferences. It also covers battery, brightness,
 * Wi-Fi and Bluetooth readings and the gauge redrawing after a brightness change. The last test
 * checks that destroying the launcher leaves no task queued on the main looper.
 */
package com.alvaria.circuitlauncher2;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.customviews.ClockTextView;
import com.alvaria.circuitlauncher2.customviews.SignalGaugeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartShowsHomePageWithSevenDefaultTilesAndSeedsPrefs() {
        LauncherHost.start();

        // Two pages: the home page at 0 and the app list at 1.
        assertEquals(2, Launcher.pager.getChildCount());
        assertEquals(0, Launcher.pager.getCurrentItem());
        assertEquals(0, LauncherHost.shownPage());
        assertEquals(View.GONE, LauncherState.dialogFrame.getVisibility());

        List<String> names = new ArrayList<>();
        for (TileInfo tile : HomeFragment.appInfos) {
            names.add(tile.getTileNo() + " " + tile.getAppName());
        }
        // appInfos is ordered by tile number; a first start seeds these seven tiles.
        assertEquals(List.of("1 Contacts", "2 Messaging", "3 Gmail", "4 Music", "5 YouTube", "6 Chrome", "7 Maps"), names);

        // Read with a default of true, so false proves the first-start setup ran and stored the
        // flag.
        assertFalse(Launcher.prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true));
        assertEquals(1, Launcher.prefs.getInt("APP_STORE_VERSION_CODE", 0));
        assertEquals(4, Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 0));
        // The first resume already counted once on both counters.
        assertEquals(2, Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", 0));
        assertEquals(2, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        // The default theme colour, stored as six hex digits without a leading "#".
        assertEquals("00FF00", Launcher.themeColor);
    }

    @Test
    public void homePageShowsTickingClockRefreshedDateAndStoredWeather() {
        // A city the weather server doesn't know, so the stored weather stays on the tile.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.alvaria.circuitlauncher2", Context.MODE_PRIVATE).edit()
                .putString("TEMP_CITY_NAME", "Atlantis").putString(LauncherState.weatherConditionKey, "Rain")
                .putString(LauncherState.weatherTempKey, "11°").putString(LauncherState.weatherLocationKey, "Berlin, Berlin, Germany").apply();
        // The values are stored before the start, so the home page reads them while it is being
        // built.
        LauncherHost.start();
        View home = Launcher.pager.getChildAt(0);

        ClockTextView clock = LauncherHost.findAll(home, ClockTextView.class).get(0);
        assertTrue(clock.getText().toString().matches("\\d{1,2}:\\d\\d [AP]M"));
        // Blanking the clock and date, then letting 5 s of looper time pass, proves their periodic
        // refresh rewrites them and that the text is not just left over from the first draw.
        clock.setText("");
        // Formatted in the default locale. A run that crosses midnight would see a different date
        // after the refresh.
        String today = new SimpleDateFormat("EEE-MMMM-dd").format(new Date());
        TextView date = LauncherHost.text(home, today);
        assertNotNull(date);
        date.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(today, date.getText().toString());
        assertTrue(clock.getText().toString().matches("\\d{1,2}:\\d\\d [AP]M"));

        // The tile shows condition, "-", temperature, then "C".
        assertEquals("Rain-11°C", HomeFragment.weatherText.getText().toString());
        assertEquals("Berlin, Berlin, Germany", HomeFragment.weatherLocationText.getText().toString());
    }

    @Test
    public void dialAndGaugeReadTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // No battery reading and no brightness setting.
        assertEquals(50f, LauncherUtils.getBatteryPercent(app), 0);
        assertEquals(0f, LauncherUtils.getBrightnessPercent(app), 0);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 9).putExtra(BatteryManager.EXTRA_SCALE, 20));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // 9 of a scale of 20 is 45 %; a brightness of 51 out of the platform's 255 maximum is 20
        // %.
        assertEquals(45f, LauncherUtils.getBatteryPercent(app), 0.01);
        assertEquals(20f, LauncherUtils.getBrightnessPercent(app), 0.01);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertEquals("Off", LauncherUtils.getWifiState(app));
        wifi.setWifiEnabled(true);
        assertEquals("On", LauncherUtils.getWifiState(app));
        assertEquals("Off", LauncherUtils.getBluetoothState(app));
        // Robolectric's default adapter starts disabled, which is why the state above reads "Off".
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals("On", LauncherUtils.getBluetoothState(app));
    }

    static Bitmap drawn(View view) {
        // Draws into a new bitmap at the view's laid-out size. Pixel comparisons only mean
        // something under native graphics, which the next test turns on.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeShowsNewBrightnessAfterItsRefresh() {
        // The dial inside the gauge stays still, so only the gauge's own drawing can change.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.alvaria.circuitlauncher2", Context.MODE_PRIVATE).edit()
                .putBoolean(LauncherState.animationStatusKey, false).apply();
        LauncherHost.start();
        shadowOf(Looper.getMainLooper()).idle();
        SignalGaugeView gauge = LauncherHost.findAll(Launcher.pager.getChildAt(0), SignalGaugeView.class).get(0);
        // The first draw sets up the glow's own layer; from the second on, the same frame draws alike.
        drawn(gauge);
        Bitmap before = drawn(gauge);
        // sameAs compares every pixel, so this confirms repeated draws are stable before anything
        // changes.
        assertTrue(before.sameAs(drawn(gauge)));

        // A new brightness, then 5 s of looper time, long enough for the gauge's own refresh to
        // read it and redraw.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(before.sameAs(drawn(gauge)));
    }

    @Test
    public void closedLauncherLeavesNoRefreshScheduled() {
        ActivityController<Launcher> launcher = LauncherHost.start();
        LauncherHost.settle(() -> HomeFragment.weatherLocationText.getText().length() > 0);
        // Destroying the launcher must cancel its repeating refreshes. After 10 s of idling,
        // getNextScheduledTaskTime returns Duration.ZERO only when nothing is left queued.
        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
