package com.zenrimex.cyvabex.fix;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * LinkMovementMethod whose link taps cannot crash the screen: an exception while handling the
 * touch (such as no app to open the link) is logged and the touch counts as handled.
 */
public class FixLinkMovementMethod extends LinkMovementMethod {
    private static FixLinkMovementMethod instance;

    public static FixLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new FixLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            LogUtils.e("JusError", "LinkMovementMethod.onTouchEvent ex", e);
            return true;
        }
    }
}
