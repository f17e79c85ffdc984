/*
 * A preference row that shows a radio button, an optional icon and a title and summary, and
 * reports taps to a listener instead of changing its own checked state. Callers store the checked
 * flag and icon type through setters, and each setter calls notifyChanged only when the value
 * differs, which makes the list rebind the row. onBindViewHolder then copies the stored flag, icon
 * choice and text visibility onto the row's views. A tap reaches only the OnSelectListener, so the
 * caller decides which row becomes checked, for example by unchecking the others and calling
 * setChecked(true) here.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.cyvabex.AppResourceIds;

public class RadioButtonPreference extends Preference {

    /**
     * The other constructors delegate here, and this one installs the radio row layout and its
     * widget layout, which contain the ids looked up in onBindViewHolder.
     */
    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(AppResourceIds.layout.preference_radio_button);
        setWidgetLayoutResource(AppResourceIds.layout.preference_widget_radio_button);
    }

    public RadioButtonPreference(Context context) {
        this(context, null);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AppResourceIds.attr.radioButtonPreferenceStyle);
    }

    public interface OnSelectListener {

        void onSelected(RadioButtonPreference preference);
    }

    private boolean checked;
    private int iconType;
    private OnSelectListener selectListener;
    /**
     * One listener instance is reused on every bind, and it reads selectListener at click time, so
     * a listener set after binding still receives taps.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (selectListener != null) {
                selectListener.onSelected(RadioButtonPreference.this);
            }
        }
    };

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final View v = holder.itemView;

        RadioButton radioButton = v.findViewById(AppResourceIds.id.radio_button);
        // Set on every bind because the row view may have been recycled from another preference.
        radioButton.setChecked(checked);

        v.setOnClickListener(clickListener);

        ImageView iconImageView = v.findViewById(AppResourceIds.id.radio_icon);
        // Type 2 is tested before type 1, and any other value, including the default 0, hides the
        // icon.
        if (isIconTypeTwo()) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(AppResourceIds.drawable.radio_icon_type_two);
        } else if (isIconTypeOne()) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(AppResourceIds.drawable.radio_icon_type_one);
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        TextView summaryView = v.findViewById(android.R.id.summary);
        // Empty or null text collapses its view so it takes no space in the row.
        summaryView.setVisibility(TextUtils.isEmpty(getSummary()) ? View.GONE : View.VISIBLE);
        TextView titleView = v.findViewById(android.R.id.title);
        titleView.setVisibility(TextUtils.isEmpty(getTitle()) ? View.GONE : View.VISIBLE);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Returning early on an unchanged value avoids a needless rebind of the row.
        if (checked == this.checked) {
            return;
        }

        this.checked = checked;
        notifyChanged();
    }

    public boolean isIconTypeOne() {
        return iconType == 1;
    }

    public boolean isIconTypeTwo() {
        return iconType == 2;
    }

    public void setIconType(int icon) {
        if (this.iconType == icon) {
            return;
        }

        this.iconType = icon;
        notifyChanged();
    }
}
