/*
 * When the parent does not fix the width, it measures every adapter row without constraints, adds
 * the horizontal padding to the widest row and caps the result at an AT_MOST limit. That width is
 * then handed to ListView as exact.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list whose width wraps its widest row, within the width its parent allows (the item popup's list). */
public class WrapWidthListView extends ListView {

    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        // An EXACTLY width, or a missing adapter, goes straight to the normal measure.
        if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int widest = 0;
            View row = null;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // One row view is reused as convertView, measured, then passed back for the next
                // item. Every row is built on each measure pass.
                row = adapter.getView(i, row, this);
                row.measure(unspecified, unspecified);
                widest = Math.max(widest, row.getMeasuredWidth());
            }
            int width = widest + getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under UNSPECIFIED there is no cap. A widest row of 180 with 8 + 8 padding and an
                // AT_MOST of 150 gives 150.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
