package com.zenrimex.cyvabex

import android.content.ContentResolver
import android.content.Context

/**
 * The URI of the app's raw resource with this name (a ringtone key such as "hi_there"):
 * android.resource://<package>/raw/<name>.
 */
fun String.toRawUriString(context: Context): String =
    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/raw/" + this
