/*
 * Stand-in for the support library's Fragment, with the short member names the app calls:
 * g(Bundle) and g() for the arguments, a(Bundle) on creation, d(boolean) for the visible-to-user
 * hint, p() on resume and onDestroyView() when its activity is destroyed.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity activity;
    private Bundle arguments;

    public void g(Bundle bundle) {
        arguments = bundle;
    }

    public Bundle g() {
        return arguments;
    }

    public void a(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void d(boolean isVisibleToUser) {
    }

    public void p() {
    }

    public void onDestroyView() {
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
