package com.zenrimex.cyvabex.view.loadingbtn;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The name that layouts, bindings and list footers give the {@link JusProgressBar}.
 */
public class JTProgressBar extends JusProgressBar {

    public JTProgressBar(@NonNull Context context) {
        super(context);
    }

    public JTProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
