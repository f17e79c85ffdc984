package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.cyvabex.R;

import unnamed.RadioClickListener;

/**
 * A settings row with a radio button. A tap only tells radioClickListener; the row is checked
 * through setChecked, so a listener can refuse (a premium row for a non-member, for one).
 */
public class CustomGeneralRadioButtonPreference extends Preference {

    public boolean checked;
    public boolean premium;
    public RadioClickListener radioClickListener;

    public CustomGeneralRadioButtonPreference(Context context) {
        this(context, null);
    }

    public CustomGeneralRadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_general_radio);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            notifyChanged();
        }
    }

    /** Redraws the row (after premium or checked changed); public for the screens that set them. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    protected void onClick() {
        if (radioClickListener != null) {
            radioClickListener.onRadioPreferenceClick(this);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        RadioButton radioButton = (RadioButton) holder.findViewById(R.id.general_radio);
        if (radioButton != null) {
            radioButton.setChecked(checked);
        }
    }
}
