package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * The account page's avatar row: a click on it goes to the avatar click listener (the page, which
 * opens the picture picker), and notifyChanged redraws it after the avatar changed.
 */
public class CustomAvatarPreference extends Preference {

    public Preference.OnPreferenceClickListener onAvatarClickListener;

    public CustomAvatarPreference(Context context) {
        this(context, null);
    }

    public CustomAvatarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (onAvatarClickListener != null) {
            onAvatarClickListener.onPreferenceClick(this);
        }
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
