/*
 * Full-screen dialog base: onCreate applies the no-title full-screen style and reads the source
 * path from the arguments, and onCreateView inflates the subclass's layoutId. Both activity launch
 * methods attach that path to outgoing intents as arg_from_path. View creation and destruction are
 * logged with the subclass's className.
 */
package com.zenrimex.cyvabex.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.fix.FixDialogFragment
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getTrackFromPath
import com.cyvabex.R

abstract class BaseFullScreenDialogFragment : FixDialogFragment(), PagePathTracker {

    abstract val layoutId: Int

    // Set in onCreate; PagePathTracker reads it through getTrackFromPath().
    private var fromPath: String? = null

    override fun getTrackFromPath(): String? = fromPath

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style only takes effect if it is set before the dialog is created, which is why it
        // is set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
        fromPath = arguments.getTrackFromPath(this)
    }

    /**
     * The view is inflated without attaching it to the container, because the framework adds the
     * view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(layoutId, container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
    }

    @CallSuper
    override fun onDestroyView() {
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    fun logFragment(lifeCycleName: String?) {
        LogUtils.d("JTApp", "$lifeCycleName:$className")
    }

    /**
     * Before onCreate runs, the path is still null, so the extra is put with a null value.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent.putExtra("arg_from_path", trackFromPath))
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(
            intent.putExtra("arg_from_path", trackFromPath), requestCode
        )
    }

    abstract val className: String

}
