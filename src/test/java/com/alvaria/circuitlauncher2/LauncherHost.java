package com.alvaria.circuitlauncher2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the launcher as the host does, with the weather server setting pointed at the stand-in
 * on this machine and the process-wide state of an earlier start cleared.
 */
public class LauncherHost {

    public static ActivityController<Launcher> start() {
        LauncherState.weatherServerUrl = System.getProperty("weather.server", "http://127.0.0.1:18089");
        LauncherState.selectedView = null;
        LauncherState.isRateDialogShown = false;
        LauncherState.isRateDialogDismissed = false;
        LauncherUtils.dialog = null;
        return Robolectric.buildActivity(Launcher.class).setup();
    }
}
