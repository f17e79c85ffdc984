/*
 * Reacts to the chat list's scrolling. While the list moves, the adapter is flagged as scrolling.
 * When the list settles, onScrollIdle(true) goes to the first fully visible ResLayout holder in
 * the direction of travel. onScrolled adds each dy into the fragment's fragmentScrollState, which
 * onScrollStateChanged reads on idle and then resets to 0, so the sum covers one gesture up to its
 * settling.
 */
package com.zenrimex.cyvabex.im

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rd.ResLayout

internal class ChatSupportListener(
    val fragment: ChatSupportFragment,
) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling both count as scrolling; only the idle state clears the flag.
        fragment.chatAdapter?.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastPosition: Int
            val startPosition: Int
            // The sign of the accumulated dy decides whether the search starts at the top or the bottom.
            if (fragment.fragmentScrollState > 0) {
                startPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (startPosition <= lastPosition) {
                    for (i in startPosition..lastPosition) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                        if (viewHolder is ResLayout) {
                            viewHolder.onScrollIdle(true)
                            break
                        }
                    }
                }
            } else {
                // The names swap here: the walk starts at the last fully visible item and moves
                // upward, so visible items 4..9 are checked as 9, 8, …, 4.
                lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                startPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastPosition <= startPosition) {
                    for (i in startPosition downTo lastPosition) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                        if (viewHolder is ResLayout) {
                            viewHolder.onScrollIdle(true)
                            break
                        }
                    }
                }
            }

            // Reset so the next gesture's sum starts from zero.
            fragment.fragmentScrollState = 0
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.fragmentScrollState += dy
    }
}
