/*
 * Adds no behaviour to the library's category heading. Both constructors pass through, and the
 * one-argument form passes no attributes.
 */
package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/**
 * A category heading of the settings screens.
 */
public class CustomGeneralPreferenceCategory extends PreferenceCategory {

    public CustomGeneralPreferenceCategory(Context context) {
        this(context, null);
    }

    public CustomGeneralPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
