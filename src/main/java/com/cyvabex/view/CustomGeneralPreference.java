/*
 * Keeps a settings row's display options in fields and applies them in onBindViewHolder. Each
 * setter stores a value, then calls notifyChanged to have the row bound again. Binding looks up
 * the title, the summary and the widget layout's status icon, badge and end icon, and skips any
 * view the layout lacks.
 */
package com.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.cyvabex.R;

/**
 * A settings row whose title and summary can be recoloured and limited in lines, with, at its end,
 * a status icon (a warning, say), a red new-item dot and an end icon. The public fields may be set
 * directly and shown with notifyChanged; 0 leaves a colour or line count at the theme's.
 */
public class CustomGeneralPreference extends Preference {

    /**
     * When set, endIcon wins over endIconRes.
     */
    public Drawable endIcon;
    @DrawableRes
    public int endIconRes;
    /**
     * Used only when an end drawable exists; without one the end icon is hidden.
     */
    public int endIconVisibility = View.VISIBLE;
    @ColorInt
    public int summaryColor;
    public int summaryMaxLines;
    public int titleMaxLines;

    @ColorInt
    private int titleColor;
    @DrawableRes
    private int statusIconRes;
    /**
     * -1 leaves the summary's end padding as the layout has it; 0 and above replace it.
     */
    private int summaryPaddingEnd = -1;
    private boolean showBadge;

    public CustomGeneralPreference(Context context) {
        this(context, null);
    }

    public CustomGeneralPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_general);
    }

    public void setStatusIcon(@DrawableRes int resId) {
        statusIconRes = resId;
        notifyChanged();
    }

    public void setEndIcon(@DrawableRes int resId) {
        // Clears endIcon, which would otherwise still win over the new resource.
        endIcon = null;
        endIconRes = resId;
        notifyChanged();
    }

    public void setTitleColor(@ColorInt int color) {
        titleColor = color;
        notifyChanged();
    }

    public void setSummaryTextColor(@ColorInt int color) {
        summaryColor = color;
        notifyChanged();
    }

    public void setSummaryPaddingEnd(int px) {
        summaryPaddingEnd = px;
        notifyChanged();
    }

    public void setShowBadge(boolean show) {
        showBadge = show;
        notifyChanged();
    }

    /**
     * Made public so code outside the class can rebind the row after writing the public fields.
     */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Context context = getContext();
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null) {
            // A colour of 0 falls back to the theme's primary text colour. A line count of 0 or
            // less gives Integer.MAX_VALUE, which is no limit at all.
            title.setTextColor(titleColor != 0 ? titleColor : themeColor(context, android.R.attr.textColorPrimary));
            title.setMaxLines(titleMaxLines > 0 ? titleMaxLines : Integer.MAX_VALUE);
        }
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setTextColor(summaryColor != 0 ? summaryColor : themeColor(context, android.R.attr.textColorSecondary));
            summary.setMaxLines(summaryMaxLines > 0 ? summaryMaxLines : Integer.MAX_VALUE);
            if (summaryPaddingEnd >= 0) {
                // Only the end padding changes; start, top and bottom keep the summary's current
                // values.
                summary.setPaddingRelative(summary.getPaddingStart(), summary.getPaddingTop(), summaryPaddingEnd, summary.getPaddingBottom());
            }
        }
        ImageView status = (ImageView) holder.findViewById(R.id.general_status_icon);
        if (status != null) {
            // A status resource of 0 hides the icon; any other value shows that image.
            status.setVisibility(statusIconRes != 0 ? View.VISIBLE : View.GONE);
            if (statusIconRes != 0) {
                status.setImageResource(statusIconRes);
            }
        }
        View badge = holder.findViewById(R.id.general_badge);
        if (badge != null) {
            // The dot is a new red oval built on each bind from the colour resource. showBadge
            // only decides whether it is visible.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(context, R.color.condition_fail_text_color));
            badge.setBackground(dot);
            badge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        }
        ImageView end = (ImageView) holder.findViewById(R.id.general_end_icon);
        if (end != null) {
            // endIcon is used first, then endIconRes loaded through AppCompat, else nothing. With
            // both unset the drawable is null and the icon is hidden.
            Drawable drawable = endIcon != null ? endIcon : endIconRes != 0 ? AppCompatResources.getDrawable(context, endIconRes) : null;
            end.setImageDrawable(drawable);
            end.setVisibility(drawable != null ? endIconVisibility : View.GONE);
        }
    }

    @ColorInt
    private static int themeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            // Falls back to opaque black when the theme does not define the attribute.
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }
}
