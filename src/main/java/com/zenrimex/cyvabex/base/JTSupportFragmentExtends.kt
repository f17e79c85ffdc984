/*
 * Extension functions that open another fragment through an extra transaction with the same four
 * vertical animation resources, either plainly or with a request code for a result.
 */
package com.zenrimex.cyvabex.base

import com.cyvabex.R

fun JTSupportFragment.verticalStart(toFragment: JTSupportFragment) {
    extraTransaction()
        .setCustomAnimations(
            R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit,
            R.anim.v_fragment_pop_enter, R.anim.v_fragment_exit
        )
        .start(toFragment)
}

/**
 * Repeats the animation set of verticalStart, so changing one without the other makes the two
 * paths animate differently.
 */
fun JTSupportFragment.verticalStartForResult(toFragment: JTSupportFragment, @Suppress("SameParameterValue") requestCode: Int) {
    extraTransaction()
        .setCustomAnimations(
            R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit,
            R.anim.v_fragment_pop_enter, R.anim.v_fragment_exit
        )
        .startForResult(toFragment, requestCode)
}
