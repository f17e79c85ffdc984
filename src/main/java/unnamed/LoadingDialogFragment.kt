package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A modal loading indicator, added under its class name so that callers can find it again to
 * dismiss it.
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { addView(ProgressBar(inflater.context)) }
    }

    fun dismissLoading() {
        dismissAllowingStateLoss()
    }
}

/**
 * Shows the loading indicator over the activity, once. It is added at once, so that a caller
 * done before the next frame finds it by its tag to dismiss it.
 */
fun showLoading(activity: FragmentActivity) {
    val fm = activity.supportFragmentManager
    val tag = LoadingDialogFragment::class.java.name
    if (fm.findFragmentByTag(tag) == null && !fm.isStateSaved) {
        LoadingDialogFragment().showNow(fm, tag)
    }
}

/**
 * Shows the loading indicator over the fragment (in its child manager), once, added at once.
 */
fun showLoading(fragment: Fragment) {
    val fm = fragment.childFragmentManager
    val tag = LoadingDialogFragment::class.java.name
    if (fm.findFragmentByTag(tag) == null && !fm.isStateSaved) {
        LoadingDialogFragment().showNow(fm, tag)
    }
}
