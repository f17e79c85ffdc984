/*
 * A view holder for family-apply chat messages that adds nothing of its own, so all binding and
 * layout behaviour comes from MessageHolder.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenrimex.cyvabex.im.ChatSupportFragment

class JTFamilyApplyMessageHolder(itemView: View, layoutId: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) : MessageHolder(itemView, layoutId, fragment, recyclerView) {

}
