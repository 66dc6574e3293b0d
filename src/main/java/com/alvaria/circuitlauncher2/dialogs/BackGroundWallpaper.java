/*
 * Activity showing a full-screen white, scrollable picker with five wallpaper previews: two per
 * row in the first two rows and one in the third. Each preview is a vertical LinearLayout cell
 * holding a heading and a WallPaperView numbered 1 to 5. Tapping a cell saves that number under
 * "SELECTED_WALLPAPER" in Launcher.prefs, recreates Launcher.activity and finishes this picker.
 * All sizes come from Launcher.screenWidth and Launcher.screenHeight, which must be set before the
 * activity starts. Children are placed with absolute setX/setY offsets inside one fixed-height
 * container.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.WallPaperView;

public class BackGroundWallpaper extends Activity {
    /**
     * Holds this activity and is assigned in onCreate before initializeUi runs, since every view
     * built there uses it.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context=this;
        setContentView(initializeUi());
    }

    /**
     * Builds the view tree in one pass and returns its root: the ScrollView scrolls a tall
     * RelativeLayout in which every row is placed by its Y offset.
     */
    private RelativeLayout initializeUi(){

        int pageWidth= Launcher.screenWidth;
        int pageHeight= Launcher.screenHeight;
        // The preview margin is a thirtieth of the screen width, for example 36 on a 1080x1920
        // screen.
        int margin=pageWidth/30;

        RelativeLayout mainLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(pageWidth,pageHeight);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackgroundColor(Color.WHITE);

        ScrollView scrollView=new ScrollView(context);
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollLayoutParams);
        mainLayout.addView(scrollView);

        RelativeLayout noteLayout=new RelativeLayout(context);
        // The container must be taller than the screen to scroll. On 1080x1920 it is 960+1920+216
        // = 3096. The three rows start at 180, 1140 and 2100 and are each 960 high, so the last
        // row ends at 3060 and still fits.
        int layoutHeight=pageHeight/2+pageHeight+pageWidth/5;
        RelativeLayout.LayoutParams noteLayoutLayoutParams = new RelativeLayout.LayoutParams(pageWidth,layoutHeight);
        noteLayout.setLayoutParams(noteLayoutLayoutParams);
        scrollView.addView(noteLayout);

        TextView noteTextView=new TextView(context);
        RelativeLayout.LayoutParams noteTextViewParams = new RelativeLayout.LayoutParams(pageWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noteTextView.setLayoutParams(noteTextViewParams);
        noteTextView.setX(0);
        noteTextView.setY(0);
        noteTextView.setText(context.getResources().getString(R.string.setWallpaper));
        noteTextView.setTextColor(Color.BLACK);
        noteTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The title is padded by one margin on every side and starts at the top of the container;
        // the first row below it is offset to clear it.
        noteTextView.setPadding(margin,margin,margin,margin);
        noteLayout.addView(noteTextView);
        LauncherUtils.applyTextStyle(context,pageWidth/10,noteTextView,true);


        // No orientation is set, so this row keeps LinearLayout's default horizontal layout and
        // places its two cells side by side.
        LinearLayout buttonLayout=new LinearLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(pageWidth,pageHeight/2);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setX(0);
        // The first row is offset by a sixth of the width, not the height (180 on a 1080-wide
        // screen), so the gap under the title scales with the width.
        buttonLayout.setY(pageWidth/6);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);
        noteLayout.addView(buttonLayout);


        // Each cell is half the screen wide and half the screen tall (540x960 on 1080x1920), so
        // two cells fill one row.
        LinearLayout wallpaper1Button=new LinearLayout(context);
        RelativeLayout.LayoutParams wallpaper1ButtonParams = new RelativeLayout.LayoutParams(pageWidth/2,pageHeight/2);
        wallpaper1Button.setLayoutParams(wallpaper1ButtonParams);
        wallpaper1Button.setGravity(Gravity.CENTER);
        wallpaper1Button.setBackgroundColor(Color.TRANSPARENT);
        wallpaper1Button.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.addView(wallpaper1Button);
        wallpaper1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved number matches the index passed to this cell's WallPaperView. The
                // launcher activity is recreated and this picker is closed, so the user returns to
                // the launcher.
                Launcher.prefs.edit().putInt("SELECTED_WALLPAPER", 1).apply();
                Launcher.activity.recreate();
                finish();
            }
        });

        TextView wallpaper1Heading=new TextView(context);
        wallpaper1Heading.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        wallpaper1Heading.setText(context.getResources().getString(R.string.wallpaper1));
        // The heading size uses setTextSize's default unit (sp), while the padding is in raw
        // pixels.
        wallpaper1Heading.setTextSize(15);
        wallpaper1Heading.setPadding(0,5,5,5);
        wallpaper1Heading.setGravity(Gravity.CENTER);
        wallpaper1Heading.setTextColor(Color.BLACK);
        wallpaper1Button.addView(wallpaper1Heading);

        WallPaperView wallPaperView1=new WallPaperView(context,1);
        // Each preview is a cell less two margins in each direction: 540-72 = 468 wide and 960-72
        // = 888 tall.
        RelativeLayout.LayoutParams wallPaperView1Params = new RelativeLayout.LayoutParams(pageWidth/2-margin*2,pageHeight/2-margin*2);
        // Previews 1 to 3 get a left and top margin. Preview 4 gets none and preview 5 only a top
        // margin, so their positions within their cells differ slightly.
        wallPaperView1Params.setMargins(margin,margin,0,0);
        wallPaperView1.setLayoutParams(wallPaperView1Params);
        // The black background shows through wherever the preview draws nothing.
        wallPaperView1.setBackgroundColor(Color.BLACK);
        wallpaper1Button.addView(wallPaperView1);

        LinearLayout wallpaper2Button=new LinearLayout(context);
        RelativeLayout.LayoutParams wallpaper2ButtonParams = new RelativeLayout.LayoutParams(pageWidth/2,pageHeight/2);
        wallpaper2Button.setLayoutParams(wallpaper2ButtonParams);
        wallpaper2Button.setGravity(Gravity.CENTER);
        wallpaper2Button.setBackgroundColor(Color.TRANSPARENT);
        wallpaper2Button.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.addView(wallpaper2Button);
        wallpaper2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.prefs.edit().putInt("SELECTED_WALLPAPER", 2).apply();
                Launcher.activity.recreate();
                finish();
            }
        });

        TextView wallpaper2Heading=new TextView(context);
        wallpaper2Heading.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        wallpaper2Heading.setText(context.getResources().getString(R.string.wallpaper2));
        wallpaper2Heading.setTextSize(15);
        wallpaper2Heading.setPadding(0,5,5,5);
        wallpaper2Heading.setGravity(Gravity.CENTER);
        wallpaper2Heading.setTextColor(Color.BLACK);
        wallpaper2Button.addView(wallpaper2Heading);

        WallPaperView wallPaperView2=new WallPaperView(context,2);
        RelativeLayout.LayoutParams wallPaperView2Params = new RelativeLayout.LayoutParams(pageWidth/2-margin*2,pageHeight/2-margin*2);
        wallPaperView2Params.setMargins(margin,margin,0,0);
        wallPaperView2.setLayoutParams(wallPaperView2Params);
        wallPaperView2.setBackgroundColor(Color.BLACK);
        wallpaper2Button.addView(wallPaperView2);


        LinearLayout buttonLayout2=new LinearLayout(context);
        RelativeLayout.LayoutParams buttonLayout2Params = new RelativeLayout.LayoutParams(pageWidth,pageHeight/2);
        buttonLayout2.setLayoutParams(buttonLayout2Params);
        buttonLayout2.setX(0);
        // The second row starts exactly one row height below the first: 960+180 = 1140.
        buttonLayout2.setY(pageHeight/2+pageWidth/6);
        buttonLayout2.setOrientation(LinearLayout.HORIZONTAL);;
        buttonLayout2.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout2.setGravity(Gravity.CENTER);
        noteLayout.addView(buttonLayout2);


        LinearLayout wallpaper3Button=new LinearLayout(context);
        RelativeLayout.LayoutParams wallpaper3ButtonParams = new RelativeLayout.LayoutParams(pageWidth/2,pageHeight/2);
        wallpaper3Button.setLayoutParams(wallpaper3ButtonParams);
        wallpaper3Button.setGravity(Gravity.CENTER);
        wallpaper3Button.setBackgroundColor(Color.TRANSPARENT);
        wallpaper3Button.setOrientation(LinearLayout.VERTICAL);
        buttonLayout2.addView(wallpaper3Button);
        wallpaper3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.prefs.edit().putInt("SELECTED_WALLPAPER", 3).apply();
                Launcher.activity.recreate();
                finish();
            }
        });

        TextView wallpaper3Heading=new TextView(context);
        wallpaper3Heading.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        wallpaper3Heading.setText(context.getResources().getString(R.string.wallpaper3));
        wallpaper3Heading.setTextSize(15);
        wallpaper3Heading.setPadding(0,5,5,5);
        wallpaper3Heading.setGravity(Gravity.CENTER);
        wallpaper3Heading.setTextColor(Color.BLACK);
        wallpaper3Button.addView(wallpaper3Heading);

        WallPaperView wallPaperView3=new WallPaperView(context,3);
        RelativeLayout.LayoutParams wallPaperView3Params = new RelativeLayout.LayoutParams(pageWidth/2-margin*2,pageHeight/2-margin*2);
        wallPaperView3Params.setMargins(margin,margin,0,0);
        wallPaperView3.setLayoutParams(wallPaperView3Params);
        wallPaperView3.setBackgroundColor(Color.BLACK);
        wallpaper3Button.addView(wallPaperView3);



        LinearLayout wallpaper4Button=new LinearLayout(context);
        RelativeLayout.LayoutParams wallpaper4ButtonParams = new RelativeLayout.LayoutParams(pageWidth/2,pageHeight/2);
        wallpaper4Button.setLayoutParams(wallpaper4ButtonParams);
        wallpaper4Button.setGravity(Gravity.CENTER);
        wallpaper4Button.setBackgroundColor(Color.TRANSPARENT);
        wallpaper4Button.setOrientation(LinearLayout.VERTICAL);
        buttonLayout2.addView(wallpaper4Button);
        wallpaper4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.prefs.edit().putInt("SELECTED_WALLPAPER", 4).apply();
                Launcher.activity.recreate();
                finish();
            }
        });

        TextView wallpaper4Heading=new TextView(context);
        wallpaper4Heading.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        wallpaper4Heading.setText(context.getResources().getString(R.string.wallpaper4));
        wallpaper4Heading.setTextSize(15);
        wallpaper4Heading.setPadding(0,5,5,5);
        wallpaper4Heading.setGravity(Gravity.CENTER);
        wallpaper4Heading.setTextColor(Color.BLACK);
        wallpaper4Button.addView(wallpaper4Heading);

        WallPaperView wallPaperView4=new WallPaperView(context,4);
        RelativeLayout.LayoutParams wallPaperView4Params = new RelativeLayout.LayoutParams(pageWidth/2-margin*2,pageHeight/2-margin*2);
        wallPaperView4Params.setMargins(0,0,0,0);
        wallPaperView4.setLayoutParams(wallPaperView4Params);
        wallPaperView4.setBackgroundColor(Color.BLACK);
        wallpaper4Button.addView(wallPaperView4);



        LinearLayout buttonLayout3=new LinearLayout(context);
        RelativeLayout.LayoutParams buttonLayout3Params = new RelativeLayout.LayoutParams(pageWidth,pageHeight/2);
        buttonLayout3.setLayoutParams(buttonLayout3Params);
        buttonLayout3.setX(0);
        // The third row starts one more row height down, at 1920+180 = 2100.
        buttonLayout3.setY(pageHeight+pageWidth/6);
        buttonLayout3.setOrientation(LinearLayout.HORIZONTAL);;
        buttonLayout3.setBackgroundColor(Color.TRANSPARENT);
        // Unlike the first two rows, this row only centres vertically. Its single cell therefore
        // sits at the left edge instead of the middle.
        buttonLayout3.setGravity(Gravity.CENTER_VERTICAL);
        noteLayout.addView(buttonLayout3);

        LinearLayout wallpaper5Button=new LinearLayout(context);
        RelativeLayout.LayoutParams wallpaper5ButtonParams = new RelativeLayout.LayoutParams(pageWidth/2,pageHeight/2);
        wallpaper5Button.setLayoutParams(wallpaper5ButtonParams);
        wallpaper5Button.setGravity(Gravity.CENTER);
        wallpaper5Button.setBackgroundColor(Color.TRANSPARENT);
        wallpaper5Button.setOrientation(LinearLayout.VERTICAL);
        buttonLayout3.addView(wallpaper5Button);
        wallpaper5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.prefs.edit().putInt("SELECTED_WALLPAPER", 5).apply();
                Launcher.activity.recreate();
                finish();
            }
        });

        TextView wallpaper5Heading=new TextView(context);
        wallpaper5Heading.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        wallpaper5Heading.setText(context.getResources().getString(R.string.wallpaper5));
        wallpaper5Heading.setTextSize(15);
        wallpaper5Heading.setPadding(0,5,5,5);
        wallpaper5Heading.setGravity(Gravity.CENTER);
        wallpaper5Heading.setTextColor(Color.BLACK);
        wallpaper5Button.addView(wallpaper5Heading);

        WallPaperView wallPaperView5=new WallPaperView(context,5);
        RelativeLayout.LayoutParams wallPaperView5Params = new RelativeLayout.LayoutParams(pageWidth/2-margin*2,pageHeight/2-margin*2);
        wallPaperView5Params.setMargins(0,margin,0,0);
        wallPaperView5.setLayoutParams(wallPaperView5Params);
        wallPaperView5.setBackgroundColor(Color.BLACK);
        wallpaper5Button.addView(wallPaperView5);

        // The root is sized to the full screen and becomes the activity's content view in
        // onCreate.
        return mainLayout;
    }
}
