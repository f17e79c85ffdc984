/*
 * Wraps a one-shot Firebase Dynamic Links lookup on an activity's launch intent in an RxJava
 * Observable. A deep link that is found is emitted as one Uri followed by completion. A disabled
 * Firebase setup, a missing link or a task failure each end the stream with a JTException instead.
 */
package com.zenrimex.cyvabex.dynamiclinks

import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.zenrimex.cyvabex.common.BaseActionBarActivity
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.firebase.FirebaseHelper
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable

abstract class DynamicLinksUtils {

    companion object {
        @JvmStatic
        fun getDynamicLink(context: BaseActionBarActivity): Observable<Uri> {
            return Observable.create {
                // Checked before any Firebase call, so a disabled setup fails at once without
                // reading the intent.
                if (!FirebaseHelper.isEnabled()) {
                    if (!it.isDisposed) it.onError(JTException("Not enabled"))
                    return@create
                }
                // Passing the activity to both listeners ties them to its lifecycle.
                Firebase.dynamicLinks.getDynamicLink(context.intent)
                    .addOnSuccessListener(context) { pendingDynamicLinkData ->
                        val deepLink = pendingDynamicLinkData?.link
                        if (deepLink != null) {
                            it.onNext(deepLink)
                            it.onComplete()
                        } else {
                            if (!it.isDisposed) it.onError(JTException("No valid link"))
                        }
                    }
                    .addOnFailureListener(context) { e ->
                        LogUtils.e("JTAppLink", e.message)
                        if (!it.isDisposed) it.onError(JTException("On failure:${e.message}"))
                    }
            }
        }
    }

}
