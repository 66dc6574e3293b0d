/*
 * Builds the content of the animation dialog: a vertical LinearLayout holding a BindAppDialogView
 * panel with a title and two bevelled buttons placed at absolute coordinates. The start text
 * starts Launcher.scaleAnimation if it exists, saves true under LauncherState.animationStatusKey
 * in Launcher.prefs, and hides LauncherState.dialogFrame. The stop text cancels the animation,
 * saves false and hides the same frame. The caller attaches the returned layout, and the click
 * handlers depend on those static Launcher and LauncherState fields.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.content.Context;
import android.graphics.Color;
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

public class AnimationDialogBuilder {

    /**
     * Sizes derive from pageWidth. Example: 800 gives offset 20, an outer width of 760, and an
     * inner panel 720 wide and 360+240 = 600 high. The panel is narrower than the outer layout by
     * two more offsets.
     */
    public static LinearLayout createAnimationDialog(Context context, int pageWidth, String themeColor){
        int offset=pageWidth/40;
        LinearLayout optionsPage=new LinearLayout(context);
        LinearLayout.LayoutParams optionsPageParams = new LinearLayout.LayoutParams(pageWidth-offset*2,ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsPage.setLayoutParams(optionsPageParams);
        optionsPage.setOrientation(LinearLayout.VERTICAL);

        BindAppDialogView optionsMainPage=new BindAppDialogView(context, themeColor,"");
        int width=pageWidth-offset*4;
        int height=width/2+width/3;
        RelativeLayout.LayoutParams optionsMainPageParams = new RelativeLayout.LayoutParams(width,height);
        optionsMainPage.setLayoutParams(optionsMainPageParams);
        optionsMainPage.setBackgroundColor(Color.TRANSPARENT);
        optionsPage.addView(optionsMainPage);

        // With width 720 the buttons are 360+72 = 432 wide and 432/7 = 61 high.
        int actionSize=(width/2+width/10);
        int actionHeight=actionSize/7;

        TextView titleTextView=new TextView(context);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height/6);
        // The title fills the panel width minus an eighth of the button width on each side (54 px
        // each for a 432 button). It is kept to one line with an ellipsis at the end.
        titleParams.setMargins(actionSize/8,0,actionSize/8,0);
        titleTextView.setLayoutParams(titleParams);
        titleTextView.setText(context.getResources().getString(R.string.animation));
        titleTextView.setX(0);
        // Children of the panel carry no layout rules, so they start at its top-left corner and
        // setX/setY place them. The title sits one eighth of the way down, at 75 for height 600.
        titleTextView.setY(height/8);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setMaxLines(1);
        titleTextView.setGravity(Gravity.CENTER);
        optionsMainPage.addView(titleTextView);
        // The text size passed is a twelfth of the panel width, so it scales with the page.
        LauncherUtils.applyTextStyle(context,width/12,titleTextView,true);

        BevelFrameView startButton=new BevelFrameView(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(actionSize,actionHeight);
        startButton.setLayoutParams(buttonParams);
        startButton.setBackgroundColor(Color.TRANSPARENT);
        optionsMainPage.addView(startButton);

        // Centres the button horizontally (360-216 = 144 for width 720) and puts its top at
        // height/2-height/12, which is 300-50 = 250.
        startButton.setX(width/2-actionSize/2);
        startButton.setY(height/2-height/12);

        TextView startText=new TextView(context);
        // Reuses the button's LayoutParams, so the text gets the same size as the bevel frame and
        // covers it completely.
        startText.setLayoutParams(buttonParams);
        startText.setText(context.getResources().getString(R.string.startAnim));
        startText.setTextColor(Color.BLACK);
        startText.setGravity(Gravity.CENTER);
        startButton.addView(startText);
        LauncherUtils.applyTextStyle(context,width/20,startText,false);

        // The listener is on the text, not the frame, because the text covers the whole button and
        // receives the touches.
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(Launcher.scaleAnimation!=null) {
                        Launcher.scaleAnimation.start();
                    }
                // The preference is written even when no animation object exists, so the saved
                // choice changes either way.
                Launcher.prefs.edit().putBoolean(LauncherState.animationStatusKey, true).apply();
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });

        BevelFrameView stopButton=new BevelFrameView(context);
        stopButton.setLayoutParams(buttonParams);
        stopButton.setBackgroundColor(Color.TRANSPARENT);
        optionsMainPage.addView(stopButton);

        stopButton.setX(width/2-actionSize/2);
        // The stop button's top is actionHeight/2+actionHeight below the middle: 30+61+300 = 391
        // in the example. The start button ends at 311, so there is an 80 px gap between the two.
        stopButton.setY(actionHeight/2+actionHeight+height/2);

        TextView stopText=new TextView(context);
        stopText.setLayoutParams(buttonParams);
        stopText.setText(context.getResources().getString(R.string.animStopped));
        stopText.setTextColor(Color.BLACK);
        stopText.setGravity(Gravity.CENTER);
        stopButton.addView(stopText);
        LauncherUtils.applyTextStyle(context,width/20,stopText,false);
        stopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(Launcher.scaleAnimation!=null) {
                   Launcher.scaleAnimation.cancel();
               }
                Launcher.prefs.edit().putBoolean(LauncherState.animationStatusKey, false).apply();
                if(LauncherState.dialogFrame!=null){
                    LauncherState.dialogFrame.setVisibility(View.GONE);
                }
            }
        });

        return optionsPage;
    }
}
