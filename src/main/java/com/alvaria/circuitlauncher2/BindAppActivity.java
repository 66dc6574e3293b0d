/*
 * Shows the installed apps in a list that the search box filters. onCreate sizes the layout from
 * the screen width, styles the search box and starts LoadAppsTask, which fetches the apps off the
 * main thread and then builds the adapter. Until that adapter exists, typing in the search box
 * filters nothing. The progress dialog is kept in a shared field: the task shows it, and either
 * the task's result step or onDestroy dismisses it.
 */
package com.alvaria.circuitlauncher2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.apps.AppEntry;

import java.util.ArrayList;

public class BindAppActivity extends Activity {
    ListView appList;
    Context context;
    ProgressDialog loadingDialog;
    /**
     * Written by the background task and read on the main thread in showResults, which runs only
     * after doInBackground returns.
     */
    ArrayList<AppEntry> apps;
    AppListAdapter adapter;

    RelativeLayout mainLayout;
    LinearLayout container;
    ImageView cancelButton;
    /**
     * Passed to AppListAdapter as its view-type argument when the list is built.
     */
    int adapterViewType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bind_app_actvity);
        context = this;
        cancelButton = (ImageView) findViewById(R.id.cancelIv);
        int width = context.getResources().getDisplayMetrics().widthPixels;

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayBind);

        container = (LinearLayout) findViewById(R.id.llContainer);

        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin is one fifteenth of the screen width, for example 72 px on a 1080 px wide
        // screen; the same width / 15 value sizes the message text below.
        containerLp.setMargins(0, width / 15, 0, 0);
        container.setLayoutParams(containerLp);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter to the full list and hides this button again.
                EditText etSearch = (EditText) findViewById(R.id.bindappsearch);
                etSearch.setText("");
            }
        });


        TextView tvMsg = (TextView) this.findViewById(R.id.bindapplicationmessage);

        LauncherUtils.applyTextStyle(context, width / 15, tvMsg, true);

        appList = (ListView) this.findViewById(R.id.bindAppsListView);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        // The border is a quarter of Launcher.unit, which Launcher sets to screen width / 40; on a
        // 1080 px screen that is 27 / 4 = 6 px with integer division.
        gradientDrawable.setStroke(Launcher.unit / 4, Color.WHITE);
        gradientDrawable.setCornerRadius(5 * 2);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        LinearLayout searchFrame = (LinearLayout) this.findViewById(R.id.editTextBackLay);
        searchFrame.setBackgroundDrawable(gradientDrawable);

        // The task takes no real input; the empty array only satisfies the varargs of execute.
        new LoadAppsTask(this).execute(new String[0]);

        EditText etSearch = (EditText) findViewById(R.id.bindappsearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering starts only once the task has built the adapter; text typed before
                // that is applied only at the next change.
                if (s != null && adapter != null) {
                    adapter.getFilter().filter(s.toString());
                    if (s.toString().equals("") || TextUtils.isEmpty(s.toString())) {
                        if (cancelButton != null)
                            cancelButton.setVisibility(View.GONE);
                    } else {
                        if (cancelButton != null)
                            cancelButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Raw AsyncTask, so each callback casts its Object arguments back to the types the helper
     * methods below expect.
     */
    private class LoadAppsTask extends AsyncTask {
        Context context;

        public LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            // Indeterminate dialog titled with the loading string and an empty message; it is kept
            // in the activity field so both dismiss points can reach it.
            loadingDialog = ProgressDialog.show(context, context.getResources().getString(R.string.loading), "", true);
            loadingDialog.show();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onProgress((Void[]) values);

        }

        @Override
        protected void onPostExecute(Object o) {
            showResults((String) o);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadApps((String[]) params);
        }

        /**
         * Runs on the background thread; the result is always null and only the apps field carries
         * data to showResults.
         */
        protected String loadApps(String... params) {
            apps = LauncherUtils.getLauncherApps(context);
            return null;
        }

        protected void onProgress(Void... progress) {

        }

        /**
         * Runs on the main thread after loadApps, so apps is filled by the time the adapter is
         * made.
         */
        protected void showResults(String result) {
            adapter = new AppListAdapter(apps, context, 0, adapterViewType);
            appList.setAdapter(adapter);

            // Dismissing can throw once the activity's window is gone; any such error is
            // swallowed, and finally clears the field so onDestroy skips it.
            try {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            } catch (IllegalArgumentException e) {

            } catch (final Exception e) {

            } finally {
                loadingDialog = null;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Covers an activity destroyed while loading is still running and the dialog is still
        // showing.
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (final Exception e) {

        }
        super.onDestroy();
    }

}
