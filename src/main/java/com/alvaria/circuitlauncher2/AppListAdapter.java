/*
 * Backs a filterable list of apps from which the user picks one to bind to a launcher tile. Rows
 * show each entry's label and icon, and a row click stores the choice through LauncherUtils, hides
 * the shared overlay and finishes the hosting activity. The filter swaps shownItems for a
 * label-prefix subset of allItems, and getCount and getView read only shownItems.
 */
package com.alvaria.circuitlauncher2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.circuitlauncher2.apps.AppEntry;

import java.util.ArrayList;

/**
 * Silences lint for the locale-free lowercasing and the null-parent inflation below.
 */
@SuppressLint({ "DefaultLocale", "InflateParams" })
public class AppListAdapter extends BaseAdapter implements Filterable {
	Context context;
	// Only the value 0 makes getView build and bind a row.
	int mode;
	int viewType;
	// Full source list; filtering never changes its contents, it only changes which list
	// shownItems points to.
	private ArrayList<AppEntry> allItems;
	private ArrayList<AppEntry> shownItems;

	public AppListAdapter(final ArrayList<AppEntry> items, Context context, int mode,
	                      int viewType) {
		this.allItems = items;
		shownItems = items;
		this.context = context;
		this.mode = mode;
		this.viewType = viewType;
	}

	public int getCount() {
		return this.shownItems.size();
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For any other mode the supplied convertView is returned untouched, and it may be null.
		if (mode == 0) {

			ViewHolder holder;
			// A recycled row already carries its ViewHolder in its tag, so the id lookups run once
			// per inflated row.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
				convertView = inflater.inflate(R.layout.bindapp_listitem, null);
				holder = new ViewHolder();
				holder.containerView = (LinearLayout) convertView.findViewById(R.id.llContainer);
				holder.nameView = (TextView) convertView.findViewById(R.id.app_name_tv);
				holder.iconView = (ImageView) convertView.findViewById(R.id.allapp_icon_iv);
				holder.frameView = (RelativeLayout) convertView.findViewById(R.id.allappsframe);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {

				holder.nameView.setSingleLine(true);
				holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
				holder.nameView.setText(shownItems.get(position).getLabel());
				// The icon key is className + "##" + packageName, the same form that
				// applyAppToTile stores.
				LauncherUtils.setAppIcon(context, holder.iconView, shownItems.get(position).getClassName()+"##"+shownItems.get(position).getPackageName());

				// The listener is set again on every bind because a recycled row now shows a
				// different position.
				holder.containerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {
							// The tile is assigned and the dialog dismissed before the cast to
							// BindAppActivity, so if that cast fails both have already happened
							// and the catch only hides the overlay.
							applyAppToTile(position);
							if (LauncherState.dialogFrame != null) {
								LauncherState.dialogFrame.setVisibility(View.GONE);
							}
							if (LauncherUtils.dialog != null) {

								LauncherUtils.dialog.dismiss();
							}
							((BindAppActivity) context).finish();
						} catch (Exception ex) {
							if (LauncherState.dialogFrame != null) {
								LauncherState.dialogFrame.setVisibility(View.GONE);
							}
						}
					}

				});

			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}

		}
		return convertView;

	}

	private void applyAppToTile(final int position) {
		String appName = shownItems.get(position).getLabel();
		String appKey = shownItems.get(position).getClassName() + "##"
				+ shownItems.get(position).getPackageName();
		LauncherUtils.assignAppToTile(context, appKey, appName);
		Toast.makeText(context, appName + " " + context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();
	}

	@Override
	public Filter getFilter() {

		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Swaps in the filtered list, then redraws the rows from it.
				shownItems = (ArrayList<AppEntry>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				ArrayList<AppEntry> tempList = new ArrayList<AppEntry>();
				if (allItems == null) {
					allItems = new ArrayList<AppEntry>(shownItems);
				}
				// A null or empty constraint publishes allItems itself, which undoes any earlier
				// filter.
				if (constraint == null || constraint.length() == 0) {

					results.count = allItems.size();
					results.values = allItems;
				} else {
					// Matching is a case-insensitive label prefix test: typing "Ca" keeps "Camera"
					// and "Calculator" but not "Music Cast".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < allItems.size(); i++) {
						String label = allItems.get(i).getLabel().toLowerCase();
						if (label.startsWith(constraint.toString())) {
							tempList.add(allItems.get(i));
						}
					}

					results.count = tempList.size();
					results.values = tempList;
				}
				return results;
			}
		};
	}

	public class ViewHolder {
		LinearLayout containerView;
		RelativeLayout frameView;
		TextView nameView;
		ImageView iconView;
	}

}
