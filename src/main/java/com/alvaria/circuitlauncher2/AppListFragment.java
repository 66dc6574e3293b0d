/*
 * Lists the launcher apps in lettered sections, with a side strip of index letters that jumps the
 * list to a section. onCreateView wires the views and starts AppLoadTask, which loads the apps off
 * the main thread. Its populateList step then groups them by first character, records each
 * section's item bounds in sectionIndex, sizes sections in rows in sectionCounts, and turns those
 * into list positions in sectionOffsets. buildSideIndex draws the letters, and touches on the
 * strip feed touchY to scrollToSection, which maps it to a section and calls setSelection.
 * sectionIndex, sectionOffsets and both views are static, so every instance shares them.
 */
package com.alvaria.circuitlauncher2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.alvaria.circuitlauncher2.apps.AppEntry;
import com.alvaria.circuitlauncher2.apps.AppGridAdapter;
import com.alvaria.circuitlauncher2.apps.ListItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppListFragment extends Fragment {

    int index;
    /**
     * One entry per section in list order: {upper-case key, first item position, last item
     * position}, counting a header item before each section's apps.
     */
    public static List<Object[]> sectionIndex = new ArrayList<Object[]>();
    /**
     * Maps each upper-case section key to the row where it starts, counting one header row plus
     * one row per four apps; read by scrollToSection.
     */
    public static HashMap<String, Integer> sectionOffsets = new HashMap<String, Integer>();
    static LinearLayout sideIndexView;
    /**
     * Rows per section, filled by buildSections in appsBySection's key order, so the running sums
     * in populateList follow the list order.
     */
    private LinkedHashMap<String, Integer> sectionCounts;
    /**
     * Section count, set by buildSideIndex and used by scrollToSection to divide the strip's
     * height.
     */
    private int indexCount;
    private int indexHeight;

    static AppListFragment newInstance(int index) {
        AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();          
        bundle.putInt("val", index);           
        fragment.setArguments(bundle);                
        return fragment;
    }
    /**
     * Letters already added to the strip, so a letter reached twice by the sampling loop gets one
     * label.
     */
    private Set<String> shownLetters=new LinkedHashSet<String>();

    Bundle savedState;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.savedState=savedInstanceState;
        super.onCreate(savedInstanceState);
        // Falls back to 1 when no arguments bundle was set.
        index = getArguments() != null ? getArguments().getInt("val") : 1;
    }
    static ListView appListView;
    ArrayList<AppEntry> apps;
    HashMap<String,ArrayList<AppEntry>>appsBySection;
    AppGridAdapter adapter;
    LinearLayout progressView;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.page_two_layout, container, false);
        appListView = (ListView) view.findViewById(R.id.listView);
        sideIndexView = (LinearLayout) view.findViewById(R.id.sideIndexOfAlpha);
        progressView = (LinearLayout) view.findViewById(R.id.progressBarLayout);
        AdView adView = (AdView) view.findViewById(R.id.adsViewAllApps);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        shownLetters = new HashSet<>();
        appsBySection =new LinkedHashMap<String,ArrayList<AppEntry>>();
        sectionCounts = new LinkedHashMap<String, Integer>();
        // Loading starts on each onCreateView; populateList relies on appListView and progressView
        // being assigned above before it runs.
        new AppLoadTask(Launcher.appContext).execute();
        gestureDetector = new GestureDetector(Launcher.appContext, new GestureDetector.SimpleOnGestureListener() {

            public boolean onDown(MotionEvent e) {

                return true;

            }

            public boolean onSingleTapUp(MotionEvent ev) {
                return true;
            }

            public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float dX, float dY) {

                // onScroll's distances are previous minus current position, so subtracting them
                // moves touchX and touchY along with the finger.
                touchX = touchX - dX;
                touchY = touchY - dY;
                // Only positions right of and below the origin are mapped to a section.
                if(touchX >= 0.0 && touchY >= 0.0) {
                    scrollToSection();
                }
                return super.onScroll(ev1, ev2, dX, dY);

            }

        });
        return view;
    }

    public class AppLoadTask extends AsyncTask<String,Void,String>{

        Context context;
        public AppLoadTask(Context context){
            this.context =context;
        }
        protected void onPreExecute(){

            if(progressView!=null)
                progressView.setVisibility(View.VISIBLE);
            // Cleared before each load because populateList appends to sectionIndex rather than
            // replacing it.
            sectionIndex.clear();
            sectionOffsets.clear();
        }
        @Override
        protected String doInBackground(String... strings) {

            // Only the app list is fetched here; everything that touches views waits for
            // onPostExecute on the main thread.
            apps = LauncherUtils.getLauncherApps(context);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            populateList(s);
        }
        @Override
        protected void onProgressUpdate(Void... values) {

            updateProgress(values);
        }

        protected void populateList(String s) {

            // A reload starts from empty maps, so a section whose apps are all gone is not kept.
            appsBySection.clear();
            sectionCounts.clear();

            List<Object> items = new ArrayList<>();
            String letter = null;
            Object[] indexItem;
            ArrayList<AppEntry>sectionApps=null;
            int sectionStart = 0;
            int sectionEnd = 0;
            Pattern pattern = Pattern.compile("[0-9]");

            for (int i = 0; i < apps.size(); i++) {

                AppEntry entry =apps.get(i);
                // An app with an empty label goes into a "." section.
                String label = ".";
                if(!entry.getLabel().isEmpty()) {
                    label = entry.getLabel().substring(0, 1);
                }
                String previousLabel = letter;
                if (previousLabel != null) {
                    previousLabel = previousLabel.toUpperCase();
                }
                Matcher matcher = pattern.matcher(label);
                // Every single digit collapses into one "#" section.
                if(matcher.matches()){
                    label = "#";
                }
                // A section closes when a label differs from the previous one, so grouping needs
                // apps ordered by label. For example, Alarm, Apple, Books give header A(0),
                // Alarm(1), Apple(2), header B(3), Books(4); reaching Books records {A, 0, 2} and
                // moves sectionStart to 3.
                if (previousLabel != null && !label
                        .toUpperCase().equals(previousLabel)) {
                    // items.size() - 1 is the closing section's last item, since the new header
                    // has not been added yet.
                    sectionEnd = items.size() - 1;
                    indexItem = new Object[3];
                    indexItem[0] = previousLabel.toUpperCase(Locale.UK);
                    indexItem[1] = sectionStart;
                    indexItem[2] = sectionEnd;
                    sectionIndex.add(indexItem);
                    sectionStart = sectionEnd + 1;
                }

                if (!label.toUpperCase().equals(previousLabel)) {
                    ListItems.HeaderItem header = new ListItems.HeaderItem(label);
                    items.add(header);
                    sectionApps = new ArrayList<>();
                }
                // sectionApps is never null here: on the first pass previousLabel is null, so the
                // header branch above has already created the list.
                sectionApps.add(entry);
                // Putting the same list again keeps the entry pointing at the growing list for the
                // current key.
                appsBySection.put(label.toUpperCase(), sectionApps);
                // Add app under current header
                items.add(new ListItems.AppItem(entry));
                letter = label;
            }
            // Closes the final section, which no label change reaches; in the example this records
            // {B, 3, 4}, and with no apps letter stays null and nothing is added.
            if (letter != null) {
                sectionEnd = items.size() - 1;
                indexItem = new Object[3];
                indexItem[0] = letter.toUpperCase(Locale.UK);
                indexItem[1] = sectionStart;
                indexItem[2] = sectionEnd;
                sectionIndex.add(indexItem);
            }
            buildSections();

            progressView.setVisibility(View.GONE);


            // Bind to ListView
            adapter = new AppGridAdapter(context,appsBySection,Launcher.screenWidth,"#FF00FF");
            appListView.setAdapter(adapter);
            // A running sum of rows gives each section's first row: A with 5 apps (3 rows) and B
            // with 2 (2 rows) put A at 0 and B at 3.
            int pos = 0;
            for (String section : sectionCounts.keySet()) {
                sectionOffsets.put(section, pos);
                pos += sectionCounts.get(section);
            }

            buildSideIndex();
        }

        private void buildSections(){

            for (String section : appsBySection.keySet()) {
                int count = appsBySection.get(section).size();
                // Rounds up to whole rows of four: 5 apps give 1 + 1 = 2 rows, stored as 3 with
                // the header row.
                int rows = count / 4 + (count % 4 != 0 ? 1 : 0);

                sectionCounts.put(section, rows + 1);
            }
        }

        protected void updateProgress(Void... progress) {

        }

    }
    public static TextView indexLabel;
    public void buildSideIndex() {
        // Remove any existing index views
        sideIndexView.removeAllViews();
        shownLetters.clear();
        indexCount = sectionIndex.size();

        // With no sections the strip stays empty and no touch listener is set.
        if (indexCount < 1) return;  // nothing to show

        // Use available height to determine how many letters to show
        int maxVisibleLabels = (int) Math.floor(sideIndexView.getHeight() / 20);
        // Example: 27 sections on a 300 px strip allow 15 labels, so visibleLabels halves once to
        // 13. A strip with no height yet gives 0, halving reaches 0, and pace falls back to 1.0 so
        // every letter is drawn.
        int visibleLabels = indexCount;

        // Halve until we reach a size that fits
        while (visibleLabels > maxVisibleLabels) {
            visibleLabels /= 2;
        }

        // Integer division happens before widening, so the example gives pace 27 / 13 = 2 and
        // picks sections 1, 3, ..., 27, which is 14 labels; pace is at least 1 because
        // visibleLabels never exceeds indexCount.
        double pace = (visibleLabels > 0) ? indexCount / visibleLabels : 1.0;

        // Add chosen letters
        for (double i = 1.0; i <= indexCount; i += pace) {
            // i counts from 1, so the cast minus one gives the sectionIndex position.
            String letter = sectionIndex.get((int) i - 1)[0].toString();
            if (shownLetters.add(letter)) {
                indexLabel = new TextView(Launcher.appContext);
                indexLabel.setText(letter);
                indexLabel.setGravity(Gravity.CENTER);
                indexLabel.setTypeface(null, Typeface.NORMAL);
                LauncherUtils.applyTextStyle(Launcher.appContext, Launcher.screenWidth / 25, indexLabel, true);
                // themeColor is read as hex digits without the leading '#'.
                indexLabel.setTextColor(Color.parseColor("#" + Launcher.themeColor));

                // Equal weights of 1.0 spread the labels evenly over the strip's height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                indexLabel.setLayoutParams(params);
                sideIndexView.addView(indexLabel);
            }
        }

        // Setup touch listener for alphabet navigation
        indexHeight = sideIndexView.getHeight();
        sideIndexView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, moves included, records the position and scrolls, so dragging
                // along the strip scrolls continuously.
                touchX = event.getX();
                touchY = event.getY();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                }
                scrollToSection();
                // Returning true keeps the strip receiving the rest of the gesture.
                return true;
            }
        });
    }

    private GestureDetector gestureDetector;
    private static float touchX, touchY;


    public void scrollToSection() {
        indexHeight = sideIndexView.getHeight();
        // The strip is divided over all sections, not only the drawn labels: a 600 px strip with
        // 20 sections gives 30 px each, so touchY 95 selects section 3.
        double sectionHeight = (double) indexHeight / indexCount;

        // Map Y position to section index
        int index = (int) (touchY / sectionHeight);

        // The bounds check drops touches past the strip's last section, as well as every touch
        // when there are no sections.
        if (sectionIndex != null && index >= 0 && index < sectionIndex.size()) {
            Object[] sectionBounds = sectionIndex.get(index);
            if (sectionBounds != null && sectionBounds.length >= 1) {
                String section = (String) sectionBounds[0];

                // A null offset means the key has no computed row, so the list stays where it is.
                Integer scrollPos = sectionOffsets.get(section);
                if (scrollPos != null) {
                    appListView.setSelection(scrollPos);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(LauncherState.isAppUninstalled){
            new AppLoadTask(Launcher.appContext).execute();
            // The flag is cleared after the reload starts, so one uninstall leads to one reload.
            LauncherState.isAppUninstalled= false;
        }
    }


}
