/*
 * Handles the confirm button of a phone-number dialog: an empty field keeps the dialog open and
 * shows a short toast, otherwise the typed text is passed to IntroActivity.goLogin and the dialog
 * is dismissed.
 */
package com.galrevan.exmanuser;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class ConfirmPhoneListener implements DialogInterface.OnClickListener {
    final IntroActivity activity;
    final EditText editText;

    ConfirmPhoneListener(final IntroActivity activity, final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Only an exactly empty string is rejected; whitespace-only input is passed on unchanged.
        if (this.editText.getText().toString().equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), (CharSequence)"\ubc88\ud638\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
        } else {
            final String string = this.editText.getText().toString();
            this.activity.goLogin(string);
            dialogInterface.dismiss();
        }
    }
}
