/*
 * Opens secondary screens by starting the main activity. The intent carries the target fragment
 * class under arg_nav_class and its arguments under arg_nav_data. Most Context helpers take a
 * withSplash flag. When it is set and the splash should show, the same extras go on the splash
 * intent instead; otherwise the helper calls secondaryNavToSupportFragment. Each path adds
 * FLAG_ACTIVITY_NEW_TASK when the Context has no activity. The pop helper works the other way,
 * returning the current fragment to the main activity's secondary root.
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkBuilder
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.im.JTChatPublicAccountSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.moment.ui.MomentDetailSupportFragment
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment
import com.zenrimex.cyvabex.secondphone.OutChatNavFragment
import com.zenrimex.cyvabex.secondphone.SecondPhoneNavHostSupportFragment
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment
import com.zenrimex.cyvabex.ui.splash.SplashActivity
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils
import org.cyvabex.kotlin.stdlib.context.getActivity

/**
 * The bundle may be null, and it is still put under arg_nav_data.
 */
fun secondaryNavToSupportFragment(context: Context, toFragmentClass: Class<*>, bundle: Bundle? = null) {
    val intent = MainSupportActivity.getShowIntent(context)
    intent.putExtra("arg_nav_class", toFragmentClass)
    intent.putExtra("arg_nav_data", bundle)
    // Starting an activity from a non-activity Context, such as the application, requires
    // FLAG_ACTIVITY_NEW_TASK. It is added only when no activity can be found.
    if (context.getActivity() == null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

fun Context.secondaryNavToChat(person: Person,
                               withSplash: Boolean = false,
                               splashSource: String? = null) {
    // Both conditions must hold. With withSplash false, shouldShowSplash is not called at all.
    if (withSplash && SplashActivity.shouldShowSplash()) {
        val splashIntent = SplashActivity.getSplashIntent(this, splashSource)
        // Public account uids open the public account chat fragment, and every other uid opens the
        // normal chat. Both bundles are built from the same Person.
        if (MtcExtUtils.isPublicAccountUid(person.uid)) {
            splashIntent.putExtra("arg_nav_class", JTChatPublicAccountSupportFragment::class.java)
            splashIntent.putExtra("arg_nav_data", JTChatPublicAccountSupportFragment.getNewBundle(person))
        } else {
            splashIntent.putExtra("arg_nav_class", ChatSupportFragment::class.java)
            splashIntent.putExtra("arg_nav_data", ChatSupportFragment.getNewBundle(person))
        }
        if (this.getActivity() == null) {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(splashIntent)
    } else {
        // Same class choice as the splash branch, but routed straight to the main activity.
        if (MtcExtUtils.isPublicAccountUid(person.uid)) {
            secondaryNavToSupportFragment(this, JTChatPublicAccountSupportFragment::class.java,
                JTChatPublicAccountSupportFragment.getNewBundle(person))
        } else {
            secondaryNavToSupportFragment(this, ChatSupportFragment::class.java,
                ChatSupportFragment.getNewBundle(person))
        }
    }
}

/**
 * This resolves to the single-argument Context overload, so the chat always opens without a
 * splash.
 */
fun Fragment.secondaryNavToChat(person: Person) {
    requireContext().secondaryNavToChat(person)
}

fun Context.secondaryNavToNewFriends(withSplash: Boolean,
                                     splashSource: String?) {
    if (withSplash && SplashActivity.shouldShowSplash()) {
        val splashIntent = SplashActivity.getSplashIntent(this, splashSource)
        // Only the class is put here, with no arg_nav_data. This matches the non-splash call,
        // which passes no bundle either.
        splashIntent.putExtra("arg_nav_class", NewFriendsSupportFragment::class.java)
        if (this.getActivity() == null) {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(splashIntent)
    } else {
        secondaryNavToSupportFragment(this, NewFriendsSupportFragment::class.java)
    }
}

fun Context.secondaryNavToMomentDetail(momentId: String,
                                       withSplash: Boolean,
                                       splashSource: String?) {
    if (withSplash && SplashActivity.shouldShowSplash()) {
        val splashIntent = SplashActivity.getSplashIntent(this, splashSource)
        splashIntent.putExtra("arg_nav_class", MomentDetailSupportFragment::class.java)
        splashIntent.putExtra("arg_nav_data", MomentDetailSupportFragment.newBundle(momentId))
        if (this.getActivity() == null) {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(splashIntent)
    } else {
        secondaryNavToSupportFragment(this, MomentDetailSupportFragment::class.java, MomentDetailSupportFragment.newBundle(momentId))
    }
}

fun Context.secondaryNavToMomentPublish(momentText: String?, mediaList: List<ROMediaFile>?, link: MomentLink?,
                                        withSplash: Boolean,
                                        splashSource: String?) {
    if (withSplash && SplashActivity.shouldShowSplash()) {
        val splashIntent = SplashActivity.getSplashIntent(this, splashSource)
        splashIntent.putExtra("arg_nav_class", MomentPublishSupportFragment::class.java)
        // The text, media list and link may each be null and are passed to newBundle unchanged.
        splashIntent.putExtra("arg_nav_data", MomentPublishSupportFragment.newBundle(momentText, mediaList, link))
        if (this.getActivity() == null) {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(splashIntent)
    } else {
        secondaryNavToSupportFragment(this, MomentPublishSupportFragment::class.java, MomentPublishSupportFragment.newBundle(momentText, mediaList, link))
    }
}

fun Context.secondaryNavToConfDetail(confScheduledLog: ConfScheduledLog,
                                     withSplash: Boolean,
                                     splashSource: String?) {
    if (withSplash && SplashActivity.shouldShowSplash()) {
        val splashIntent = SplashActivity.getSplashIntent(this, splashSource)
        splashIntent.putExtra("arg_nav_class", ConfScheduledInfoSupportFragment::class.java)
        splashIntent.putExtra("arg_nav_data", ConfScheduledInfoSupportFragment.newBundle(confScheduledLog))
        if (this.getActivity() == null) {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(splashIntent)
    } else {
        secondaryNavToSupportFragment(this, ConfScheduledInfoSupportFragment::class.java,
            ConfScheduledInfoSupportFragment.newBundle(confScheduledLog))
    }
}

fun Context.secondaryNavToOutChat(person: Person, type: String) {
    // Builds a deep link into the second phone graph at the out chat destination, then takes the
    // first intent of the generated task stack.
    val intent = NavDeepLinkBuilder(this)
        .setGraph(R.navigation.nav_second_phone)
        .setDestination(R.id.nav_out_chat)
        .setArguments(OutChatNavFragment.createArguments(person, type))
        .createTaskStackBuilder()
        .intents[0]
    // The deep link intent travels under arg_nav_deep_link rather than arg_nav_data, to the second
    // phone host fragment.
    secondaryNavToSupportFragment(this, SecondPhoneNavHostSupportFragment::class.java,
        bundleOf("arg_nav_deep_link" to intent))
}

/**
 * Only acts when this fragment's activity is MainSupportActivity. In any other case it returns
 * without popping.
 */
fun JTSupportFragment.secondaryPopToRoot(idx: Int) {
    // The safe cast returns early when the receiver is not a Fragment or is not attached to an
    // activity.
    val activity = (this as? Fragment)?.activity ?: return
    if (activity !is MainSupportActivity) {
        return
    }

    // The tab is switched on phones and on a pad in portrait. A pad in landscape keeps its current
    // tab.
    if (!JTApp.isPad || !MtcUtils.isLandscape(activity)) {
        activity.homeFragment.primaryFragment?.switchTab(idx)
    }

    val secondaryFragment = activity.homeFragment.secondaryFragment
    if (secondaryFragment != null) {
        // If the fragment just below this one is the secondary root, one pop reaches it. Otherwise
        // popTo goes back to the fragment of the secondary root's class.
        if (getPreFragment() == secondaryFragment) {
            pop()
        } else {
            popTo(secondaryFragment.javaClass, false)
        }
    } else {
        pop()
    }
}

/**
 * Shorthand for the chat path with the splash turned off; the Fragment overload above resolves to
 * this one.
 */
fun Context.secondaryNavToChat(person: Person) {
    secondaryNavToChat(person, false, null)
}
