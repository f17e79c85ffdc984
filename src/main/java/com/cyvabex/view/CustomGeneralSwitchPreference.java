/*
 * Adds no behaviour to the library's switch row. Both constructors pass through, and the
 * one-argument form passes no attributes.
 */
package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/**
 * A settings row with a switch.
 */
public class CustomGeneralSwitchPreference extends SwitchPreferenceCompat {

    public CustomGeneralSwitchPreference(Context context) {
        this(context, null);
    }

    public CustomGeneralSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
