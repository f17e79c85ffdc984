/*
 * Wraps the activity result registry in an Observable, so a caller starts another activity and
 * gets its ActivityResult as one onNext followed by onComplete.
 */
package com.zenrimex.cyvabex.rx

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.Observable

/**
 * ActivityResultLauncher
 */
abstract class JTRxActivityResultLauncher {

    companion object {

        /**
         * 启动Activity，包含返回值
         */
        fun startActivityForResult(activity: ComponentActivity, intent: Intent, key: String): Observable<ActivityResult> {
            return Observable.create<ActivityResult> {
                val launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) { r ->
                    it.onNext(r)
                    it.onComplete()
                }
                // Disposing unregisters the key; each subscription registers and launches again,
                // because both happen inside create.
                it.setCancellable { launcher.unregister() }
                launcher.launch(intent)
            }
        }
    }
}
