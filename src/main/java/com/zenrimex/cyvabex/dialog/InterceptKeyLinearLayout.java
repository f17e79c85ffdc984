package com.zenrimex.cyvabex.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that catches the Back key while it (or a child) has focus and hands it to an
 * OnBackListener, so an in-window panel can close itself on Back. Without a listener the key goes
 * on as usual.
 */
public class InterceptKeyLinearLayout extends LinearLayout {

    /** Called when Back is released while this layout has focus. */
    public interface OnBackListener {
        void onBack();
    }

    @Nullable
    private OnBackListener onBackListener;

    public InterceptKeyLinearLayout(Context context) {
        super(context);
    }

    public InterceptKeyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptKeyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackListener(@Nullable OnBackListener listener) {
        this.onBackListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onBackListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The down event is consumed too, so only one Back reaches the listener.
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBackListener.onBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
