/*
 * Checks the weather tile end to end on Robolectric. Tapping the tile opens a dialog with refresh
 * and settings buttons. A refresh fetches weather for the city and unit saved under TEMP_CITY_NAME
 * and TEMP_UNIT and stores the result in Launcher.prefs under LauncherState's weather keys, while
 * WeatherTileSettings has a typed city confirmed before saving it. Fetches finish after the click
 * returns, so each test waits with LauncherHost.settle on something visible before asserting. The
 * expected cities and readings are what the test environment's weather responses give.
 */
package com.alvaria.circuitlauncher2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.weather.WeatherTileSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /** Taps the weather tile and, in the weather dialog, the button with the given label. */
    private static void tapInWeatherDialog(String label) {
        ((View) HomeFragment.weatherText.getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LauncherHost.tap(dialog.getWindow().getDecorView(), label);
        // Checking the dialog before and after the tap proves that each button also dismisses it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refreshFetchesTheSavedCityInTheSavedUnitAndStoresIt() {
        LauncherHost.start();
        // The prefs are written after start, so only the refresh tapped next asks for Tokyo in F;
        // apply() updates the in-memory values at once, so the click reads them.
        Launcher.prefs.edit().putString("TEMP_CITY_NAME", "Tokyo").putString("TEMP_UNIT", "F").apply();

        tapInWeatherDialog("Refresh weather");
        assertEquals("Refreshing weather", ShadowToast.getTextOfLatestToast());
        // Waits for the location line because it is the last thing the fetch updates for the new
        // city.
        LauncherHost.settle(() -> HomeFragment.weatherLocationText.getText().toString().startsWith("Tokyo"));

        // The text is condition, "-", stored temperature and unit letter: "Sunny" + "-" + "72°" +
        // "F".
        assertEquals("Sunny-72°F", HomeFragment.weatherText.getText().toString());
        assertEquals("Tokyo, Tokyo Prefecture, Japan", HomeFragment.weatherLocationText.getText().toString());
        assertEquals("Tokyo, Tokyo Prefecture, Japan", Launcher.prefs.getString(LauncherState.weatherLocationKey, null));
        assertEquals("72°", Launcher.prefs.getString(LauncherState.weatherTempKey, null));
        // The unit is stored on its own key, apart from the temperature "72°".
        assertEquals("F", Launcher.prefs.getString(LauncherState.weatherDegreeTempKey, null));
        assertEquals("Sunny", Launcher.prefs.getString(LauncherState.weatherConditionKey, null));
    }

    @Test
    public void withoutNetworkNothingIsFetchedAndAFailedFetchShowsTheStoredValues() {
        LauncherHost.start();
        // Lets the fetch started by the launch store its values first, so it cannot overwrite the
        // ones written next.
        LauncherHost.settle(() -> Launcher.prefs.contains(LauncherState.weatherTempKey));
        // Atlantis is a city the fetch cannot find (see the last test), so the online refresh
        // below fails and falls back to these stored values.
        Launcher.prefs.edit().putString(LauncherState.weatherTempKey, "11°")
                .putString(LauncherState.weatherConditionKey, "Rain").putString("TEMP_CITY_NAME", "Atlantis").apply();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline: the refresh only shows
        // a toast and leaves the stored "11°" alone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapInWeatherDialog("Refresh weather");
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertEquals("11°", Launcher.prefs.getString(LauncherState.weatherTempKey, null));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Cleared so that settle can tell when the failed fetch has written the text again.
        HomeFragment.weatherText.setText("");
        tapInWeatherDialog("Refresh weather");
        LauncherHost.settle(() -> HomeFragment.weatherText.length() > 0);
        // With no TEMP_UNIT saved in this test, the stored "Rain" and "11°" are shown with the
        // letter C.
        assertEquals("Rain-11°C", HomeFragment.weatherText.getText().toString());
        assertEquals("11°", Launcher.prefs.getString(LauncherState.weatherTempKey, null));
    }

    @Test
    public void settingsConfirmACityAndTheHomePageShowsItsWeatherWhenShownAgain() {
        ActivityController<Launcher> launcher = LauncherHost.start();
        tapInWeatherDialog("Weather settings");
        Intent started = LauncherHost.started();
        assertEquals(WeatherTileSettings.class.getName(), started.getComponent().getClassName());
        // Pausing the launcher before the settings screen lets resume() below replay a return from
        // settings, which is what makes the home page fetch again.
        launcher.pause();
        // Built from the very intent the launcher started, so any extras it carries reach the
        // settings screen.
        WeatherTileSettings settings = Robolectric.buildActivity(WeatherTileSettings.class, started).setup().get();

        ((EditText) settings.findViewById(R.id.weathercitynametv)).setText("london");
        ((RadioButton) settings.findViewById(R.id.radiof)).setChecked(true);
        settings.findViewById(R.id.checkweatherbutt).performClick();
        TextView verify = settings.findViewById(R.id.weatherverifymessage);
        LauncherHost.settle(() -> verify.getVisibility() == View.VISIBLE);
        // The verify line is the resolved place name followed by " - Is this correct?".
        assertEquals("London, England, United Kingdom - Is this correct?", verify.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.weatheryesnobutt).getVisibility());

        settings.findViewById(R.id.weatheryes).performClick();
        assertTrue(settings.isFinishing());
        // The city is saved as typed, "london", not as the resolved name; the unit comes from the
        // F radio button.
        assertEquals("london", Launcher.prefs.getString("TEMP_CITY_NAME", null));
        assertEquals("F", Launcher.prefs.getString("TEMP_UNIT", null));

        launcher.resume();
        LauncherHost.settle(() -> HomeFragment.weatherLocationText.getText().toString().startsWith("London"));
        // The resumed home page fetches the new city in the saved unit.
        assertEquals("Cloudy-57°F", HomeFragment.weatherText.getText().toString());
    }

    @Test
    public void settingsRejectAnUnknownCityIgnoreAnEmptyOneAndNoClearsTheBox() {
        LauncherHost.start();
        WeatherTileSettings settings = Robolectric.setupActivity(WeatherTileSettings.class);
        EditText city = settings.findViewById(R.id.weathercitynametv);
        TextView verify = settings.findViewById(R.id.weatherverifymessage);
        View yesNo = settings.findViewById(R.id.weatheryesnobutt);

        // With an empty box the check does nothing, so the message stays hidden.
        settings.findViewById(R.id.checkweatherbutt).performClick();
        assertEquals(View.GONE, verify.getVisibility());

        city.setText("Atlantis");
        settings.findViewById(R.id.checkweatherbutt).performClick();
        LauncherHost.settle(() -> verify.getVisibility() == View.VISIBLE);
        assertEquals("Unable to find city", verify.getText().toString());
        // An unknown city shows the message but no yes/no buttons, so nothing can be confirmed.
        assertEquals(View.GONE, yesNo.getVisibility());

        city.setText("Paris");
        settings.findViewById(R.id.checkweatherbutt).performClick();
        LauncherHost.settle(() -> yesNo.getVisibility() == View.VISIBLE);
        // No clears the box, hides both views and saves nothing, as the last check confirms.
        settings.findViewById(R.id.weatherno).performClick();
        assertEquals("", city.getText().toString());
        assertEquals(View.GONE, yesNo.getVisibility());
        assertEquals(View.GONE, verify.getVisibility());
        assertFalse(Launcher.prefs.contains("TEMP_CITY_NAME"));
    }
}
