/*
 * Gives callers an Observable for adding a person as a friend by handing the work to a UI-less
 * AddFriendFragment attached to a host's FragmentManager. Each constructor picks the manager, the
 * child manager of a fragment or the support manager of an activity. The fragment is fetched by
 * tag or added on the first addFriend call, then cached for later calls.
 */
package com.zenrimex.cyvabex.ui.friends

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.model.Person
import io.reactivex.Observable

class RxAddFriend {

    private val rxFragment: Lazy
    private val fm: FragmentManager

    constructor(fragment: Fragment) {
        // The holder does not read fm until get() is called, so assigning fm on the next line is
        // still in time.
        rxFragment = getLazySingleton()
        fm = fragment.childFragmentManager
    }

    constructor(activity: FragmentActivity) {
        rxFragment = getLazySingleton()
        fm = activity.supportFragmentManager
    }

    interface Lazy {
        fun get(): Any
    }

    fun getLazySingleton(): Lazy {
        return object : Lazy {
            private var fragment: AddFriendFragment? = null

            /**
             * Synchronized so that concurrent first calls create and cache a single fragment.
             */
            @Synchronized
            override fun get(): AddFriendFragment {
                if (fragment == null) {
                    fragment = getAddFriendFragment()
                }
                return fragment!!
            }
        }
    }

    fun getAddFriendFragment(): AddFriendFragment {
        // The lookup by class-name tag reuses a fragment already attached to this manager instead
        // of adding a duplicate.
        var addFriendFragment = fm.findFragmentByTag(AddFriendFragment::class.java.simpleName)
        if (addFriendFragment == null) {
            addFriendFragment = AddFriendFragment()
            fm.beginTransaction()
                .add(addFriendFragment, AddFriendFragment::class.java.simpleName)
                .commitNowAllowingStateLoss()
        }
        return addFriendFragment as AddFriendFragment
    }

    @JvmOverloads
    fun addFriend(
        person: Person,
        pathTracker: PagePathTracker,
        asyncStart: () -> Unit = {},
        asyncEnd: () -> Unit = {}
    ): Observable<Any> {
        val fragment = rxFragment.get() as AddFriendFragment
        // Adds the origin path to the person before delegating; both callbacks default to no-ops.
        return fragment.rxAddFriend(person.putUserInfoFromPath(pathTracker.trackFromPath),asyncStart, asyncEnd)
    }

    companion object
}
