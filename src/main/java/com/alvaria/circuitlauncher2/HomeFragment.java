/*
 * Builds the home screen in code as three stacked bands sized from Launcher.screenHeight and
 * Launcher.screenWidth. The bands are a clock band with time, date and weather; a status band with
 * a signal gauge, two icons and a pulsing quick-settings dial; and a grid band with seven app
 * tiles from TileDatabase plus buttons for settings and the app list. onCreateView computes the
 * band heights, loads the tiles and calls addClockSection, addStatusSection and addAppGrid, each
 * placing views with setX and setY inside their parent. addStatusSection stores the dial's pulse
 * in the shared Launcher.scaleAnimation, which setUserVisibleHint and the apps button later start
 * or cancel. A Handler refreshes the date every five seconds until onDestroyView.
 */
package com.alvaria.circuitlauncher2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.AlarmClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.customviews.BevelOutlineView;
import com.alvaria.circuitlauncher2.customviews.CircleGlowView;
import com.alvaria.circuitlauncher2.customviews.CircuitPinView;
import com.alvaria.circuitlauncher2.customviews.ClockTextView;
import com.alvaria.circuitlauncher2.customviews.GlowRingView;
import com.alvaria.circuitlauncher2.customviews.GridPanelView;
import com.alvaria.circuitlauncher2.customviews.OctagonFrameView;
import com.alvaria.circuitlauncher2.customviews.OutlineFrameView;
import com.alvaria.circuitlauncher2.customviews.QuickSettingsDialView;
import com.alvaria.circuitlauncher2.customviews.SignalGaugeView;
import com.alvaria.circuitlauncher2.dialogs.MainMenu;
import com.alvaria.circuitlauncher2.weather.WeatherFetcher;
import com.alvaria.circuitlauncher2.weather.WeatherTile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Page position read back from the "val" entry in onCreate(); 1 when no bundle is available.
     */
    int index;
    /**
     * Reloaded from TileDatabase on each onCreateView; addAppGrid reads indexes 0 to 6, so the
     * list must hold at least seven tiles.
     */
    public static List<TileInfo> appInfos;
    public static TextView weatherText,weatherLocationText;
    /**
     * Kept as a field so the refresh runnable in addClockSection can rewrite it.
     */
    TextView dateText;
    /*variable for date refresh*/
    Handler handler;

    /**
     * Stores the page index under "val" so onCreate() can read it back after the fragment is recreated.
     */
    static HomeFragment newInstance(int index) {

        HomeFragment fragment = new HomeFragment();  // create a new Fragment to be placed in the view pager
        Bundle bundle = new Bundle();    // create a new bundle
        bundle.putInt("val", index);            // add index to bundle
        fragment.setArguments(bundle);                 // add bundle to fragment
        return fragment;
    }

    /****************start or stop the scale animation****************************/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pulse is started or cancelled only when the animation preference is on (default
        // true); with it off, addStatusSection has already cancelled it and it is left alone.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The null check covers hints that arrive before addStatusSection has created the
            // animation.
            if (Launcher.scaleAnimation != null) {
                if(Launcher.prefs.getBoolean(LauncherState.animationStatusKey,true)) {
                    Launcher.scaleAnimation.start();
                }
            }
        } else {
            if(Launcher.scaleAnimation!=null){
                if(Launcher.prefs.getBoolean(LauncherState.animationStatusKey,true)) {
                    Launcher.scaleAnimation.cancel();
                }
            }
        }

    }

    Bundle savedState;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Falls back to 1 when getArguments() yields null, so newInstance is the only way to set another
        // index.
        index = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /********Initialise tile sizes**************/
        int clockWidgetWithPadding = (Launcher.screenHeight / 6) + (Launcher.screenHeight / 25);

        // Example with a 1920 x 1080 screen: the clock band is 320 + 76 = 396, the status band
        // 1920 - 640 - 396 = 884, and its frame 884 + 294 = 1178.
        int appWidgetsHeight = (Launcher.screenHeight) - (Launcher.screenHeight / 3) - (clockWidgetWithPadding);
        int appWidgetsFrameHeight = appWidgetsHeight + (appWidgetsHeight / 3);
        // Both branches cap the status band so that its frame, a third wider than its height, fits
        // the screen width. In the example 1178 > 1080, so the height becomes 1080 - 360 = 720 and
        // the frame 1080.
        if (appWidgetsHeight > Launcher.screenWidth) {
            appWidgetsHeight = Launcher.screenWidth - (Launcher.screenWidth / 3);
            appWidgetsFrameHeight = Launcher.screenWidth;
        } else {
            if ((appWidgetsHeight + (appWidgetsHeight / 3)) > Launcher.screenWidth) {
                appWidgetsHeight = Launcher.screenWidth - (Launcher.screenWidth / 3);
                appWidgetsFrameHeight = Launcher.screenWidth;
            }
        }

        // The grid takes the remaining height, including the third reserved above: 1920 - 396 -
        // 720 = 804 in the example.
        int appGridHeight = (Launcher.screenHeight) - (clockWidgetWithPadding) - appWidgetsHeight;
        TileDatabase tileDatabase = new TileDatabase(Launcher.appContext);
        // The database is opened only for this read and closed straight after; the tiles stay in
        // appInfos.
        tileDatabase.open();
        appInfos = tileDatabase.getTiles();
        tileDatabase.close();

        RelativeLayout baseLayout = new RelativeLayout(Launcher.appContext);
        // Spanning the whole screen makes the positions set by the three helpers screen
        // coordinates.
        baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth,(Launcher.screenHeight)));
        // addStatusSection creates Launcher.scaleAnimation, which the apps button built in
        // addAppGrid cancels when tapped.
        addClockSection(Launcher.appContext,clockWidgetWithPadding,baseLayout);
        addStatusSection(Launcher.appContext,clockWidgetWithPadding,appWidgetsHeight,appWidgetsFrameHeight,baseLayout);
        addAppGrid(Launcher.appContext,clockWidgetWithPadding,appGridHeight, appWidgetsHeight,baseLayout,appInfos);
        return baseLayout;
    }

    private void addAppGrid(final Context appContext, int clockWidgetWithPadding, int appGridHeight, int appWidgetsHeight, RelativeLayout baseLayout, List<TileInfo> appInfos) {

        // Container for the grid band, placed below the clock and status bands; every position set
        // on its children is relative to its top left.
        CircuitPinView circuitPinView = new CircuitPinView(appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((Launcher.screenWidth),appGridHeight);
        circuitPinView.setLayoutParams(layoutParams);
        circuitPinView.setBackgroundColor(Color.TRANSPARENT);
        baseLayout.addView(circuitPinView);
        circuitPinView.setX(0);
        circuitPinView.setY(clockWidgetWithPadding+appWidgetsHeight);

        GlowRingView glowRingView = new GlowRingView(appContext);
        // The ring is half the grid height less Launcher.unit, centred both ways in the band.
        int ringSize = (appGridHeight / 2) - Launcher.unit;
        LinearLayout.LayoutParams layoutParamsRing = new LinearLayout.LayoutParams(ringSize,ringSize);
        glowRingView.setLayoutParams(layoutParamsRing);
        glowRingView.setBackgroundColor(Color.TRANSPARENT);
        circuitPinView.addView(glowRingView);
        glowRingView.setX((Launcher.screenWidth/2) - (ringSize/2));
        glowRingView.setY((appGridHeight/2) - (ringSize/2));
        glowRingView.setBackgroundResource(R.drawable.custom_bg);
        glowRingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ring opens the system settings package through
                // LauncherUtils.launchApp.
                LauncherUtils.launchApp(appContext,"com.android.settings");
            }
        });

        // buttonHeight is the button's width; its height is a third of that.
        int buttonHeight = appGridHeight/2;

        OutlineFrameView buttonView = new OutlineFrameView(appContext);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonHeight,buttonHeight/3);
        buttonView.setLayoutParams(buttonLayoutParams);
        buttonView.setBackgroundColor(Color.TRANSPARENT);
        circuitPinView.addView(buttonView);
        buttonView.setX((Launcher.screenWidth/2) - (buttonHeight/2));
        // The button's bottom edge sits buttonHeight/25 above the bottom of the band.
        buttonView.setY(appGridHeight-(buttonHeight/3)-(buttonHeight/25));

        TextView buttonViewText = new TextView(appContext);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(buttonHeight,buttonHeight/3);
        buttonViewText.setLayoutParams(textLayoutParams);
        buttonView.addView(buttonViewText);
        buttonViewText.setGravity(Gravity.CENTER);
        buttonViewText.setTextColor(Color.WHITE);
        buttonViewText.setText(appContext.getResources().getString(R.string.apps));
        LauncherUtils.applyTextStyle(appContext,Launcher.screenWidth/30,buttonViewText,false);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch to page 1 happens only when both the pager and the animation exist,
                // and the pulse is cancelled before leaving.
                if(Launcher.pager!=null){
                    if(Launcher.scaleAnimation!=null){
                        Launcher.scaleAnimation.cancel();
                        Launcher.pager.setCurrentItem(1);
                    }
                }
            }
        });

        // With a 1080 px screen a tile is 216 wide, spacing is 43 and each step up is 216 - 27 - 7
        // = 182.
        int appTileWidth = Launcher.screenWidth/5;
        int appTileSpacing = appTileWidth/5;
        int appTileBorder = appTileWidth-(appTileWidth/8)-(appTileWidth/30);

        // Tiles 0 to 2 climb to the right of centre, each shifted spacing right and appTileBorder
        // up; with an 804 px grid they land at (756, 510), (799, 328) and (842, 146).
        RelativeLayout relativeLayout1 = createAppTile(appContext,appTileWidth,(Launcher.screenWidth/2)+(appTileWidth),(appGridHeight/2)+(appTileWidth/2),appInfos.get(0).getAppName(),appInfos.get(0).getPackageName(),appInfos.get(0).getTileNo());
        circuitPinView.addView(relativeLayout1);

        RelativeLayout relativeLayout2 = createAppTile(appContext,appTileWidth,(Launcher.screenWidth/2)+(appTileWidth)+appTileSpacing,(appGridHeight/2)+(appTileWidth/2)-appTileBorder,appInfos.get(1).getAppName(),appInfos.get(1).getPackageName(),appInfos.get(1).getTileNo());
        circuitPinView.addView(relativeLayout2);

        RelativeLayout relativeLayout3 = createAppTile(appContext,appTileWidth,(Launcher.screenWidth/2)+(appTileWidth)+(appTileSpacing*2),(appGridHeight/2)+(appTileWidth/2)-(appTileBorder*2),appInfos.get(2).getAppName(),appInfos.get(2).getPackageName(),appInfos.get(2).getTileNo());
        circuitPinView.addView(relativeLayout3);

        // Tiles 3 to 5 mirror them on the left, starting two tile widths left of centre, at x 108,
        // 65 and 22 with the same y values.
        RelativeLayout relativeLayout4 = createAppTile(appContext,appTileWidth,(Launcher.screenWidth/2)-(appTileWidth)-(appTileWidth),(appGridHeight/2)+(appTileWidth/2),appInfos.get(3).getAppName(),appInfos.get(3).getPackageName(),appInfos.get(3).getTileNo());
        circuitPinView.addView(relativeLayout4);

        RelativeLayout relativeLayout5 = createAppTile(appContext,appTileWidth,(Launcher.screenWidth/2)-(appTileWidth)-(appTileSpacing)-(appTileWidth),(appGridHeight/2)+(appTileWidth/2)-appTileBorder,appInfos.get(4).getAppName(),appInfos.get(4).getPackageName(),appInfos.get(4).getTileNo());
        circuitPinView.addView(relativeLayout5);

        RelativeLayout relativeLayout6 = createAppTile(appContext,appTileWidth,(Launcher.screenWidth/2)-(appTileWidth)-(appTileSpacing*2)-(appTileWidth),(appGridHeight/2)+(appTileWidth/2)-(appTileBorder*2),appInfos.get(5).getAppName(),appInfos.get(5).getPackageName(),appInfos.get(5).getTileNo());
        circuitPinView.addView(relativeLayout6);

        // Tile 6 is a half-height octagon centred at the top of the band; in the example it sits
        // at x 432 and y 402 - 54 - 268 - 33 = 47.
        OctagonFrameView octagonTile = new OctagonFrameView(appContext);
        RelativeLayout.LayoutParams layoutParamsX = new RelativeLayout.LayoutParams(appTileWidth,(appTileWidth)/2);
        octagonTile.setLayoutParams(layoutParamsX);
        octagonTile.setBackgroundColor(Color.TRANSPARENT);
        circuitPinView.addView(octagonTile);
        octagonTile.setX((Launcher.screenWidth/2) - (appTileWidth/2));
        octagonTile.setY((appGridHeight/2) - ((appTileWidth)/4)-(appGridHeight/3)-(appGridHeight/24));

        TextView textView = new TextView(appContext);
        RelativeLayout.LayoutParams layoutParamsR = new RelativeLayout.LayoutParams(appTileWidth,(appTileWidth)/2);
        textView.setLayoutParams(layoutParamsR);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(appInfos.get(6).getAppName());
        LauncherUtils.applyTextStyle(appContext,Launcher.screenWidth/25,textView,false);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // As in createAppTile, tags carry name, package and tile number, and TileClickListener
        // handles both short and long clicks.
        LauncherUtils.setTileTags(octagonTile,appInfos.get(6).getAppName(),appInfos.get(6).getPackageName(),appInfos.get(6).getTileNo());
        octagonTile.setOnLongClickListener(new TileClickListener());
        octagonTile.setOnClickListener(new TileClickListener());

        octagonTile.addView(textView);


    }

    /**
     * Builds one tile of appTileWidth x appTileWidth/3 at (x, y) in the parent's coordinates.
     * appName is shown as the label and bound with packageName and tileNo for the click listeners.
     */
    public static RelativeLayout createAppTile(Context appContext, int appTileWidth, int x,int y, String appName,String packageName,int tileNo) {

        BevelOutlineView relativeLayout = new BevelOutlineView(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(appTileWidth,(appTileWidth)/3);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.setX(x);
        relativeLayout.setY(y);

        TextView textView = new TextView(appContext);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(appTileWidth,(appTileWidth)/3);
        textView.setLayoutParams(layoutParams1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(appName);
        // Side padding is a twentieth of the tile width, 10 px for a 216 px tile.
        int textPadding = appTileWidth/20;
        textView.setPadding(textPadding,0,textPadding,0);
        LauncherUtils.applyTextStyle(appContext,Launcher.screenWidth/30,textView,false);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        relativeLayout.addView(textView);

        LauncherUtils.setTileTags(relativeLayout,appName,packageName,tileNo);
        relativeLayout.setOnClickListener(new TileClickListener());
        // Click and long click each get their own TileClickListener instance; the listener works
        // from the tags set above.
        relativeLayout.setOnLongClickListener(new TileClickListener());
        return relativeLayout;
    }

    private void addStatusSection(Context appContext, int clockWidgetWithPadding, int appWidgetsHeight,int appWidgetsFrameHeight, RelativeLayout baseLayout) {

        // The gauge is the status band's frame, appWidgetsFrameHeight wide and appWidgetsHeight
        // tall, placed right under the clock band.
        SignalGaugeView signalStrengthView = new SignalGaugeView(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(appWidgetsFrameHeight,appWidgetsHeight);
        signalStrengthView.setLayoutParams(layoutParams);
        signalStrengthView.setBackgroundColor(Color.TRANSPARENT);
        baseLayout.addView(signalStrengthView);

        // A frame as wide as the screen starts at 0; a narrower one is centred, so a 900 px frame
        // on a 1080 px screen starts at 90.
        if(appWidgetsFrameHeight>=Launcher.screenWidth){
            signalStrengthView.setX(0);
        }
        else {
            signalStrengthView.setX((Launcher.screenWidth - appWidgetsFrameHeight) / 2);
        }
        signalStrengthView.setY(clockWidgetWithPadding);

        ImageView brightness = new ImageView(appContext);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(appWidgetsHeight/10,appWidgetsHeight/10);
        brightness.setLayoutParams(layoutParams1);
        brightness.setImageResource(R.drawable.brightness);

        signalStrengthView.addView(brightness);
        // The dial square spans frame/2 - h/2 to frame/2 + h/2, where h is appWidgetsHeight. The
        // brightness icon ends h/40 left of it, below its middle, and the battery icon mirrors it
        // on the right, h/50 past the dial's edge.
        brightness.setX(((appWidgetsFrameHeight/2))-(appWidgetsHeight/2)-(appWidgetsHeight/8));
        brightness.setY((appWidgetsHeight/2)+(appWidgetsHeight/8));

        ImageView batteryStatus = new ImageView(appContext);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(appWidgetsHeight/10,appWidgetsHeight/10);
        batteryStatus.setLayoutParams(layoutParams2);
        batteryStatus.setImageResource(R.drawable.battery);

        signalStrengthView.addView(batteryStatus);
        batteryStatus.setX(((appWidgetsFrameHeight/2))+(appWidgetsHeight/2)+(appWidgetsHeight/50));
        batteryStatus.setY((appWidgetsHeight/2)+(appWidgetsHeight/8));

        RelativeLayout relativeLayout1 = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(appWidgetsHeight,(appWidgetsHeight));
        relativeLayout1.setLayoutParams(layoutParams3);
        relativeLayout1.setBackgroundColor(Color.TRANSPARENT);
        // A square of the band's height, centred in the frame, stacks the glow under the dial.
        relativeLayout1.setX((appWidgetsFrameHeight-appWidgetsHeight)/2);
        signalStrengthView.addView(relativeLayout1);

        CircleGlowView circleView = new CircleGlowView(appContext);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(appWidgetsHeight,appWidgetsHeight);
        circleView.setLayoutParams(layoutParams4);
        circleView.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout1.addView(circleView);

        QuickSettingsDialView dialView = new QuickSettingsDialView(appContext);
        RelativeLayout.LayoutParams layoutParamsX = new RelativeLayout.LayoutParams(appWidgetsHeight,(appWidgetsHeight));
        dialView.setLayoutParams(layoutParamsX);
        dialView.setBackgroundColor(Color.TRANSPARENT);
        dialView.setBackgroundResource(R.drawable.custom_bg);
        relativeLayout1.addView(dialView);
        dialView.setClickable(true);

        /***scale animation for the dial********/
        Launcher.scaleAnimation = new ScaleAnimation(0.8f, 1.15f, 0.8f, 1.15f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The glow pulses between 0.8 and 1.15 of its size around its centre, one second each way
        // and reversing forever; fillAfter keeps the scale where the animation stops.
        Launcher.scaleAnimation.setFillAfter(true);
        Launcher.scaleAnimation.setRepeatCount(Animation.INFINITE);
        Launcher.scaleAnimation.setRepeatMode(Animation.REVERSE);
        Launcher.scaleAnimation.setDuration(1000);
        circleView.startAnimation(Launcher.scaleAnimation);
        // Starting and then cancelling at once leaves the glow still when the preference is off.
        if(!Launcher.prefs.getBoolean(LauncherState.animationStatusKey,true)){
            Launcher.scaleAnimation.cancel();
        }

        dialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rebuilds the menu inside the dialog frame's first child, which must be
                // a RelativeLayout, and then shows the frame.
                RelativeLayout relativeLayout = (RelativeLayout)LauncherState.dialogFrame.getChildAt(0);
                relativeLayout.removeAllViews();
                relativeLayout.addView(MainMenu.createMainMenuLayout(Launcher.appContext,Launcher.screenWidth,Launcher.themeColor));
                LauncherState.dialogFrame.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addClockSection(Context appContext,int clockWidgetWithPadding,RelativeLayout baseLayout) {

        GridPanelView gridView = new GridPanelView(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((Launcher.screenWidth),clockWidgetWithPadding);
        gridView.setLayoutParams(layoutParams);
        gridView.setBackgroundColor(Color.TRANSPARENT);
        baseLayout.addView(gridView);
        gridView.setX(0);
        gridView.setY(0);

        LinearLayout linearLayout = new LinearLayout(appContext);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any non-zero value enables CENTER_IN_PARENT, centring the column in the clock band.
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT,1);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setGravity(Gravity.CENTER);
        gridView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        /*Load custom Font for clock*/
        int widgetPadding = clockWidgetWithPadding/20;
        ClockTextView timeText = new ClockTextView(appContext);
        RelativeLayout.LayoutParams layoutParamsP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsP.addRule(RelativeLayout.CENTER_IN_PARENT,1);
        timeText.setLayoutParams(layoutParamsP);
        timeText.setTextColor(Color.WHITE);
        linearLayout.addView(timeText);
        timeText.setGravity(Gravity.CENTER);
        // Size is in raw pixels, a tenth of the screen width.
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,Launcher.screenWidth/10);
        timeText.setTypeface(Typeface.createFromAsset(appContext.getAssets(),"fonts/digital-7.ttf"),Typeface.BOLD);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the clock asks the system for an app that handles setting an alarm.
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                startActivity(intent);
            }
        });

        dateText = new TextView(appContext);
        RelativeLayout.LayoutParams layoutParamsX = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dateText.setLayoutParams(layoutParamsX);
        dateText.setTextColor(Color.WHITE);
        linearLayout.addView(dateText);
        dateText.setPadding(widgetPadding,widgetPadding,widgetPadding,widgetPadding);
        dateText.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextStyle(appContext,Launcher.screenWidth/22,dateText,true);

        // Short weekday, full month name and day of month joined by hyphens, in the default
        // locale.
        final DateFormat dateFormat = new SimpleDateFormat("EEE-MMMM-dd");
        final Date date = new Date();
        dateText.setText(dateFormat.format(date));

        linearLayout.addView(WeatherTile.createWeatherTile(appContext,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
        /* Dynamic updating of weather */
        WeatherFetcher.updateWeather(appContext);

        /* Dynamic change of date */
        handler = new Handler();
        // The runnable reposts itself each time, so the date rolls over within five seconds of
        // midnight; the Handler runs it on the thread that built the view.
        final Runnable r = new Runnable() {
            public void run() {
                if (dateText!=null){
                    Date date1 = new Date();
                    dateText.setText(dateFormat.format(date1));
                }
                handler.postDelayed(this, 5000);
            }
        };
        // The first refresh comes five seconds after the view is built; the text set above covers
        // the gap.
        handler.postDelayed(r, 5000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the date refresh that addClockSection started for this view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the fetch starts, so a city change leads to one fetch on the
        // next resume.
        if(LauncherState.isWeatherCityChanged){
            WeatherFetcher.updateWeather(Launcher.appContext);
            LauncherState.isWeatherCityChanged= false;
        }
    }
}
