package com.zenrimex.cyvabex.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker of the app's forms (a meeting's start day, a birthday), opened on a given day.
 */
public class ConfDatePickerDialog extends DatePickerDialog {

    public ConfDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
