package com.galrevan.exmanuser;

import androidx.fragment.app.FragmentActivity;

/**
 * The common parent of the app's activities: an androidx FragmentActivity, so that each can host
 * androidx fragments through getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {
    /** The screen's layout, for activities that name one (0: none). */
    protected int getLayoutResourceId() {
        return 0;
    }

    /** The id of the screen's root view, for activities that name one (0: none). */
    protected int getRootViewId() {
        return 0;
    }
}
