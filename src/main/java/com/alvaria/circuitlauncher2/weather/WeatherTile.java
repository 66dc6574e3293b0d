/*
 * Builds the home-screen weather tile, a centred vertical LinearLayout with two text lines read
 * from Launcher.prefs: condition and temperature on top, and location below. Both TextViews are
 * stored in HomeFragment's static fields, so each call replaces the ones held there. Tapping the
 * tile opens a WeatherDialog centred on the screen with background dimming switched off.
 */
package com.alvaria.circuitlauncher2.weather;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.HomeFragment;
import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;

public class WeatherTile {
    public static LinearLayout createWeatherTile(final Context context, int width, int height){
        LinearLayout weatherLayout = new LinearLayout(context);
        weatherLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        weatherLayout.setGravity(Gravity.CENTER);
        weatherLayout.setOrientation(LinearLayout.VERTICAL);
        weatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherDialog weatherDialog = new WeatherDialog(context,Launcher.screenWidth);
                Window window = weatherDialog.getWindow();
                // The dialog's window attributes are edited in place and then written back with
                // setAttributes, so the gravity and flag changes take effect before show().
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                // Only the dim-behind bit is cleared, and every other window flag keeps its value.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                weatherDialog.show();
            }
        });

        // With no saved values, the defaults give "Clear" + "-" + "22°" + "C" = "Clear-22°C". The
        // unit is uppercased, so a stored "c" or "f" shows as a capital letter.
        String currentDetail = Launcher.prefs.getString(LauncherState.weatherConditionKey,"Clear")+
                "-"+Launcher.prefs.getString(LauncherState.weatherTempKey,"22°")+
                Launcher.prefs.getString(LauncherState.weatherDegreeTempKey,"c").toUpperCase();

        HomeFragment.weatherText = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Launcher.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        HomeFragment.weatherText.setLayoutParams(layoutParams);
        HomeFragment.weatherText.setTextColor(Color.WHITE);
        weatherLayout.addView(HomeFragment.weatherText);
        HomeFragment.weatherText.setGravity(Gravity.CENTER);
        // The main line is a 28th of the screen width, about 38 pixels on a 1080 screen, versus a
        // 50th (21 pixels) for the location line.
        LauncherUtils.applyTextStyle(context, Launcher.screenWidth/28, HomeFragment.weatherText, true);
        HomeFragment.weatherText.setText(currentDetail);

        HomeFragment.weatherLocationText = new TextView(context);
        // Shares its LayoutParams with weatherText, so both lines span the full screen width.
        HomeFragment.weatherLocationText.setLayoutParams(layoutParams);
        HomeFragment.weatherLocationText.setTextColor(Color.WHITE);
        weatherLayout.addView(HomeFragment.weatherLocationText);
        HomeFragment.weatherLocationText.setPadding(5,5,5,5);
        HomeFragment.weatherLocationText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextStyle(context,Launcher.screenWidth/50,HomeFragment.weatherLocationText,false);
        // The location shows a fixed default city until a location has been saved under
        // weatherLocationKey.
        HomeFragment.weatherLocationText.setText(Launcher.prefs.getString(LauncherState.weatherLocationKey,"New York, NY, United States"));

        return weatherLayout;
    }
}
