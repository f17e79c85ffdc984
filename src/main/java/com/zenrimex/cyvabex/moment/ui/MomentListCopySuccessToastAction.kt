/*
 * Shows the Copy_successfully success toast using the fragment's context; the Boolean argument is
 * ignored.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R

class MomentListCopySuccessToastAction(private val fragment: MomentListSupportFragment) : Function1<Boolean, Unit> {
  override fun invoke(b: Boolean) = ToastUtils.success(fragment.context, R.string.Copy_successfully)
}
