/*
 * Static helpers that a launcher screen calls for ads, text styling, device status readouts, app
 * launching, tile binding, icon lookup and rating prompts. Most state is shared through static
 * fields of Launcher (prefs, interstitialAd, screen size, theme colour) and of LauncherState
 * (selectedView, dialogFrame). Launch strings hold one or more entries joined by "|", where each
 * entry is either "activityClass##package" or a bare package. launchApp splits them, tries
 * explicit activities first, then package launch intents, and opens AppNotFoundDialog when nothing
 * starts. Counters in SharedPreferences decide when the interstitial ad and the rating dialog
 * appear.
 */
package com.alvaria.circuitlauncher2;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvaria.circuitlauncher2.apps.AppEntry;
import com.alvaria.circuitlauncher2.dialogs.AppNotFoundDialog;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LauncherUtils {
    /**
     * Holds the most recent not-found dialog built by showAppNotFoundDialog; each failed launch
     * replaces it.
     */
    public static AppNotFoundDialog dialog;

    /**
     * Counts calls in prefs and tries to show the interstitial once the count reaches 5. A missing
     * key reads as 5, so the first call tries to show at once. After a shown ad resets the count
     * to 1, four calls raise it 1→2→3→4→5 and the fifth tries again. When the ad is not loaded,
     * the count stays at 5 and every later call retries.
     */
    public static void showAdIfDue(Context context) {
        int i = Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 5);
        if (i >= 5) {
            // The ad object is created lazily on the first due call; a fresh request is still
            // issued right after, before show is attempted.
            if (Launcher.interstitialAd == null) {
                loadInterstitialAd(context);
            }
            loadAdRequest();
            showInterstitialAd();
        } else {
            i++;
            Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", i).apply();
        }
    }

    public static void loadInterstitialAd(Context ctx) {
        Launcher.interstitialAd = new InterstitialAd(ctx);
        Launcher.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Requesting a new ad on close means the next due call can usually show one that is
        // already loaded.
        Launcher.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest();
            }
        });
        loadAdRequest();
    }

    public static void showInterstitialAd() {
        if (Launcher.interstitialAd.isLoaded()) {
            Launcher.interstitialAd.show();
            // Only an ad that was actually shown restarts the count.
            Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
        }
    }

    private static void loadAdRequest() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        Launcher.interstitialAd.loadAd(adRequest);
    }

    /**
     * dimen is applied as a raw pixel size, so callers pass an already resolved pixel value, not
     * sp or dp.
     */
    public static void applyTextStyle(Context ctx, int dimen, final TextView tvPart, boolean isPlayFont) {
        tvPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
        try {
            if (isPlayFont) {
                final Typeface face = Typeface.createFromAsset(ctx.getAssets(), "fonts/digital-7.ttf");
                if (face != null)
                    tvPart.setTypeface(face);
            } else {
                Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                tvPart.setTypeface(typeface);
            }
        } catch (final Exception e) {
            tvPart.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * intent without listening. The result is level/scale*100, e.g. level 37 of scale 50 gives
     * 74.0. It returns 50 when ctx is null, no broadcast exists or either extra is missing.
     */
    public static float getBatteryPercent(Context ctx) {
        float batterypercent = 50f;
        if (null != ctx) {
            final Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != batteryIntent) {
                final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level != -1 && scale != -1) {
                    batterypercent = (level / (float) scale) * 100.0f;
                }
            }
        }
        return batterypercent;
    }

    /**
     * Converts the system brightness, on a 0–255 scale, to a percentage, e.g. 128 / 2.55 ≈ 50.2. A
     * missing setting is logged and leaves the value at 0, which returns 0.
     */
    public static float getBrightnessPercent(Context ctx) {
        int curBrightnessValue = 0;
        float brightPer = 0f;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (curBrightnessValue != 0)
            brightPer = curBrightnessValue / 2.55f;

        return brightPer;
    }

    /**
     * A device without a Bluetooth adapter reports the same localized "off" string as a disabled
     * one.
     */
    public static String getBluetoothState(Context ctx) {
        String blueText = "";
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            blueText = ctx.getResources().getString(R.string.off);
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                blueText = ctx.getResources().getString(R.string.on);
            } else {
                blueText = ctx.getResources().getString(R.string.off);
            }
        }
        return blueText;
    }

    public static String getWifiState(Context ctx) {
        final WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Only the fully enabled state counts as on; enabling, disabling and unknown all report
        // off.
        if (WifiManager.WIFI_STATE_ENABLED == manager.getWifiState())
            return ctx.getResources().getString(R.string.on);
        return ctx.getResources().getString(R.string.off);
    }

    public static String getCarrierName(Context ctx) {
        final TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    public static boolean isNetworkConnected(Context ctx) {
        final ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connManager.getActiveNetworkInfo();
        // True whenever an active network is reported, without checking whether it has finished
        // connecting.
        return (info != null);
    }


    /**
     * Returns 0 when the fixed package name is not found.
     */
    public static int getVersionCode(Context ctx) {
        int vc = 0;
        try {
            final PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo("com.alvaria.circuitlauncher2", 0);
            vc = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return vc;
    }

    /**
     * A null name or package, or tile number -1, leaves that existing tag untouched, so callers
     * can update a subset of tags.
     */
    public static void setTileTags(RelativeLayout rlTemp, String name, String pkgName, int i) {
        if (name != null)
            rlTemp.setTag(R.string.APP_NAME, name);
        if (pkgName != null)
            rlTemp.setTag(R.string.APP_PACKAGE_NAME, pkgName);
        if (-1 != i)
            rlTemp.setTag(R.string.TILE_NUM, i);
    }

    /**
     * Opens the details page for pkg, and falls back to the general app list when no activity
     * handles the details action.
     */
    public static void openAppSettings(Context ctx, String pkg) {
        try {
            final Intent settingIntent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingIntent.setData(Uri.parse("package:" + pkg));
            ctx.startActivity(settingIntent);
        } catch (final ActivityNotFoundException ja) {
            ctx.startActivity(new Intent(
                    Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    /**
     * Dispatch depends on how many "|"-separated entries there are. A single "##" entry first
     * tries its explicit activity, then its package's launch intent. A single bare package goes to
     * launchPackage, which shows its own dialog on failure. With several entries, every one is
     * tried as an activity in order, and bare packages simply fail that step. Then each entry's
     * package is tried through tryLaunch. For example, "com.x.Main##com.x|com.y" tries activity
     * com.x.Main in com.x, then com.x's launch intent, then com.y's.
     */
    public static void launchApp(Context ctx, String packages) {
        final String[] pkgList = packages.split("\\|");

        if (pkgList.length == 1) {
            if (pkgList[0].contains("##")) {
                if (!tryLaunchActivity(ctx, pkgList[0])) {
                    // Fall back to launching the package part
                    if (!tryLaunch(ctx, pkgList[0], true)) {
                        showAppNotFoundDialog(ctx, packages);
                    }
                }
            } else {
                launchPackage(ctx, pkgList[0]);
                return;
            }
        } else if (pkgList.length > 1) {
            boolean launched = false;
            for (int i = 0; i < pkgList.length; i++) {
                if (tryLaunchActivity(ctx, pkgList[i])) {
                    launched = true;
                    break;
                }
            }
            if (!launched) {
                // try launching possible packages
                if (!tryLaunch(ctx, packages, false)) {
                    showAppNotFoundDialog(ctx, packages);
                }
            }
        }
    }

    /**
     * Attempts to launch the entry's activity
     *
     * @return true if successful
     */
    private static boolean tryLaunchActivity(Context ctx, String entry) {
        // parts[0] is the activity class and parts[1] the package. Entries without exactly one
        // "##" return false without touching the package manager.
        String[] parts = entry.split("##");

        boolean result = false;
        boolean activityFound = false;
        if (parts.length == 2) {
            // The activity is resolved before starting it, so a missing component returns false
            // here instead of reaching startActivity.
            activityFound = hasActivity(ctx, parts[0], parts[1]);
            if (activityFound) {
                PackageManager pm = ctx.getPackageManager();
                launchIntent(ctx, pm, parts[0], parts[1], "OPEN_FOR_ACTIVITY");
                result = true;
            }
        }
        return result;
    }

    /**
     * When pkg holds several alternatives, the first installed one is used. If none is installed,
     * pkg keeps the whole joined string, which has no launch intent and leads to the dialog.
     */
    private static void launchPackage(Context ctx, String pkg) {
        final String[] pkgList = pkg.split("\\|");
        if (pkgList.length > 1) {
            for (int i = 0; i < pkgList.length; i++) {
                if (isPackageInstalled(pkgList[i], ctx)) {
                    pkg = pkgList[i];
                    break;
                }
            }
        }

        PackageManager pm = ctx.getPackageManager();
        final boolean launched = launchIntent(ctx, pm, null, pkg,
                "OPEN_FOR_PACKAGE");

        if (!launched) {
            // show dialog saying app is not available
            showAppNotFoundDialog(ctx, pkg);
        }
    }

    /**
     * The dialog is centered and the dim-behind flag is cleared, so the screen behind stays
     * undimmed.
     */
    private static void showAppNotFoundDialog(Context ctx, String msg) {
        dialog = new AppNotFoundDialog(ctx,
                Launcher.screenWidth, Launcher.screenHeight, msg,
                Launcher.themeColor);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Installed means getPackageInfo did not throw NameNotFoundException; the metadata flag does
     * not affect the result.
     */
    public static boolean isPackageInstalled(String pkgName, Context ctx) {
        final PackageManager pm = ctx.getPackageManager();
        boolean isInstalled = false;
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            isInstalled = true;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    /**
     * Note the argument order: the activity class comes first, but ComponentName takes the package
     * first.
     */
    public static boolean hasActivity(Context ctx, String activity, String pkg) {
        final Intent dummyIntent = new Intent();
        dummyIntent.setComponent(new ComponentName(pkg, activity));

        final PackageManager pm = ctx.getPackageManager();
        final ResolveInfo resolve = pm.resolveActivity(dummyIntent, 0);
        return resolve != null;
    }

    /**
     * The action string picks the mode. OPEN_FOR_PACKAGE uses the package's default launch intent
     * and returns false when the package has none. OPEN_FOR_ACTIVITY starts the explicit component
     * pkg/className and turns any exception into false. Any other action returns false.
     */
    public static boolean launchIntent(Context ctx, PackageManager pm, String className, String pkg, String action) {
        if ("OPEN_FOR_PACKAGE".equals(action)) {
            Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
            if (launchIntent != null) {
                try {
                    // NEW_TASK is set so the start does not depend on ctx being an Activity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(launchIntent);

                    pm.getApplicationInfo(pkg, 0);
                    return true;
                } catch (final ActivityNotFoundException ok) {
                    // The toast is shown only in package mode; activity-mode failures are just
                    // logged.
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.application_not_found), Toast.LENGTH_LONG).show();
                    return false;
                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } else if ("OPEN_FOR_ACTIVITY".equals(action)) {
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(pkg, className));
            try {
                ctx.startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * With singlePkg false, the string is split on "|" and each entry is tried recursively as a
     * single entry, stopping at the first success. An empty list or no success returns false.
     */
    public static boolean tryLaunch(Context ctx, String pkg, boolean singlePkg) {
        boolean launched = false;
        if (!singlePkg) {
            final String[] pkgList = pkg.split("\\|");
            for (int i = 0; i < pkgList.length; i++) {
                if (tryLaunch(ctx, pkgList[i], true)) {
                    launched = true;
                    break;
                }
            }
        } else {
            String[] parts = pkg.split("##");
            // An entry is either "activityClass##package" or a bare package; its package is the
            // last part. Success means that its launch intent was started.
            if (parts.length <= 2) {
                if (isPackageInstalled(parts[parts.length - 1], ctx)) {
                    PackageManager pm = ctx.getPackageManager();
                    launched = launchIntent(ctx, pm, null, parts[parts.length - 1],
                            "OPEN_FOR_PACKAGE");
                }
            }
        }
        return launched;
    }

    /**
     * Chooses icon lookup by entry form: "activity##package" resolves the activity, and anything
     * else is treated as a package.
     */
    public static void setAppIcon(Context ctx, ImageView appIconIV, String matchValue) {

        if (matchValue.contains("##")) {
            setIconFromActivity(ctx, appIconIV, matchValue);
        } else {
            setIconFromPackage(ctx, appIconIV, matchValue);
        }
    }

    private static void setIconFromActivity(Context ctx, ImageView appIconIV, String matchValue) {
        String[] parts = matchValue.split("##");
        // A bundled drawable named after the package takes priority, e.g. package "com.Foo.Bar"
        // looks up "@drawable/com_foo_bar". getIdentifier returns 0 when no such drawable exists.
        String iconResourceName = "@drawable/"
                + parts[1].toLowerCase().replace(".", "_");
        int iconResourceId = ctx.getResources().getIdentifier(
                iconResourceName, null, ctx.getPackageName());
        if (iconResourceId == 0) {
            Intent i = new Intent();
            // Only if no bundled drawable exists is the activity resolved for its own icon; an
            // unresolved activity or null icon shows the search drawable.
            i.setComponent(new ComponentName(parts[1], parts[0]));
            PackageManager pm = ctx.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(i, 0);
            if (resolveInfo != null) {
                Drawable icon = resolveInfo.loadIcon(ctx.getPackageManager());
                if (icon != null) {
                    appIconIV.setImageDrawable(icon);
                } else {
                    appIconIV.setImageResource(R.drawable.search);
                }
            } else {
                appIconIV.setImageResource(R.drawable.search);
            }
        } else {
            appIconIV.setImageResource(iconResourceId);
        }
    }

    private static void setIconFromPackage(Context ctx, ImageView appIconIV, String matchValue) {
        // Same bundled-drawable naming rule as the activity form, applied to the whole value.
        final String idrawable = "@drawable/"
                + matchValue.toLowerCase().replace(".", "_");
        final int iconId = ctx.getResources().getIdentifier(idrawable, null,
                ctx.getPackageName());

        if (iconId == 0) {
            try {
                // The package name as given, not the lowercased form of the drawable name.
                appIconIV.setImageDrawable(ctx.getPackageManager()
                        .getApplicationIcon(matchValue));
            } catch (final PackageManager.NameNotFoundException e) {
                // An uninstalled package gets the search drawable.
                appIconIV.setImageResource(R.drawable.search);
                e.printStackTrace();
            }
        } else {
            appIconIV.setImageResource(iconId);
        }
    }

    // Reads the mobile data state via reflection
    public static String getMobileDataState(Context ctx) {
        // Returns literal "On"/"Off", not the localized strings used by the Wi-Fi and Bluetooth
        // helpers. Any reflection failure, such as a missing method or denied access, leaves
        // "Off".
        String state = "Off";

        try {
            final TelephonyManager telephonyService = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);

            final Method getDataEnabled = telephonyService.getClass()
                    .getDeclaredMethod("getDataEnabled");
            if (null != getDataEnabled) {
                state = (boolean) getDataEnabled.invoke(telephonyService) ? "On"
                        : "Off";
            }
        } catch (final Exception ex) {
        }
        return state;
    }

    /**
     * Builds one AppEntry per launcher activity, so a package with several launcher activities
     * yields several entries. Packages whose info cannot be read are skipped. The list is sorted
     * by label with the locale collator.
     */
    public static ArrayList<AppEntry> getLauncherApps(Context ctx) {
        final PackageManager manager = ctx.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> availables = manager.queryIntentActivities(
                mainIntent, 0);
        final ArrayList<AppEntry> appEntries = new ArrayList<>();

        for (final ResolveInfo resolveInfo : availables) {
            try {
                final ApplicationInfo appInfo = manager.getApplicationInfo(
                        resolveInfo.activityInfo.packageName,
                        PackageManager.GET_META_DATA);
                final AppEntry entry = new AppEntry(ctx, appInfo, resolveInfo);
                entry.loadLabel();
                entry.loadClassName();
                // An empty label gets a fixed category string instead of the label; sorting below
                // still compares labels, not categories.
                if (entry.getLabel().isEmpty() || entry.getLabel().equals("")) {
                    entry.setCategory("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
                } else {
                    entry.setCategory(entry.getLabel());
                }
                appEntries.add(entry);
            } catch (final PackageManager.NameNotFoundException ex) {
                // could not find app metadata for resolved activity
            }
        }

        Collections.sort(appEntries, appNameComparator);
        return appEntries;
    }

    /**
     * Uses a single Collator for the default locale, created with the comparator, so label order
     * follows locale rules rather than raw character codes.
     */
    public static final Comparator<AppEntry> appNameComparator = new Comparator<AppEntry>() {
        private final Collator sCollator = Collator.getInstance();

        @Override
        public int compare(final AppEntry object1, final AppEntry object2) {
            return compareEntries(object1, object2);
        }

        public int compareEntries(final AppEntry object1, final AppEntry object2) {
            final String label1 = object1.getLabel();
            final String label2 = object2.getLabel();
            return sCollator.compare(label1, label2);
        }
    };

    /**
     * Requires LauncherState.selectedView to carry an Integer TILE_NUM tag, as set by
     * setTileContent or setTileTags. The view is updated first, then the tile row is written to
     * the database. The selection is cleared on every call, even when nothing was selected.
     */
    public static void assignAppToTile(Context applicationContext, String pkg, String name) {
        if (null != LauncherState.selectedView) {
            final int i = (Integer) LauncherState.selectedView.getTag(R.string.TILE_NUM);
            setTileContent((RelativeLayout) LauncherState.selectedView, name, pkg, i);

            final TileDatabase database = new TileDatabase(applicationContext);
            database.open();
            database.updateTile(i, name, pkg);
            database.close();
        }
        LauncherState.selectedView = null;
    }

    /**
     * The parent's first child must be the TextView that shows the name. All three tags are always
     * overwritten, unlike setTileTags.
     */
    public static void setTileContent(RelativeLayout parent, String appName, String appPkg, int tileNo) {
        ((TextView) parent.getChildAt(0)).setText(appName);
        parent.setTag(R.string.APP_NAME, appName);
        parent.setTag(R.string.APP_PACKAGE_NAME, appPkg);
        parent.setTag(R.string.TILE_NUM, tileNo);
    }

    /**
     * id selects the action. 0 stores num as the running index. 1 and 4 reset the running index to
     * 0 with target 6, and 2 does the same with target 15. 3 marks rating as done. Any other id
     * writes nothing.
     */
    public static void saveRatingState(int num, int id, SharedPreferences prefs) {
        switch (id) {
            case 0:
                prefs.edit().putInt("APP_RATER_RUNNING_INDEX", num).apply();
                break;

            case 1:
                prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
                prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
                break;

            case 2:
                prefs.edit().putInt("APP_RATER_TARGET_INDEX", 15).apply();
                prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
                break;

            case 3:
                prefs.edit().putBoolean("IS_RATING_DONE", true).apply();
                break;
            case 4:
                prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
                prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
                break;
        }
    }

    /**
     * Advances the running index once per call and shows the dialog when it reaches the target.
     * Defaults are running 1 and target 2, so the first call stores 2 and the second shows the
     * dialog. Showing resets the state to running 0 and target 6, so the dialog appears again on
     * the seventh call after that. Nothing happens once IS_RATING_DONE is true.
     */
    public static void showRatingPromptIfDue(Context ctx, final String themeColor) {
        final boolean isDone = Launcher.prefs.getBoolean("IS_RATING_DONE", false);
        if (!isDone) {
            int curInd = Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", 1);
            final int targetInd = Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 2);

            if (curInd >= targetInd) {
                // show rating dialog
                saveRatingState(0, 4, Launcher.prefs);
                // The dialog is hosted in the first child of dialogFrame, which is cleared so only
                // one rate layout is present.
                final RelativeLayout dlghost = (RelativeLayout) LauncherState.dialogFrame.getChildAt(0);
                dlghost.removeAllViews();
                final View view = RateDialog.buildRateLayout(ctx, Launcher.prefs, themeColor);
                dlghost.addView(view);
                LauncherState.dialogFrame.setVisibility(View.VISIBLE);
            } else {
                curInd++;
                saveRatingState(curInd, 0, Launcher.prefs);
            }
        }
    }

    /**
     * Returns the package of the first installed entry, checking parts[1] for "##" entries and the
     * entry itself otherwise. For example, "x.Main##com.a|com.b" returns com.b when com.a is
     * missing. If nothing is installed, it returns the system settings package.
     */
    public static String resolveSettingsPackage(Context ctx, String pkg) {
        String toLaunch = "com.android.settings";
        final String[] pkgList = pkg.split("\\|");
        for (int i = 0; i < pkgList.length; i++) {
            if (pkgList[i] != null && pkgList[i].contains("##")) {
                final String[] parts = pkgList[i].split("##");
                if (isPackageInstalled(parts[1], ctx)) {
                    toLaunch = parts[1];
                    break;
                }
            } else if (isPackageInstalled(pkgList[i], ctx)) {
                toLaunch = pkgList[i];
                break;
            }
        }
        return toLaunch;
    }
}
