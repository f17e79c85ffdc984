/*
 * Text view that shows an integer progress as a percentage; for example 42 is shown as "42%".
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CallLogProgressTextView extends AppCompatTextView {
    /**
     * Starts at -1, so the first call with any other value updates the text; repeated values are
     * skipped.
     */
    private int progress = -1;

    public CallLogProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        if (this.progress == progress) return;
        this.progress = progress;
        setText(progress + "%");
    }
}
