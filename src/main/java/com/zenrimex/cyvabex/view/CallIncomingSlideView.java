package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

/**
 * The buttons of a ringing call: decline, answer, and, for a video call, answer by voice. One
 * choice is taken per ring; rollBack offers the buttons again (after the user cancels a follow-up
 * question, say).
 */
public class CallIncomingSlideView extends LinearLayout {

    public interface Callback {
        void callHandleViewConfirm();

        void callHandleViewSubConfirm();

        void callHandleViewCancel();
    }

    private final CircleButton cancelButton;
    private final CircleButton subButton;
    private final CircleButton confirmButton;
    private Callback callback;
    private boolean handled;
    private boolean confirmImageSet;

    public CallIncomingSlideView(Context context) {
        this(context, null);
    }

    public CallIncomingSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        cancelButton = addButton(context, R.color.call_end_normal_background_color, R.color.call_end_pressed_background_color, R.color.call_end_disabled_background_color);
        TypedValue decline = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.JTCallDeclineState, decline, true);
        if (decline.resourceId != 0) {
            cancelButton.setImageResource(decline.resourceId);
        }
        subButton = addButton(context, R.color.call_answer_normal_background_color, R.color.call_answer_pressed_background_color, R.color.call_answer_disabled_background_color);
        subButton.setImageResource(R.drawable.call_voice_answer_state);
        subButton.setVisibility(GONE);
        confirmButton = addButton(context, R.color.call_answer_normal_background_color, R.color.call_answer_pressed_background_color, R.color.call_answer_disabled_background_color);
        confirmButton.setImageResource(R.drawable.call_voice_answer_state);

        cancelButton.setOnClickListener(v -> handle(0));
        subButton.setOnClickListener(v -> handle(1));
        confirmButton.setOnClickListener(v -> handle(2));
    }

    private CircleButton addButton(Context context, int normalColor, int pressedColor, int disabledColor) {
        CircleButton button = new CircleButton(context);
        button.setBackgroundNormalColor(ContextCompat.getColor(context, normalColor));
        button.setBackgroundPressedColor(ContextCompat.getColor(context, pressedColor));
        button.setBackgroundDisabledColor(ContextCompat.getColor(context, disabledColor));
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(64 * density);
        LayoutParams params = new LayoutParams(size, size);
        int margin = Math.round(20 * density);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        addView(button, params);
        return button;
    }

    private void handle(int action) {
        if (handled || callback == null) {
            return;
        }
        handled = true;
        setButtonsEnabled(false);
        if (action == 0) {
            callback.callHandleViewCancel();
        } else if (action == 1) {
            callback.callHandleViewSubConfirm();
        } else {
            callback.callHandleViewConfirm();
        }
    }

    private void setButtonsEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
        subButton.setEnabled(enabled);
        confirmButton.setEnabled(enabled);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * For a video call: answer shows the video icon and answering by voice is offered beside it.
     */
    public void setSubBtnEnable(boolean enable) {
        subButton.setVisibility(enable ? VISIBLE : GONE);
        if (!confirmImageSet) {
            confirmButton.setImageResource(enable ? R.drawable.call_video_answer_state : R.drawable.call_voice_answer_state);
        }
    }

    public void setConfirmBtnImageResource(@DrawableRes int resId) {
        confirmImageSet = true;
        confirmButton.setImageResource(resId);
    }

    /**
     * Over a dark background (a video preview, a dark theme) the row gets a shade behind it.
     */
    public void setBackgroundStyle(boolean dark) {
        setBackgroundColor(dark ? 0x33000000 : 0x00000000);
    }

    /**
     * Offers the buttons again after a choice that did not go through.
     */
    public void rollBack() {
        handled = false;
        setButtonsEnabled(true);
    }

    public void onConfigurationChanged() {
        requestLayout();
    }

    public void destroy() {
        callback = null;
    }
}
