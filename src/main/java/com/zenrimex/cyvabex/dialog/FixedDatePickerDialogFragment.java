/*
 * Shows a platform DatePickerDialog configured through the nested Builder. The Builder packs the
 * date and bounds into arguments, assigns the listener directly to the fragment field, and shows
 * the dialog under the tag "DatePickerDialogFragment". onCreateDialog reads those arguments back
 * and applies each bound only when it is positive. The listener is not stored in the arguments, so
 * a recreated instance has none unless it is set again.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class FixedDatePickerDialogFragment extends DialogFragment {

    public DatePickerDialog.OnDateSetListener onDateSetListener;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The -1 defaults pass straight to DatePickerDialog. The month follows its zero-based
        // convention, for example 0 for January.
        int year = args.getInt("key_year", -1);
        int month = args.getInt("key_month", -1);
        int dayOfMonth = args.getInt("key_day_of_month", -1);
        long maxDate = args.getLong("key_max_date", -1);
        long minDate = args.getLong("key_min_date", -1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), onDateSetListener, year, month, dayOfMonth);
        // Epoch milliseconds; zero or negative leaves the picker without a maximum.
        if (maxDate > 0) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        }
        // Epoch milliseconds; zero or negative leaves the picker without a minimum.
        if (minDate > 0) {
            datePickerDialog.getDatePicker().setMinDate(minDate);
        }
        return datePickerDialog;
    }

    public static class Builder {

        /**
         * -1 marks each field as unset; the bounds stay unapplied unless set to a positive value.
         */
        public int year = -1;
        public int month = -1;
        public int dayOfMonth = -1;
        public long minDate = -1;
        public long maxDate = -1;
        public DatePickerDialog.OnDateSetListener onDateSetListener;

        /**
         * Set year
         */
        public Builder setYear(int year) {
            this.year = year;
            return this;
        }

        /**
         * Set month
         */
        public Builder setMonth(int month) {
            this.month = month;
            return this;
        }

        /**
         * Set day of month
         */
        public Builder setDayOfMonth(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
            return this;
        }

        /**
         * Set min date
         */
        public Builder setMinDate(long minDate) {
            this.minDate = minDate;
            return this;
        }

        /**
         * Set max date
         */
        public Builder setMaxDate(long maxDate) {
            this.maxDate = maxDate;
            return this;
        }


        /**
         * Set a date change/set listener.
         */
        public Builder setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
            this.onDateSetListener = onDateSetListener;
            return this;
        }

        /**
         * Show the dialog.
         */
        public void show(FragmentManager fragmentManager) {
            FixedDatePickerDialogFragment dialogFragment = new FixedDatePickerDialogFragment();
            Bundle args = new Bundle();
            args.putInt("key_year", year);
            args.putInt("key_month", month);
            args.putInt("key_day_of_month", dayOfMonth);
            args.putLong("key_max_date", maxDate);
            args.putLong("key_min_date", minDate);
            dialogFragment.setArguments(args);
            dialogFragment.onDateSetListener = onDateSetListener;
            // The fixed tag means every dialog shown through this builder shares the same fragment
            // tag.
            dialogFragment.show(fragmentManager, "DatePickerDialogFragment");
        }
    }
}
