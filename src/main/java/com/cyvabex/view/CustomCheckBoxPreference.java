/*
 * Adds an optional title colour to a check box settings row. The colour is kept in a field and
 * applied each time the row's view is bound.
 */
package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

/**
 * A settings row with a check box; its title can be recoloured (0 keeps the theme's colour).
 */
public class CustomCheckBoxPreference extends CheckBoxPreference {

    @ColorInt
    private int titleColor;

    public CustomCheckBoxPreference(Context context) {
        this(context, null);
    }

    public CustomCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleColor(@ColorInt int color) {
        titleColor = color;
        // Rebinds the row so the new colour shows.
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        // With 0 the title's colour is not touched and stays as the base binding set it.
        if (title != null && titleColor != 0) {
            title.setTextColor(titleColor);
        }
    }
}
