/*
 * Activity base that forwards fragment stack work to one SupportActivityDelegate: root loading,
 * pops, animators, back presses and touch dispatch. The delegate follows the activity lifecycle.
 * It is created in onPreCreate before the parent's onPreCreate, gets onPostCreate after the
 * parent's, and is destroyed before the parent's onDestroy. After the binding is inflated,
 * initView calls initRootFragment, where a screen loads its root fragment. Fragment lookups search
 * supportFragmentManager directly and return null when nothing matches.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.SupportHelper

abstract class BaseSupportActivity<T : ViewDataBinding> : BaseActivityKt<T>(), ISupportActivity {
    /**
     * Created once with this activity and returned by getSupportDelegate for the activity's whole
     * life.
     */
    private val supportDelegate = SupportActivityDelegate(this)

    override fun getSupportDelegate(): SupportActivityDelegate {
        return supportDelegate
    }

    /**
     * Load root fragment
     *
     * @param containerId container id
     * @param toFragment root fragment
     */
    open fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        supportDelegate.loadRootFragment(containerId, toFragment)
    }

    /**
     * Pops back to the fragment of [targetFragmentClass]
     */
    open fun startFragment(targetFragmentClass: Class<*>, addToBackStack: Boolean) {
        supportDelegate.popTo(targetFragmentClass, addToBackStack)
    }

    /**
     * Forwards all four arguments unchanged to the four-argument popTo; no result is delivered
     * back here.
     */
    open fun startFragmentForResult(targetFragmentClass: Class<*>, addToBackStack: Boolean, action: Runnable?, cancelAction: Int) {
        supportDelegate.popTo(targetFragmentClass, addToBackStack, action, cancelAction)
    }

    /**
     * Sets the fragment animator
     *
     * @param fragmentAnimator animator to use
     */
    open fun fragmentAnimator(fragmentAnimator: FragmentAnimator) {
        supportDelegate.setFragmentAnimator(fragmentAnimator)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Runs after the parent's initView, so a subclass's initRootFragment can already use
        // binding.
        initRootFragment(savedInstanceState)
    }

    /**
     * Runs once the content view is set: a screen loads its root fragment here.
     */
    open fun initRootFragment(savedInstanceState: Bundle?) {
    }

    public override fun getToolbarTitle(): String? = null

    /**
     * Back as the screen handles it: the fragment stack goes back one step, or the screen closes.
     */
    open fun handleBackPressed() {
        supportDelegate.onBackPressedSupport()
    }

    /**
     * Create fragment animator
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return supportDelegate.onCreateFragmentAnimator()
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        supportDelegate.onPostCreate(savedInstanceState)
    }

    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        // The delegate's onCreate runs before the parent's onPreCreate.
        supportDelegate.onCreate(savedInstanceState)
        return super.onPreCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the activity's own onDestroy.
        supportDelegate.onDestroy()
        super.onDestroy()
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return supportDelegate.getFragmentAnimator()
    }

    override fun onBackPressedSupport() {
        supportDelegate.onBackPressedSupport()
    }

    override fun onBackPressed() {
        // Back presses go to the delegate instead of the platform's default handling.
        supportDelegate.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Normal dispatch runs only when the delegate does not take the event. An
        // IllegalArgumentException thrown there is swallowed and reported as not handled. A
        // delegate-handled event returns true.
        if (!supportDelegate.dispatchTouchEvent(ev)) {
            return try {
                super.dispatchTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                false
            }
        }
        return true
    }

    open fun findFragment(fragmentClass: Class<out ISupportFragment>): ISupportFragment? {
        return SupportHelper.findFragment(supportFragmentManager, fragmentClass)
    }

    open fun getTopFragment(): ISupportFragment? {
        return SupportHelper.getTopFragment(supportFragmentManager)
    }

}
