package com.galrevan.exmanuser;

import android.os.Bundle;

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

    /**
     * Shows the layout the activity names (several never call setContentView themselves); one that
     * calls setContentView after this replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResourceId() != 0) {
            setContentView(getLayoutResourceId());
        }
    }
}
