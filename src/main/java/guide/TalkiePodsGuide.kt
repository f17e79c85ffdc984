package guide

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.cyvabex.R
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import io.reactivex.Observable

/**
 * A talkie pods guide: one dialog with the guide's text and an OK button.
 */
object TalkiePodsGuide {

    /** Shows the guide [value] (its text) when subscribed; emits the dialog's answer. */
    @JvmStatic
    fun show(context: Context, fragmentManager: FragmentManager, value: String): Observable<Boolean> {
        return RxBasicConfirmDialog.Builder(fragmentManager)
            .setMessage(value)
            .setPositiveButtonText(context.getString(R.string.ok))
            .build()
            .request()
    }
}
