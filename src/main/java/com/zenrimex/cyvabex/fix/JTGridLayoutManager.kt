/*
 * Grid layout manager that runs the normal grid layout pass but catches two kinds of RecyclerView
 * layout failures and logs them instead of crashing. It recognizes them by the start of the
 * exception message, and it rethrows every other throwable unchanged.
 */
package com.zenrimex.cyvabex.fix

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.utils.LogUtils

open class JTGridLayoutManager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    GridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * When a matching exception is caught, the rest of that layout pass is skipped, so children
     * stay as far as super got before throwing.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            // Known RecyclerView inconsistency crashes are logged instead of rethrown
            if (e.message?.startsWith("ViewHolder views must not be attached when created") == true
                    || e.message?.startsWith("Inconsistency detected") == true) {
                LogUtils.e("JTError", "catch JTGridLayoutManager exception", e)
            } else {
                // A throwable with a null message fails both prefix checks and is rethrown here.
                throw e
            }
        }
    }
}
