/*
 * Stand-in for the support library's fragment manager: keeps the fragments of one activity.
 */
package android.support.v4.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class o {
    final Activity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    public o(Activity activity) {
        this.activity = activity;
    }

    void add(Fragment fragment) {
        fragment.activity = activity;
        fragments.add(fragment);
        fragment.a(null);
    }

    public void dispatchResume() {
        for (Fragment fragment : fragments) {
            fragment.p();
        }
    }

    public void dispatchDestroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroyView();
        }
    }
}
