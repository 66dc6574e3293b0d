/*
 * Checks the tile store through Robolectric. A fresh database holds seven tiles in order, updating
 * one tile changes only that row, and a database file left at an older schema version is dropped
 * and seeded again. rows() opens a new TileDatabase on the application context for each call,
 * flattens every tile to a "number name package" string and closes it again. Each comparison with
 * DEFAULTS therefore reads through a freshly opened connection.
 */
package com.alvaria.circuitlauncher2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TileDatabaseTest {

    static final List<String> DEFAULTS = List.of("1 Contacts", "2 Messaging", "3 Gmail com.google.android.gm", "4 Music",
            "5 YouTube com.google.android.youtube", "6 Chrome com.android.chrome", "7 Maps com.google.android.apps.maps");

    /** The rows in order; a package list of alternatives is left out, a bare package is shown. */
    static List<String> rows() {
        TileDatabase database = new TileDatabase(RuntimeEnvironment.getApplication()).open();
        List<String> rows = new ArrayList<>();
        for (TileInfo tile : database.getTiles()) {
            String pkg = tile.getPackageName();
            // A package value containing "##" is a list of activity##package alternatives and is
            // left out, so DEFAULTS pins only the bare packages; for example tile 3 gives "3 Gmail
            // com.google.android.gm" and tile 1 just "1 Contacts".
            rows.add(tile.getTileNo() + " " + tile.getAppName() + (pkg.contains("##") ? "" : " " + pkg));
        }
        database.close();
        return rows;
    }

    @Test
    public void sevenDefaultsInOrderAndUpdateTouchesOnlyItsTile() {
        assertEquals(DEFAULTS, rows());
        TileDatabase database = new TileDatabase(RuntimeEnvironment.getApplication()).open();
        List<TileInfo> tiles = database.getTiles();
        assertTrue(tiles.get(0).getPackageName().startsWith("com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|"));
        // split takes a regular expression, so the "|" between alternatives must be escaped; tiles
        // 2 and 4 are each expected to hold eight alternatives.
        assertEquals(8, tiles.get(1).getPackageName().split("\\|").length);
        assertEquals(8, tiles.get(3).getPackageName().split("\\|").length);

        database.updateTile(6, "Bravo", "bravo");
        database.close();
        List<String> expected = new ArrayList<>(DEFAULTS);
        // Tile numbers start at 1, so tile 6 sits at list index 5.
        expected.set(5, "6 Bravo bravo");
        assertEquals(expected, rows());
    }

    @Test
    public void upgradeDropsTheTableAndSeedsTheDefaults() {
        TileDatabase database = new TileDatabase(RuntimeEnvironment.getApplication()).open();
        database.updateTile(3, "Bravo", "bravo");
        database.close();
        // Opens the same file directly, behind TileDatabase, to add a row 8 and lower the stored
        // version to 6, so that the next open should see an older schema.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("circuitlauncher2.db", Context.MODE_PRIVATE, null);
        old.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(?,?,?)", new Object[]{8, "Extra", "extra"});
        old.setVersion(6);
        old.close();

        // Both the extra row and the earlier change to tile 3 must be gone, which shows the table
        // was rebuilt rather than migrated.
        assertEquals(DEFAULTS, rows());
    }
}
