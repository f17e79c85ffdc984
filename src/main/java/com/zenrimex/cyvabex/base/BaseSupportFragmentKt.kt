package com.zenrimex.cyvabex.base

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.animation.Animation

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcUtils

import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Base fragment that forwards the Fragment lifecycle to a SupportFragmentDelegate. Subclasses
 * supply className for logs, an optional toolbar, and whether the keyboard is hidden when the
 * fragment becomes invisible.
 */
abstract class BaseSupportFragmentKt(@LayoutRes layoutResId: Int) : BaseFragmentKt(layoutResId), JTSupportFragment {

	/**
	 * Each fragment gets its own delegate, created with the fragment. Every ISupportFragment call
	 * below goes through it.
	 */
	private val mDelegate: SupportFragmentDelegate = SupportFragmentDelegate(this)

	override fun getSupportDelegate(): SupportFragmentDelegate = mDelegate

	override fun extraTransaction(): ExtraTransaction = mDelegate.extraTransaction()

	override open fun onAttach(activity: Activity) {
		super.onAttach(activity)
		// The delegate is told after super, so the fragment is already attached when the delegate
		// runs.
		mDelegate.onAttach()
	}

	override open fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mDelegate.onCreate(savedInstanceState)
	}

	/**
	 * The delegate alone decides the transition animation. super is not consulted.
	 */
	override open fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? = mDelegate.onCreateAnimation(transit, enter, nextAnim)

	override open fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		mDelegate.onActivityCreated(savedInstanceState)
	}

	/**
	 * Final, so subclasses do their setup in onViewCreatedSupport. supportToolbar is read only
	 * after that hook returns, so a subclass may set it up there.
	 */
	override final fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		logFragment("onFragmentViewCreated")
		onViewCreatedSupport(view, savedInstanceState)
		getSupportToolbar()?.let { toolbar ->
			toolbar.setNavigationOnClickListener {
				// Ignore repeated taps on the navigation icon within one second
				if (SystemClock.elapsedRealtime() - homeUpPressedTime >= 1000L) {
					// The timestamp is taken after the handler returns, so the one-second window
					// starts when handling ends. Example: a tap at 5000 ms is handled, a tap at
					// 5600 ms is ignored, and a tap at 6000 ms is handled. If the handler throws,
					// the time is not updated.
					onHomeUpPressedSupport()
					homeUpPressedTime = SystemClock.elapsedRealtime()
				}
			}
			// The toolbar menu is built here, not through the Fragment options-menu callbacks,
			// which are final below. Create runs before prepare.
			onCreateOptionsMenuSupport(toolbar.menu)
			onPrepareOptionsMenuSupport(toolbar.menu)
		}
	}

	open fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {}

	override open fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		mDelegate.onSaveInstanceState(outState)
	}

	override open fun onStart() {
		super.onStart()
		// Support visibility follows start/stop: onStart drives the delegate's resume and onStop
		// drives its pause.
		mDelegate.onResume()
	}

	override open fun onStop() {
		super.onStop()
		mDelegate.onPause()
	}

	override open fun onDestroyView() {
		// Teardown is the reverse of setup: the delegate runs before super.
		mDelegate.onDestroyView()
		logFragment("onFragmentDestroyView")
		super.onDestroyView()
	}

	/**
	 * Called when the fragment is no longer in use.  This is called
	 * after [.onStop] and before [.onDetach].
	 */
	override open fun onDestroy() {
		mDelegate.onDestroy()
		super.onDestroy()
	}

	/**
	 * Called when the hidden state (as returned by [.isHidden] of
	 * the fragment has changed.  Fragments start out not hidden; this will be called whenever the fragment changes state
	 * from that.
	 *
	 * @param hidden True if the fragment is now hidden, false if it is not
	 * visible.
	 */
	override open fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		mDelegate.onHiddenChanged(hidden)
	}

	/**
	 * Set a hint about whether this fragment's UI is currently visible to the user.
	 *
	 * @param isVisibleToUser true if this fragment's UI is visible to the user.
	 */
	override open fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		mDelegate.setUserVisibleHint(isVisibleToUser)
	}

	open fun post(runnable: Runnable) = mDelegate.post(runnable)

	override open fun onEnterAnimationEnd(savedInstanceState: Bundle?) = mDelegate.onEnterAnimationEnd(savedInstanceState)

	override open fun onLazyInitView(savedInstanceState: Bundle?) {
		mDelegate.onLazyInitView(savedInstanceState)
	}

	/**
	 * 当Fragment对用户可见时回调
	 * <p>
	 * Similar to {@link #onResume()}
	 */
	override open fun onSupportVisible() {
		mDelegate.onSupportVisible()
		logFragment("onFragmentSupportVisible")
	}

	/**
	 * 当Fragment对用户不可见时回调
	 * <p>
	 * Similar to {@link #onPause()}
	 */
	override open fun onSupportInvisible() {
		mDelegate.onSupportInvisible()
		logFragment("onFragmentSupportInvisible")
		// This runs on every switch to invisible while the flag is true, whatever caused the
		// switch.
		if (getSupportHideSoftInput()) hideSoftInput()
	}

	/**
	 * 当前Fragment是否可见
	 * <p>
	 * Return true if the fragment has been supportVisible.
	 */
	override fun isSupportVisible(): Boolean = mDelegate.isSupportVisible

	/**
	 * 设定当前Fragment的动画
	 */
	override open fun onCreateFragmentAnimator(): FragmentAnimator = mDelegate.onCreateFragmentAnimator()

	override fun getFragmentAnimator(): FragmentAnimator = mDelegate.fragmentAnimator

	/**
	 * 设置修改当前Fragment的动画
	 *
	 * @param fragmentAnimator
	 */
	open fun setFragmentAnimator(fragmentAnimator: FragmentAnimator?) = mDelegate.setFragmentAnimator(fragmentAnimator)

	/**
	 * Activity分发到Fragment的回退事件, 这里直接出栈
	 * @return 返回true, 则停止向下传递事件(即自己消耗掉); 否则继续传递
	 */
	override open fun onBackPressedSupport(): Boolean {
		// Back is always consumed here, so the event never passes further down.
		pop()
		return true
	}

	/****************************************以下为可选方法（Optional methods）******************************************************/

	/**
	 * 设置回调的resultCode和数据
	 *
	 * @param resultCode
	 * @param bundle
	 */
	open fun setFragmentResult(resultCode: Int, bundle: Bundle?) = mDelegate.setFragmentResult(resultCode, bundle)

	/**
	 * 该方法回调时机为,在当前Fragment回退到前一个时会回调,在这里通常用于获取回调值.
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) = mDelegate.onFragmentResult(requestCode, resultCode, data)

	/**
	 * 这个Fragment再次可见时,会回调该方法
	 * 比如一个Fragmen结束后,会回到这个Fragment,此时该Fragment的onNewBundle方法就会被调到
	 */

	override fun onNewBundle(args: Bundle?) = mDelegate.onNewBundle(args)

	/**
	 * 相当于onNewBundle
	 * 使用putNewBundle(Intent)是防止在接收Intent的时候之前的数据丢失
	 * 在start(ISupportFragment fragment, int launchMode)时有效
	 *
	 * @param newBundle
	 */
	override fun putNewBundle(newBundle: Bundle?) = mDelegate.putNewBundle(newBundle)

	/**
	 * hide soft input
	 */
	open fun hideSoftInput() = mDelegate.hideSoftInput()

	/**
	 * show soft input
	 */
	open fun showSoftInput(view: View) = mDelegate.showSoftInput(view)

	/**
	 * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
	 *
	 * @param containerId 容器id
	 * @param toFragment  目标Fragment
	 */
	open fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) = mDelegate.loadRootFragment(containerId, toFragment)

	open fun loadRootFragment(containerId: Int, toFragment: ISupportFragment, addToBack: Boolean, allowAnim: Boolean) = mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim)

	/**
	 * 加载多个同级根Fragment,类似Wechat, QQ主页的场景
	 */
	open fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) = mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)

	/**
	 * show一个Fragment,hide一个Fragment ; 主要用于类似微信主页那种 切换tab的情况
	 */
	open fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) = mDelegate.showHideFragment(showFragment, hideFragment)

	open fun showHideFragment(showFragment: ISupportFragment) = mDelegate.showHideFragment(showFragment)

	/**
	 * 启动目标Fragment
	 */
	override fun start(toFragment: ISupportFragment) = start(toFragment, 1)

	/**
	 * 启动目标Fragment, 栈顶Fragment出栈,同时目标Fragment入栈
	 */
	open fun startWithPop(toFragment: ISupportFragment) = mDelegate.startWithPop(toFragment)

	/**
	 * 启动目标Fragment, 并出栈到targetFragmentClass
	 */
	override fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>, includeTargetFragment: Boolean) = mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)

	/**
	 * @param launchMode:　启动模式; Support全面的启动模式, 你可以像操作Activity那样操作Fragment
	 *
	 * <pre>
	 *    {@link me.yokeyword.fragmentation.ISupportFragment#STANDARD}
	 *    {@link me.yokeyword.fragmentation.ISupportFragment#SINGLETOP}
	 *    {@link me.yokeyword.fragmentation.ISupportFragment#SINGLETASK}
	 * </pre>
	 *
	 */
	override fun start(toFragment: ISupportFragment, launchMode: Int) = mDelegate.start(toFragment, launchMode)

	open fun startForResult(toFragment: ISupportFragment, requestCode: Int) = mDelegate.startForResult(toFragment, requestCode)

	/**
	 * 更多的适用同级切换无意义fragment（类似于表单）
	 */
	open fun replaceFragment(toFragment: ISupportFragment, addToBack: Boolean) = mDelegate.replaceFragment(toFragment, addToBack)

	/**
	 * Pops the fragment.
	 *
	 *
	 * This reverses the process of a previous [.loadRootFragment] or
	 * [.start] operation.
	 */
	override fun pop() = mDelegate.pop()

	/**
	 * 出栈到目标fragment
	 *
	 * @param targetFragmentClass   目标fragment
	 * @param includeTargetFragment 是否包含该fragment
	 */
	override fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) = mDelegate.popTo(targetFragmentClass, includeTargetFragment)

	open fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?) = mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)

	override fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?, popAnim: Int) = mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim)

	/**
	 * Looks in the manager that hosts this fragment. getTopChildFragment looks in the child
	 * manager instead. Both return null when there is no match.
	 */
	override fun getTopFragment(): ISupportFragment? = SupportHelper.getTopFragment(fragmentManager)

	override fun getPreFragment(): ISupportFragment? = SupportHelper.getPreFragment(this)

	/****************************************以下为可选方法(特殊需求时再使用)******************************************************/

	/**
	 * 得到子栈栈顶的Fragment
	 */
	open fun getTopChildFragment(): ISupportFragment? = SupportHelper.getTopFragment(childFragmentManager)

	/**
	 * 得到同级栈内的Fragment
	 *
	 * @param fragmentClass
	 */
	override fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? = SupportHelper.findFragment(fragmentManager, fragmentClass)

	/**
	 * 得到子栈内的Fragment
	 *
	 * @param fragmentClass   the class
	 */
	open fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>): T? = SupportHelper.findFragment(childFragmentManager, fragmentClass)

	/**
	 * 子栈出栈
	 */
	open fun popChild() {
		mDelegate.popChild()
	}

	/**
	 * 出栈一个指定的子Fragment
	 *
	 * @param targetFragmentClass
	 * @param includeTargetFragment
	 * @param afterPopTransactionRunnable
	 */
	open fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?) {
		mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
	}

	/**
	 * 出栈到目标Fragment
	 *
	 * @param targetFragmentClass
	 * @param includeTargetFragment
	 */
	open fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
		mDelegate.popToChild(targetFragmentClass, includeTargetFragment)
	}

	/**
	 * 出栈到目标Fragment
	 *
	 * @param targetFragmentClass
	 * @param includeTargetFragment
	 */
	open fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable?, popAnim: Int) {
		mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim)
	}

	private fun logFragment(methodName: String) {
		// Every lifecycle log uses the tag "JTApp" and the form "<event>:<className>".
		LogUtils.d("JTApp", "$methodName:${getClassName()}")
	}

	/**
	 * Used only to label log lines.
	 */
	abstract fun getClassName(): String

	/**
	 * Read in onViewCreated and on each invalidateOptionsMenuSupport. When it is null, no
	 * navigation listener or menu hooks are wired.
	 */
	abstract fun getSupportToolbar(): Toolbar?

	abstract fun getSupportHideSoftInput(): Boolean

	/**
	 * Milliseconds on the elapsedRealtime clock. It starts at 0, so the first tap passes once the
	 * device has been up for a second.
	 */
	private var homeUpPressedTime: Long = 0

	open fun onHomeUpPressedSupport() {
		// Does nothing once the fragment has no activity.
		activity?.onBackPressed()
	}

	open fun onCreateOptionsMenuSupport(menu: Menu) {
		// requireContext throws if the fragment is detached. It is safe from onViewCreated, but
		// subclasses calling it elsewhere must keep that in mind.
		if (!isCuteTheme()) MtcUtils.tintMenuItemIcons(requireContext(), menu)
	}

	open fun onPrepareOptionsMenuSupport(menu: Menu) {}

	/**
	 * Re-runs only the prepare step on the existing toolbar menu. Create is not called again.
	 */
	fun invalidateOptionsMenuSupport() {
		getSupportToolbar()?.let {
			// Any exception from the subclass hook is caught and dropped, so callers never see it.
			runCatching { onPrepareOptionsMenuSupport(it.menu) }
		}
	}

	/**
	 * Final and pass-through, so subclasses cannot use the options-menu path. They must use the
	 * *Support hooks on the toolbar menu.
	 */
	override final fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
	}

	override final fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
	}

	/**
	 * Final so subclasses cannot override this visibility callback. They use onSupportVisible and
	 * onSupportInvisible instead.
	 */
	override final fun onVisible() {
		super.onVisible()
	}

	override final fun onInvisible() {
		super.onInvisible()
	}
}
