package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.cyvabex.R;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * The account page's avatar row: it shows the user's avatar at its end, a click on it goes to the
 * avatar click listener (the page, which opens the picture picker), and notifyChanged redraws it
 * with the profile's avatar after the avatar changed.
 */
public class CustomAvatarPreference extends Preference {

    public Preference.OnPreferenceClickListener onAvatarClickListener;

    public CustomAvatarPreference(Context context) {
        this(context, null);
    }

    public CustomAvatarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_avatar);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((AvatarView) holder.findViewById(R.id.preference_avatar)).bindSelfProfile(JTProfileManager.getInstance());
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
