/*
 * Builds a vertical panel with a row of three shape labels and a PaintWidthLayout below it. It
 * writes each choice straight into the linked DoodleLayout's shapeType, shapeWidth and shapePaint,
 * where LayoutChangeListener reads them when a shape is dragged. markSelection reflects the
 * layout's current shape and width back onto the panel, and it does nothing until
 * setShapeTypeWidthSelectListener has supplied a layout.
 */
package com.zenrimex.cyvabex.doodle;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.view.doodle.PaintWidthLayout;

/**
 * The shape menu of the doodle (the shape button's panel): the three shapes a drag draws
 * (rectangle, oval, arrow) and the five widths. A choice goes to the DoodleLayout given to
 * setShapeTypeWidthSelectListener, which draws the next shapes with it; picking a shape closes
 * the menu.
 */
public class DoodleShapeMenuView extends LinearLayout {

    /**
     * Paired by index with SHAPE_NAMES. The values are matched against layout.shapeType, and
     * LayoutChangeListener draws any type other than "rectangle" or "oval" as an arrow.
     */
    private static final String[] SHAPES = {"rectangle", "oval", "arrow"};
    private static final int[] SHAPE_NAMES = {R.string.Rectangle, R.string.Oval, R.string.Arrow};

    public ObjectAnimator showAnimator;
    private DoodleLayout layout;
    private final TextView[] shapeViews = new TextView[SHAPES.length];
    private final PaintWidthLayout widthLayout;

    public DoodleShapeMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setId(View.generateViewId());
        setBackgroundResource(R.drawable.bg_doodle_operate);
        setAlpha(0f);
        // Converts 8 dp to pixels, for example 16 px at density 2.0. The same value also pads each
        // shape label.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LinearLayout shapes = new LinearLayout(context);
        shapes.setOrientation(HORIZONTAL);
        for (int i = 0; i < SHAPES.length; i++) {
            // A copy of the loop counter that the click lambda can capture, since the lambda needs
            // an effectively final value.
            int index = i;
            TextView shapeView = new TextView(context);
            shapeView.setText(SHAPE_NAMES[i]);
            shapeView.setTextColor(Color.WHITE);
            shapeView.setGravity(Gravity.CENTER);
            shapeView.setPadding(padding, padding, padding, padding);
            shapeView.setOnClickListener(v -> onShapeSelected(index));
            shapeViews[i] = shapeView;
            shapes.addView(shapeView);
        }
        addView(shapes);
        widthLayout = new PaintWidthLayout(context);
        widthLayout.widthSelectListener = this::onWidthSelected;
        addView(widthLayout);
    }

    /**
     * Highlights the layout's current shape and width at once, because markSelection skips all
     * work while layout is null.
     */
    public void setShapeTypeWidthSelectListener(DoodleLayout layout) {
        this.layout = layout;
        markSelection();
    }

    /** Puts the menu into the operation bar right above the shape button. */
    public void showAbove(ConstraintLayout container, View anchor) {
        // A view can have only one parent, so the menu is detached first. Otherwise
        // container.addView would throw.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets the menu's bottom to the anchor's top and both edges to the anchor's edges, so the
        // menu sits centred above the anchor.
        lp.bottomToTop = anchor.getId();
        lp.startToStart = anchor.getId();
        lp.endToEnd = anchor.getId();
        container.addView(this, lp);
        markSelection();
    }

    private void onShapeSelected(int index) {
        // Taps that arrive before a layout is linked are ignored.
        if (layout == null) {
            return;
        }
        layout.shapeType = SHAPES[index];
        // The paint is rebuilt because an arrow needs a filled style and the other shapes need an
        // outline. shapeType must be set first, since newShapePaint reads it.
        layout.shapePaint = newShapePaint();
        markSelection();
        layout.removeShapeMenu();
    }

    private void onWidthSelected(int width) {
        if (layout == null) {
            return;
        }
        layout.shapeWidth = width;
        // Changes the existing paint in place. scaleWidth converts the chosen width into the
        // stroke width used on the canvas.
        layout.shapePaint.setStrokeWidth(layout.scaleWidth(width));
    }

    /** The shapes' paint: outline for a rectangle or oval, filled for an arrow (PaintFactory). */
    private android.graphics.Paint newShapePaint() {
        android.graphics.Paint paint = PaintFactory.create("arrow".equals(layout.shapeType) ? 3 : 2);
        paint.setStrokeWidth(layout.scaleWidth(layout.shapeWidth));
        // Keeps the previous paint's colour, so layout.shapePaint must already exist before the
        // first shape is picked.
        paint.setColor(layout.shapePaint.getColor());
        return paint;
    }

    private void markSelection() {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < SHAPES.length; i++) {
            shapeViews[i].setSelected(SHAPES[i].equals(layout.shapeType));
            shapeViews[i].setAlpha(shapeViews[i].isSelected() ? 1f : 0.6f);
        }
        int index = 0;
        // Selects the first WIDTHS entry that is not below shapeWidth. A width between two entries
        // selects the larger one, and a width above every entry selects the last.
        while (index < PaintWidthLayout.WIDTHS.length - 1 && PaintWidthLayout.WIDTHS[index] < layout.shapeWidth) {
            index++;
        }
        widthLayout.setSelectedIndex(index);
    }
}
