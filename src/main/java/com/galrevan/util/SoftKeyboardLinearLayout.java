package com.galrevan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that tells its listeners when the soft keyboard opens or closes: the window
 * shrinks this layout's height by more than a quarter of the screen while the keyboard is up.
 */
public class SoftKeyboardLinearLayout extends LinearLayout {

    public interface SoftKeyboardLsner {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    private final List<SoftKeyboardLsner> mListeners = new ArrayList<>();
    private boolean mKeyboardShown;

    public SoftKeyboardLinearLayout(Context context) {
        super(context);
    }

    public SoftKeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSoftKeyboardLsner(SoftKeyboardLsner listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) return;
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold && !mKeyboardShown) {
            mKeyboardShown = true;
            for (SoftKeyboardLsner l : new ArrayList<>(mListeners)) l.onSoftKeyboardShow();
        } else if (h - oldh > threshold && mKeyboardShown) {
            mKeyboardShown = false;
            for (SoftKeyboardLsner l : new ArrayList<>(mListeners)) l.onSoftKeyboardHide();
        }
    }
}
