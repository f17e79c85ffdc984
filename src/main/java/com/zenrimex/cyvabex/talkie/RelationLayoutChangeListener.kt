/*
 * Applies the carousel's centring padding once its width is known. It is registered by the
 * fragment when the RecyclerView has not been laid out yet.
 */
package com.zenrimex.cyvabex.talkie

import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.cyvabex.R

internal class RelationLayoutChangeListener(
    private val recyclerView: RecyclerView,
    private val fragment: JTTalkieSupportFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removes itself first, so the padding is computed only on the first layout change.
        v.removeOnLayoutChangeListener(this)
        val paddingHorizontal = (recyclerView.measuredWidth - fragment.resources.getDimensionPixelSize(R.dimen.talkie_relation_item_width)) / 2
        recyclerView.updatePadding(left = paddingHorizontal, right = paddingHorizontal)
    }
}
