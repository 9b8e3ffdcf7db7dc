/*
 * Dialog button callback that finishes the IntroActivity it was built with, whichever button index
 * it receives.
 */
package com.galrevan.exmanuser;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final IntroActivity activity;

    FinishClickListener(final IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        activity.finish();
    }
}
