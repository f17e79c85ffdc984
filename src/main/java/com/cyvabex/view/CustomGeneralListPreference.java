package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A settings row that picks one of a list.
 */
public class CustomGeneralListPreference extends ListPreference {

    public CustomGeneralListPreference(Context context) {
        this(context, null);
    }

    public CustomGeneralListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
