package com.galrevan.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * The app's "press back twice to quit" rule: a first back press only shows a hint; a second one
 * within two seconds closes the activity, through its FinishListener.backFinish() when it has one.
 */
public class BackPressCloseHandler {
    static final long INTERVAL_MS = 2000;

    /** An activity that ends the app its own way on the second back press. */
    public interface FinishListener {
        void backFinish();
    }

    private static BackPressCloseHandler sInstance;

    private long mBackKeyPressedTime = 0;
    private Toast mToast;

    public static synchronized BackPressCloseHandler getInstance() {
        if (sInstance == null) {
            sInstance = new BackPressCloseHandler();
        }
        return sInstance;
    }

    public void onBackPressed(Activity activity) {
        long now = System.currentTimeMillis();
        if (now > mBackKeyPressedTime + INTERVAL_MS) {
            mBackKeyPressedTime = now;
            mToast = Toast.makeText(activity, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
            mToast.show();
            return;
        }
        mBackKeyPressedTime = 0;
        if (mToast != null) {
            mToast.cancel();
        }
        if (activity instanceof FinishListener) {
            ((FinishListener) activity).backFinish();
        } else {
            activity.finish();
        }
    }
}
