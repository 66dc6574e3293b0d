/*
 * Stand-in for the support library's fragment pager adapter: b() is the page count, a(int) makes
 * a page's fragment, a(Object) gives an item's position and a(View, int, Object) destroys an item.
 * Each page's item is the view its fragment creates.
 */
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class r {
    private final o fragmentManager;
    private final Map<Integer, Fragment> pages = new HashMap<>();

    public r(o fm) {
        fragmentManager = fm;
    }

    public abstract int b();

    public abstract Fragment a(int position);

    public abstract int a(Object object);

    public abstract void a(View container, int position, Object object);

    public View instantiateItem(ViewGroup container, int position) {
        Fragment fragment = a(position);
        fragmentManager.add(fragment);
        pages.put(position, fragment);
        View view = fragment.onCreateView(LayoutInflater.from(fragmentManager.activity), container, null);
        container.addView(view);
        return view;
    }

    public void setPrimaryItem(int position) {
        for (Map.Entry<Integer, Fragment> page : pages.entrySet()) {
            page.getValue().d(page.getKey() == position);
        }
    }
}
