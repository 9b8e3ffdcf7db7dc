/*
 * A modal dialog that shows only a large spinning progress indicator on a custom theme. Each
 * static show overload fills in defaults and passes the call down to the six-argument version.
 * That version builds the dialog, sets its title and cancel behavior, adds the tinted spinner as
 * its content, shows it, and returns it. The message and indeterminate arguments are accepted but
 * never used, so no message text appears.
 */
package com.galrevan.exmanuser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class MyProgressDialog extends Dialog {

    /**
     * Defaults to indeterminate false, not cancelable, and no cancel listener.
     */
    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setTitle(title);

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        // The spinner is created in code with the platform's large progress style, because no
        // layout is inflated.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        // Multiply mode tints the spinner drawable by multiplying its pixels by the given color.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF2478FF, PorterDuff.Mode.MULTIPLY);

        // Wrap-content sizing keeps the content area only as large as the spinner.
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );

        dialog.show();
        return dialog;
    }

    /**
     * Callers can construct the dialog directly, but then no spinner is added unless they add one.
     */
    public MyProgressDialog(Context context) {
        super(context, R.style.MyProgressTheme);
    }
}
