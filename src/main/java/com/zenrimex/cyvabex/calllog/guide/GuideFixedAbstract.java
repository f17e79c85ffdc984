package com.zenrimex.cyvabex.calllog.guide;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A fixed guide card of the system conversation ("GuideFixed" call logs; the log's content is the
 * guide's type key): its title, summary and button texts, and what its button does.
 */
public abstract class GuideFixedAbstract {

    /** The type key stored as the call log's content. */
    public abstract String getType();

    public abstract CharSequence getTitleText(Context context);

    public abstract CharSequence getSummaryText(Context context);

    public abstract CharSequence getButtonText(Context context);

    /** Runs the guide's action from the chat screen that shows the card. */
    public abstract void doButtonClicked(Fragment fragment);
}
