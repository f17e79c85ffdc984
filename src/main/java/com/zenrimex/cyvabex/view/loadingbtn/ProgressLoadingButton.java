package com.zenrimex.cyvabex.view.loadingbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * A button that shows its text, or, while loading, a {@link JusProgressBar} in the text's place.
 * The text keeps its room while hidden, so the button does not change size.
 */
public class ProgressLoadingButton extends FrameLayout {

    // android:enabled and android:text, in the order of their ids (as obtainStyledAttributes takes them); a plain View
    // leaves android:enabled to its subclasses (TextView reads it), so a layout's disabled button is read here.
    private static final int[] TEXT_ATTRS = {android.R.attr.enabled, android.R.attr.text};

    public VectorCompatTextView textView;
    public JusProgressBar progressBar;
    private boolean loading;

    public ProgressLoadingButton(@NonNull Context context) {
        this(context, null);
    }

    public ProgressLoadingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLoadingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new VectorCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, TEXT_ATTRS, defStyleAttr, 0);
        try {
            setEnabled(ta.getBoolean(0, true));
            textView.setText(ta.getText(1));
        } finally {
            ta.recycle();
        }
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The bar reads progressLoadingBarColor from this button's attributes.
        progressBar = new JusProgressBar(context, attrs, defStyleAttr);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        loading = true;
        textView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    public boolean isLoading() {
        return loading;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setVectorCompatTextViewDrawableStart(@Nullable Drawable drawable) {
        textView.setDrawableStart(drawable);
    }

    public void setText(@androidx.annotation.StringRes int resId) {
        textView.setText(resId);
    }

    /** Back to the idle button: not loading, and enabled. */
    public void reset() {
        stopLoading();
        setEnabled(true);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setTextAppearance(int resId) {
        textView.setTextAppearance(resId);
    }
}
