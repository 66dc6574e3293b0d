/*
 * Wraps one launchable activity returned by the package manager, keeping its ApplicationInfo and
 * ResolveInfo plus a Context for later lookups. The label and class name start null and are filled
 * only by loadLabel and loadClassName, so callers must run those before getLabel or getClassName;
 * the grid adapter joins them with the package name into a class##package key.
 */
package com.alvaria.circuitlauncher2.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

public class AppEntry {
    private final Context context;
    private final ApplicationInfo appInfo;
    private final ResolveInfo resolveInfo;
    // The package's installed source file
    private final File sourceFile;
    private String label;
    private boolean labelLoaded;
    private String className;
    private String altLabel;
    private String category;

    public AppEntry(Context context, ApplicationInfo appInfo, ResolveInfo resolveInfo) {
        this.context = context;
        this.appInfo = appInfo;
        this.resolveInfo = resolveInfo;
        // Kept so loadLabel can check whether the package's installed file still exists before
        // asking the package manager for a label.
        this.sourceFile = new File(appInfo.sourceDir);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public String getPackageName() {
        return getAppInfo().packageName;
    }

    public String getLabel() {
        return label;
    }

    public void loadLabel() {
        // Because && binds tighter than ||, this runs whenever labelLoaded is false, whatever the
        // label fields hold; once a label has come from the package manager, later calls do
        // nothing.
        if (label == null && altLabel == null || !labelLoaded) {
            if (!sourceFile.exists()) {
                labelLoaded = false;
                // Falls back to the package name and leaves labelLoaded false, so the next call
                // tries the package manager again.
                label = appInfo.packageName;
            } else {
                labelLoaded = true;
                CharSequence labelObj = resolveInfo.activityInfo.loadLabel(context.getPackageManager());
                label = labelObj != null ? labelObj.toString() : appInfo.packageName;
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public void loadClassName() {
        // Fully qualified class name of the resolved activity, combined with the package name for
        // the icon and launch key.
        className = resolveInfo.activityInfo.name;
    }
}
