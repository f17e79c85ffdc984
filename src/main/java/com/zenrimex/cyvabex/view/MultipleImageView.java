/*
 * Keeps slot and drawable pairs sorted by slot index and draws them in that order. addDrawable
 * replaces a slot's drawable, inserts it at its sorted place and calls updateItems, which sets
 * every drawable's bounds and also runs on each size change. Held drawables call back into this
 * view, and verifyDrawable accepts them so their invalidations redraw it.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;

import unnamed.DrawableItem;

/**
 * Draws the images of its slots, in slot order: one fills the view; two overlap, the first at the
 * top start and the second at the bottom end, each two thirds of the view (a group's avatar). A
 * text may label the bottom edge.
 */
public class MultipleImageView extends View {

    /**
     * addDrawable keeps this sorted by index and replaces any entry already holding the same
     * index; later entries draw over earlier ones.
     */
    public final ArrayList<DrawableItem> items = new ArrayList<>();
    /**
     * With fixedSize, the view measures itemSize square (plus padding), whatever its parent offers.
     */
    public int itemSize;
    public boolean fixedSize;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String bottomText;

    public MultipleImageView(Context context) {
        this(context, null);
    }

    public MultipleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        stripPaint.setColor(0x80000000);
    }

    /**
     * Shows drawable in slot index, in place of what the slot showed.
     */
    public void addDrawable(int index, Drawable drawable) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            DrawableItem item = items.get(i);
            if (item.index == index) {
                items.remove(i);
                // The old drawable is detached only when no remaining slot shows it and it is not
                // the incoming one, so a drawable shared between slots keeps its callback.
                if (item.drawable != drawable && !containsDrawable(item.drawable)) {
                    item.drawable.setCallback(null);
                    unscheduleDrawable(item.drawable);
                }
                break;
            }
        }
        // Insertion point is the first entry whose index is not smaller; e.g. indexes [0, 2] and a
        // new index 1 give position 1 and order [0, 1, 2].
        while (position < items.size() && items.get(position).index < index) {
            position++;
        }
        items.add(position, new DrawableItem(index, drawable));
        drawable.setCallback(this);
        updateItems();
    }

    public int getNumberOfDrawables() {
        return items.size();
    }

    public boolean containsDrawable(Drawable drawable) {
        for (DrawableItem item : items) {
            if (item.drawable == drawable) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays the images out again after items changed, and redraws.
     */
    public void updateItems() {
        // Bounds fit inside the padding. Before the first layout the size is 0, and onSizeChanged
        // runs this again once the real size is known.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            Drawable drawable = items.get(i).drawable;
            if (count == 1) {
                drawable.setBounds(left, top, left + width, top + height);
            } else {
                // With 2 or more items, each box is two thirds of the content size. A 90 by 90 box
                // gives 60 by 60: in left-to-right the first sits at (left, top) and every later
                // item at (left + 30, top + 30). In right-to-left the horizontal sides swap and
                // the first stays on top.
                int w = width * 2 / 3;
                int h = height * 2 / 3;
                boolean first = i == 0;
                boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                int x = (first != rtl) ? left : left + width - w;
                int y = first ? top : top + height - h;
                drawable.setBounds(x, y, x + w, y + h);
            }
        }
        invalidate();
    }

    public void setBottomText(@StringRes int bottomText) {
        // A resource id of 0 clears the label.
        this.bottomText = bottomText == 0 ? null : getContext().getString(bottomText);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An itemSize of 0 or less falls back to normal measuring, even with fixedSize.
        if (fixedSize && itemSize > 0) {
            setMeasuredDimension(itemSize + getPaddingLeft() + getPaddingRight(), itemSize + getPaddingTop() + getPaddingBottom());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItems();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return containsDrawable(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableItem item : items) {
            item.drawable.draw(canvas);
        }
        if (bottomText != null) {
            // The strip covers the bottom quarter of the whole view, padding included, with text
            // 60% of its height; a 100 px tall view gets a 25 px strip and 15 px text.
            float stripHeight = getHeight() / 4f;
            textPaint.setTextSize(stripHeight * 0.6f);
            canvas.drawRect(0, getHeight() - stripHeight, getWidth(), getHeight(), stripPaint);
            // Centers the text vertically in the strip by offsetting the baseline by half the
            // ascent plus descent.
            float baseline = getHeight() - stripHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(bottomText, getWidth() / 2f, baseline, textPaint);
        }
    }
}
