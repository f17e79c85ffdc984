package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands a job to another app: a link, the app store page of this app, a map at a place, a text
 * message to a number, a Weibo page in the Weibo app. Each returns false when no app takes it.
 */
public final class ThirdPartAppUtils {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private ThirdPartAppUtils() {
    }

    /** Starts the intent; a context that is no activity starts it in a new task. */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** This app's page in the store the device has. */
    public static boolean jump2CyvaBexMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        return startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** A map app at the place, with a pin on it. */
    public static boolean jump2MapApp(Context context, double latitude, double longitude) {
        String point = String.format(Locale.US, "%f,%f", latitude, longitude);
        Uri uri = Uri.parse("geo:" + point + "?q=" + point);
        return startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The messaging app with a new text to the number. */
    public static boolean jump2SmsView(Context context, String phone) {
        Uri uri = Uri.parse("smsto:" + (phone == null ? "" : phone));
        return startActivity(context, new Intent(Intent.ACTION_SENDTO, uri));
    }

    /** The Weibo page in the Weibo app; false when the app is not installed. */
    public static boolean jump2WeiboApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(WEIBO_PACKAGE);
        return startActivity(context, intent);
    }
}
