/*
 * Lets the user pick the launcher's display language from a fixed list. The list shows
 * languageNames, and a tap uses the same position to index languageCodes, so both arrays must keep
 * the same order and length. applyLanguage saves the code in the shared preferences, switches the
 * process default locale and the resource configuration, then closes this screen.
 * Launcher.applyLocale reads the same saved code on later starts.
 */
package com.alvaria.circuitlauncher2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LanguageActivity extends Activity {
    Context context;
    ListView languageList;
    SharedPreferences prefs;
    LinearLayout root;
    String themeColor;
    /**
     * Display labels, index-aligned with languageCodes; the 23 entries of each array pair up, for
     * example position 3 is English with code en.
     */
    String[] languageNames = {"العربية(Arabic) ", "简体中文 (Chinese simplified)", "中國傳統的 (Chinese traditional)", "English", "français (French)", "Deutsche (German)", "ελληνικά (Greek)", "हिंदी (Hindi)", "Magyar (Hungarian)", "bahasa Indonesia (Indonesian)", "italiano (Italian)", "日本語 (Japanese)", "Melayu (Malay)", "Polskie (Polish)", "português (Portugues)", "Română (Romanian)", "русский (Russian)", "Српски (Serbian)", "Español (Spanish)", "ไทย (Thai)", "Türk (Turkish)", "український (Ukrainian)", "Tiếng Việt (Vietnamese)"};
    /**
     * The two Chinese codes are in resource-qualifier form and are mapped to Locale constants in
     * applyLanguage; every other code is passed to new Locale as a language code.
     */
    String[] languageCodes = {"ar", "zh-rCN", "zh-rTW", "en", "fr", "de", "el", "hi", "hu", "in", "it", "ja", "ms", "pl", "pt", "ro", "ru", "sr", "es", "th", "tr", "uk", "vi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_locale);
        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.BLACK);
        }
        root = (LinearLayout) findViewById(R.id.mainBackLang);
        languageList = (ListView) findViewById(R.id.listViewLanguage);
        applyBackground();
        Bundle bundle = getIntent().getExtras();
        themeColor = bundle.getString("themeColor");

        ArrayList<String> values = new ArrayList<>();
        Collections.addAll(values, languageNames);
        // Falls back to opening the same preferences file Launcher uses when the launcher's static
        // is unset in this process, so both screens read and write the same keys.
        if (Launcher.prefs == null) {
            prefs = context.getSharedPreferences("com.alvaria.circuitlauncher2", Context.MODE_PRIVATE);
        } else {
            prefs = Launcher.prefs;
        }

        // Overrides getView only to force white text over the black background that
        // applyBackground sets.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_item_textview, values) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                TextView tv = (TextView) view;
                tv.setTextColor(Color.WHITE);

                // Return the view
                return view;
            }
        };
        languageList.setAdapter(adapter);

        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Stores the display label under LANGUAGE_NAME, separately from the code that
                // applyLanguage saves.
                prefs.edit().putString("LANGUAGE_NAME", languageNames[position]).apply();
                applyLanguage(languageCodes[position], prefs);
            }

        });

        TextView languageActivityHeader = (TextView) findViewById(R.id.languageActivityHeader);
        languageActivityHeader.setTextColor(Color.WHITE);

    }

    private void applyLanguage(String code, SharedPreferences prefs) {

        prefs.edit().putString("LANGUAGE_CODE", code).apply();
        // Built from the code first, then replaced for the two Chinese entries; for example
        // "zh-rTW" becomes Locale.TRADITIONAL_CHINESE.
        Locale myLocale = new Locale(code);

        if (code.equals("zh-rTW")) {
            myLocale = Locale.TRADITIONAL_CHINESE;
        } else if (code.equals("zh-rCN")) {
            myLocale = Locale.SIMPLIFIED_CHINESE;
        }

        Locale.setDefault(myLocale);

        // A fresh Configuration carries only the locale; updateConfiguration applies it to the
        // base context's resources, so later string lookups, including the toast below, use the
        // new language.
        Configuration config = new Configuration();
        config.locale = myLocale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Toast.makeText(context, getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
        // finish only schedules the close; the code below still runs in this call.
        finish();
        // Recreating the launcher reloads its views with the new strings, and recreate() exists
        // only from Honeycomb on. Launcher.activity is null when the process was restarted with
        // this screen; the launcher then applies the saved code in its own onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Launcher.activity != null) {
            Launcher.activity.recreate();
        }
    }

    private void applyBackground() {
        root.setBackgroundColor(Color.BLACK);
    }

}
