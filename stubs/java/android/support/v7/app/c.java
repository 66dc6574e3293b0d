/*
 * Stand-in for the support library's activity base: a plain Activity that owns a fragment
 * manager and tells its fragments when it resumes and when it is destroyed.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.o;

public class c extends Activity {
    private final o fragmentManager = new o(this);

    public o e() {
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.dispatchDestroy();
        super.onDestroy();
    }
}
