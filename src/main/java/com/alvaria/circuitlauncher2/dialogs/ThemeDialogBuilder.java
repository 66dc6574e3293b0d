/*
 * Builds the theme picker, a vertical container holding a BindAppDialogView with a centred title,
 * three rows of four coloured circles and a button that opens a colour-picker dialog. Each
 * circle's click listener writes its six-digit hex code, without a '#', to the RUNNING_THEME_COLOR
 * preference and then recreates Launcher.activity. The picker does the same with whatever colour
 * the user confirms. Sizes come from the width argument and from the statics Launcher.screenWidth
 * and Launcher.unit, so those must be set before the method is called. The outer container is
 * returned without a parent, and the caller attaches it.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.BevelFrameView;
import com.alvaria.circuitlauncher2.customviews.BindAppDialogView;

public class ThemeDialogBuilder {
    public static LinearLayout createThemeDialog(final Context context, int width, String themeColor) {
        // The margin is a fortieth of the given width and is taken off both sides, so for width
        // 1080 it is 27 and the dialog is 1080 - 27 - 27 = 1026 pixels wide.
        final int pixelMargin = width / 40;
        final LinearLayout dialog = new LinearLayout(context);
        // Set the LayoutParams
        dialog.setLayoutParams(new LinearLayout.LayoutParams(width - pixelMargin - pixelMargin, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOrientation(LinearLayout.VERTICAL);

        final BindAppDialogView bindAppDialogView = new BindAppDialogView(context,themeColor,"");
        // The inner widget is sized from the screen rather than from width. For screenWidth 1080
        // the height is 1080 + 1080/8 = 1215, making it slightly taller than it is wide.
        int widthForWidget = Launcher.screenWidth-Launcher.unit;
        int heightForWidget = Launcher.screenWidth+Launcher.screenWidth/8;
        bindAppDialogView.setLayoutParams(new RelativeLayout.LayoutParams(widthForWidget, heightForWidget));
        bindAppDialogView.setBackgroundColor(Color.TRANSPARENT);
        dialog.addView(bindAppDialogView);

        // This is the height of the "more colours" button, a seventh of six-tenths of the widget
        // width. For widthForWidget 1000 it is (500 + 100) / 7 = 85 pixels with integer division.
        int moreLayoutHeight = (widthForWidget/2+widthForWidget/10)/7;

        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(widthForWidget, heightForWidget));
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The grid container is placed inside the custom view and shifted down a quarter of its
        // height (1215/4 = 303 in the example), leaving room above it for the title.
        bindAppDialogView.addView(layout);
        layout.setX(0);
        layout.setY(heightForWidget/4);

        TextView title = new TextView(context);
        title.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightForWidget/8));
        title.setText(context.getResources().getString(R.string.themes));
        title.setX(0);
        // The title starts at a tenth of the height and is an eighth tall. With height 1215 it
        // spans roughly 121 to 272, so it ends before the grid begins at 303.
        title.setY(heightForWidget/10);
        title.setTextColor(Color.WHITE);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setGravity(Gravity.CENTER);
        bindAppDialogView.addView(title);
        // Text size scales with the widget width, a twelfth of it, so the title grows with the
        // screen instead of using a fixed size.
        LauncherUtils.applyTextStyle(context,widthForWidget/12,title,true);

        // The width is split into five circle widths after removing four margins, which leaves
        // spare room for the per-circle margins set below. For widthForWidget 1000 and pixelMargin
        // 27 this gives (1000 - 108) / 5 = 178. Each circle then takes 178 + 2·22 = 222 pixels,
        // and a row of four uses 888, which fits within 1000.
        int sizeOfCircle = (widthForWidget-pixelMargin*4)/(5);

        LinearLayout layout1 = new LinearLayout(context);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(layout1);
        layout1.setGravity(Gravity.CENTER);
        TextView circle1 = new TextView(context);
        // This one LayoutParams object is reused by all twelve circles, so any change made to it
        // later resizes or re-margins every circle at once. Each side's margin is an eighth of the
        // circle size.
        LinearLayout.LayoutParams layoutParamsCircle1 = new LinearLayout.LayoutParams(sizeOfCircle, sizeOfCircle);
        layoutParamsCircle1.setMargins(sizeOfCircle/8,sizeOfCircle/8,sizeOfCircle/8,sizeOfCircle/8);
        circle1.setLayoutParams(layoutParamsCircle1);
        // Each circle gets a newly created GradientDrawable. If one instance were shared, calling
        // setColor on it would recolour every circle that uses it.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#FF5E3A"));
        // The 1-pixel white outline keeps light swatches visible against a light background.
        bgShape.setStroke(1, Color.WHITE);
        circle1.setBackgroundDrawable(bgShape);
        layout1.addView(circle1);

        TextView circle2 = new TextView(context);
        circle2.setLayoutParams(layoutParamsCircle1);
        circle2.setTextColor(Color.WHITE);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#FFCD02"));
        bgShape.setStroke(1, Color.WHITE);
        circle2.setBackgroundDrawable(bgShape);
        layout1.addView(circle2);

        TextView circle3 = new TextView(context);
        circle3.setLayoutParams(layoutParamsCircle1);
        circle3.setTextColor(Color.WHITE);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#0BD318"));
        bgShape.setStroke(1, Color.WHITE);
        circle3.setBackgroundDrawable(bgShape);
        layout1.addView(circle3);

        TextView circle4 = new TextView(context);
        circle4.setLayoutParams(layoutParamsCircle1);
        circle4.setTextColor(Color.WHITE);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#87cefa"));
        bgShape.setStroke(1, Color.WHITE);
        circle4.setBackgroundDrawable(bgShape);
        layout1.addView(circle4);

        // The second row of four circles is built the same way and added under the first in the
        // vertical grid container.
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(layout2);
        layout2.setGravity(Gravity.CENTER);
        TextView circle5 = new TextView(context);
        circle5.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#5856D6"));
        bgShape.setStroke(1, Color.WHITE);
        circle5.setBackgroundDrawable(bgShape);
        layout2.addView(circle5);

        TextView circle6 = new TextView(context);
        circle6.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#FF2D55"));
        bgShape.setStroke(1, Color.WHITE);
        circle6.setBackgroundDrawable(bgShape);
        layout2.addView(circle6);

        TextView circle7 = new TextView(context);
        circle7.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#C86EDF"));
        bgShape.setStroke(1, Color.WHITE);
        circle7.setBackgroundDrawable(bgShape);
        layout2.addView(circle7);

        TextView circle8 = new TextView(context);
        circle8.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#FF3B30"));
        bgShape.setStroke(1, Color.WHITE);
        circle8.setBackgroundDrawable(bgShape);
        layout2.addView(circle8);

        // The third and last row of four circles completes the twelve preset swatches.
        LinearLayout layout3 = new LinearLayout(context);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(layout3);
        layout3.setGravity(Gravity.CENTER);
        TextView circle9 = new TextView(context);
        circle9.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#A4E786"));
        bgShape.setStroke(1, Color.WHITE);
        circle9.setBackgroundDrawable(bgShape);
        layout3.addView(circle9);

        TextView circle10 = new TextView(context);
        circle10.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#D1EEFC"));
        bgShape.setStroke(1, Color.WHITE);
        circle10.setBackgroundDrawable(bgShape);
        layout3.addView(circle10);

        TextView circle11 = new TextView(context);
        circle11.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#E4DDCA"));
        bgShape.setStroke(1, Color.WHITE);
        circle11.setBackgroundDrawable(bgShape);
        layout3.addView(circle11);

        TextView circle12 = new TextView(context);
        circle12.setLayoutParams(layoutParamsCircle1);
        bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#EF4DB6"));
        bgShape.setStroke(1, Color.WHITE);
        circle12.setBackgroundDrawable(bgShape);
        layout3.addView(circle12);


        LinearLayout laymore = new LinearLayout(context);
        // This row spans the full dialog width and is pushed down by width/25 (43 pixels for
        // 1080), separating the picker button from the grid.
        LinearLayout.LayoutParams layoutParamsland = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsland.setMargins(0,width/25,0,0);
        laymore.setLayoutParams(layoutParamsland);
        laymore.setGravity(Gravity.CENTER);
        layout.addView(laymore);

        final BevelFrameView appContainerView = new BevelFrameView(context);
        // The button is two-thirds of the widget width and moreLayoutHeight tall. The label below
        // uses the same size so that its centred text fills the button.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(widthForWidget - widthForWidget / 3, moreLayoutHeight);
        appContainerView.setLayoutParams(containerParams);
        appContainerView.setBackgroundColor(Color.TRANSPARENT);
        laymore.addView(appContainerView);

        appContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour picker starts at Color.GREEN rather than at the current theme. It is
                // built with Launcher.appContext, not the context passed to this method.
                final yuku.ambilwarna.AmbilWarnaDialog  dialog = new yuku.ambilwarna.AmbilWarnaDialog(Launcher.appContext, Color.GREEN, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        // The mask drops the alpha byte and %06X pads the value to six uppercase
                        // hex digits. For example, 0xFF123456 becomes "#123456" and then "123456"
                        // once the '#' is stripped, which is the same form as the preset codes.
                        String hexColor = String.format("#%06X", (0xFFFFFF & color));
                        String hexCode = hexColor.substring(1);
                        Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", hexCode).apply();
                        Launcher.activity.recreate();
                        // If the shared dialog frame is set, it is hidden so the theme dialog does
                        // not remain on screen.
                        if(LauncherState.dialogFrame!=null)
                            LauncherState.dialogFrame.setVisibility(View.GONE);
                    }

                    // Cancelling leaves the stored theme colour and the activity untouched.
                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        TextView textMore =new TextView(context);
        textMore.setLayoutParams(new LinearLayout.LayoutParams(widthForWidget - widthForWidget / 3, moreLayoutHeight));
        textMore.setText(context.getResources().getString(R.string.moreColors));
        textMore.setPadding(0,0,0,0);
        // The label text is black, unlike the white title, presumably to read against the
        // BevelFrameView's face.
        textMore.setTextColor(Color.BLACK);
        textMore.setGravity(Gravity.CENTER);
        appContainerView.addView(textMore);
        // The label uses a smaller text size than the title, an eighteenth of the widget width
        // versus a twelfth.
        LauncherUtils.applyTextStyle(context,widthForWidget/18,textMore,true);

        // Each preset listener stores its circle's code under the same key the picker uses and
        // recreates the activity. Each code matches the colour passed to parseColor for that
        // circle above, minus the '#'.
        circle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "FF5E3A").apply();
                Launcher.activity.recreate();
            }
        });

        circle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "FFCD02").apply();
                Launcher.activity.recreate();
            }
        });

        circle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "0BD318").apply();
                Launcher.activity.recreate();
            }
        });

        circle4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "87cefa").apply();
                Launcher.activity.recreate();
            }
        });

        circle5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "5856D6").apply();
                Launcher.activity.recreate();
            }
        });

        circle6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "FF2D55").apply();
                Launcher.activity.recreate();
            }
        });

        circle7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "C86EDF").apply();
                Launcher.activity.recreate();
            }
        });

        circle8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "FF3B30").apply();
                Launcher.activity.recreate();
            }
        });

        circle9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "A4E786").apply();
                Launcher.activity.recreate();
            }
        });

        circle10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "D1EEFC").apply();
                Launcher.activity.recreate();
            }
        });

        circle11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "E4DDCA").apply();
                Launcher.activity.recreate();
            }
        });

        circle12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "EF4DB6").apply();
                Launcher.activity.recreate();
            }
        });

        // The outer vertical container is returned, and the BindAppDialogView holding all the
        // content is its only child.
        return dialog;
    }
}
