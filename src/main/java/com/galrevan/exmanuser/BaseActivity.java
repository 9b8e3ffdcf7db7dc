package com.galrevan.exmanuser;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * The common parent of the app's activities: an androidx FragmentActivity, so that each can host
 * androidx fragments through getSupportFragmentManager(). Each activity names its layout, which is
 * set as the content on creation, and that layout's root view, which is kept clear of the system
 * bars (0: none named).
 */
public class BaseActivity extends FragmentActivity {

    protected int getLayoutResourceId() {
        return 0;
    }

    protected int getRootViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResourceId() != 0) {
            setContentView(getLayoutResourceId());
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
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
