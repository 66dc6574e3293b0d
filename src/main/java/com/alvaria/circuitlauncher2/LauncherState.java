/*
 * Holds process-wide mutable static state shared between launcher screens: the overlay frame that
 * hosts dialogs, the last tile view pressed, change flags, and string keys and endpoints.
 */
package com.alvaria.circuitlauncher2;

import android.view.View;
import android.widget.RelativeLayout;

public class LauncherState {
	public static String developerPageUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
	public static String weatherServerUrl = "https://query.yahooapis.com";
	/**
	 * The adapter and the rate dialog null-check this before hiding it with GONE.
	 */
	public static RelativeLayout dialogFrame;
	public static String weatherLocationKey = "WEATHER_LOCATION_STR";
	public static String weatherTempKey = "WEATHER_TEMP_STR";
	public static String weatherDegreeTempKey = "WEATHER_DEGREE_TEMP_STR";
	public static String weatherConditionKey = "WEATHER_CONDITION_STR";
	public static boolean isWeatherCityChanged = false;
	public static boolean isAppUninstalled = false;
	public static String animationStatusKey = "ANIMATION_STATUS";
	public static View selectedView = null;
}
