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

/**
 * Builds the home weather tile from stored preferences. Tapping it opens WeatherDialog centered on
 * screen.
 */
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
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                // FLAG_DIM_BEHIND is cleared so the home screen behind the dialog is not darkened.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                weatherDialog.show();
            }
        });

        // With nothing stored this reads "Clear-22°C"; the unit letter is always uppercased.
        String currentDetail = Launcher.prefs.getString(LauncherState.weatherConditionKey,"Clear")+
                "-"+Launcher.prefs.getString(LauncherState.weatherTempKey,"22°")+
                Launcher.prefs.getString(LauncherState.weatherDegreeTempKey,"c").toUpperCase();

        // Every call replaces the static HomeFragment fields, so they point to the newest tile's
        // views.
        HomeFragment.timeText = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Launcher.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        HomeFragment.timeText.setLayoutParams(layoutParams);
        HomeFragment.timeText.setTextColor(Color.WHITE);
        weatherLayout.addView(HomeFragment.timeText);
        HomeFragment.timeText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextStyle(context, Launcher.screenWidth/28, HomeFragment.timeText, true);
        HomeFragment.timeText.setText(currentDetail);

        HomeFragment.titleText = new TextView(context);
        // Shares its LayoutParams with timeText, so both lines span the full screen width.
        HomeFragment.titleText.setLayoutParams(layoutParams);
        HomeFragment.titleText.setTextColor(Color.WHITE);
        weatherLayout.addView(HomeFragment.titleText);
        HomeFragment.titleText.setPadding(5,5,5,5);
        HomeFragment.titleText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextStyle(context,Launcher.screenWidth/50,HomeFragment.titleText,false);
        HomeFragment.titleText.setText(Launcher.prefs.getString(LauncherState.weatherLocationKey,"New York, NY, United States"));

        return weatherLayout;
    }
}
