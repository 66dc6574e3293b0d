/*
 * Persists which app each numbered launcher tile opens, in one SQLite table. Callers open the
 * wrapper, read all tiles in tile order or overwrite one tile's app, and then close it. The nested
 * helper creates the table and seeds seven default tiles. On any schema version increase it drops
 * the table and seeds it again.
 */
package com.alvaria.circuitlauncher2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class TileDatabase {
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private final Context context;

	public TileDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Must run before getTiles or updateTile, which use the database field. Each call makes a new
	 * helper.
	 */
	public TileDatabase open() throws SQLException {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	public List<TileInfo> getTiles() {
		List<TileInfo> tileInfoList = null;
		String[] tileColumns = new String[]{"TILE_NO","APP_NAME","PACKAGE_NAME"};
		// The query is distinct and sorted by TILE_NO ascending, so identical duplicate rows
		// collapse and tiles come back in number order.
		Cursor cursor = database.query(true, "TAB_TILE_INFO", tileColumns, null, null, null, null, "TILE_NO ASC", null);
		// Returns null rather than an empty list when the table has no rows, so callers must check
		// for null.
		if (cursor.getCount() != 0) {
			tileInfoList = new LinkedList<>();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TileInfo tileInfo = new TileInfo();
				tileInfo.setTileNo(cursor.getInt(0));
				tileInfo.setAppName(cursor.getString(1));
				tileInfo.setPackageName(cursor.getString(2));
				tileInfoList.add(tileInfo);
			}
		}
		cursor.close();
		return tileInfoList;
	}

	public void updateTile(int tileNo, String appName,String packageName) {
		ContentValues values = new ContentValues();
		values.put("APP_NAME", appName);
		values.put("PACKAGE_NAME", packageName);
		// Updates every row with that tile number, or none if no such row exists; it never inserts
		// a row.
		database.update("TAB_TILE_INFO", values, "TILE_NO="+tileNo, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "circuitlauncher2.db";
		/**
		 * Raising this value makes onUpgrade drop the table, which resets every tile to the
		 * defaults.
		 */
		private static final int DATABASE_VERSION = 7;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public void onCreate(SQLiteDatabase database) {
			try{
				Log.i("create sql tables: ", "create");
				// TILE_NO has no key or uniqueness constraint. It stays unique only through the
				// seed rows and because updates never insert.
				database.execSQL("CREATE TABLE [TAB_TILE_INFO] ([TILE_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200));");
				insertDefaultTiles(database);
			}
			catch(Exception ex) {
				System.out.println(ex.getMessage());
			}

		}

		private void insertDefaultTiles(SQLiteDatabase database) {
			// PACKAGE_NAME holds either a bare package or one or more class##package pairs joined
			// by '|'. This is the same pair form the app picker stores.
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(1,'Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(2,'Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(3,'Gmail','com.google.android.gm');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(4,'Music','com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.MainActivity##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(5,'YouTube','com.google.android.youtube');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(6,'Chrome','com.android.chrome');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(7,'Maps','com.google.android.apps.maps');");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any tile assignments the user made are lost here.
			db.execSQL("DROP TABLE IF EXISTS TAB_TILE_INFO");
			onCreate(db);
		}

	}


}
