/*
 * Supplies the resource id that the fragment's theme gives for selectableItemBackground, as a ()
 * -> Int provider.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R

class MomentDetailAdapterBackgroundResId(private val fragment: MomentDetailSupportFragment) : () -> Int {

    override fun invoke(): Int = fragment.getAttrResId(R.attr.selectableItemBackground)
}
