@file:JvmName("ContextKt")

package org.cyvabex.kotlin.stdlib.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context is or wraps, or null (an application or service context). */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context != null) {
        if (context is Activity) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

val Context.activity: Activity?
    @JvmName("activityOf") get() = getActivity()
