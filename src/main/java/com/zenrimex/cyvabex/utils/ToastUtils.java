package com.zenrimex.cyvabex.utils;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts, optionally with an icon left of the text (fail, info and success differ only in
 * the icon their callers pass). init keeps the Application, so a toast outlives the screen that
 * asked for it.
 */
public abstract class ToastUtils {

    private static Application sApplication;

    /** The toast shown last, so cancel can take it off the screen. */
    private static Toast sLastToast;

    public static void init(Application application) {
        sApplication = application;
    }

    /** On the Application that init kept. */
    public static void show(int resId) {
        show(sApplication, resId);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(CharSequence text) {
        show(sApplication, text);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, 0);
    }

    public static void showToast(Context context, int resId, int iconResId) {
        toast(context, context.getString(resId), iconResId);
    }

    public static void showWithIcon(Context context, int resId, int iconResId) {
        toast(context, context.getString(resId), iconResId);
    }

    public static void fail(Context context, int resId) {
        show(context, resId);
    }

    public static void fail(Context context, int resId, int iconResId) {
        toast(context, context.getString(resId), iconResId);
    }

    public static void fail(Context context, CharSequence text) {
        show(context, text);
    }

    public static void info(Context context, int resId) {
        show(context, resId);
    }

    public static void info(Context context, int resId, int iconResId) {
        toast(context, context.getString(resId), iconResId);
    }

    public static void info(Context context, CharSequence text, int iconResId) {
        toast(context, text, iconResId);
    }

    /** Takes the toast shown last off the screen. */
    public static void cancel(Context context) {
        if (sLastToast != null) {
            sLastToast.cancel();
            sLastToast = null;
        }
    }

    public static void info(Context context, CharSequence text) {
        show(context, text);
    }

    public static void success(Context context, int resId) {
        show(context, resId);
    }

    public static void success(Context context, int resId, int iconResId) {
        toast(context, context.getString(resId), iconResId);
    }

    public static void success(Context context, CharSequence text) {
        show(context, text);
    }

    private static void toast(Context context, CharSequence text, int iconResId) {
        Context appContext = sApplication != null ? sApplication : context.getApplicationContext();
        if (iconResId == 0) {
            sLastToast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            sLastToast.show();
            return;
        }
        TextView view = new TextView(appContext);
        int padding = Math.round(12 * appContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xE0303030);
        view.setTextColor(0xFFFFFFFF);
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        view.setCompoundDrawablePadding(padding / 2);
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        sLastToast = toast;
        toast.show();
    }

    // The forms that toast on the Application that init kept (no context at hand), and the
    // other names callers use for the same toasts.

    public static void show(int resId, int iconResId) {
        toast(sApplication, sApplication.getString(resId), iconResId);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showWithIcon(int resId, int iconResId) {
        show(resId, iconResId);
    }

    public static void showWithIcon(CharSequence text, int iconResId) {
        toast(sApplication, text, iconResId);
    }

    public static void showWithIconRes(int resId, int iconResId) {
        show(resId, iconResId);
    }

    /** The icon is a theme attribute, resolved on the application's theme. */
    public static void showWithIconAttr(int resId, int iconAttr) {
        TypedValue value = new TypedValue();
        int iconResId = sApplication.getTheme().resolveAttribute(iconAttr, value, true) ? value.resourceId : 0;
        show(resId, iconResId);
    }

    public static void showTextWithIcon(int iconResId, CharSequence text) {
        toast(sApplication, text, iconResId);
    }

    public static void showIconToast(Context context, int resId, int iconResId) {
        toast(context, context.getString(resId), iconResId);
    }

    public static void showSuccessToast(int resId) {
        show(resId);
    }

    public static void showSuccess(Context context, int resId) {
        success(context, resId);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }

    public static void showErrorMessage(CharSequence text) {
        show(text);
    }
}
