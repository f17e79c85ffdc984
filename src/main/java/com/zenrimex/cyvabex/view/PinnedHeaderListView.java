package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvabex.R;

/**
 * A list whose top row's section header stays pinned over its top edge (the country list's
 * letters). Its adapter, a PinnedHeaderAdapter, says for the top row whether the header is hidden,
 * shown, or pushed up by the next section, and fills it; the header is list_pinned_header, the
 * section header the rows show. The adapter keeps it in step from its scroll listener
 * (configureHeaderView).
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** 0: no pinned header; 1: pinned at the top; 2: pushed up (the row is its section's last). */
        int getPinnedHeaderState(int position);

        /** Fills the header for the row's section, drawn at the given alpha (255 opaque). */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private final View mHeaderView;
    private boolean mHeaderViewVisible;
    private PinnedHeaderAdapter mAdapter;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.list_pinned_header, this, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        configureHeaderView(getFirstVisiblePosition());
    }

    /** Shows, hides or pushes up the pinned header for the row at position, the top one. */
    public void configureHeaderView(int position) {
        int state = mAdapter == null ? 0 : mAdapter.getPinnedHeaderState(position);
        mHeaderViewVisible = state != 0;
        if (mHeaderViewVisible) {
            int height = mHeaderView.getMeasuredHeight();
            int top = 0;
            View first = getChildAt(0);
            // Pushed up: the header's bottom follows the section's last row out, fading as it goes.
            if (state == 2 && first != null && first.getBottom() < height) {
                top = first.getBottom() - height;
            }
            mAdapter.configurePinnedHeader(mHeaderView, position, height == 0 ? 255 : 255 * (height + top) / height);
            mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + height);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
