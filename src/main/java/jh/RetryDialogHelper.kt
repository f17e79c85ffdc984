package jh

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.cyvabex.R
import io.reactivex.Observable

/** Asks whether to try a failed step again: emits once when Retry is tapped, completes when the dialog is cancelled. */
object RetryDialogHelper {
    fun show(context: Context, message: String): Observable<Boolean> = Observable.create { emitter ->
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.retry) { _, _ ->
                emitter.onNext(true)
                emitter.onComplete()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> emitter.onComplete() }
            .setOnCancelListener { emitter.onComplete() }
            .show()
        emitter.setCancellable { dialog.dismiss() }
    }
}
