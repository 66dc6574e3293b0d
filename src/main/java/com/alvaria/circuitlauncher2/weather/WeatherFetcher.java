/*
 * Fetches the current weather for the city and unit stored in preferences, shows it in the home
 * screen's text views and caches it in preferences. updateWeather records the context and starts a
 * WeatherTask. The task downloads and parses the JSON off the main thread in fetchWeather and
 * writes the results into static fields. displayWeather then reads those fields on the main
 * thread. An empty result string signals failure, and in that case the last cached values are
 * shown instead.
 */
package com.alvaria.circuitlauncher2.weather;

import android.content.Context;
import android.os.AsyncTask;

import com.alvaria.circuitlauncher2.HomeFragment;
import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WeatherFetcher {
    /**
     * Held statically so that fetchWeather, running on the background thread, can check
     * connectivity. It is replaced on every updateWeather call.
     */
    public static Context context;

    /**
     * Shared between fetchWeather and displayWeather. These fields are overwritten only after a
     * successful parse, so otherwise they keep the last good values or these defaults.
     */
    private static String city = "New York, NY, United States";
    private static String temperature = "27°";
    private static String condition = ", Clear";
    private static String displayUnit = "C";
    /**
     * The raw TEMP_UNIT value as stored. It is copied into displayUnit only when a fetch succeeds,
     * so the unit shown always belongs to the fetched data.
     */
    private static String unit = "c";

    public static void updateWeather(Context mContext) {
        context = mContext;
        unit = Launcher.prefs.getString("TEMP_UNIT", "c");
        String queryUnit =Launcher.prefs.getString("TEMP_UNIT", "c").toLowerCase();
        String cityName =Launcher.prefs.getString("TEMP_CITY_NAME", "New York");
        // The arguments arrive in fetchWeather as query: the city name at index 0 and the
        // lowercased unit at index 1.
        new WeatherTask().execute(cityName, queryUnit, "");
    }

    public static class WeatherTask extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... params) {
            // doInBackground runs off the main thread, so the network call does not block the UI.
            // onPostExecute runs back on the main thread, where views may be changed.
            return fetchWeather(params);
        }

        @Override
        protected void onPostExecute(String result) {
            displayWeather(result);
        }

        protected String fetchWeather(String... query) {
            String weather = "", line, location = query[0], u = query[1];
            BufferedReader bufferedReader = null;
            InputStream inputStream = null;
            if (LauncherUtils.isNetworkConnected(context)) {
                // Only spaces in the city name are percent-encoded. For example, "New York" with
                // unit "c" becomes text="New%20York" and u='c' inside the query.
                String url = LauncherState.weatherServerUrl + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22"+location.replace(" ", "%20")+"%22)%20and%20u=%27"+u+"%27&format=json";

                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder total = new StringBuilder();
                    while((line = bufferedReader.readLine()) != null) {
                        total.append(line);
                    }

                    JSONObject fullJsonData = new JSONObject(total.toString());
                    // Expects the path query.results.channel. A missing key or a non-object value
                    // makes get or the cast throw, which falls into the catch below and yields an
                    // empty result.
                    JSONObject channelObject = (JSONObject)((JSONObject)((JSONObject) fullJsonData.get("query")).get("results")).get("channel");
                    // get location and city

                    JSONObject locObject =(JSONObject)channelObject.get("location");
                    city = locObject.get("city")+", "+locObject.get("region")+", "+locObject.get("country");

                    // get temperature
                    JSONObject itemObject = (JSONObject) (channelObject.get("item"));
                    JSONObject dataObject = (JSONObject) itemObject.get("condition");
                    temperature = dataObject.get("temp").toString() + "°";
                    condition = (String) dataObject.get("text");
                    displayUnit = unit;
                    // The city string serves as the success marker. It always contains ", ", so it
                    // is never empty.
                    return city;
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    // empty result if the data could not be fetched or parsed
                    return weather;
                }
            }
            else
            {
                return weather;
            }
        }

        protected void displayWeather(String result) {
            if(!result.equals(""))
            {
                // For condition "Sunny", temperature "31°" and unit "c", this gives "Sunny-31°C".
                String finalData = condition+ "-"+temperature+displayUnit.toUpperCase();
                HomeFragment.weatherText.setText(finalData);
                HomeFragment.weatherLocationText.setText(city);
                // Cached so that the fallback branch can redisplay the last successful reading.
                // Each key is written with its own edit and apply.
                Launcher.prefs.edit().putString(LauncherState.weatherLocationKey, city).apply();
                Launcher.prefs.edit().putString(LauncherState.weatherTempKey, temperature).apply();
                Launcher.prefs.edit().putString(LauncherState.weatherDegreeTempKey, displayUnit).apply();
                Launcher.prefs.edit().putString(LauncherState.weatherConditionKey, condition).apply();
            }
            else
            {
                // Rebuilds the text from the cached values, which gives "Clear-22°C" if nothing
                // has been cached yet. The location text is left as it was.
                String finalData = Launcher.prefs.getString(LauncherState.weatherConditionKey,"Clear")+ "-"+Launcher.prefs.getString(LauncherState.weatherTempKey,"22°")+Launcher.prefs.getString(LauncherState.weatherDegreeTempKey,"c").toUpperCase();
                HomeFragment.weatherText.setText(finalData);
            }
        }
    }
}
