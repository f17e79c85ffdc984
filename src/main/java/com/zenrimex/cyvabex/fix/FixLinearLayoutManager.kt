/*
 * Lays out RecyclerView children the way LinearLayoutManager does. An IndexOutOfBoundsException
 * thrown during layout is caught and logged, so it does not propagate.
 */
package com.zenrimex.cyvabex.fix

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.utils.LogUtils

class FixLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // After a caught exception, the layout pass stays wherever the superclass stopped; nothing
        // retries it.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LogUtils.logError("JusError", "LinearLayoutManager.onLayoutChildren ex", e)
        }
    }
}
