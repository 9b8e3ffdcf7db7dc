package com.galrevan.exmanuser;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The common parent of the app's activities: an AppCompatActivity, so that each can host
 * androidx fragments through getSupportFragmentManager(). Each activity may name its layout, which
 * is set as the content on creation, and that layout's root view, which is kept clear of the
 * system bars (setupWindowInsets, which an activity may replace).
 */
public class BaseActivity extends AppCompatActivity {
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
            setupWindowInsets();
        }
    }

    /** Pads the root view by the system bars. */
    protected void setupWindowInsets() {
        View root = getRootViewId() == 0 ? null : findViewById(getRootViewId());
        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
        }
    }
}
