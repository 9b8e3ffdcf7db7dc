/*
 * Dialog cancel callback bound to an IntroActivity; cancelling the dialog runs no code and leaves
 * the activity as it is.
 */
package com.galrevan.exmanuser;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final IntroActivity activity;

    CancelListener(final IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
    }
}
