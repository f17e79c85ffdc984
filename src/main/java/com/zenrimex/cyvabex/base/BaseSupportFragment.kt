/*
 * Base fragment that plugs the Fragmentation library's SupportFragmentDelegate into BaseFragment:
 * lifecycle callbacks are forwarded to one delegate instance, and the stack operations (start,
 * pop, popTo, load, show/hide, results) are thin pass-throughs to it. onViewCreated is final and
 * runs onViewCreatedSupport before wiring the subclass toolbar, so subclass view setup comes
 * first. The standard options-menu hooks and onVisible/onInvisible are sealed as final, leaving
 * the *Support menu hooks, getSupportToolbar, getClassName and getSupportHideSoftInput as the
 * extension points. The delegate is resumed in onStart and paused in onStop.
 */
package com.zenrimex.cyvabex.base

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.ui.MtcUtils
import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseSupportFragment(contentLayoutId: Int = 0) : BaseFragment(contentLayoutId), JTSupportFragment {

    /**
     * One delegate per fragment, created with the fragment, holds the Fragmentation state that
     * every forwarding method below relies on.
     */
    private val mDelegate = SupportFragmentDelegate(this)

    override fun getSupportDelegate() = mDelegate

    override fun extraTransaction(): ExtraTransaction = mDelegate.extraTransaction()

    /**
     * Delegate hooks run after the matching super call on the way in, and before super on the way
     * out (onDestroyView, onDestroy).
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mDelegate.onAttach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mDelegate.onActivityCreated(savedInstanceState)
    }

    /**
     * Final so the order stays fixed: log, subclass setup, then toolbar wiring.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
        onViewCreatedSupport(view, savedInstanceState)
        // A null toolbar skips the click listener and both menu hooks.
        getSupportToolbar()?.apply {
            setNavigationOnClickListener {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - homeUpPressedTime < 1000L) return@setNavigationOnClickListener
                // The timestamp is taken after the handler runs; e.g. taps at 5000 ms and 5600 ms:
                // the second is dropped because 600 < 1000, while one at 6100 ms would pass. With
                // the initial 0, the first tap passes once uptime exceeds one second.
                onHomeUpPressedSupport()
                homeUpPressedTime = SystemClock.elapsedRealtime()
            }
            onCreateOptionsMenuSupport(menu)
            onPrepareOptionsMenuSupport(menu)
        }
    }

    /**
     * Returning null leaves the toolbar unwired; a non-null toolbar gets the throttled navigation
     * listener and the menu hooks.
     */
    abstract fun getSupportToolbar(): Toolbar?

    open fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mDelegate.onSaveInstanceState(outState)
    }

    /**
     * The delegate's resume and pause are tied to start and stop here, not to onResume and
     * onPause.
     */
    override fun onStart() {
        super.onStart()
        mDelegate.onResume()
    }

    override fun onStop() {
        super.onStop()
        mDelegate.onPause()
    }

    override fun onDestroyView() {
        mDelegate.onDestroyView()
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        mDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mDelegate.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mDelegate.setUserVisibleHint(isVisibleToUser)
    }

    open fun post(runnable: Runnable) = mDelegate.post(runnable)

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) = mDelegate.onEnterAnimationEnd(savedInstanceState)

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        mDelegate.onLazyInitView(savedInstanceState)
    }

    override fun onSupportVisible() {
        mDelegate.onSupportVisible()
        logFragment("onFragmentSupportVisible")
    }

    override fun onSupportInvisible() {
        mDelegate.onSupportInvisible()
        logFragment("onFragmentSupportInvisible")
        // Subclasses that return true from getSupportHideSoftInput get the keyboard hidden each
        // time they become invisible.
        if (getSupportHideSoftInput()) hideSoftInput()
    }

    override fun isSupportVisible(): Boolean = mDelegate.isSupportVisible

    override fun onCreateFragmentAnimator(): FragmentAnimator = mDelegate.onCreateFragmentAnimator()

    override fun getFragmentAnimator(): FragmentAnimator = mDelegate.fragmentAnimator

    open fun setFragmentAnimator(fragmentAnimator: FragmentAnimator?) {
        mDelegate.fragmentAnimator = fragmentAnimator
    }

    /**
     * Always reports the back press as handled, after calling pop().
     */
    override fun onBackPressedSupport() = true.also { pop() }

    open fun setFragmentResult(resultCode: Int, bundle: Bundle?) {
        mDelegate.setFragmentResult(resultCode, bundle)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        mDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onNewBundle(args: Bundle?) {
        mDelegate.onNewBundle(args)
    }

    override fun putNewBundle(newBundle: Bundle?) {
        mDelegate.putNewBundle(newBundle)
    }

    open fun hideSoftInput() {
        mDelegate.hideSoftInput()
    }

    open fun showSoftInput(view: View) {
        mDelegate.showSoftInput(view)
    }

    open fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        mDelegate.loadRootFragment(containerId, toFragment)
    }

    open fun loadRootFragment(containerId: Int, toFragment: ISupportFragment, addToBack: Boolean, allowAnim: Boolean) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim)
    }

    open fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    open fun showHideFragment(showFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment)
    }

    open fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment)
    }

    override fun start(toFragment: ISupportFragment) {
        // The one-argument start passes launch mode 1 to the two-argument form.
        start(toFragment, 1)
    }

    override fun start(toFragment: ISupportFragment, launchMode: Int) {
        mDelegate.start(toFragment, launchMode)
    }

    open fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        mDelegate.startForResult(toFragment, requestCode)
    }

    open fun startWithPop(toFragment: ISupportFragment) {
        mDelegate.startWithPop(toFragment)
    }

    override fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }

    open fun replaceFragment(toFragment: ISupportFragment, addToBack: Boolean) {
        mDelegate.replaceFragment(toFragment, addToBack)
    }

    override fun pop() {
        mDelegate.pop()
    }

    open fun popChild() = mDelegate.popChild()

    override fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment)
    }

    open fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
    }

    override fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?, popAnim: Int) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim)
    }

    open fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment)
    }

    open fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
    }

    open fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?, popAnim: Int) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim)
    }

    /**
     * Top and previous lookups use the fragmentManager this fragment lives in; the *Child variants
     * use childFragmentManager.
     */
    override fun getTopFragment(): ISupportFragment? = SupportHelper.getTopFragment(fragmentManager)

    open fun getTopChildFragment(): ISupportFragment? = SupportHelper.getTopFragment(childFragmentManager)

    override fun getPreFragment(): ISupportFragment? = SupportHelper.getPreFragment(this)

    override fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(fragmentManager, fragmentClass)
    }

    open fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(childFragmentManager, fragmentClass)
    }

    /**
     * Default up action; does nothing when the fragment is not attached to an activity.
     */
    open fun onHomeUpPressedSupport() {
        activity?.onBackPressed()
    }

    /**
     * Menu icons are passed to MtcUtils.tintMenuItemIcons unless isCuteTheme() is true.
     */
    open fun onCreateOptionsMenuSupport(menu: Menu) {
        if (!isCuteTheme()) MtcUtils.tintMenuItemIcons(requireContext(), menu)
    }

    open fun onPrepareOptionsMenuSupport(menu: Menu) {}

    /**
     * Last accepted navigation tap, in elapsedRealtime milliseconds; 0 until the first one.
     */
    private var homeUpPressedTime = 0L

    /**
     * No-op without a toolbar; any Throwable from reading its menu or from
     * onPrepareOptionsMenuSupport is swallowed. Only the prepare hook runs again, not
     * onCreateOptionsMenuSupport.
     */
    fun invalidateOptionsMenuSupport() {
        getSupportToolbar()?.apply {
            try {
                val menu = this.menu
                onPrepareOptionsMenuSupport(menu)
            } catch (ignore: Throwable) {
            }
        }
    }

    abstract fun getClassName(): String

    /**
     * Read in onSupportInvisible to decide whether to hide the keyboard.
     */
    abstract fun getSupportHideSoftInput(): Boolean

    private fun logFragment(text: String) {
        LogUtils.d("JTApp", "$text:${getClassName()}")
    }

    /**
     * Sealed: the framework options-menu path only calls super, so subclasses fill the toolbar
     * menu through onCreateOptionsMenuSupport and onPrepareOptionsMenuSupport instead.
     */
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    final override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sealed so subclasses react to visibility through onSupportVisible and onSupportInvisible.
     */
    final override fun onVisible() {
        super.onVisible()
    }

    final override fun onInvisible() {
        super.onInvisible()
    }
}
