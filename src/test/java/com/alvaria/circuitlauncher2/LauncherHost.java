/*
 * Every test goes through start(). It points the weather URL at the local server and waits for
 * that server to answer. It then clears LauncherState and LauncherUtils statics left over from
 * earlier starts and builds a fully set-up Launcher. The other helpers install launchable apps
 * into Robolectric's package manager, pump the main looper while the app's background work
 * finishes, and search a view tree for the label or view a user would tap.
 */
package com.alvaria.circuitlauncher2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host for the tests: starts the launcher as the host does, with the weather server
 * setting pointed at the stand-in on this machine and the process-wide state of an earlier start
 * cleared, installs apps, and finds and taps what a user sees.
 */
public class LauncherHost {

    public static ActivityController<Launcher> start() {
        // The weather.server system property overrides the default local address.
        LauncherState.weatherServerUrl = System.getProperty("weather.server", "http://127.0.0.1:18089");
        // Runs before the activity is built, so the launcher's first weather request finds the
        // server listening.
        awaitWeatherServer();
        // These statics outlive a single activity. Clearing them keeps one start's selection,
        // dialog or flags from leaking into the next.
        LauncherState.selectedView = null;
        LauncherState.isWeatherCityChanged = false;
        LauncherState.isAppUninstalled = false;
        LauncherUtils.dialog = null;
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    /** The stand-in starts beside the test run, so the first start waits until it answers. */
    private static void awaitWeatherServer() {
        URI server = URI.create(LauncherState.weatherServerUrl);
        // Tries up to 100 times, 100 ms apart, for about 10 s. If the server never answers, the
        // loop just ends and start carries on.
        for (int i = 0; i < 100; i++) {
            // The socket is only opened to see whether the port accepts. Any exception, such as a
            // refused connection, means it should wait and try again.
            try (Socket socket = new Socket(server.getHost(), server.getPort())) {
                return;
            } catch (Exception notYet) {
                sleep(100);
            }
        }
    }

    /** Waits for the app's background tasks, running what they post to the main thread. */
    public static void settle(BooleanSupplier done) {
        // Real sleeps give background threads time to run, and idle runs what they posted. The
        // loop gives up after 200 rounds, about 5 s, without failing, so the caller's assertion
        // reports the problem.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds runs anything the last background step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page on screen once the pager's scroll has run its course, as the next frame draws it. */
    public static int shownPage() {
        // One second of looper time lets the pager's scroll frames run. computeScroll then applies
        // the scroller's position, so at width 1080 a scrollX of 1080 gives page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launcher.pager.computeScroll();
        return Launcher.pager.getScrollX() / Launcher.pager.getWidth();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need not declare InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    /** Installs a launcher activity whose package has a source file, as a real app has. */
    public static void install(String pkg, String cls, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, cls);
        // Installing the same component twice reuses the activity already present instead of
        // adding a second one.
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        // Any existing file serves here; pom.xml is in the working directory of a Maven run.
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.sourceDir = new File("pom.xml").getAbsolutePath();
    }

    /** The activity the app started last, taken off the record. */
    public static Intent started() {
        // Each call removes one intent from Robolectric's record and returns null once none
        // remain, which the feedback test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The views of the given type in the tree under view, in drawing order. */
    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is checked first, then its children depth-first, so results come in
        // pre-order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    public static View find(View view, Predicate<View> test) {
        // Returns the first match in depth-first order, or null when nothing matches.
        return findAll(view, View.class).stream().filter(test).findFirst().orElse(null);
    }

    /** The text view under view that shows text, or null. */
    public static TextView text(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Taps the button labelled label: its listener sits on the label or on the frame around it. */
    public static void tap(View view, String label) {
        // Skips labels with no click listener on themselves or on their parent. If no label
        // matches, text is null and the next line throws a NullPointerException, failing the test
        // there.
        View text = find(view, v -> v instanceof TextView && label.contentEquals(((TextView) v).getText())
                && (v.hasOnClickListeners() || ((View) v.getParent()).hasOnClickListeners()));
        (text.hasOnClickListeners() ? text : (View) text.getParent()).performClick();
    }
}
