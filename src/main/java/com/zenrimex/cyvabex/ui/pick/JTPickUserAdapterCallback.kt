/*
 * A single-method listener that receives a current index and the count of selected items.
 */
package com.zenrimex.cyvabex.ui.pick

interface JTPickUserAdapterCallback {

    fun onSelectItemChanged(currentIndex: Int, selectedCount: Int)

}
