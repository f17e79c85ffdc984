/*
 * Supplies the resource id that the fragment's theme gives for JTRecyclerViewItemBackgroundBottom,
 * looked up anew on each invocation.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R

class MomentDetailAdapterBackgroundResIdBottom(private val fragment: MomentDetailSupportFragment) : () -> Int {

    override fun invoke(): Int = fragment.getAttrResId(R.attr.JTRecyclerViewItemBackgroundBottom)
}
