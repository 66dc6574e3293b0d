/*
 * Builds the action dialog for one app: a panel showing the app name, an uninstall button and an
 * app-info button, returned inside a vertical LinearLayout. appIdDetails is split on "##", and
 * element 1 is used as the package name in a "package:" URI. Uninstall launches the system
 * uninstall intent through Launcher.appContext and sets LauncherState.isAppUninstalled. App info
 * opens the system details screen through the given context. Both actions then hide
 * LauncherState.dialogFrame if it exists.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.BevelFrameView;
import com.alvaria.circuitlauncher2.customviews.BindAppDialogView;

public class AppActionDialogBuilder {
    /**
     * Unlike the animation dialog, the panel width here is pageWidth minus only two offsets.
     * Example: 800 gives offset 20, width 760 and height 380+253 = 633.
     */
    public static LinearLayout createAppDialog(Context context, int pageWidth, String themeColor, String appName, String appIdDetails) {
        int offset = pageWidth / 40;
        LinearLayout optionsPage = new LinearLayout(context);
        LinearLayout.LayoutParams optionsPageParams = new LinearLayout.LayoutParams(pageWidth - offset * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsPage.setLayoutParams(optionsPageParams);
        optionsPage.setOrientation(LinearLayout.VERTICAL);
        int width = pageWidth - offset * 2;
        int height = width / 2 + width / 3;

        BindAppDialogView optionsMainPage = new BindAppDialogView(context, themeColor, "");
        RelativeLayout.LayoutParams optionsMainPageParams = new RelativeLayout.LayoutParams(width, height);
        optionsMainPage.setLayoutParams(optionsMainPageParams);
        optionsMainPage.setBackgroundColor(Color.TRANSPARENT);
        optionsPage.addView(optionsMainPage);

        // Index 1 holds the package name of the app.
        String appIdNameArray[] = appIdDetails.split("##");

        // For width 760 the buttons are 380+95 = 475 wide and 67 high; each is slightly wider in
        // proportion than in the animation dialog.
        int actionSize = (width / 2 + width / 8);
        int actionHeight = actionSize / 7;

        TextView appNameView = new TextView(context);
        RelativeLayout.LayoutParams appNameParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each side loses a quarter plus a twelfth of the button width (118+39 = 157 px for 475),
        // so the single-line name stays over the centre of the panel. A long name is cut with an
        // ellipsis.
        appNameParams.setMargins(actionSize / 4 + actionSize / 12, 0, actionSize / 4 + actionSize / 12, 0);
        appNameView.setLayoutParams(appNameParams);
        appNameView.setText(appName);
        appNameView.setX(0);
        // The name's top sits a sixth of the way down the panel (105 for height 633).
        appNameView.setY(height / 6);
        appNameView.setTextColor(Color.WHITE);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setMaxLines(1);
        appNameView.setGravity(Gravity.CENTER);
        optionsMainPage.addView(appNameView);
        LauncherUtils.applyTextStyle(context,width/12,appNameView,true);


        BevelFrameView uninstallAction = new BevelFrameView(context);
        RelativeLayout.LayoutParams uninstallActionParams = new RelativeLayout.LayoutParams(actionSize, actionHeight);
        uninstallAction.setLayoutParams(uninstallActionParams);
        uninstallAction.setBackgroundColor(Color.TRANSPARENT);
        optionsMainPage.addView(uninstallAction);

        // Centred horizontally at 380-237 = 143. The top is at 316-52 = 264 for height 633.
        uninstallAction.setX(width / 2 - actionSize / 2);
        uninstallAction.setY(height / 2 - height / 12);

        TextView uninstallActionText = new TextView(context);
        // The label fills the button and centres its text, so the whole bevel frame reads as one
        // button.
        RelativeLayout.LayoutParams uninstallActionTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        uninstallActionTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallActionText.setLayoutParams(uninstallActionTextParams);
        uninstallActionText.setText(context.getResources().getString(R.string.uninstallApp));
        uninstallActionText.setTextColor(Color.BLACK);
        uninstallActionText.setGravity(Gravity.CENTER);
        uninstallAction.addView(uninstallActionText);
        LauncherUtils.applyTextStyle(context,width/18,uninstallActionText,true);

        // The listener is on the frame itself here. The label fills the frame but has no listener
        // of its own.
        uninstallAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is taken from index 1 of the split details.
                Uri packageURI = Uri.parse("package:" + appIdNameArray[1]);
                // ACTION_UNINSTALL_PACKAGE exists from API 14 (ICE_CREAM_SANDWICH), so the intent
                // is built only on that level or above.
                Intent unInstallIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        ? new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI)
                        : null;
                // The intent is started from the launcher's stored application context, not from
                // the context passed to this builder.
                Launcher.appContext.startActivity(unInstallIntent);
                // The flag is set as soon as the uninstall screen is launched, before the user
                // confirms or cancels it there.
                LauncherState.isAppUninstalled = true;
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });


        BevelFrameView infoAction = new BevelFrameView(context);
        RelativeLayout.LayoutParams infoActionParams = new RelativeLayout.LayoutParams(actionSize, actionHeight);
        infoAction.setLayoutParams(infoActionParams);
        infoAction.setBackgroundColor(Color.TRANSPARENT);
        optionsMainPage.addView(infoAction);

        infoAction.setX(width / 2 - actionSize / 2);
        // The info button's top is a button-and-a-half below the middle: 33+67 = 100, so 316+100 =
        // 416. The uninstall button ends at 331, leaving an 85 px gap.
        int infoOffset = actionHeight / 2 + actionHeight;
        infoAction.setY(height / 2 + infoOffset);

        TextView infoActionText = new TextView(context);
        RelativeLayout.LayoutParams infoActionTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoActionTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        infoActionText.setLayoutParams(infoActionTextParams);
        infoActionText.setText(context.getResources().getString(R.string.appInfo));
        infoActionText.setTextColor(Color.BLACK);
        infoActionText.setGravity(Gravity.CENTER);
        infoAction.addView(infoActionText);
        LauncherUtils.applyTextStyle(context,width/18,infoActionText,true);
        infoAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only details with a package part open settings; the dialog frame is hidden in
                // both cases.
                if (appIdNameArray.length > 1) {
                    openAppSettings(appIdNameArray[1], context);
                }
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }

            }
        });

        return optionsPage;
    }

    /**
     * Opens the system App info screen for packageName. It uses
     * ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI and starts it from the supplied
     * context.
     */
    private static void openAppSettings(String packageName, Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }
}
