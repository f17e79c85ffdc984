/*
 * Hides and shows the soft keyboard and reports whether it is up. hideKeyboard first unwraps the
 * context to its activity through findActivity, then asks the input method manager to hide input
 * for a window token of that activity. showSoftInput works on the view's own context instead.
 * isKeyboardShown reads the IME's visibility from the decor view's root window insets.
 */
package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Showing and hiding the soft keyboard.
 */
public abstract class KeyboardUtils {

    /**
     * Hides the keyboard of the activity that context belongs to; without one, nothing happens.
     */
    public static void hideKeyboard(@Nullable Context context) {
        // Unwrapping matters because a themed or wrapped context is not itself an Activity. A null
        // context or the application context yields null here.
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Hiding needs a window token, so with nothing focused the decor view stands in and
            // the call still reaches the activity's window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses view and brings the keyboard up for it.
     */
    public static void showSoftInput(View view) {
        // Focus comes first so the input method has a target view when the show request arrives.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isKeyboardShown(Activity activity) {
        // Insets are null while the decor view is not attached, and that case counts as not shown.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    @Nullable
    private static Activity findActivity(@Nullable Context context) {
        // Each step moves one wrapper inward and stops at the first Activity. A base context that
        // is no wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
