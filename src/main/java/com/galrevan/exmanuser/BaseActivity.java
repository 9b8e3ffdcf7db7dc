package com.galrevan.exmanuser;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * The common parent of the app's activities: an androidx FragmentActivity, so that each can host
 * androidx fragments through getSupportFragmentManager(). The screens draw edge to edge: once the
 * content is set, setupWindowInsets() pads the activity's root view (getRootViewId()) by the
 * system bars; an activity with other needs overrides it.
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

    /** FEATURE_NO_TITLE and the other window features, asked before the content is set. */
    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setupWindowInsets();
    }

    protected void setupWindowInsets() {
        View root = getRootViewId() == 0 ? null : findViewById(getRootViewId());
        if (root == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
