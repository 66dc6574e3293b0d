/*
 * Provides the weather settings screen, where the user enters a city and picks Celsius or
 * Fahrenheit. The check button confirms a network exists and then runs CityLookupTask, which
 * queries the weather service in the background and returns "city, region, country", or "" on any
 * failure. showResult then either offers a yes/no confirmation or reports that the city was not
 * found. Yes saves the city and unit, sets LauncherState.isWeatherCityChanged and closes the
 * activity, while no clears the input. The radio buttons write TEMP_UNIT as soon as they change.
 */
package com.alvaria.circuitlauncher2.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WeatherTileSettings extends Activity {

    /**
     * This line is hidden until a lookup finishes, and then shows either the found place with a
     * confirmation question or the not-found message.
     */
    TextView verifyMessage;
    LinearLayout mainLayout;

    /**
     * cityName is captured from the input when the check button is pressed, and the yes button
     * saves it. tempUnit is either "C" or "F", and the radio listeners can update it after the
     * check.
     */
    String cityName;
    String tempUnit;

    TextView titleView;
    TextView appNameView;
    TextView subtitleView;
    TextView detailView;

    Button yesButton;
    Button noButton;
    RadioButton celsiusRadio;
    RadioButton fahrenheitRadio;
    Button checkButton;

    Context context;

    /**
     * foundCity is assigned on the background thread inside fetchWeather and also returned from
     * there.
     */
    String foundCity;

    /**
     * The progress dialog is created in onPreExecute and dismissed in showResult, so it is tied to
     * one lookup at a time.
     */
    private ProgressDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        setContentView(R.layout.weather_settings_activity);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF000000"));
        }
        verifyMessage = (TextView) findViewById(R.id.weatherverifymessage);
        verifyMessage.setVisibility(View.GONE);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayoutWeather);

        titleView = (TextView) findViewById(R.id.textView2);
        appNameView = (TextView) findViewById(R.id.addappinfolderAppName);
        subtitleView = (TextView) findViewById(R.id.textView5);
        detailView = (TextView) findViewById(R.id.textView6);

        // The comparison is done in lower case because the default is "c" while the radio
        // listeners store "C" or "F". These setChecked calls run before any listener is attached,
        // so they neither write prefs nor start a weather update.
        String tempDegree = Launcher.prefs.getString("TEMP_UNIT","c");
        if (tempDegree.toLowerCase().equals("c")) {
            ((RadioButton) findViewById(R.id.radioc)).setChecked(true);
            ((RadioButton) findViewById(R.id.radiof)).setChecked(false);
        } else {
            ((RadioButton) findViewById(R.id.radioc)).setChecked(false);
            ((RadioButton) findViewById(R.id.radiof)).setChecked(true);
        }

        yesButton = (Button) findViewById(R.id.weatheryes);
        noButton = (Button) findViewById(R.id.weatherno);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This saves whatever was entered at the last check. If the user edited the text
                // field after checking, that newer text is not what gets stored.
                Launcher.prefs.edit().putString("TEMP_CITY_NAME", cityName).apply();
                Launcher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
                // The flag is set here and nowhere else in this screen, after a confirmed city has
                // been saved.
                LauncherState.isWeatherCityChanged = true;
                finish();
            }

        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((EditText) findViewById(R.id.weathercitynametv)).setText("");
                ((LinearLayout) findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
                // After this the screen is back to its initial state: empty input, no message and
                // no yes/no row.
                verifyMessage.setVisibility(View.GONE);
            }

        });

        celsiusRadio = (RadioButton) findViewById(R.id.radioc);
        celsiusRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also runs when the button is unchecked, and then it records "F".
                // Only this listener asks WeatherFetcher to refresh the weather.
                if (buttonView.isChecked()) {
                    tempUnit = "C";
                } else {
                    tempUnit = "F";
                }
                Launcher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
                WeatherFetcher.updateWeather(context);
            }
        });

        fahrenheitRadio = (RadioButton) findViewById(R.id.radiof);
        fahrenheitRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This mirrors the Celsius listener but only writes the preference, without
                // starting a weather update.
                if (buttonView.isChecked()) {
                    tempUnit = "F";
                } else {
                    tempUnit = "C";
                }
                Launcher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
            }
        });

        ((LinearLayout) findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
        // The yes/no row is hidden just above this line, so it only appears once showResult
        // reports a found city.
        checkButton = (Button) findViewById(R.id.checkweatherbutt);
        checkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                cityName = ((EditText) findViewById(R.id.weathercitynametv)).getText().toString();
                if (((RadioButton) findViewById(R.id.radioc)).isChecked()) {
                    tempUnit = "C";

                } else {
                    tempUnit = "F";
                }

                // An empty city name is ignored silently. The unit is sent in lower case as the
                // query's u parameter.
                if (!cityName.equals("")) {
                    if (isNetworkAvailable(WeatherTileSettings.this)) {
                        new CityLookupTask().execute(cityName, tempUnit.toLowerCase(), "");
                    } else {
                        Toast.makeText(WeatherTileSettings.this, getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });

        initViews();
    }

    private void initViews() {


    }

    /**
     * Given a context, returns true if there is an active network, false otherwise.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // Only the presence of an active network is checked, so a network that is still connecting
        // or has no internet access also returns true.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * The task runs fetchWeather off the UI thread, and showResult then runs on the UI thread
     * through onPostExecute. Each check press creates and executes a new instance.
     */
    private class CityLookupTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(WeatherTileSettings.this);
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchWeather(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected String fetchWeather(String[] params) {
            // The query combines the configured server URL with a URL-encoded query string. Only
            // the spaces in the city name are replaced with %20, and the unit is inserted as
            // given.
            String query = LauncherState.weatherServerUrl + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + params[0].replace(" ", "%20") + "%22)%20and%20u=%27" + params[1] + "%27&format=json";

            try {
                URL url = new URL(query);
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream(client.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String inputString;

                // The lines are joined without separators, which is harmless for JSON because
                // newlines are only whitespace there.
                while ((inputString = reader.readLine()) != null) {
                    builder.append(inputString);
                }

                JSONObject json = new JSONObject(builder.toString());
                // The code walks query → results → channel → location. A missing key, or a value
                // that is not an object, throws, and the catch below turns that into an empty
                // result.
                JSONObject query2 = (JSONObject) json.get("query");
                JSONObject results = (JSONObject) query2.get("results");
                JSONObject channel = (JSONObject) results.get("channel");
                JSONObject location = (JSONObject) channel.get("location");

                // For example, city "Paris", region "IDF" and country "France" give "Paris, IDF,
                // France".
                foundCity = location.get("city") + ", " + location.get("region") + ", " + location.get("country");

                return foundCity;
            } catch (Exception e) {
                // Every failure path, including network errors and parse errors, only prints the
                // message and falls through to return "".
                System.out.println(e.getMessage());
            }

            return "";
        }

        protected void showResult(String result) {
            verifyMessage.setVisibility(View.VISIBLE);
            dialog.dismiss();

            // The empty string is the only failure signal, and it is shown as the not-found
            // message with the yes/no row hidden.
            if (!result.equals("")) {
                verifyMessage.setText(result + " - " + getResources().getString(R.string.isThisCorrect));
                verifyMessage.setTextColor(Color.WHITE);
                ((LinearLayout) findViewById(R.id.weatheryesnobutt)).setVisibility(View.VISIBLE);
            } else {
                verifyMessage.setText(getResources().getString(R.string.unableToFindCity));
                verifyMessage.setTextColor(Color.WHITE);
                ((LinearLayout) findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
            }
        }
    }

}
