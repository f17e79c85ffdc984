package unnamed

import android.content.Intent
import android.os.Bundle
import io.reactivex.Observer
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.cyvabex.kids.android.R

/**
 * Opens the purchase screen from the launcher fragment once it is added, and ties the fragment's
 * result to [emitter] (DialogAction's purchase launch, kind 1: the action's payload holds the
 * purchase screen's extras; moved out of a merged lambda glue file).
 */
class LaunchPurchaseStep(
    @JvmField val emitter: Observer<Any?>,
    @JvmField val postProcessing: DialogAction
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val payResultCallback = (input as ResultLauncherFragment)
        val cancellable = ListenerReleaser(payResultCallback, emitter)
        // The cancellable is attached before the launch, as in the web purchase case.
        emitter.onSubscribe(cancellable)
        payResultCallback.callbackHolder = cancellable
        // The extras must be present, or the cast throws.
        val extras = (postProcessing.payload as Bundle)
        val activity = payResultCallback.requireActivity()
        val jtVipPurchaseSupportActivityResultLauncher = payResultCallback.activityResultLauncher
        val intent = Intent(activity, JTVipPurchaseSupportActivity::class.java).putExtras(extras)
        jtVipPurchaseSupportActivityResultLauncher.launch(intent, null)
        // A missing or false "arg_horizontal_animation" gives the vertical transition.
        if (extras.getBoolean("arg_horizontal_animation")) {
            val enterAnim = R.anim.h_fragment_enter
            val exitAnim = R.anim.left_slide_out
            // The transition is overridden after the launch call.
            activity.overridePendingTransition(enterAnim, exitAnim)
        } else {
            val enterAnim2 = R.anim.v_fragment_enter
            val exitAnim2 = R.anim.v_fragment_pop_exit
            activity.overridePendingTransition(enterAnim2, exitAnim2)
        }
        return Unit
    }
}
