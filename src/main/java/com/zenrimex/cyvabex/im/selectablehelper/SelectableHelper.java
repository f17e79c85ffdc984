/*
 * Adds text selection to a TextView. Two draggable handle views, each shown in its own
 * PopupWindow, mark the start and end character offsets. A single BackgroundColorSpan on the
 * text's Spannable highlights the range between them. The Builder collects the TextView, colors
 * and listeners, and the constructor registers detach and global-layout listeners straight away.
 * startSelectionMode creates the handles and posts selectAll so that layout coordinates are ready.
 * Callers toggle visibility through OnScrollStateChanged, and dragging a handle recomputes its
 * offset, swaps the handles when they cross, and moves the span. destroyAllSelections ends the
 * session and notifies the exit listener.
 */
package com.zenrimex.cyvabex.im.selectablehelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public class SelectableHelper {

    /**
     * The view whose text is selected; it supplies the Layout, offsets, padding and position used
     * by every coordinate calculation below.
     */
    public final TextView mTextView;
    public final Object mDataAttachText;
    public final Context mContext;
    public final int mSelectionViewColor;
    public final int mBackgroundSpanColor;
    public SelectionHandleView mStartSelectionView;
    public SelectionHandleView mEndSelectionView;
    public Layout mTextViewLayout;
    /**
     * Filled by getLocationInWindow, so it holds the view's window position, and
     * getExtraX/getExtraY add it to layout coordinates.
     */
    public final int[] mTextViewLocationInScreen = new int[]{0, 0};
    /**
     * Filled by getLocalVisibleRect, so it is the visible part of the view in its own coordinates;
     * showSelectionViews compares handle y values against it.
     */
    public final Rect mTextViewLocationInRect = new Rect();
    public BackgroundColorSpan mBackgroundColorSpan;
    /**
     * Cached on the first setSelectedSpan call and cleared in destroyAllSelections.
     */
    public Spannable mSpannable;
    public final int mSelectionViewSize;
    public final int mSelectionViewPadding;
    public final OnShowSelectionPopMenuListener mOnShowPopMenuListener;
    public final OnSelectionModeExitListener mOnSelectionModeExitListener;
    public View.OnAttachStateChangeListener mOnAttachStateChangeListener;
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Holds one of the STATUS_ values; showSelectionViews sets it from handle visibility, and
     * STATUS_EXIT makes the show and hide paths return early.
     */
    public int mStatus;

    /**
     * STATUS_NULL means neither handle is shown, START and END mean only that handle is shown, and
     * ALL means both are shown.
     */
    private static final int STATUS_NULL = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_END = 2;
    private static final int STATUS_ALL = 3;
    private static final int STATUS_EXIT = -1;

    /**
     * Handle size is 16dp and padding 8dp, and init runs here, so the listeners are registered at
     * build time, before startSelectionMode.
     */
    public SelectableHelper(Builder builder) {
        mTextView = builder.mTextView;
        mDataAttachText = builder.mDataAttachText;
        mContext = mTextView.getContext();
        mSelectionViewColor = builder.mSelectionViewColor;
        mBackgroundSpanColor = builder.mBackgroundSpanColor;
        mSelectionViewSize = ExtendContextKt.dp2px(mContext, 16);
        mSelectionViewPadding = ExtendContextKt.dp2px(mContext, 8);
        mOnShowPopMenuListener = builder.mOnShowPopMenuListener;
        mOnSelectionModeExitListener = builder.mOnSelectionModeExitListener;
        init();
    }

    public TextView getTextView() {
        return mTextView;
    }

    public Object getDataAttachText() {
        return mDataAttachText;
    }

    /**
     * The detach listener ends the session when the view leaves the window, and the layout
     * listener keeps mTextViewLayout current for the later offset and coordinate lookups.
     */
    public final void init() {

        mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                destroyAllSelections();
            }
        };
        mTextView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);

        mOnGlobalLayoutListener = () -> mTextViewLayout = mTextView.getLayout();
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * 开启选中
     */
    public void startSelectionMode() {
        // Captures position, visible area and layout before the handles exist, because their
        // placement reads these fields.
        mTextView.getLocationInWindow(mTextViewLocationInScreen);
        mTextView.getLocalVisibleRect(mTextViewLocationInRect);
        mTextViewLayout = mTextView.getLayout();
        // Each call builds fresh handle views and popup windows.
        mStartSelectionView = new SelectionHandleView(mContext, mTextView, SelectionInfo.SELECTION_START);
        mEndSelectionView = new SelectionHandleView(mContext, mTextView, SelectionInfo.SELECTION_END);
        //先延后执行一次全选,确保onlayout后获取到正确的坐标
        mTextView.post(selectAllRunnable);
    }

    /**
     * Kept as one field so that removeCallbacks in destroyAllSelections cancels exactly the
     * instance that was posted.
     */
    public final Runnable selectAllRunnable = this::selectAll;

    /**
     * Puts start and end in order and clamps negatives to 0, so (7, 3) becomes (3, 7) and (-2, 5)
     * becomes (0, 5). The same span object is reused, so setSpan moves the existing highlight
     * instead of adding another.
     */
    public final void setSelectedSpan(int start, int end) {
        int temp;
        if (start > end) {
            temp = start;
            start = end;
            end = temp;
        }
        if (start < 0) {
            start = 0;
        }

        if (end < 0) {
            end = 0;
        }

        if (mSpannable == null && mTextView.getText() instanceof Spannable) {
            mSpannable = (Spannable) mTextView.getText();
        }
        if (mBackgroundColorSpan == null) {
            mBackgroundColorSpan = new BackgroundColorSpan(mBackgroundSpanColor);
        }
        //设置选中高亮,SPAN_EXCLUSIVE_EXCLUSIVE表示在开始和结束位置插入的字符不会被包含进此span
        mSpannable.setSpan(mBackgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 选中全部
     */
    public void selectAll() {
        // Both windows are dismissed first, so showSelectionViews places them again at the newly
        // computed coordinates.
        mStartSelectionView.hide();
        mEndSelectionView.hide();

        setSelectedSpan(0, mTextView.length());

        mStartSelectionView.mSelectionInfo.offset = 0;
        mEndSelectionView.mSelectionInfo.offset = mTextView.length();

        mStartSelectionView.mSelectionInfo.line = 0;
        mEndSelectionView.mSelectionInfo.line = mTextView.getLineCount() - 1;

        // Reads mTextViewLayout, which is why selectAll is posted rather than called directly from
        // startSelectionMode.
        mStartSelectionView.calculateCoordinateXY();
        mEndSelectionView.calculateCoordinateXY();

        showSelectionViews();

        // showSelectionViews ends the session when the whole selection lies outside the visible
        // area, and the menu must not be shown then.
        if (mStatus == STATUS_EXIT) {
            return;
        }
        showOperatePopupWindow(true);
    }

    /**
     * Decides which handles to show by comparing each handle's line bottom with the visible rect.
     * For example, with a visible top of 100 and bottom of 400, startY 80 and endY 300 show only
     * the end handle and set STATUS_END. A selection wholly above or below the rect ends the
     * session.
     */
    public final void showSelectionViews() {
        if (mStartSelectionView == null || mEndSelectionView == null) {
            return;
        }
        // coordinate.y is in layout coordinates, so top padding is added to compare it with the
        // view-space rect.
        int startY = (int) mStartSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop();
        int endY = (int) mEndSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop();

        if (startY > mTextViewLocationInRect.bottom || endY < mTextViewLocationInRect.top) {
            destroyAllSelections();
            return;
        }
        boolean isStartShow = startY >= mTextViewLocationInRect.top;
        boolean isEndShow = endY <= mTextViewLocationInRect.bottom;
        if (isStartShow && isEndShow) {
            mStatus = STATUS_ALL;
            mStartSelectionView.showAfterScroll();
            mEndSelectionView.showAfterScroll();
        } else if (isStartShow) {
            mStatus = STATUS_START;
            mStartSelectionView.showAfterScroll();
            mEndSelectionView.hide();
        } else if (isEndShow) {
            mStatus = STATUS_END;
            mStartSelectionView.hide();
            mEndSelectionView.showAfterScroll();
        } else {
            mStatus = STATUS_NULL;
            mStartSelectionView.hide();
            mEndSelectionView.hide();
        }
    }

    /**
     * The null checks let it run before startSelectionMode has created the handles; it also asks
     * the listener to hide the menu.
     */
    public final void dismissAllViews() {
        if (mStartSelectionView != null) {
            mStartSelectionView.hide();
        }
        if (mEndSelectionView != null) {
            mEndSelectionView.hide();
        }
        showOperatePopupWindow(false);
    }

    /**
     * 销毁选择模式
     */
    public void destroyAllSelections() {
        // Several paths can call this (detach, off-screen selection, callers), so the guard runs
        // the teardown only once per session.
        if (mStatus == STATUS_EXIT) {
            return;
        }
        mStatus = STATUS_EXIT;
        // Cancels a pending selectAll, which would otherwise dereference the handles nulled just
        // below.
        mTextView.removeCallbacks(selectAllRunnable);
        dismissAllViews();
        mStartSelectionView = null;
        mEndSelectionView = null;

        // Removes the highlight from the text and drops the cached Spannable.
        if (mSpannable != null) {
            mSpannable.removeSpan(mBackgroundColorSpan);
            mSpannable = null;
        }
        // Undoes the two registrations made in init.
        mTextView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
        mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        if (mOnSelectionModeExitListener != null) {
            mOnSelectionModeExitListener.onSelectionModeExit();
        }
    }

    /**
     * 滑动结束或者开始,隐藏或显示手柄
     */
    public void OnScrollStateChanged(boolean isScroll) {
        // true while a scroll is in progress, false when it has settled.
        if (isScroll) {
            hideWhenScroll();
        } else {
            showAfterScroll();
        }
    }

    /**
     * 滑动后显示手柄与气泡菜单
     */
    public final void showAfterScroll() {
        if (mStatus == STATUS_EXIT) {
            return;
        }
        // The view may have moved during the scroll, so its position and visible rect are read
        // again before the handles are placed.
        mTextView.getLocationInWindow(mTextViewLocationInScreen);
        mTextView.getLocalVisibleRect(mTextViewLocationInRect);

        showSelectionViews();
        // showSelectionViews may have ended the session because the selection scrolled out of
        // view.
        if (mStatus == STATUS_EXIT) {
            return;
        }
        showOperatePopupWindow(true);
    }

    /**
     * 滑动时隐藏手柄与气泡菜单
     */
    public final void hideWhenScroll() {
        // Returns once the session has ended, because destroyAllSelections nulls both handles.
        if (mStatus == STATUS_EXIT) {
            return;
        }
        mStatus = STATUS_NULL;
        mStartSelectionView.hide();
        mEndSelectionView.hide();
        showOperatePopupWindow(false);
    }

    /**
     * A no-op when no listener was supplied to the Builder.
     */
    public final void showOperatePopupWindow(boolean isShow) {
        if (mOnShowPopMenuListener != null) {
            mOnShowPopMenuListener.onShowSelectionPopMenu(isShow);
        }
    }

    /**
     * Reads the two handle offsets; the swap in updateSelectionsAfterTouchMove keeps start at or
     * below end. For "abcdefg" with offsets 2 and 5 it returns "cde". Negatives are clamped to 0.
     */
    public String getSelectedContent() {
        int start = mStartSelectionView.mSelectionInfo.offset;
        int end = mEndSelectionView.mSelectionInfo.offset;

        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        return mTextView.getText().toString().subSequence(start, end).toString();
    }

    /**
     * Converts a layout x into window x by adding the view's window position and left padding.
     */
    public final int getExtraX() {
        return mTextViewLocationInScreen[0] + mTextView.getPaddingLeft();
    }

    /**
     * Converts a layout y into window y by adding the view's window position and top padding.
     */
    public final int getExtraY() {
        return mTextViewLocationInScreen[1] + mTextView.getPaddingTop();
    }

    /**
     * Top of the start handle's line in layout coordinates, with no padding added.
     */
    public int getShowMenuTopY() {
        return mStartSelectionView.mSelectionInfo.topY;
    }

    /**
     * Bottom of the end handle's line in view coordinates, so it includes top padding.
     */
    public float getShowMenuEndY() {
        return mEndSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop();
    }

    /**
     * Equals a handle's measured height (size plus one padding).
     */
    public int getSelectionViewSize() {
        return mSelectionViewSize + mSelectionViewPadding;
    }

    /**
     * Compares against the stored window position, so x and y must be in that same coordinate
     * space.
     */
    public boolean isPointInTextView(float x, float y) {
        return x >= mTextViewLocationInScreen[0]
                && x <= mTextViewLocationInScreen[0] + mTextView.getWidth()
                && y >= mTextViewLocationInScreen[1]
                && y <= mTextViewLocationInScreen[1] + mTextView.getHeight();
    }

    /**
     * A handle is a View that serves as the content of its own PopupWindow; as an inner class it
     * reads the helper's sizes, colors and layout.
     */
    public class SelectionHandleView extends View {

        public Paint mSelectionPaint;
        public PopupWindow mSelectionWindow;
        public SelectionInfo mSelectionInfo = new SelectionInfo();
        public final TextView parentView;
        public int mSelectionType;
        public int showOffsetX = 0;
        public int showOffsetY = 0;

        public SelectionHandleView(Context context, TextView parentView, int selectionType) {
            super(context);
            mSelectionType = selectionType;
            this.parentView = parentView;
            init();
        }

        public final void init() {
            mSelectionPaint = new Paint();
            mSelectionPaint.setAntiAlias(true);
            mSelectionPaint.setColor(mSelectionViewColor);

            mSelectionWindow = new PopupWindow();
            mSelectionWindow.setContentView(this);
            mSelectionWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mSelectionWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // With clipping disabled the window may be positioned partly outside the screen
            // bounds.
            mSelectionWindow.setClippingEnabled(false);
            invalidate();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is size plus padding on both sides and height is size plus padding below; 16dp
            // and 8dp give 32dp by 24dp.
            setMeasuredDimension(mSelectionViewSize + 2 * mSelectionViewPadding, mSelectionViewSize + mSelectionViewPadding);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The circle sits below the top edge, inset by one padding horizontally. The square
            // fills one upper quadrant, giving a sharp corner at the top.
            float cx = mSelectionViewSize / 2 + mSelectionViewPadding;
            float cy = mSelectionViewSize / 2;
            float cr = mSelectionViewSize / 2;
            canvas.drawCircle(cx, cy, cr, mSelectionPaint);
            switch (mSelectionType) {
                case SelectionInfo.SELECTION_START:
                    // The start handle's square fills the upper-right quadrant, so its corner is
                    // at x = size + padding.
                    canvas.drawRect(cx, 0, cx + cr, cr, mSelectionPaint);
                    break;
                case SelectionInfo.SELECTION_END:
                    // The end handle's square fills the upper-left quadrant, so its corner is at x
                    // = padding.
                    canvas.drawRect(mSelectionViewPadding, 0, mSelectionViewPadding + cr, cr, mSelectionPaint);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN hides the menu, MOVE drags the handle, and UP or CANCEL shows the menu again;
            // returning true keeps the MOVE events coming.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    showOperatePopupWindow(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateSelectionsAfterTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showOperatePopupWindow(true);
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Moves the window that is already showing, which is used during a drag; showAfterScroll
         * opens it with showAtLocation instead.
         */
        public void updateAfterMove() {
            calculateShowOffsetXY();
            mSelectionWindow.update(showOffsetX, showOffsetY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void showAfterScroll() {
            calculateShowOffsetXY();
            mSelectionWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, showOffsetX, showOffsetY);

        }

        public void hide() {
            if (mSelectionWindow != null && mSelectionWindow.isShowing()) {
                mSelectionWindow.dismiss();
            }
        }

        /**
         * The offsets line the drawn corner up with the text position. With coordinate.x 120,
         * window x 50, left padding 10, size 16 and padding 8, the start window x is 156. Its
         * corner sits at 156 + 24 = 180 = 120 + 60. The end window x is 172, and its corner is at
         * 172 + 8 = 180. The y value is the line bottom, so the handle hangs below the line.
         */
        public final void calculateShowOffsetXY() {
            if (mSelectionType == SelectionInfo.SELECTION_START) {
                showOffsetX = (int) mSelectionInfo.coordinate.x + getExtraX() - mSelectionViewSize - mSelectionViewPadding;
                showOffsetY = (int) mSelectionInfo.coordinate.y + getExtraY();
            } else if (mSelectionType == SelectionInfo.SELECTION_END) {
                showOffsetX = (int) mSelectionInfo.coordinate.x + getExtraX() - mSelectionViewPadding;
                showOffsetY = (int) mSelectionInfo.coordinate.y + getExtraY();
            }
        }

        /**
         * Start uses the primary horizontal and end uses the secondary; the two can differ only
         * where text direction changes.
         */
        public final void calculateCoordinateXY() {
            mSelectionInfo.coordinate.x = mSelectionType == SelectionInfo.SELECTION_START ?
                    mTextViewLayout.getPrimaryHorizontal(mSelectionInfo.offset)
                    : mTextViewLayout.getSecondaryHorizontal(mSelectionInfo.offset);
            mSelectionInfo.coordinate.y = mTextViewLayout.getLineBottom(mSelectionInfo.line);
            mSelectionInfo.topY = mTextViewLayout.getLineTop(mSelectionInfo.line);
        }

        public final void updateSelectionsAfterTouchMove(MotionEvent event) {
            // Hit-tests a point 24dp above the touch, measured from the stored view position.
            float rawX = event.getRawX() - mTextViewLocationInScreen[0];
            float rawY = event.getRawY() - mTextViewLocationInScreen[1] - ExtendContextKt.dp2px(SelectableHelper.this.mContext, 24);

            int offset = mTextView.getOffsetForPosition(rawX, rawY);
            int line = mTextViewLayout.getLineForOffset(offset);
            float startX = mSelectionType == SelectionInfo.SELECTION_START ?
                    mTextViewLayout.getPrimaryHorizontal(offset)
                    : mTextViewLayout.getSecondaryHorizontal(offset);

            //微信Style
            if (checkWeiXinStyle(rawX, offset, line, startX)) {
                offset = offset + 1;
                line = line + 1;
                startX = mTextViewLayout.getPrimaryHorizontal(offset);
            }

            // Nothing is recomputed while the finger stays on the same offset and line.
            if (line != mSelectionInfo.line || offset != mSelectionInfo.offset) {
                // The other handle, whose offset is used to detect crossing.
                SelectionHandleView beforeChangeView = mSelectionType == SelectionInfo.SELECTION_START
                        ? mEndSelectionView : mStartSelectionView;
                SelectionInfo beforeChangeInfo = beforeChangeView.mSelectionInfo;

                mSelectionInfo.line = line;
                mSelectionInfo.offset = offset;
                mSelectionInfo.coordinate.x = startX;
                mSelectionInfo.coordinate.y = mTextViewLayout.getLineBottom(line);
                mSelectionInfo.topY = mTextViewLayout.getLineTop(line);

                // When start passes end or end passes start, the two views exchange roles. With
                // start 10 and end 20, dragging start to 25 turns the dragged view into the end
                // (25) and the old end into the start (20). Swapping the types changes each view's
                // shape and x formula, and swapping the references keeps mStartSelectionView on
                // the smaller offset.
                if ((mSelectionType == SelectionInfo.SELECTION_START && mSelectionInfo.offset > beforeChangeInfo.offset)
                        || (mSelectionType == SelectionInfo.SELECTION_END && mSelectionInfo.offset < beforeChangeInfo.offset)) {

                    mStartSelectionView.mSelectionType = SelectionInfo.SELECTION_END;
                    mEndSelectionView.mSelectionType = SelectionInfo.SELECTION_START;

                    SelectionHandleView temp = mStartSelectionView;
                    mStartSelectionView = mEndSelectionView;
                    mEndSelectionView = temp;

                    // Coordinates and window positions are recomputed because the type change
                    // alters both the horizontal lookup and the x offset, and invalidate redraws
                    // the new shape.
                    mStartSelectionView.calculateCoordinateXY();
                    mEndSelectionView.calculateCoordinateXY();
                    mStartSelectionView.updateAfterMove();
                    mEndSelectionView.updateAfterMove();
                    mStartSelectionView.invalidate();
                    mEndSelectionView.invalidate();
                } else {
                    SelectionHandleView changeView = mSelectionType == SelectionInfo.SELECTION_START ? mStartSelectionView : mEndSelectionView;
                    changeView.updateAfterMove();
                }
                // Rebuilds the highlight from the current start and end offsets after any change.
                setSelectedSpan(mStartSelectionView.mSelectionInfo.offset, mEndSelectionView.mSelectionInfo.offset);
            }

        }

        /**
         * True only when all of these hold: the handle is a start handle, the offset is before the
         * last character and is the final character of a non-final line, that line is not a lone
         * newline, and the touch lies more than one character width right of it. For example, with
         * a character width of 12, startX 300 and rawX 315, the difference is 15 > 12, so it
         * returns true.
         */
        public final boolean checkWeiXinStyle(float rawX, int offset, int line, float startX) {
            //微信Style
            boolean weiXinStyle = false;
            if (mSelectionType == SelectionInfo.SELECTION_START
                    && offset < mTextView.length() - 1
                    && ((mTextViewLayout.getLineEnd(line) - mTextViewLayout.getLineStart(line) != 1)
                    || (mTextView.getText().charAt(mTextViewLayout.getLineStart(line)) != '\n'))
                    && offset + 1 == mTextViewLayout.getLineEnd(line)
                    && line < mTextView.getLineCount() - 1
                    && (rawX - startX) > mTextView.getPaint().measureText("" + mTextView.getText().charAt(offset))) {
                weiXinStyle = true;
            }
            return weiXinStyle;
        }
    }

    /**
     * Position of one handle: a character offset, its line, x with the line bottom as y in layout
     * coordinates, and topY as the line top.
     */
    public static class SelectionInfo {
        private static final int SELECTION_START = 1;
        private static final int SELECTION_END = 2;

        public int offset = 0;
        public int line = 0;
        public PointF coordinate = new PointF();
        public int topY;
    }

    /**
     * Called with true when the selection menu should appear and false when it should hide.
     */
    public interface OnShowSelectionPopMenuListener {
        void onShowSelectionPopMenu(boolean show);
    }

    public interface OnSelectionModeExitListener {
        void onSelectionModeExit();
    }


    /**
     * Both colors default to the theme attribute imCursorColor, with the highlight at half alpha.
     */
    public static class Builder {
        public final TextView mTextView;
        public Object mDataAttachText;
        public OnShowSelectionPopMenuListener mOnShowPopMenuListener;
        public OnSelectionModeExitListener mOnSelectionModeExitListener;
        public int mSelectionViewColor;
        public int mBackgroundSpanColor;

        public Builder(TextView textView) {
            this.mTextView = textView;
            mSelectionViewColor = ExtendContextKt.getAttrColor(textView.getContext(), R.attr.imCursorColor);
            mBackgroundSpanColor = getColorWithAlpha(0.5f,ExtendContextKt.getAttrColor(textView.getContext(), R.attr.imCursorColor));
        }

        public Builder setDataAttachText(Object dataAttachText) {
            this.mDataAttachText = dataAttachText;
            return this;
        }

        /**
         * 菜单显示关闭监听
         *
         * @param listener {@link OnShowSelectionPopMenuListener}
         */
        public Builder setOnShowSelectionPopMenuListener(OnShowSelectionPopMenuListener listener) {
            this.mOnShowPopMenuListener = listener;
            return this;
        }

        /**
         * 选中模式退出监听
         *
         * @param listener {@link OnSelectionModeExitListener}
         */
        public Builder setOnSelectionModeExitListener(OnSelectionModeExitListener listener) {
            this.mOnSelectionModeExitListener = listener;
            return this;
        }

        /**
         * 绑定TextView
         */
        public SelectableHelper build() {
            return new SelectableHelper(this);
        }


        /**
         * Replaces the alpha byte of baseColor, clamping alpha * 255 to 0..255. An alpha of 0.5
         * gives (int) 127.5 = 127, so 0xFF3366CC becomes 0x7F3366CC. Addition is safe because the
         * masked rgb has no alpha bits.
         */
        public static int getColorWithAlpha(float alpha, int baseColor) {
            int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
            int rgb = 0x00ffffff & baseColor;
            return a + rgb;
        }
    }
}
