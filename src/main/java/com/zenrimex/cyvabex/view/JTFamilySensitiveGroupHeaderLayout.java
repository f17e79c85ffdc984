package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.GroupHeaderListener;

/**
 * The family tab's group header: one child view per entry of groups (a ServerGroup paired with its
 * row data), in the same order. Taps on a child (ActionClickListener3 cases 4 and 5) go to
 * listener, the family tab fragment.
 */
public class JTFamilySensitiveGroupHeaderLayout extends LinearLayout {
    public GroupHeaderListener listener;
    public List groups;

    public JTFamilySensitiveGroupHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
