/*
 * Records a moment-delete analytics event with the fragment's trackFrom, labelled "delete" when
 * the Boolean is true and "cancel" otherwise.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.analysis.newMomentsDeleteAction

class MomentDeleteTrackAction(private val fragment: MomentDetailSupportFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        newMomentsDeleteAction(fragment.trackFrom, if (it) "delete" else "cancel")
    }

}
