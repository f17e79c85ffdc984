/*
 * One optional listener gets first say over touches at two points: when the event is dispatched to
 * the list, before its children see it, and when the list itself handles it. At either point a
 * true from the listener ends handling there with true; otherwise the normal RecyclerView path
 * runs.
 */
package com.zenrimex.cyvabex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lets a listener see, and take, its touches first (a list closing the
 * keyboard on touch, for one).
 */
public class JTRecyclerView extends RecyclerView {

    public interface OnDispatchTouchEventListener {
        /**
         * True takes the touch from the list.
         */
        boolean onDispatchTouchEvent(MotionEvent event);

        /**
         * Asked before the list's own touch handling, which runs only when this returns false.
         */
        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * At most one listener; setting another replaces it, and null turns both hooks off.
     */
    private OnDispatchTouchEventListener dispatchTouchEventListener;

    public JTRecyclerView(Context context) {
        this(context, null);
    }

    public JTRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        dispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taken here, the event reaches neither the children nor the list's own scrolling.
        if (dispatchTouchEventListener != null && dispatchTouchEventListener.onDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchTouchEventListener != null && dispatchTouchEventListener.onTouchEvent(e)) {
            return true;
        }
        return super.onTouchEvent(e);
    }
}
