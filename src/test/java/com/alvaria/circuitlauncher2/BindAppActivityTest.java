/*
 * Follows the "Change app" flow from a long-pressed home tile into BindAppActivity. The picker
 * lists every launchable app sorted without regard to case, and its search box filters the list
 * while a cancel icon clears the search. Picking an app shows a toast, closes the picker and
 * rebinds the tile, and a fresh start shows the binding was stored. The picker is built from the
 * intent the launcher started, so it gets whatever the launcher put into that intent.
 */
package com.alvaria.circuitlauncher2;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindAppActivityTest {

    /**
     * Renders every adapter position directly rather than reading laid-out children, so rows below
     * the fold count too. It also requires each row to carry an icon drawable.
     */
    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertNotNull(((ImageView) row.findViewById(R.id.allapp_icon_iv)).getDrawable());
            labels.add(((TextView) row.findViewById(R.id.app_name_tv)).getText().toString());
        }
        return labels;
    }

    @Test
    public void listsFiltersAndBindsPickedAppToLongPressedTile() throws Exception {
        // The lower-case "beta" must sort between "Alpha" and "Bravo", which holds only if case is
        // ignored.
        LauncherHost.install("com.example.zeta", "com.example.zeta.Main", "Zeta");
        LauncherHost.install("com.example.beta", "com.example.beta.Main", "beta");
        LauncherHost.install("com.example.bravo", "com.example.bravo.Main", "Bravo");
        LauncherHost.install("com.example.alpha", "com.example.alpha.Main", "Alpha");
        LauncherHost.start();
        TileTest.tile(2).performLongClick();
        LauncherHost.tap(LauncherState.dialogFrame, "Change app");
        Intent intent = LauncherHost.started();
        BindAppActivity activity = Robolectric.buildActivity(BindAppActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.bindAppsListView);
        // The app list fills in the background, so the check waits until the list has laid out
        // rows.
        LauncherHost.settle(() -> list.getChildCount() > 0);
        assertEquals(List.of("Alpha", "beta", "Bravo", "Circuit Launcher 2", "Zeta"), labels(list));

        EditText search = activity.findViewById(R.id.bindappsearch);
        ImageView cancel = activity.findViewById(R.id.cancelIv);
        // "B" keeps "beta" and "Bravo" but not the other three, so matching ignores case.
        search.setText("B");
        LauncherHost.settle(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("beta", "Bravo"), labels(list));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Clearing the search hides the cancel icon again and brings back all five apps.
        cancel.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
        LauncherHost.settle(() -> list.getAdapter().getCount() == 5);

        // "bR" matches "Bravo" alone, since "beta" has no r.
        search.setText("bR");
        LauncherHost.settle(() -> list.getAdapter().getCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("Bravo is set on the tile", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("Bravo", ((TextView) ((ViewGroup) TileTest.tile(2)).getChildAt(0)).getText().toString());

        // A second start rebuilds the home page from stored data, proving the binding was saved
        // and not only drawn.
        LauncherHost.start();
        assertEquals("Bravo", ((TextView) ((ViewGroup) TileTest.tile(2)).getChildAt(0)).getText().toString());
        // appInfos is ordered by tile number from 1, so index 1 holds tile 2.
        TileInfo tile = HomeFragment.appInfos.get(1);
        assertEquals(2, tile.getTileNo());
        // The binding is stored as the class name, "##", then the package name.
        assertEquals("com.example.bravo.Main##com.example.bravo", tile.getPackageName());
        // A tap on the rebound tile starts the picked activity.
        TileTest.tile(2).performClick();
        assertEquals(new ComponentName("com.example.bravo", "com.example.bravo.Main"), LauncherHost.started().getComponent());
    }
}
