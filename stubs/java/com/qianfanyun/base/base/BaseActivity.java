/*
 * Stand-in for the maker's base library (not served by any registry): the activity base class, with
 * only the members the app calls.
 */
package com.qianfanyun.base.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTheme();
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    /**
     * The swipe-back gesture belongs to the host app's window setup; this stand-in leaves the
     * window as it is.
     */
    public void setSlideBack() {
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
