package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.IconTextHelper;

/**
 * A name label that shows, after the name, the badge of the person, friend, conversation or member
 * it names: the official icon, or the membership badge (see IconTextHelper.getBadgeIcon).
 */
public class JTNameTextView extends VectorCompatTextView {

    public JTNameTextView(Context context) {
        this(context, null);
    }

    public JTNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusObject(Object o) {
        Integer icon = IconTextHelper.getBadgeIcon(0, getContext(), o);
        setVectorDrawableEnd(icon == null ? 0 : icon);
    }
}
