package com.galrevan.exmanuser;

import androidx.fragment.app.FragmentActivity;

/**
 * The common parent of the app's activities: an androidx FragmentActivity, so that each can host
 * androidx fragments through getSupportFragmentManager(). Each activity names its layout and that
 * layout's root view (0: none named).
 */
public class BaseActivity extends FragmentActivity {

    protected int getLayoutResourceId() {
        return 0;
    }

    protected int getRootViewId() {
        return 0;
    }
}
