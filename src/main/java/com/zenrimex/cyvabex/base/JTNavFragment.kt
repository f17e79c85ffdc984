package com.zenrimex.cyvabex.base

/**
 * A page of a navigation graph: its host asks it first on back; true means the page handled it.
 */
interface JTNavFragment {
    fun onBackPressedNav(): Boolean
}
