package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A countdown digit that flips over, like a flip clock card, when its text changes.
 */
public class JTFlipTextView extends AppCompatTextView {

    private static final long HALF_FLIP_MS = 150;

    public JTFlipTextView(Context context) {
        this(context, null);
    }

    public JTFlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text; with animate, a changed text turns the card away and back with the new text.
     */
    public static void setFlipText(JTFlipTextView view, CharSequence text, boolean animate) {
        if (TextUtils.equals(view.getText(), text)) {
            return;
        }
        if (!animate) {
            view.setText(text);
            return;
        }
        view.animate().cancel();
        view.setRotationX(0f);
        view.animate().rotationX(90f).setDuration(HALF_FLIP_MS).withEndAction(() -> {
            view.setText(text);
            view.setRotationX(-90f);
            view.animate().rotationX(0f).setDuration(HALF_FLIP_MS).start();
        }).start();
    }
}
