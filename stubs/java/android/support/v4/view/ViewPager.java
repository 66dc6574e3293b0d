/*
 * Stand-in for the support library's ViewPager: every page is created when the adapter is set,
 * and one page shows at a time.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.r;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private r adapter;
    private View[] pages = new View[0];
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(r adapter) {
        this.adapter = adapter;
        pages = new View[adapter.b()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = adapter.instantiateItem(this, i);
        }
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == item ? VISIBLE : GONE);
        }
        if (adapter != null) {
            adapter.setPrimaryItem(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
