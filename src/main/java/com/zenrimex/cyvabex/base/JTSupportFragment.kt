/*
 * Declares fragment stack navigation (starting, popping and looking up fragments) on top of
 * ISupportFragment, so callers holding only this type can navigate.
 */
package com.zenrimex.cyvabex.base

import me.yokeyword.fragmentation.ISupportFragment

interface JTSupportFragment : ISupportFragment {

	fun pop()

	fun start(toFragment: ISupportFragment)

	/**
	 * launchMode takes ISupportFragment launch mode constants such as STANDARD or SINGLETOP.
	 */
	fun start(toFragment: ISupportFragment, launchMode: Int)

	fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean)

	fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?, popAnim: Int)

	fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>, includeTargetFragment: Boolean)

	fun getTopFragment(): ISupportFragment?

	fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T?

	fun getPreFragment(): ISupportFragment?
}
