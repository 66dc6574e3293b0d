/*
 * Builds a title-less dialog with two buttons: one starts a weather refresh through
 * WeatherFetcher, the other opens the WeatherTileSettings activity. Every size and position in
 * onCreate is derived from the single size value given to the constructor, so the frame, the title
 * and the buttons scale together. Both click handlers close the dialog after they act.
 */
package com.alvaria.circuitlauncher2.weather;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.BevelFrameView;
import com.alvaria.circuitlauncher2.customviews.BindAppDialogView;

public class WeatherDialog extends Dialog{

    public Context context;
    /**
     * Pixel length that all geometry is based on. The outer layout is size minus two margins wide.
     */
    int size;

    public WeatherDialog(Context context, int size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setContentView call at the end of onCreate, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With size 800, margin is 20, which makes the outer layout 760 wide and the frame 720
        // wide.
        int margin = size / 40;

        final LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(size - margin * 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // A transparent window background leaves only the custom frame visible, with no default
        // dialog panel behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        int frameWidth = (size - margin * 4);
        // The height is a third plus a half of the width, about five sixths. A 720 frame gives 240
        // + 360 = 600.
        int frameHeight = frameWidth / 3 + (frameWidth / 2);
        BindAppDialogView baseView = new BindAppDialogView(context, Launcher.themeColor, "");
        baseView.setLayoutParams(new RelativeLayout.LayoutParams(frameWidth, frameHeight));
        baseView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(baseView);

        // Each button is five eighths of the frame wide and a seventh of that tall. A 720 frame
        // gives 360 + 90 = 450 by 450 / 7 = 64.
        int linearLayoutWidth = frameWidth / 2 + (frameWidth / 8);
        int linearLayoutHeight = linearLayoutWidth / 7;


        TextView titleTv = new TextView(context);
        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, frameHeight / 6);
        titleTv.setLayoutParams(labelLayoutParams);
        titleTv.setText(context.getResources().getString(R.string.weatherSetting));
        titleTv.setX(0);
        // The title starts an eighth of the way down and is a sixth of the frame tall. In a 600
        // frame that means y 75 and a height of 100.
        titleTv.setY(frameHeight / 8);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxLines(1);
        titleTv.setGravity(Gravity.CENTER);
        baseView.addView(titleTv);
        LauncherUtils.applyTextStyle(context, frameWidth / 12, titleTv, true);


        BevelFrameView refreshButton = new BevelFrameView(context);
        RelativeLayout.LayoutParams refreshButtonParams = new RelativeLayout.LayoutParams(linearLayoutWidth, linearLayoutHeight);
        refreshButton.setLayoutParams(refreshButtonParams);
        refreshButton.setBackgroundColor(Color.TRANSPARENT);
        baseView.addView(refreshButton);
        // Centres the button horizontally: 720 / 2 - 450 / 2 = 135.
        refreshButton.setX(frameWidth / 2 - linearLayoutWidth / 2);
        // Places the refresh button a twelfth of the frame above its midline: 300 - 50 = 250 for a
        // 600 frame.
        refreshButton.setY(frameHeight / 2 - (frameHeight / 12));

        TextView refreshLabel = new TextView(context);
        RelativeLayout.LayoutParams refreshLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshLabel.setLayoutParams(refreshLabelParams);
        refreshLabel.setText(context.getResources().getString(R.string.refreshWeather));
        refreshLabel.setTextColor(Color.BLACK);
        refreshLabel.setGravity(Gravity.CENTER);
        refreshButton.addView(refreshLabel);
        LauncherUtils.applyTextStyle(context, frameWidth / 18, refreshLabel, true);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The success toast appears as soon as connectivity is confirmed and the
                    // request is started. The fetch itself runs asynchronously, and WeatherFetcher
                    // handles its outcome.
                    if (LauncherUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, context.getResources().getString(R.string.weatherRefeshSuccess), Toast.LENGTH_SHORT).show();
                        WeatherFetcher.updateWeather(context);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.connectToInternet),Toast.LENGTH_SHORT).show();
                    }

                // Runs after both branches, so the dialog closes whether or not a refresh was
                // started.
                WeatherDialog.this.dismiss();

            }
        });

        BevelFrameView settingsButton = new BevelFrameView(context);
        RelativeLayout.LayoutParams settingsButtonParams = new RelativeLayout.LayoutParams(linearLayoutWidth, linearLayoutHeight);
        settingsButton.setLayoutParams(settingsButtonParams);
        settingsButton.setBackgroundColor(Color.TRANSPARENT);
        baseView.addView(settingsButton);
        settingsButton.setX(frameWidth / 2 - linearLayoutWidth / 2);
        // The settings button starts one and a half button heights below the midline: 300 + 64 +
        // 32 = 396. The refresh button ends at 250 + 64 = 314, so the two buttons are 82 apart.
        settingsButton.setY((frameHeight / 2) + linearLayoutHeight + (linearLayoutHeight / 2));

        TextView settingsLabel = new TextView(context);
        RelativeLayout.LayoutParams settingsLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        settingsLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsLabel.setLayoutParams(settingsLabelParams);
        // Uses the same string resource as the dialog title.
        settingsLabel.setText(context.getResources().getString(R.string.weatherSetting));
        settingsLabel.setTextColor(Color.BLACK);
        settingsLabel.setGravity(Gravity.CENTER);
        settingsButton.addView(settingsLabel);
        LauncherUtils.applyTextStyle(context, frameWidth / 18, settingsLabel, true);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches WeatherTileSettings with the context stored at construction, then
                // closes the dialog.
                context.startActivity(new Intent(context, WeatherTileSettings.class));
                dismiss();
            }
        });

        // The outer layout is attached to the dialog only here, after all of its children have
        // been built.
        setContentView(mainLayout);

    }

}
