/*
 * Runs the launcher once under Robolectric's native graphics on a 360 x 640 dp xxhdpi screen,
 * which is 1080 x 1920 px. It prints the home page's text and saves a PNG of the whole window. It
 * stores a screen brightness, starts through LauncherHost, then alternates real sleeps with looper
 * time so background tasks and timers move forward together before drawing.
 */
package com.alvaria.circuitlauncher2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part only. It opens the launcher as the home screen on a 1080 x 1920
 * screen, lets it settle, prints what the home page shows and writes the screen to
 * target/launcher-home.png. Not a test: run it with mvn test -Dtest=LauncherStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        // The device's own brightness setting, which the gauge reads.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 153);
        Launcher launcher = LauncherHost.start().get();
        // 20 rounds of 250 ms real time plus 250 ms of looper time give about 5 s for the weather
        // fetch and the periodic refreshes.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(250);
            shadowOf(launcher.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        shadowOf(launcher.getMainLooper()).idle();

        System.out.println("Home page shows:");
        // Page 0 of the pager is the home page; empty TextViews are skipped.
        for (TextView text : LauncherHost.findAll(Launcher.pager.getChildAt(0), TextView.class)) {
            if (text.length() > 0) {
                System.out.println("  " + text.getText());
            }
        }

        View screen = launcher.getWindow().getDecorView();
        // No real frame is drawn here, so the decor view is measured and laid out by hand at the
        // screen width and display height to give it a size to draw into the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(Launcher.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(launcher.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/launcher-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
