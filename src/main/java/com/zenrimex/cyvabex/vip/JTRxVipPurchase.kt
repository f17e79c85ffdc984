/*
 * Launches the VIP purchase flow through a headless JTVipPurchaseTransitionFragment and returns
 * its results as an Rx stream. The wrapper is bound to a child or activity FragmentManager when it
 * is built. Each subscription to launchPurchaseFlow packs the options into a Bundle, installs a
 * fresh PublishSubject on the fragment, starts the fragment's flow and then relays whatever that
 * subject emits. The fragment is looked up or attached only on first use and cached after that.
 */
package com.zenrimex.cyvabex.vip

import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.utils.ChannelHelper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class JTRxVipPurchase {

    /**
     * Evaluated on first access and then fixed for this instance, so the later lookup and add
     * calls use the same tag.
     */
    val fragmentTag by lazy { "${SystemClock.elapsedRealtime()}" }
    /**
     * Holds only the lookup recipe, so no fragment is touched until the first subscription.
     */
    private val mRxPurchaseFragment: Lazy<JTVipPurchaseTransitionFragment>

    constructor(fragment: Fragment) {
        mRxPurchaseFragment = getLazySingleton(fragment.childFragmentManager)
    }

    constructor(activity: FragmentActivity) {
        mRxPurchaseFragment = getLazySingleton(activity.supportFragmentManager)
    }

    @JvmOverloads
    fun launchPurchaseFlow(
        from: String,
        skipBenefitGuide: Boolean = false,
        purchaseType: String? =
            if (ChannelHelper.isKids()) "kidsPremium"
            else "premium",
        cancelable: Boolean = true,
        showSkip: Boolean = false,
        showSelectedTypeOnly: Boolean = false,
        autoExitAfterPurchased: Boolean = true,
        autoExitAfterGetMemberShip: Boolean = false,
        createFamilyAfterPurchasedFamily: Boolean = true,
        horizontalAnimation: Boolean = false,
    ): Observable<JTPurchaseResult> {
        // The family channel always sends "family", whatever purchaseType is passed; a null type
        // falls back to the channel's default.
        val type = purchaseType ?: if (ChannelHelper.isKids()) "kidsPremium" else "premium"
        // The Observable is cold, so nothing reaches the fragment until it is subscribed, and each
        // subscription repeats all three steps.
        return Observable.just(
            bundleOf(
                "arg_from" to from,
                "arg_type" to (if (ChannelHelper.isFamily()) "family" else type),
                "arg_auto_exit_after_purchased" to autoExitAfterPurchased,
                "arg_auto_exit_after_get_member_ship" to autoExitAfterGetMemberShip,
                "arg_cancelable" to cancelable,
                "arg_skip_benefit_guide" to skipBenefitGuide,
                "arg_show_skip" to showSkip,
                "arg_show_selected_type_only" to showSelectedTypeOnly,
                "arg_create_family_after_purchased_family" to createFamilyAfterPurchasedFamily,
                "arg_horizontal_animation" to horizontalAnimation,
            )
        ).doOnNext {
            // The subject must exist before the flow starts, because a PublishSubject does not
            // replay and would drop any result emitted earlier.
            mRxPurchaseFragment.get().publishSubject = PublishSubject.create()
        }.doOnNext {
            mRxPurchaseFragment.get().launchPurchaseFlow(it)
        }.flatMap {
            // Non-null here because the first doOnNext set it on this same emission.
            mRxPurchaseFragment.get().publishSubject!!
        }
    }

    /**
     * Returns a cache whose get() resolves the fragment once under a lock and returns the same
     * object on later calls.
     */
    fun getLazySingleton(fragmentManager: FragmentManager): Lazy<JTVipPurchaseTransitionFragment> {
        return object :
            Lazy<JTVipPurchaseTransitionFragment> {

            private var fragment: JTVipPurchaseTransitionFragment? = null

            @Synchronized
            override fun get(): JTVipPurchaseTransitionFragment {
                return fragment ?: getVipPurchaseFragment(fragmentManager).also {
                    fragment = it
                }
            }
        }
    }

    /**
     * If no fragment has this tag, it attaches a new one with no view container and returns it.
     */
    fun getVipPurchaseFragment(manager: FragmentManager): JTVipPurchaseTransitionFragment {
        var fragment = findVipPurchaseFragment(manager)
        if (fragment == null) {
            fragment = JTVipPurchaseTransitionFragment()
            // commitNow runs the transaction synchronously, so the fragment is attached and can be
            // found by tag at once. Allowing state loss lets this run even after state is saved.
            manager.beginTransaction().add(fragment, fragmentTag).commitNowAllowingStateLoss()
        }
        return fragment
    }

    fun findVipPurchaseFragment(manager: FragmentManager): JTVipPurchaseTransitionFragment? {
        // The nullable cast passes null through when nothing has the tag, but throws if the tag
        // belongs to a fragment of another type.
        return (manager.findFragmentByTag(fragmentTag) as JTVipPurchaseTransitionFragment?)
    }

    companion object {

    }

    /**
     * Declared here instead of kotlin.Lazy, and get() is free to compute on each call.
     */
    interface Lazy<V> {
        fun get(): V
    }
}
