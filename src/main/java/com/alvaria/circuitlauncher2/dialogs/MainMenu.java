/*
 * Builds the settings menu panel: a title and seven bevel buttons stacked down a BindAppDialogView
 * drawing area. Each button is labeled by a TextView, and that TextView carries the click
 * listener. The area's size comes from Launcher.screenWidth, while the outer layout and padding
 * come from the width argument. The theme color and animation entries swap the content of
 * LauncherState.dialogFrame's first child for another dialog and keep the frame visible. The
 * background and language entries start an activity and hide the frame. The more apps, rate us and
 * feedback entries hand off to outside apps and leave the frame untouched.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.circuitlauncher2.LanguageActivity;
import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.BevelFrameView;
import com.alvaria.circuitlauncher2.customviews.BindAppDialogView;

public class MainMenu {

    /**
     * Every entry and label shares the single params object p5, and entries differ only in their
     * setY value. Resizing all buttons therefore means changing width2 or height2 in one place.
     */
    public static LinearLayout createMainMenuLayout(Context context, int width, String themeColor){

        // For width 1080, padding is 27.
        int padding = width/40;
        // Main Layout for Preferences
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(p);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Draw main menu sketch
        BindAppDialogView appNameNamedDrawView = new BindAppDialogView(context, themeColor, "");
        // The area is sized from Launcher.screenWidth, not from width. With both at 1080 it is
        // 1053 wide and 1080 + 216 = 1296 tall.
        int width6 = Launcher.screenWidth-padding*2;
        int height6 = Launcher.screenWidth + Launcher.screenWidth/5;
        RelativeLayout.LayoutParams p20 = new RelativeLayout.LayoutParams(width6, height6);
        appNameNamedDrawView.setLayoutParams(p20);
        appNameNamedDrawView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(appNameNamedDrawView);

        // For an area 1053 wide, each entry is 526 + 105 = 631 by 90 pixels.
        int width2 = width6/2 + width6/10;
        int height2 = width2/7;

        // Main menu title textview
        TextView titleTextView = new TextView(context);
        // The title band is one sixth of the area height (216 for 1296) and starts at y = 1296/15
        // = 86.
        RelativeLayout.LayoutParams p30 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height6/6);
        titleTextView.setLayoutParams(p30);
        titleTextView.setText(context.getResources().getString(R.string.settings));
        titleTextView.setX(0);
        titleTextView.setY(height6/15);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setMaxLines(1);
        titleTextView.setGravity(Gravity.CENTER);
        appNameNamedDrawView.addView(titleTextView);
        LauncherUtils.applyTextStyle(context, width6/12, titleTextView, true);

        // Change theme color drawable; its layout params are shared by every menu entry below
        BevelFrameView changeThemeColorDrawableView = new BevelFrameView(context);
        // Entry i, counting from zero, sits at height6/4 + i*(height2/2 + height2), which is 324 +
        // 135i for 1296 and 90. The seventh entry therefore spans 1134 to 1224, inside the 1296
        // tall area. Every entry uses x = width6/2 - width2/2 = 526 - 315 = 211, which centers it.
        RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(width2, height2);
        changeThemeColorDrawableView.setLayoutParams(p5);
        changeThemeColorDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(changeThemeColorDrawableView);
        changeThemeColorDrawableView.setX(width6/2-width2/2);
        changeThemeColorDrawableView.setY(height6/4);

        // Change theme color textview
        TextView changeThemeColorTextView = new TextView(context);
        // The label gets the same size as its frame, so its listener handles taps anywhere on the
        // button.
        changeThemeColorTextView.setLayoutParams(p5);
        changeThemeColorTextView.setText(context.getResources().getString(R.string.themeColor));
        changeThemeColorTextView.setTextColor(Color.BLACK);
        changeThemeColorTextView.setGravity(Gravity.CENTER);
        changeThemeColorDrawableView.addView(changeThemeColorTextView);
        LauncherUtils.applyTextStyle(context, width6/18, changeThemeColorTextView, true);


        changeThemeColorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires LauncherState.dialogFrame to be set and its first child to be a
                // RelativeLayout; otherwise this line throws. The replacement dialog is built from
                // Launcher's static context, screen width and theme color rather than from this
                // method's arguments.
                RelativeLayout layout = (RelativeLayout) LauncherState.dialogFrame.getChildAt(0);
                layout.removeAllViews();
                layout.addView(ThemeDialogBuilder.createThemeDialog(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor));
                LauncherState.dialogFrame.setVisibility(View.VISIBLE);
            }
        });

        // Background wallpaper drawable
        BevelFrameView backgroundDrawableView = new BevelFrameView(context);
        backgroundDrawableView.setLayoutParams(p5);
        backgroundDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(backgroundDrawableView);
        backgroundDrawableView.setX(width6/2-width2/2);
        backgroundDrawableView.setY((height6/4 + height2/2 + height2));

        // Background wallpaper textview
        TextView backgroundTextView = new TextView(context);
        backgroundTextView.setLayoutParams(p5);
        backgroundTextView.setText(context.getResources().getString(R.string.background));
        backgroundTextView.setTextColor(Color.BLACK);
        backgroundTextView.setGravity(Gravity.CENTER);
        backgroundDrawableView.addView(backgroundTextView);
        LauncherUtils.applyTextStyle(context, width6/18, backgroundTextView, true);

        backgroundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BackGroundWallpaper from the passed context, then hides the shared dialog
                // frame if one exists.
                context.startActivity(new Intent( context, BackGroundWallpaper.class));
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });

        // Animation wallpaper drawable
        BevelFrameView animationDrawableView = new BevelFrameView(context);
        animationDrawableView.setLayoutParams(p5);
        animationDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(animationDrawableView);
        animationDrawableView.setX(width6/2-width2/2);
        animationDrawableView.setY((height6/4 + (height2/2 + height2)*2));

        // Animation wallpaper textview
        TextView animationTextView = new TextView(context);
        animationTextView.setLayoutParams(p5);
        animationTextView.setText(context.getResources().getString(R.string.animation));
        animationTextView.setTextColor(Color.BLACK);
        animationTextView.setGravity(Gravity.CENTER);
        animationDrawableView.addView(animationTextView);
        LauncherUtils.applyTextStyle(context, width6/18, animationTextView, true);

        animationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the same content swap as the theme color entry, with the same
                // requirements on LauncherState.dialogFrame.
                RelativeLayout layout = (RelativeLayout) LauncherState.dialogFrame.getChildAt(0);
                layout.removeAllViews();
                layout.addView(AnimationDialogBuilder.createAnimationDialog(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor));
                LauncherState.dialogFrame.setVisibility(View.VISIBLE);
            }
        });

        // Language drawable
        BevelFrameView languageDrawableView = new BevelFrameView(context);
        languageDrawableView.setLayoutParams(p5);
        languageDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(languageDrawableView);
        languageDrawableView.setX(width6/2-width2/2);
        languageDrawableView.setY((height6/4 + (height2/2 + height2)*3));

        // Language textview
        TextView languageTextView = new TextView(context);
        languageTextView.setLayoutParams(p5);
        languageTextView.setText(context.getResources().getString(R.string.language));
        languageTextView.setTextColor(Color.BLACK);
        languageTextView.setGravity(Gravity.CENTER);
        languageDrawableView.addView(languageTextView);
        LauncherUtils.applyTextStyle(context, width6/18, languageTextView, true);

        languageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LanguageActivity.class);
                // The intent carries the themeColor argument this menu was built with, under the
                // extra key "themeColor".
                intent.putExtra("themeColor", themeColor);
                context.startActivity(intent);
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });

        // More apps drawable
        BevelFrameView moreAppsDrawableViews = new BevelFrameView(context);
        moreAppsDrawableViews.setLayoutParams(p5);
        moreAppsDrawableViews.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(moreAppsDrawableViews);
        moreAppsDrawableViews.setX(width6/2-width2/2);
        moreAppsDrawableViews.setY((height6/4 + (height2/2 + height2)*4));

        // More apps textview
        TextView moreAppsTextView = new TextView(context);
        moreAppsTextView.setLayoutParams(p5);
        moreAppsTextView.setText(context.getResources().getString(R.string.moreApps));
        moreAppsTextView.setTextColor(Color.BLACK);
        moreAppsTextView.setGravity(Gravity.CENTER);
        moreAppsDrawableViews.addView(moreAppsTextView);
        LauncherUtils.applyTextStyle(context, width6/18, moreAppsTextView, true);

        moreAppsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens LauncherState.developerPageUrl. Any failure, including no app to
                    // handle the URI, is only logged, and the dialog frame stays as it is.
                    context.startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(LauncherState.developerPageUrl)));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Rate Us drawable
        BevelFrameView rateusDrawableView = new BevelFrameView(context);
        rateusDrawableView.setLayoutParams(p5);
        rateusDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(rateusDrawableView);
        rateusDrawableView.setX(width6/2-width2/2);
        rateusDrawableView.setY((height6/4 + (height2/2 + height2)*5));

        // Rate Us textview
        TextView rateUsTextView = new TextView(context);
        rateUsTextView.setLayoutParams(p5);
        rateUsTextView.setText(context.getResources().getString(R.string.rateUs));
        rateUsTextView.setTextColor(Color.BLACK);
        rateUsTextView.setGravity(Gravity.CENTER);
        rateusDrawableView.addView(rateUsTextView);
        LauncherUtils.applyTextStyle(context, width6/18, rateUsTextView, true);

        rateUsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the store page for this launcher's own package. Only
                    // ActivityNotFoundException is caught, so other runtime exceptions propagate
                    // out of onClick.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alvaria.circuitlauncher2")));
                }
                catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }
        });

        // Feedback drawable
        BevelFrameView feedbackDrawableView = new BevelFrameView(context);
        feedbackDrawableView.setLayoutParams(p5);
        feedbackDrawableView.setBackgroundColor(Color.TRANSPARENT);
        appNameNamedDrawView.addView(feedbackDrawableView);
        feedbackDrawableView.setX(width6/2-width2/2);
        feedbackDrawableView.setY((height6/4 + (height2/2 + height2)*6));

        // Feedback Textview
        TextView feedbackTextView = new TextView(context);
        feedbackTextView.setLayoutParams(p5);
        feedbackTextView.setText(context.getResources().getString(R.string.feedback));
        feedbackTextView.setTextColor(Color.BLACK);
        feedbackTextView.setGravity(Gravity.CENTER);
        feedbackDrawableView.addView(feedbackTextView);
        LauncherUtils.applyTextStyle(context, width6/18, feedbackTextView, true);

        feedbackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // ACTION_SENDTO with mailto data limits the candidates to apps that handle
                    // mail.
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO);
                    // The subject is the localized feedback word followed by a fixed app name; the
                    // body starts with a localized prompt and a newline.
                    String extraSubject = context.getResources().getString(R.string.feedback)+": Circuit Launcher 2";
                    String extraText = context.getResources().getString(R.string.writeYourFeedbackHere)+"\n";
                    i.putExtra(Intent.EXTRA_SUBJECT,extraSubject);
                    i.putExtra(Intent.EXTRA_TEXT, extraText);
                    String address  = "feedback@example.com";
                    i.setData(Uri.parse("mailto:"+address));
                    // Wraps the intent in a chooser titled with the feedback string. If starting
                    // it throws, the catch logs the error and shows a short toast.
                    context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.feedback)));

                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(context,"No default mail app found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return mainLayout;
    }
}
