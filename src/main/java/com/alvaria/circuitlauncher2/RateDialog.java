/*
 * Builds the rate-us panel entirely in code for display inside the shared overlay frame. All sizes
 * derive from the screen width. The star row and the rate button both open the app's store
 * listing, while the remind-later button records rating state 1. Each of these hides the overlay
 * afterward.
 */
package com.alvaria.circuitlauncher2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateDialog {
	/**
	 * colorCode must be six hex digits with no leading '#'. The panel is returned without being
	 * attached to any parent.
	 */
	public static LinearLayout buildRateLayout(final Context context, final SharedPreferences sp, String colorCode) {
		final int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
		// Worked example for a 1080 px wide screen: layoutwidth = 1080 - 135 = 945, padding =
		// 945/12 = 78, star_size = (945 - 94)/6 = 141, all by integer division.
		int layoutwidth = screenwidth - (screenwidth / 8);
		int padding = (layoutwidth / 12);
		int star_size = (layoutwidth - (layoutwidth / 10)) / 6;
		LinearLayout llMain = new LinearLayout(context);
		llMain.setLayoutParams(new LinearLayout.LayoutParams(layoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		llMain.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bgShape = new GradientDrawable();
		bgShape.setCornerRadius(2.0f);
		bgShape.setStroke(3, Color.parseColor("#FFFFFF"));
		// Prefixing "BF" turns the six-digit color into ARGB with alpha 0xBF, about 75% opaque;
		// any other length or non-hex text makes parseColor throw IllegalArgumentException.
		bgShape.setColor(Color.parseColor("#BF"+colorCode));
		llMain.setBackgroundDrawable(bgShape);
		LinearLayout llTitle = new LinearLayout(context);
		llTitle.setLayoutParams(new LinearLayout.LayoutParams(layoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		llTitle.setPadding(0, 0, 0, 0);
		llTitle.setOrientation(LinearLayout.VERTICAL);
		llMain.addView(llTitle);
		final TextView tvTitle = new TextView(context);
		tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tvTitle.setText(context.getResources().getString(R.string.rateUs));
		tvTitle.setTextSize(20);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setGravity(Gravity.LEFT);
		tvTitle.setPadding(20, 15, 15, 15);
		llTitle.addView(tvTitle);
		TextView tvMessage = new TextView(context);
		tvMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tvMessage.setText(context.getResources().getString(R.string.rateOurApp));
		tvMessage.setTextSize(15);
		tvMessage.setTextColor(Color.WHITE);
		tvMessage.setGravity(Gravity.LEFT);
		tvMessage.setPadding(20, 15, 15, 15);
		llMain.addView(tvMessage);
		LinearLayout llStars = new LinearLayout(context);
		// The row height equals one star. In the example, five 141 px stars plus their 10 px
		// margins take 755 of the 945 px.
		LinearLayout.LayoutParams llParamsStars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, star_size);
		llParamsStars.setMargins(0, 0, 0, 0);
		llStars.setLayoutParams(llParamsStars);
		llStars.setOrientation(LinearLayout.HORIZONTAL);
		llStars.setGravity(Gravity.CENTER);
		llMain.addView(llStars);
		for (int i=0; i<5; i++) {
			ImageView ivStar = new ImageView(context);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(star_size, star_size);
			llParams.setMargins(10, 10, 0, 0);
			ivStar.setLayoutParams(llParams);
			ivStar.setImageResource(R.drawable.star_rate);
			llStars.addView(ivStar);
		}
		// The click target is the whole row, not each star, so a tap anywhere on it does the same
		// thing.
		llStars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreListing(context);
				if (LauncherState.dialogFrame != null) {
					LauncherState.dialogFrame.setVisibility(View.GONE);
				}
			}
		});
		LinearLayout llButtons = new LinearLayout(context);
		LinearLayout.LayoutParams llButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins are 67 px above and 33 px below the buttons at layoutwidth 945.
		llButtonParams.setMargins(0, layoutwidth/14, 0, layoutwidth/28);
		llButtons.setLayoutParams(llButtonParams);
		llButtons.setOrientation(LinearLayout.HORIZONTAL);
		llButtons.setGravity(Gravity.CENTER);
		llMain.addView(llButtons);
		LinearLayout llOK = new LinearLayout(context);
		LinearLayout.LayoutParams llParamsButtonP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llParamsButtonP.setMargins(0, 0, padding, 0);
		llOK.setLayoutParams(llParamsButtonP);
		llOK.setOrientation(LinearLayout.HORIZONTAL);
		llOK.setBackgroundResource(R.drawable.all_corner_white);
		llOK.setGravity(Gravity.CENTER);
		llButtons.addView(llOK);
		llOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreListing(context);
				if (LauncherState.dialogFrame != null) {
					LauncherState.dialogFrame.setVisibility(View.GONE);
				}
			}
		});
		// Each button text gets half the panel minus a margin: 945/2 - 945/14 = 472 - 67 = 405 px.
		int buttonWidth = (layoutwidth/2)-(layoutwidth/14);
		TextView tvOK = new TextView(context);
		tvOK.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		tvOK.setText(context.getResources().getString(R.string.rateNow));
		tvOK.setTextSize(16);
		tvOK.setTextColor(Color.WHITE);
		tvOK.setGravity(Gravity.CENTER);
		tvOK.setPadding(10, 10, 10, 10);
		llOK.addView(tvOK);
		LinearLayout llNO = new LinearLayout(context);
		LinearLayout.LayoutParams llParamsButtonN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llParamsButtonN.setMargins(0, 0, 0, 0);
		llNO.setLayoutParams(llParamsButtonN);
		llNO.setOrientation(LinearLayout.HORIZONTAL);
		llNO.setBackgroundResource(R.drawable.all_corner_white);
		llNO.setGravity(Gravity.CENTER);
		llButtons.addView(llNO);
		TextView tvNO = new TextView(context);
		tvNO.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		tvNO.setText(context.getResources().getString(R.string.remindLater));
		tvNO.setTextSize(16);
		tvNO.setTextColor(Color.WHITE);
		tvNO.setGravity(Gravity.CENTER);
		tvNO.setPadding(10, 10, 10, 10);
		llNO.addView(tvNO);
		llNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This writes to the preferences passed in, whereas openStoreListing writes to
				// Launcher.prefs.
				LauncherUtils.saveRatingState(0, 1, sp);
				if (LauncherState.dialogFrame != null) {
					LauncherState.dialogFrame.setVisibility(View.GONE);
				}
			}
		});
		return llMain;
	}

	/*
	 * Opens the store listing and records rating state 3 (store opened).
	 */
	public static void openStoreListing(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvaria.circuitlauncher2"));
			context.startActivity(intent);
			// The state is saved only after startActivity returns. If no app handles the market
			// URI, the exception skips the save and is swallowed, so the previous state stays.
			LauncherUtils.saveRatingState(0, 3, Launcher.prefs);
		} catch (Exception e1) {
		}
	}
}
