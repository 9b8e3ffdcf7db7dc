package com.galrevan.exmanuser;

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

    /** The layout this activity shows (0: none given). */
    protected int getLayoutResourceId() {
        return 0;
    }

    /** The view of the layout that takes the system-bar insets as padding (0: none). */
    protected int getRootViewId() {
        return 0;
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
