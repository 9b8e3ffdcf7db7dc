package com.galrevan.exmanuser;

import androidx.fragment.app.FragmentActivity;

/**
 * The common parent of the app's activities: an androidx FragmentActivity, so that each can host
 * androidx fragments through getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {
}
