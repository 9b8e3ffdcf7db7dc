/*
 * Builds a time picker dialog with an hour wheel and a minute wheel once, in the constructor, and
 * shows it on demand. The OK handler reads both wheels at the moment of the click and passes them
 * to the optional listener.
 */
package com.galrevan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.galrevan.exmanuser.R;

/**
 * A dialog with an hour (0-23) and a minute (0-59) picker, started at the given time; OK hands the
 * picked time to the listener, cancel hands nothing.
 */
public class NumberPickerDialog {

    public interface OnTimeSetListener {
        void onDateSet(int hour, int minute);
    }

    private final AlertDialog dialog;

    public NumberPickerDialog(Context context, String title, final OnTimeSetListener listener, int hour, int minute) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_number_picker, null);
        final NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.numberPicker_hour);
        final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.numberPicker_minute);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(minute);

        // The dialog is created here and kept, so each show() reuses the same wheels, which keep
        // whatever the user last turned them to.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // The values are read when OK is tapped, not when the dialog opens; a null
                        // listener makes OK just close the dialog.
                        if (listener != null) listener.onDateSet(hourPicker.getValue(), minutePicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
