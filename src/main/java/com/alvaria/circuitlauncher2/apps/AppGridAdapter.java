/*
 * Presents sectioned app lists as a flat list of rows for an AbsListView: each section yields one
 * header row, drawn by CircuitIconView, then enough rows of four app cells to hold its entries.
 * getCount rebuilds sectionRowCounts, and the position helpers walk the sections in the map's key
 * order against those counts, so getCount has to have run before getView or getItemViewType. Row
 * views are built once with cells interleaved with zero-size separators and are rebound on every
 * getView. Each icon carries an ItemTag whose class##package key drives launching on tap and the
 * action dialog on long press.
 */
package com.alvaria.circuitlauncher2.apps;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherState;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;
import com.alvaria.circuitlauncher2.customviews.ArcRingView;
import com.alvaria.circuitlauncher2.dialogs.AppActionDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Adapter for the app grid: a header row per section followed by rows of app icons
 */
public class AppGridAdapter extends BaseAdapter implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Attached to each cell's icon so the shared click handlers know what was touched; position is
     * the entry's index within its section list, and key and appName stay null when the cell has
     * no entry.
     */
    public static class ItemTag {
        int position;
        String sectionName;
        View cellView;
        String key;
        String appName;
    }

    /**
     * Told the section, the in-section index and the cell view before a tap launches the app or a
     * long press opens the dialog.
     */
    public interface OnItemActionListener{
        void onItemAction(String sectionName, int position, View actionView);
    }

    private int gridWidth = -1;
    private int cellSize = -1;

    /**
     * Number of columns to display in a row.
     */
    private int columns = -1;
    /**
     * Held by reference; its key iteration order is the display order of sections, and the helpers
     * rely on that order and the sizes matching the last getCount, so the map must not change in
     * between.
     */
    private HashMap<String, ArrayList<AppEntry>> sections = null;
    /**
     * Data rows per section, excluding the header, rebuilt on every getCount; the helpers unbox
     * get(section), so each section must have been counted there first.
     */
    private LinkedHashMap<String,Integer> sectionRowCounts = new LinkedHashMap<String, Integer>();
    private Context context = null;

    int dpMargin = 0;

     private OnItemActionListener listener = null;

    String tabName;
    public AppGridAdapter(Context context, HashMap<String, ArrayList<AppEntry>> sections, int gridWidth, String tabName) {
        this.sections = sections;
        this.gridWidth = gridWidth;
        // Fixed at four; row counts, cell offsets, the cell-building loop and the last-row hiding
        // all derive from this value.
        columns = 4;
        this.tabName = tabName;
        this.context = context;
        // About 45 density-independent pixels of horizontal margin computed from xdpi; e.g. xdpi
        // 320 gives round(2 × 45) = 90 px, taken off the screen width for headers and rows.
        dpMargin = Math.round(context.getResources().getDisplayMetrics().xdpi / 160.0f * 45);
        // Square cell edge that shares the margin among the columns; e.g. gridWidth 1080 and
        // dpMargin 90 give 1080/4 − 90/4 = 270 − 22 = 248 px with integer division.
        cellSize = (this.gridWidth / columns) - (dpMargin/columns);
    }

    @Override
    public boolean onLongClick(View v) {
        ItemTag tag = (ItemTag) v.getTag();
        if(listener!=null){
            listener.onItemAction(tag.sectionName, tag.position, tag.cellView);
        }
        // Replaces whatever the first child of the shared dialog frame showed with this app's
        // action dialog, built from the tag's label and key, then reveals the frame.
        RelativeLayout dialogContainer = (RelativeLayout) LauncherState.dialogFrame.getChildAt(0);
        dialogContainer.removeAllViews();
        dialogContainer.addView(AppActionDialogBuilder.createAppDialog(Launcher.appContext,Launcher.screenWidth, Launcher.themeColor,tag.appName,tag.key));
        LauncherState.dialogFrame.setVisibility(View.VISIBLE);
        // Returning true consumes the long press so onClick does not also launch the app.
        return true;
    }

    @Override
    public int getCount() {
        // Cleared and rebuilt on every call so the helpers below see row counts matching the
        // current section sizes.
        sectionRowCounts.clear();
        int rowCount = sections.size();
        for (String section : sections.keySet()) {
            // Ceiling division: e.g. 9 entries over 4 columns give 2 full rows plus 1 partial = 3;
            // with another section of 4 entries (1 row) the total is 2 headers + 4 rows = 6.
            int rows = sections.get(section).size() / columns;
            if (sections.get(section).size() % columns != 0)
                rows += 1;
            sectionRowCounts.put(section,rows);
            rowCount += rows ;
        }
        return rowCount ;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Decided before inflating because headers and app rows use different view classes;
        // getItemViewType reports the same split, so a recycled convertView matches the kind it is
        // cast to below.
        boolean isHeader = isHeaderPosition(position);
        View v;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(isHeader) {
                v = new CircuitIconView(context);
                // The header spans the screen minus the margin and is one tenth of the screen
                // width tall.
                AbsListView.LayoutParams viewParams = new AbsListView.LayoutParams(Launcher.screenWidth-dpMargin, Launcher.screenWidth/10);
                v.setLayoutParams(viewParams);
                v.setBackgroundColor(Color.TRANSPARENT);
            } else {
                v = (LinearLayout) inflater.inflate(R.layout.list_row,null);
                LinearLayout rowLayout = (LinearLayout)v.findViewById(R.id.row_item);
                LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(Launcher.screenWidth-dpMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(rowLayoutParam);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setGravity(Gravity.CENTER);
                // Builds cell, separator, cell and so on, leaving 2 × columns − 1 children with
                // cells at even indices; the binding loop and the last-row hiding both index
                // children by that layout.
                for (int i=0; i<columns; i++) {
                    final int appIconWidth = (Launcher.screenWidth / 5 );

                    // Item Layout
                   ArcRingView view = new ArcRingView(context);
                   view.setBackgroundColor(Color.TRANSPARENT);

                   // Icon Image
                   ImageView appIcon = new ImageView(context);
                   RelativeLayout.LayoutParams iconParams =
                           new RelativeLayout.LayoutParams(appIconWidth, appIconWidth);
                   iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                   appIcon.setLayoutParams(iconParams);
                   // Insets the icon inside the ring: e.g. screenWidth 1080 gives appIconWidth
                   // 216, padding 54 + 21 = 75 px and a 16 px upward shift.
                   int padding = appIconWidth / 4 + appIconWidth / 10;
                   appIcon.setY(-(appIconWidth / 13));
                   appIcon.setPadding(padding, padding, padding, padding);
                   // The icon is added first and the label second, so getView reads them back at
                   // child indices 0 and 1.
                   view.addView(appIcon);

                   // Text Label
                   TextView label = new TextView(context);
                   RelativeLayout.LayoutParams labelParams =
                           new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                   labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                   label.setLayoutParams(labelParams);
                   label.setTextColor(Color.WHITE);
                   label.setMaxLines(1);
                   label.setEllipsize(TextUtils.TruncateAt.END);
                   label.setGravity(Gravity.CENTER);
                   label.setPadding(gridWidth/60, 0, gridWidth/60, 0);
                   LauncherUtils.applyTextStyle(context,Launcher.screenWidth/30,label,true);
                   view.addView(label);

                  rowLayout.addView(view, new LinearLayout.LayoutParams(cellSize, cellSize));
                  // Separator between columns
                  if(i<columns-1) {
                      RelativeLayout separator = new RelativeLayout(context);
                      // Zero-size, so it takes no space; it only fills the odd child indices that
                      // binding skips and that last-row hiding may hide.
                      RelativeLayout.LayoutParams sep_params = new RelativeLayout.LayoutParams(0, 0);
                      rowLayout.addView(separator, sep_params);
                  }
                }
            }
        }
        else {
            // A recycled row keeps its old labels, icons and visibility; the binding below resets
            // or overwrites them.
            v = convertView;
        }

        // Section this row belongs to
        String section = sectionAt(position);
        if(isHeader) {
            TextView section_label = (TextView) v;
            section_label.setGravity(Gravity.CENTER);
            section_label.setText(section);
            section_label.setTextColor(Color.WHITE);
            return v;
        } else {
            LinearLayout row = (LinearLayout) v.findViewById(R.id.row_item);
            boolean isLastRow = isLastRowOfSection(position);
            // rowInSection counts the header as row −1, so the first data row is 0; e.g. the third
            // data row with four columns starts at entry 2 × 4 = 8.
            int rowPositionInSection = rowInSection(position);
            int rowDataOffset = rowPositionInSection * columns;

            // Set data for the row
            ArrayList<AppEntry> rowData = sections.get(section);
            // Walks every child, making each visible again to undo hiding from an earlier use as a
            // last row; only even indices, the cells, consume an entry and advance rowDataOffset.
            for (int i = 0; i < columns * 2 - 1; i++) {
                RelativeLayout cell = (RelativeLayout)row.getChildAt(i);
                cell.setVisibility(View.VISIBLE);
                if(i % 2 == 0) {
                    // Offsets past the list happen only in a section's last row; such cells keep
                    // stale text and icon and are hidden below.
                    if(rowData.size() > rowDataOffset){
                        String appName = rowData.get(rowDataOffset).getLabel();
                        ((TextView) cell.getChildAt(1)).setText(appName);
                    }
                    ImageView cellIcon = (ImageView) cell.getChildAt(0);
                    if(rowData.size() > rowDataOffset) {
                        // The icon is looked up by the class##package key, the same string later
                        // stored in the tag and used to launch.
                        LauncherUtils.setAppIcon(parent.getContext(), cellIcon, rowData.get(rowDataOffset).getClassName()+"##"+rowData.get(rowDataOffset).getPackageName());
                    }

                    ItemTag itemTag = new ItemTag();
                    itemTag.sectionName = section;
                    // Index into the section's entry list, not the adapter position.
                    itemTag.position = rowDataOffset;
                    itemTag.cellView = cell;
                    if(rowData.size() > rowDataOffset) {
                        itemTag.key = rowData.get(rowDataOffset).getClassName()+"##"+rowData.get(rowDataOffset).getPackageName();
                        itemTag.appName = rowData.get(rowDataOffset).getLabel();
                    }
                    cellIcon.setTag(itemTag);
                    cellIcon.setOnClickListener(this);
                    cellIcon.setOnLongClickListener(this);
                    rowDataOffset++;
                }
            }



            // Hide empty grid items in the last row
            if (isLastRow) {
                // Only a partial last row needs hiding; a remainder of 0 means the row is full.
                int partialRowSize = sections.get(section).size() % columns;
                if (partialRowSize > 0) {
                    // Hides every child after the last filled cell: e.g. 3 leftover entries give
                    // offset 4, so the separator and cell from index 5 on go invisible, and 1
                    // leftover gives offset 0, hiding all after the first cell. INVISIBLE keeps
                    // their space, so filled cells stay in their columns.
                    int offset = (partialRowSize * 2 - 1) - 1;
                    for (int j = offset + 1; j < row.getChildCount(); j++) {
                        row.getChildAt(j).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Each section spans its row count plus one header; the remaining offset is moved past whole
     * sections until it lands on one's final row. E.g. sections of 3 rows and 1 row occupy
     * positions 0–3 and 4–5, so positions 3 and 5 are last rows.
     */
    private boolean isLastRowOfSection(int position) {
        boolean result = false;
        int _position = position;
        int rowSize = 0;
        for (String section : sections.keySet()) {
            rowSize = sectionRowCounts.get(section)+1;
            if(_position == rowSize-1) {
                result = true;
                break;
            }
            _position -= rowSize;

        }
        return result;
    }

    /**
     * True only when the offset lands exactly on a section's start; once past the containing
     * section it turns negative and never matches, so out-of-range positions give false.
     */
    private boolean isHeaderPosition(int position) {
        boolean result = false;
        int _position = position;
        int rowSize = 0;
        for (String section : sections.keySet()) {
            rowSize = sectionRowCounts.get(section)+1;
            if(_position == 0) {
                result = true;
                break;
            }
            _position -= rowSize;

        }
        return result;
    }

    /**
     * Returns the first section whose span contains the remaining offset, or null when the
     * position lies past every section.
     */
    private String sectionAt(int position) {
        String sectionName = null;
        int _position = position;
        int rowSize = 0;
        for (String section : sections.keySet()) {
            rowSize = sectionRowCounts.get(section)+1;
            if(_position < rowSize) {
                sectionName = section;
                break;
            }
            _position -= rowSize;

        }
        return sectionName;
    }

    /**
     * Remaining offset minus one for the header: 0 for the first data row, −1 for a header or for
     * a position past every section.
     */
    private int rowInSection(int position) {
        int result = -1;
        int _position = position;
        int rowSize = 0;
        for (String section : sections.keySet()) {
            rowSize = sectionRowCounts.get(section)+1;
            if(_position  < rowSize) {
                result = _position - 1;
                break;
            }
            _position -= rowSize;

        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Header rows and app rows, numbered 0 and 1 by getItemViewType, so recycling never hands
        // a header view to an app row or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows never take clicks or selection themselves; taps reach the icon views, which carry
        // their own listeners.
        return false;
    }

    @Override
    public void onClick(View v) {
        ItemTag tag = (ItemTag) v.getTag();
        if(listener!=null){
            listener.onItemAction(tag.sectionName, tag.position, tag.cellView);
        }
        // Launches by the tag's class##package key.
        LauncherUtils.launchApp(context,tag.key);
    }
}
