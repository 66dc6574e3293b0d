/*
 * Main launcher activity: a two-page ViewPager holding a home page and an app list page, shown
 * over a wallpaper view. onCreate must run first in the process, because it fills the public
 * statics (screen size, unit, prefs, pager, context, activity) that other screens read. It also
 * resets the rating and ad counters on first run or after an upgrade, restores the wallpaper,
 * theme colour and saved language, and wires up a shared message overlay that a tap or the back
 * button hides. The static table maps activity-and-package keys to three app categories.
 */
package com.alvaria.circuitlauncher2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.alvaria.circuitlauncher2.customviews.WallPaperView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Launcher extends AppCompatActivity {
    /**
     * Screen sizes in pixels, set in onCreate; screenHeight has the status bar height subtracted.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * One fortieth of the screen width, used by other screens as a size step; stays 0 until
     * onCreate runs.
     */
    public static int unit;
    public static SharedPreferences prefs;
    public static ViewPager pager;
    public static Context appContext;
    public static ScaleAnimation scaleAnimation;
    /**
     * Points at the running instance so LanguageActivity can recreate it after a language change.
     */
    public static Activity activity;

    public static WallPaperView wallPaperView;

    public static InterstitialAd interstitialAd;

    /**
     * Hex colour without a leading '#'; onCreate replaces it with the saved RUNNING_THEME_COLOR,
     * using the same default.
     */
    public static String themeColor = "00FF00"; // default color

    /**
     * Keys have the form "activity##package" and values are "contacts", "messaging" or "music". A
     * repeated key just overwrites the same value, and one activity name listed under two packages
     * gives two separate keys.
     */
    public static Map<String, String> packageMappings = new HashMap<String, String>();

    static {
        // Each block is one string split on '|', escaped because split takes a regular expression,
        // giving one key per segment.
        String[] s = ("com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts" +
                "|com.android.contacts.activities.PeopleActivity##com.android.contacts" +
                "|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts" +
                "|com.android.contacts.activities.PeopleActivity##com.android.dialer" +
                "|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts" +
                "|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM"
        ).split("\\|");

        for (String multiPkg : s) {
            packageMappings.put(multiPkg, "contacts");
        }

        s = ("com.android.mms.ui.ConversationComposer##com.samsung.android.messaging" +
                "|com.android.mms.ui.MmsTabActivity##com.android.mms" +
                "|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging" +
                "|com.android.mms.ui.ConversationList##com.android.mms" +
                "|com.android.mms.ui.ConversationList##com.android.dialer" +
                "|com.android.mms.ui.BootActivity##com.android.mms" +
                "|com.android.contacts.activities.MessageActivity##com.lewa.PIM" +
                "|com.android.mms.ui.ConversationComposer##com.android.mms"
        ).split("\\|");

        for (String multiPkg : s) {
            packageMappings.put(multiPkg, "messaging");
        }

        s = ("com.android.music.activitymanagement.TopLevelActivity##com.google.android.music" +
                "|com.miui.player.ui.MusicBrowserActivity##com.miui.player" +
                "|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music" +
                "|net.oneplus.music.activity.MainActivity##net.oneplus.music" +
                "|com.android.mediacenter.PageActivity##com.android.mediacenter" +
                "|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic" +
                "|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player" +
                "|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio"
        ).split("\\|");


        for (String multiPkg : s) {
            packageMappings.put(multiPkg, "music");
        }
    }

    MainPagerAdapter pagerAdapter;

    @Override
    protected void onStart() {
        super.onStart();
        // Passing 0 and 0 turns off the window transition animation when the launcher comes back
        // or leaves.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * super.onBackPressed is never called, so Back never closes the launcher; it only moves from
     * the app list page to the home page and hides the message overlay.
     */
    @Override
    public void onBackPressed() {
        if (pager != null && pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0);
        }
        if (LauncherState.dialogFrame != null) {
            LauncherState.dialogFrame.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; whether a prompt or an ad appears is decided inside LauncherUtils.
        LauncherUtils.showRatingPromptIfDue(appContext, themeColor);
        LauncherUtils.showAdIfDue(appContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;
        activity = this;

        // initialize admob
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        LauncherUtils.loadInterstitialAd(appContext);

        prefs = getSharedPreferences("com.alvaria.circuitlauncher2", Context.MODE_PRIVATE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Subtracted so screenHeight covers only the area below the status bar; getStatusBarHeight
        // returns 0 when the platform dimension is not found.
        screenHeight = screenHeight - getStatusBarHeight();
        // Integer division, for example 1080 / 40 = 27.
        unit = screenWidth / 40;

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.BLACK);
        }

        // With these defaults a fresh install takes the reset branch: the first-time flag reads
        // true and the stored version code reads 1.
        boolean isFirstTime = prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true);
        int prevVersionCode = prefs.getInt("APP_STORE_VERSION_CODE", 1);
        // Also taken after an update, when the installed version code is higher than the stored
        // one, so the rating and ad counters restart for each new version.
        if (isFirstTime || LauncherUtils.getVersionCode(this) > prevVersionCode) {

            prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            prefs.edit().putBoolean("IS_RATING_DONE", false).apply();

            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();

            // Storing the current version code keeps this branch from running again until the next
            // update.
            prefs.edit().putInt("APP_STORE_VERSION_CODE", LauncherUtils.getVersionCode(this)).apply();
        }

        themeColor = prefs.getString("RUNNING_THEME_COLOR", "00FF00");

        pager = (ViewPager) findViewById(R.id.pager);
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(pagerLayoutParams);


        wallPaperView = (WallPaperView) findViewById(R.id.baseLayout);
        // Wallpaper index 4 is used when none has been chosen.
        int selectedWallpaper = prefs.getInt("SELECTED_WALLPAPER", 4);
        wallPaperView.setWallPaper(selectedWallpaper);

        // Sets LauncherState.dialogFrame, which onBackPressed checks for null before hiding it.
        setupMessageLayer();

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(0);

        // Applies the language saved by LanguageActivity to this process's resources on each
        // creation of the activity.
        applyLocale();

    }

    public void setupMessageLayer() {
        LauncherState.dialogFrame = (RelativeLayout) findViewById(R.id.msgLayout);

        LauncherState.dialogFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherState.dialogFrame.setVisibility(View.GONE);
            }
        });
        LauncherState.dialogFrame.setVisibility(View.GONE);
    }


    /**
     * Two fixed pages: position 0 is the home page and 1 the app list; the default branch only
     * serves positions beyond getCount.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0: {
                    fragment = HomeFragment.newInstance(position);
                    break;
                }
                case 1: {
                    fragment = AppListFragment.newInstance(position);
                    break;
                }
                default: {
                    fragment = AppListFragment.newInstance(position);
                    break;
                }
            }
            return fragment;
        }

        // The page position is reported unknown, so pages are always recreated
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Does nothing until a language has been picked, because until then the key reads as the
     * NOT_FOUND default. It mirrors LanguageActivity.applyLanguage but neither saves nor finishes.
     */
    public void applyLocale() {

        String name = prefs.getString("LANGUAGE_CODE", "NOT_FOUND");

        if (!name.equals("NOT_FOUND")) {
            String code = prefs.getString("LANGUAGE_CODE", "NOT_FOUND");
            Locale myLocale = new Locale(code);

            if (code.equals("zh-rTW")) {
                myLocale = Locale.TRADITIONAL_CHINESE;
            } else if (code.equals("zh-rCN")) {
                myLocale = Locale.SIMPLIFIED_CHINESE;
            }

            Locale.setDefault(myLocale);

            Configuration config = new Configuration();
            config.locale = myLocale;

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension; getIdentifier returns 0 when it does not exist,
        // which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
