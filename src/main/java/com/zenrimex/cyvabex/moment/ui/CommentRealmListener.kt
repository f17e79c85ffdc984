/*
 * Keeps the moment detail screen's comment rows and moment view in step with the comment count
 * that RealmAdapterListener reports. It stores the previous count and the first and last comment
 * uuids on the fragment. It compares them with the current commentList and asks the fragment's
 * adapter to redraw only the rows that changed.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.ui.MomentDetailSupportFragment.MomentDetailAdapter
import com.zenrimex.cyvabex.realm.RealmAdapterListener

class CommentRealmListener(private val fragment: MomentDetailSupportFragment, adapter: MomentDetailAdapter) :
    RealmAdapterListener(adapter, 1) {

    // Refreshes the first/last comment rows when they change, and the moment view when the list turns empty or non-empty.
    override fun onDataCountChanged(dataCount: Int, footers: Boolean) {
        // The old count must be read before it is overwritten, so that the zero checks below
        // compare the previous count against the new one.
        val lastCommentListSize = fragment.lastCommentListSize
        fragment.lastCommentListSize = dataCount
        // Crossing between empty and non-empty, for example 0 to 3 or 3 to 0, resets the stored
        // uuids and reshapes the moment view instead of redrawing single rows.
        if (lastCommentListSize == 0 || dataCount == 0) {
            if (lastCommentListSize == 0) {
                fragment.firstCommentUuid = fragment.commentList?.firstOrNull()?.commentUuid
                fragment.lastCommentUuid = fragment.commentList?.lastOrNull()?.commentUuid
            } else {
                fragment.firstCommentUuid = null
                fragment.lastCommentUuid = null
            }

            fragment.momentView?.let { view ->
                if (fragment.isCuteTheme) {
                    with(fragment) { view.updateMomentViewBackground(dataCount) }
                }
                with(fragment) { view.updateMomentViewBottomMargin(dataCount) }
            }
        } else {
            val firstCommentUuid = fragment.commentList?.firstOrNull()?.commentUuid
            if (fragment.firstCommentUuid != firstCommentUuid) {
                fragment.firstCommentUuid = firstCommentUuid
                if (!firstCommentUuid.isNullOrEmpty()) {
                    // The first comment sits right after the adapter's header rows, so its adapter
                    // position equals headerLayoutCount.
                    fragment.adapter.notifyItemChanged(fragment.adapter.headerLayoutCount)
                }
            }
            // Last-row tracking and redraws happen only when isCuteTheme is set.
            if (fragment.isCuteTheme) {
                val lastCommentUuid = fragment.commentList?.lastOrNull()?.commentUuid
                if (fragment.lastCommentUuid != lastCommentUuid) {
                    fragment.lastCommentUuid = lastCommentUuid
                    if (!lastCommentUuid.isNullOrEmpty()) {
                        // With 5 data items and 1 header, index 4 plus 1 gives adapter position 5.
                        val index = fragment.adapter.data.size - 1
                        fragment.adapter.notifyItemChanged(index + fragment.adapter.headerLayoutCount)
                    }
                }
            }
        }
    }
}
