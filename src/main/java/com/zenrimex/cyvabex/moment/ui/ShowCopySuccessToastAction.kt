/*
 * Shows a success toast with the Copy_successfully string through the fragment's context, ignoring
 * the Boolean argument.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R

class ShowCopySuccessToastAction(private val fragment: MomentDetailSupportFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        ToastUtils.success(fragment.context, R.string.Copy_successfully)
    }
}
