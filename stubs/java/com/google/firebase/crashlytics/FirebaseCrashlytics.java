// Stand-in for firebase-crashlytics (no registry here serves it): only the members the app calls.
// A crash-report service is outside this project, so log lines go to the device log and nowhere
// else.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }
}
