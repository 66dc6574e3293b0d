/*
 * Plain value holder for one tile row read by TileDatabase.getTiles: the tile number, its label
 * and its launch target.
 */
package com.alvaria.circuitlauncher2;

public class TileInfo {
	private int tileNo;
	private String appName;
	/**
	 * This may hold the compound class##package form, not only a package.
	 */
	private String packageName;


	public int getTileNo() {
		return tileNo;
	}
	public void setTileNo(int tileNo) {
		this.tileNo = tileNo;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
