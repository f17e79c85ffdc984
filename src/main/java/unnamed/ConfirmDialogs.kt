package unnamed

import androidx.fragment.app.Fragment
import io.reactivex.Observable

/**
 * A confirm dialog over this fragment, set up by [block] on a [ConfirmDialogBuilder]; the
 * Observable emits true for the positive button and false for the negative one.
 */
fun Fragment.confirmDialog(block: ConfirmDialogBuilder.() -> Unit): Observable<Boolean> =
    DialogBuilderKt.show(ConfirmDialogBuilder(this).apply(block))
