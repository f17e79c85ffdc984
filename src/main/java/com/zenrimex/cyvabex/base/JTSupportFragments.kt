/*
 * Gives any JTSupportFragment an extra transaction preset with the four vertical enter, exit and
 * pop animations.
 */
package com.zenrimex.cyvabex.base

import com.cyvabex.R

import me.yokeyword.fragmentation.ExtraTransaction

fun JTSupportFragment.verticalTransaction(): ExtraTransaction = extraTransaction().setCustomAnimations(
		R.anim.v_fragment_enter,
		R.anim.v_fragment_pop_exit,
		R.anim.v_fragment_pop_enter,
		R.anim.v_fragment_exit
)
