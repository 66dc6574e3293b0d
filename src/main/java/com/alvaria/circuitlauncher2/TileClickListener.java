/*
 * Handles taps and long presses on home-screen tiles, reading each tile's app data from its view
 * tags. A tap launches the stored package; a long press fills the shared overlay with a fresh bind
 * menu for that app and shows it. Both remember the pressed view in LauncherState.selectedView.
 */
package com.alvaria.circuitlauncher2;

import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.dialogs.BindAppMenu;

public class TileClickListener implements View.OnClickListener, View.OnLongClickListener {

	@Override
	public boolean onLongClick(View v) {
		if(v.getTag(R.string.APP_NAME)!=null && v.getTag(R.string.APP_PACKAGE_NAME)!=null && v.getTag(R.string.TILE_NUM)!=null) {
			LauncherState.selectedView = v;
			String appName = String.valueOf(v.getTag(R.string.APP_NAME));
			String packageName = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));
			RelativeLayout dialogFrameContainer = (RelativeLayout) LauncherState.dialogFrame.getChildAt(0);
			dialogFrameContainer.removeAllViews();
			dialogFrameContainer.addView(BindAppMenu.createBindAppLayout(Launcher.appContext,Launcher.screenWidth,Launcher.themeColor,appName,packageName));
			LauncherState.dialogFrame.setVisibility(View.VISIBLE);
		}
		// Consumes the long press even when tags are missing, so no tap follows it.
		return true;
	}

	@Override
	public void onClick(View v) {
		// A tap needs only the package and tile tags, not the app name.
		if(v.getTag(R.string.APP_PACKAGE_NAME)!=null && v.getTag(R.string.TILE_NUM)!=null) {
			LauncherState.selectedView = v;
			String packageName = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));
			LauncherUtils.launchApp(Launcher.appContext,packageName);
		}
	}
}
