package com.alvaria.circuitlauncher2;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher as the host does, with the weather server setting pointed at the stand-in
 * on this machine and the process-wide state of an earlier start cleared.
 */
public class LauncherHost {

    public static ActivityController<Launcher> start() {
        LauncherState.weatherServerUrl = System.getProperty("weather.server", "http://127.0.0.1:18089");
        awaitWeatherServer();
        LauncherState.selectedView = null;
        LauncherState.isRateDialogShown = false;
        LauncherState.isRateDialogDismissed = false;
        LauncherUtils.dialog = null;
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    /** The stand-in starts beside the test run, so the first start waits until it answers. */
    private static void awaitWeatherServer() {
        URI server = URI.create(LauncherState.weatherServerUrl);
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket(server.getHost(), server.getPort())) {
                return;
            } catch (Exception notYet) {
                sleep(100);
            }
        }
    }

    /** Waits for the app's background tasks, running what they post to the main thread. */
    public static void settle(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
