/*
 * Lets a CoordinatorLayout child be dragged, flung and nested-scrolled as a sheet that slides
 * along one of four directions. The orientation code (1 and 2 vertical, 3 and 4 horizontal) picks
 * a helper in createHelper. That helper does the geometry: laying the sheet out, clamping drags,
 * settling after release and nested pre-scrolls. The behavior routes touch events to a
 * ViewDragHelper, decides when to take a gesture away from the sheet's inner scrolling child, and
 * keeps the state code it reports to callbacks. onLayoutChild creates the drag helper and the
 * sheet and scrolling-child references that the touch and nested-scroll methods read, so it must
 * run before them.
 */
package com.zenrimex.cyvabex.conf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AttrStyleables;
import androidx.core.view.NestedScrollingChild;
import unnamed.SheetDragCallback;
import unnamed.SheetHelper;
import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import unnamed.SheetOrientationHelper;
import unnamed.SheetStateCallback;

/**
 * A {@link CoordinatorLayout} behavior that lets its child be dragged as a sheet in one of four
 * orientations.
 */
public class SheetBehavior<V extends View> extends CoordinatorLayout.Behavior {

    /**
     * A utility function to get the {@link SheetBehavior} associated with the {@code view}.
     *
     * @param view The {@link View} with {@link SheetBehavior}.
     * @return The {@link SheetBehavior} associated with the {@code view}.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> SheetBehavior<V> from(V view) {
        // Throws IllegalArgumentException when the view is not a CoordinatorLayout child or its
        // behavior is of another type; the cast to V is unchecked.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof SheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (SheetBehavior<V>) behavior;
    }

    /**
     * Peek height of the sheet in pixels.
     */
    public int peekHeight;

    /**
     * Read from XML attribute 1 (default false); onRestoreInstanceState also turns it on when it
     * restores the hidden state 5.
     */
    public boolean skipCollapsed;

    /**
     * Obtained lazily on the first event and recycled on every ACTION_DOWN through
     * resetVelocityTracker, so it holds only the current gesture.
     */
    public VelocityTracker velocityTracker;

    /**
     * Default orientation
     */
    public int orientation = 2;

    /**
     * Pointer that went down inside the scrolling child, or INVALID_POINTER_ID; cleared on up,
     * cancel and each new down.
     */
    public int activePointerId;

    public ViewDragHelper dragHelper;

    /**
     * Position of the last ACTION_DOWN seen by onInterceptTouchEvent; drag distances are measured
     * from here against the touch slop.
     */
    public int initialX;

    public int initialY;

    /**
     * Set for a gesture that began outside both the sheet and its scrolling child, or while the
     * sheet was not shown; such a gesture is neither intercepted nor captured.
     */
    public boolean ignoreTouch;

    /**
     * Reset to zero at the start of every nested scroll.
     */
    public int nestedScrollX;

    public int nestedScrollY;

    /**
     * When false, tryCaptureView refuses the sheet and onTouchEvent swallows moves and ups, so no
     * drag starts.
     */
    public boolean draggable = true;

    /**
     * Starts collapsed (4); changed through setStateInternal, which notifies callbacks, or
     * directly on restore, which does not.
     */
    public int state = 4;

    /**
     * Weak reference to the laid-out sheet, replaced on every layout and null until the first
     * onLayoutChild.
     */
    public WeakReference sheetRef;

    /**
     * Told of each state change before the callbacks list.
     */
    public SheetStateCallback stateCallback;

    /** Told of each state change of the sheet (and of its slide, where a helper reports it). */
    public interface SheetCallback {
        void onStateChanged(View sheet, int newState);

        void onSlide(View sheet, float slideOffset, float slideOffsetPixels);
    }

    /**
     * setStateInternal walks a copy, so a callback may add or remove callbacks while being
     * notified.
     */
    public final List<SheetCallback> callbacks = new ArrayList<>();

    /** Whether the sheet may be hidden (state 5); the live location sheets keep it false. */
    public boolean hideable = true;

    /**
     * As BottomSheetBehavior's flag: true (the default) opens the sheet to its content's height;
     * false opens it to fill the parent (the bottom sheet helper reads it when it lays the sheet out).
     */
    public boolean fitToContents = true;

    public final boolean isHideable() {
        return hideable;
    }

    public final void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /** The sheet's rest states, as the bottom sheet names them: 3 expanded, 4 collapsed, 5 hidden. */
    public final void expand() {
        setState(3);
    }

    public final void collapsed() {
        setState(4);
    }

    public final void hidden() {
        setState(5);
    }

    public final void addCallback(SheetCallback callback) {
        // Duplicates by equals are ignored, so adding the same callback twice still notifies it
        // once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Maximum fling velocity in pixels per second, set only by the XML constructor; the
     * no-argument constructor leaves it 0.
     */
    public float maximumVelocity;

    /**
     * Created lazily from orientation by layout, intercept or setState; onNestedPreScroll,
     * onStopNestedScroll and the drag callback expect one of those to have run first.
     */
    public SheetHelper orientationHelper;

    /**
     * Lets the drag helper move only the laid-out sheet, within the bounds and ranges the
     * orientation helper gives; a release hands the fling to the orientation helper to settle.
     */
    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Not while settling (2), and only the sheet itself.
            if (!draggable || state == 2 || sheetRef == null) {
                return false;
            }
            return sheetRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Entering the dragging state 1 is reported only for draggable sheets; no other
            // drag-state change is mapped here.
            if (dragState == ViewDragHelper.STATE_DRAGGING && draggable) {
                setStateInternal(SheetBehavior.this, 1);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The release velocities are handed to the helper unchanged.
            orientationHelper.onViewFlung(releasedChild, xvel, yvel);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return orientationHelper.clampVertical(child, top);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return orientationHelper.clampHorizontal(child, left);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A drag range of 0 on an axis is also what onTouchEvent and onStartNestedScroll test
            // to tell which axis the sheet moves on.
            return orientationHelper.getVerticalDragRange();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return orientationHelper.getHorizontalDragRange();
        }
    };

    /**
     * Weak reference to the first NestedScrollingChild inside the sheet, refreshed each layout; it
     * holds null when the sheet has none.
     */
    public WeakReference scrollingChildRef;

    /** This constructor is used when SheetBehavior is instantiated in xml. */
    public SheetBehavior(Context context, AttributeSet attrs) {
        // Attribute index 0 is peek height, 1 is skipCollapsed and 2 is orientation (sorted by id). The
        // orientation helper does not exist yet, so setPeekHeight only stores the value here.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.SheetBehaviorLayout);
        setPeekHeight(a.getDimensionPixelSize(0, 0));
        skipCollapsed = a.getBoolean(1, false);
        orientation = a.getInt(2, 2);
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Built in code, the behavior keeps the field defaults: orientation 2, collapsed, draggable,
     * hideable and zero peek height.
     */
    public SheetBehavior() {
    }

    /**
     * Depth-first pre-order: returns the view itself if it is a NestedScrollingChild, else the
     * first match among its descendants in child order, else null; for a sheet holding a header
     * TextView and a RecyclerView, the RecyclerView is returned.
     */
    public static View findScrollingChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    @Override
    public final Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        // Only the state code is saved, on top of the empty super state, so no parent view state
        // is chained.
        return new SavedState(state);
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // A sheet that is not shown gets no touch handling.
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        if (!draggable && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
            // If the sheet is not draggable, don't let it be dragged.
            return true;
        }
        // A new down while already dragging is consumed before the drag helper sees it, so the
        // current drag is not reset.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Once a move passes the touch slop along an axis the helper can drag, the sheet is
        // captured; with a 24 px slop, a finger moved from y 500 to 470 (30 px) captures a
        // vertical sheet. For ACTION_MOVE getActionIndex is 0, so the first pointer's id is used,
        // and horizontal is tried first.
        if (action == MotionEvent.ACTION_MOVE && !ignoreTouch) {
            // Scrolling HORIZONTALLY
            if (orientationHelper.getHorizontalDragRange() != 0) {
                float xDiff = Math.abs(initialX - event.getX());
                if (xDiff > dragHelper.getTouchSlop()) {
                    dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                    return !ignoreTouch;
                }
            }
            // Scrolling VERTICALLY
            if (orientationHelper.getVerticalDragRange() != 0) {
                float yDiff = Math.abs(initialY - event.getY());
                if (yDiff > dragHelper.getTouchSlop()) {
                    dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                }
            }
        }
        // Returning true keeps the rest of the gesture here unless it is ignored.
        return !ignoreTouch;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // A gesture on a sheet that is not shown is marked ignored, so onTouchEvent's slop check
        // skips it.
        if (!child.isShown()) {
            ignoreTouch = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialY = (int) event.getY();
                initialX = (int) event.getX();
                // Only a down inside the scrolling child records a pointer; scrollingChildRef
                // comes from onLayoutChild.
                View scroll = (View) scrollingChildRef.get();
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                }
                // A down outside both the scrolling child and the sheet is ignored for the whole
                // gesture.
                ignoreTouch = activePointerId == MotionEvent.INVALID_POINTER_ID &&
                        !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends: the pointer is forgotten, and an ignored gesture is cleared
                // and not intercepted, so the next one starts fresh.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (ignoreTouch) {
                    ignoreTouch = false;
                    return false;
                }
                break;
        }
        // The drag helper gets the first chance to take the gesture as a drag of the sheet.
        if (!ignoreTouch && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scrollingChild = (View) scrollingChildRef.get();
        if (orientationHelper == null) {
            orientationHelper = createHelper(orientation);
        }
        // canScroll means the finger passed the slop along the sheet's axis and, if the inner
        // content can still scroll that way, is now outside the scrolling child, so the content
        // keeps scrolling while the finger is on it. With orientation 2 and a list not at its top
        // (canScrollVertically(-1) true), the move is taken only once the finger leaves the list.
        boolean canScroll = false;
        if (scrollingChild != null) {
            if (orientation == 4) {
                // Scrolling Right
                boolean xNeedsScroll = Math.abs(initialX - event.getX()) > dragHelper.getTouchSlop();
                canScroll = xNeedsScroll;
                if (scrollingChild.canScrollHorizontally(1)) {
                    canScroll = xNeedsScroll && !parent.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY());
                }
            } else if (orientation == 3) {
                // Scrolling Left
                boolean xNeedsScroll = Math.abs(initialX - event.getX()) > dragHelper.getTouchSlop();
                canScroll = xNeedsScroll;
                if (scrollingChild.canScrollHorizontally(-1)) {
                    canScroll = xNeedsScroll && !parent.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY());
                }
            } else if (orientation == 2) {
                // Scrolling Up
                boolean yNeedsScroll = Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
                canScroll = yNeedsScroll;
                if (scrollingChild.canScrollVertically(-1)) {
                    canScroll = yNeedsScroll && !parent.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY());
                }
            } else if (orientation == 1) {
                // Scrolling Down
                boolean yNeedsScroll = Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
                canScroll = yNeedsScroll;
                if (scrollingChild.canScrollVertically(1)) {
                    canScroll = yNeedsScroll && !parent.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY());
                }
            }
        }
        // Intercept only on moves, never while already dragging, and only when the drag helper
        // agrees.
        return action == MotionEvent.ACTION_MOVE && scrollingChild != null &&
                !ignoreTouch && state != 1 && canScroll && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Returning true claims the fling, so the inner scrolling child flings itself only while
        // the sheet is expanded (3).
        return state != 3;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // The helper may move the sheet and writes what it used into consumed; the scrolling child
        // then scrolls only the remainder.
        orientationHelper.onNestedPreScroll(child, target, dx, dy, consumed);
    }

    @Override
    public final void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
        if (!(state instanceof SavedState)) {
            // A Parcelable of another type is ignored and the current state kept.
            return;
        }
        SavedState ss = (SavedState) state;
        ss.getSuperState();
        // Intermediate states are restored as the default state
        if (ss.state == 1 || ss.state == 2) {
            this.state = 4;
        } else if (ss.state == 5 && !skipCollapsed) {
            // Restoring hidden also turns on skipCollapsed; restored values are written straight
            // into the field, so no callback is notified.
            skipCollapsed = true;
            this.state = ss.state;
        } else {
            this.state = ss.state;
        }
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // A child of a parent that fits system windows is made to fit them too, so it is laid out
        // with the same insets.
        if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
            child.setFitsSystemWindows(true);
        }
        // Keep a reference to the last position of the top and left.
        int lastTop = child.getTop();
        int lastLeft = child.getLeft();
        try {
            // Any exception from the parent's own layout of the child is swallowed, and the sheet
            // is still positioned below.
            parent.onLayoutChild(child, layoutDirection);
        } catch (Exception e) {
        }
        if (orientationHelper == null) {
            orientationHelper = createHelper(orientation);
        }
        if (dragHelper == null) {
            // A sensitivity of 0.2 makes the drag helper's touch slop five times the system value,
            // so a drag needs a longer movement to start.
            dragHelper = ViewDragHelper.create(parent, 0.2F, dragCallback);
        }
        orientationHelper.layoutSheet(child);
        // Mid-drag or mid-settle, the sheet is moved back along its drag axis to where it was
        // before this layout, so a relayout does not make it jump; a last top of 800 and a helper
        // top of 600 gives an offset of +200.
        if (state == 1 || state == 2) {
            if (orientation != 2 && orientation != 1) {
                child.offsetLeftAndRight(lastLeft - child.getLeft());
            } else {
                child.offsetTopAndBottom(lastTop - child.getTop());
            }
        }
        // Both references are refreshed each layout, so touch handling follows a replaced sheet or
        // scrolling child.
        sheetRef = new WeakReference<>(child);
        scrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public final void onStopNestedScroll(final CoordinatorLayout parent, final View child, View target) {
        // Every nested scroll that stops hands the sheet to the helper to settle.
        orientationHelper.settleAfterRelease(child);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // The counters reset whether or not this nested scroll is accepted.
        nestedScrollX = 0;
        nestedScrollY = 0;
        View scrollingChild = (View) scrollingChildRef.get();
        // Accept only along the sheet's axis, only when the helper gives that axis a nonzero drag
        // range, and only from the scrolling child found at layout.
        if (orientation == 4 || orientation == 3) {
            // Horizontally
            return (axes & View.SCROLL_AXIS_HORIZONTAL) != 0 &&
                    orientationHelper.getHorizontalDragRange() != 0 &&
                    directTargetChild == scrollingChild;
        } else {
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0 &&
                    orientationHelper.getVerticalDragRange() != 0 &&
                    directTargetChild == scrollingChild;
        }
    }

    /**
     * Sets the peek height of the sheet and passes it on to the orientation helper.
     *
     * @param peekHeightValue The peek height in pixels.
     */
    public final void setPeekHeight(int peekHeightValue) {
        peekHeight = peekHeightValue;
        if (orientationHelper != null) {
            orientationHelper.onSlide(peekHeightValue);
        }
    }

    /**
     * Passes the requested state of the sheet to the orientation helper.
     *
     * @param stateValue The requested state.
     */
    public final void setState(int stateValue) {
        // Creating the helper here lets callers set a state before the first layout; the helper
        // decides what the request does.
        if (orientationHelper == null) {
            orientationHelper = createHelper(orientation);
        }
        orientationHelper.setSheetState(stateValue);
    }

    public final SheetHelper createHelper(int orientation) {
        // Orientations 1 and 3 share SheetOrientationHelper and 2 and 4 share SheetDragCallback,
        // told apart by the second argument; any other value, such as 0 from XML, throws.
        switch (orientation) {
            case 1:
                return new SheetOrientationHelper(this, 1);
            case 2:
                return new SheetDragCallback(this, 0);
            case 3:
                return new SheetOrientationHelper(this, 0);
            case 4:
                return new SheetDragCallback(this, 1);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    public static void setStateInternal(SheetBehavior sheetBehavior, int state) {
        // A repeated state is dropped, so callbacks see only real changes; the field still changes
        // when the sheet view is gone, but then nobody is notified, and sheetRef must already be
        // set by a layout.
        if (sheetBehavior.state == state) {
            return;
        }
        sheetBehavior.state = state;
        View bottomSheet = (View) sheetBehavior.sheetRef.get();
        if (bottomSheet != null && sheetBehavior.stateCallback != null) {
            sheetBehavior.stateCallback.onStateChanged(bottomSheet, state);
        }
        if (bottomSheet != null) {
            for (Object callback : new ArrayList<Object>(sheetBehavior.callbacks)) {
                ((SheetCallback) callback).onStateChanged(bottomSheet, state);
            }
        }
    }

    public final void resetVelocityTracker() {
        // Run on each down so the pointer and velocity reflect only the new gesture.
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * State persisted across instances
     */
    public static class SavedState extends View.BaseSavedState {

        /**
         * Parcelable requires this creator so the framework can rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public final int state;

        public SavedState(Parcel source) {
            // Reads in the order writeToParcel writes: super state first, then the state code.
            super(source);
            this.state = source.readInt();
        }

        public SavedState(int state) {
            super(AbsSavedState.EMPTY_STATE);
            this.state = state;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }
    }
}
