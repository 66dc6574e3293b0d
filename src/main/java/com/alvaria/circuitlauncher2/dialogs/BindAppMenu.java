/*
 * Builds the panel shown for a bound app as a plain layout tree that the caller places itself. The
 * panel is a BindAppDialogView drawing area with the app name near its top and two bevel buttons
 * stacked and centered below. Every size and position is integer arithmetic on the width argument,
 * so the whole panel scales with it. Change app starts BindAppActivity, and app info passes the
 * resolved package name to LauncherUtils.openAppSettings. Both buttons then hide
 * LauncherState.dialogFrame if it has been set.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.BindAppActivity;
import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.BevelFrameView;
import com.alvaria.circuitlauncher2.customviews.BindAppDialogView;

public class BindAppMenu {

    /**
     * Returns a vertical LinearLayout whose only child is the drawing area. The name and both
     * buttons are children of that area, placed with setX and setY instead of layout rules.
     */
    public static LinearLayout createBindAppLayout(Context context, int width, String themeColor, String appName, String packageName){
        // For width 1080, padding is 27 and the content width width6 below is 1026.
        int padding = width/40;
        // Main layout
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(p);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Draw bind app sketch
        int width6 = width - padding * 2;
        // Height is five sixths of the content width: 1026 gives 513 + 342 = 855.
        int height6 = width6/2 + width6/3;
        BindAppDialogView appNameNamedDrawView = new BindAppDialogView(context, themeColor, "");
        RelativeLayout.LayoutParams p20 = new RelativeLayout.LayoutParams(width6, height6);
        appNameNamedDrawView.setLayoutParams(p20);
        appNameNamedDrawView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(appNameNamedDrawView);

        // Buttons are five eighths of the content width and one seventh as tall as they are wide:
        // 1026 gives 513 + 128 = 641 by 91.
        int width2 = width6/2 + width6/8;
        int height2 = width2/7;

        // Resolved once when the panel is built and captured by the app info listener, so every
        // later click uses this same value.
        String actualPackageName = LauncherUtils.resolveSettingsPackage(context, packageName);
        // Bind app name textview
        TextView appNameTextView = new TextView(context);
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal side margins of width2/4 + width2/12 (160 + 53 = 213 for 641) keep the centered
        // name inside the drawing. A single line with an end ellipsis shortens long names.
        p3.setMargins(width2/4 + width2/12, 0,width2/4 + width2/12,0);
        appNameTextView.setLayoutParams(p3);
        appNameTextView.setText(appName);
        appNameTextView.setX(0);
        // Places the name one sixth of the way down the area, 142 for a height of 855.
        appNameTextView.setY(height6/6);
        appNameTextView.setTextColor(Color.WHITE);
        appNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        appNameTextView.setMaxLines(1);
        appNameTextView.setGravity(Gravity.CENTER);
        appNameNamedDrawView.addView(appNameTextView);
        // Name text size is derived from width6/12; button labels below use width6/18, two thirds
        // of it.
        LauncherUtils.applyTextStyle(context, width6/12, appNameTextView, true);


        // Change app drawable
        BevelFrameView changeAppDrawableView = new BevelFrameView(context);
        RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(width2, height2);
        changeAppDrawableView.setLayoutParams(p6);
        changeAppDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(changeAppDrawableView);
        // x centers the button horizontally: 513 - 320 = 193. y puts its top one twelfth of the
        // height above the middle: 427 - 71 = 356.
        changeAppDrawableView.setX(width6/2-width2/2);
        changeAppDrawableView.setY((height6/2-height6 / 12));

        // Change app textview
        TextView changeAppTextView = new TextView(context);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        p2.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeAppTextView.setLayoutParams(p2);
        changeAppTextView.setText(context.getResources().getString(R.string.changeApp));
        changeAppTextView.setTextColor(Color.BLACK);
        changeAppTextView.setGravity(Gravity.CENTER);
        changeAppDrawableView.addView(changeAppTextView);
        LauncherUtils.applyTextStyle(context, width6/18, changeAppTextView, true);


        changeAppDrawableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity through Launcher.appContext rather than the context
                // argument, then hides the shared dialog frame only when it exists.
                Launcher.appContext.startActivity(new Intent(Launcher.appContext, BindAppActivity.class));
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });

        // App info drawable
        BevelFrameView appInfoDrawableView = new BevelFrameView(context);
        RelativeLayout.LayoutParams p7 = new RelativeLayout.LayoutParams(width2, height2);
        appInfoDrawableView.setLayoutParams(p7);
        appInfoDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(appInfoDrawableView);
        appInfoDrawableView.setX(width6/2-width2/2);
        // The top is one and a half button heights below the middle: 427 + 45 + 91 = 563. With the
        // change button spanning 356 to 447, this leaves a 116 pixel gap between the two buttons.
        appInfoDrawableView.setY((height6/2+(height2/2 + height2)));

        // App info textview
        TextView appInfoTextView = new TextView(context);
        RelativeLayout.LayoutParams p8 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        p8.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoTextView.setLayoutParams(p8);
        appInfoTextView.setText(context.getResources().getString(R.string.appInfo));
        appInfoTextView.setTextColor(Color.BLACK);
        appInfoTextView.setGravity(Gravity.CENTER);
        appInfoDrawableView.addView(appInfoTextView);
        LauncherUtils.applyTextStyle(context, width6/18, appInfoTextView, true);

        appInfoDrawableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.openAppSettings(context, actualPackageName);
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });

        return mainLayout;
    }
}
