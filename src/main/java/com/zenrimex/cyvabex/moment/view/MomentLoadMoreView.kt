/*
 * Supplies the layout and view ids for a list's load-more footer, and can paint the footer with a
 * given background resource before the base class binds it.
 */
package com.zenrimex.cyvabex.moment.view

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.cyvabex.R

class MomentLoadMoreView(private val backgroundResId: Int = -1) : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.moment_list_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return 0
    }

    override fun convert(holder: BaseViewHolder) {
        // The default of -1 means no override, so the layout keeps its own background.
        if (backgroundResId != -1) {
            holder.itemView.setBackgroundResource(backgroundResId)
        }
        super.convert(holder)
    }
}
