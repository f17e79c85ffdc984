/*
 * Wraps NewFeatureGuideDialogFragment in an RxJava Observable. A Builder gathers text, image,
 * color, button and tracking values plus a FragmentManager and tag, and build copies them into
 * this object. On each subscription, request fetches the fragment through a synchronized lazy
 * holder, installs a fresh PublishSubject on it, shows it under the tag, and re-emits whatever the
 * fragment pushes into that subject. The fragment is looked up by tag before a new one is made,
 * and its arguments are set only when it is new.
 */
package com.zenrimex.cyvabex.dialog.rx

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.dialog.NewFeatureGuideDialogFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxNewFeatureGuideDialog(builder: Builder) {
    private val fm: FragmentManager
    /**
     * Resolved on the first get, then reused by every later request on this object.
     */
    private val mRxFragment: Lazy<NewFeatureGuideDialogFragment>
    private val title: String
    private val summary: String?
    private val description: String?
    private val tip: CharSequence?
    private val imgResId: Int
    private val bgColor: Int
    private val confirmText: String?
    private val cancelText: String?
    private val trackParams: ArrayList<String>?
    private val fragmentTag: String

    private fun getLazySingleton(): Lazy<NewFeatureGuideDialogFragment> = object : Lazy<NewFeatureGuideDialogFragment> {
        private var fragment: NewFeatureGuideDialogFragment? = null
        // Synchronized so that concurrent gets create at most one fragment.
        @Synchronized
        override fun get(): NewFeatureGuideDialogFragment {
            if (fragment == null) {
                fragment = getFragment()
            }
            return fragment!!
        }
    }

    /**
     * A fragment already found under the tag is returned as is and keeps its earlier arguments;
     * only a newly created fragment gets this object's values as arguments.
     */
    private fun getFragment(): NewFeatureGuideDialogFragment {
        var f = findFragment()
        if (null == f) {
            f = NewFeatureGuideDialogFragment()
            val b = Bundle()
            b.putString("arg_title", title)
            b.putInt("arg_img_res_id", imgResId)
            b.putInt("arg_bg_color", bgColor)
            b.putString("arg_summary", summary)
            b.putString("arg_description", description)
            b.putCharSequence("arg_tip", tip)
            b.putString("arg_confirm_text", confirmText)
            b.putString("arg_cancel_text", cancelText)
            b.putStringArrayList("arg_track_params", trackParams)
            f.arguments = b
        }
        return f
    }

    private fun findFragment(): NewFeatureGuideDialogFragment? {
        // A fragment of another type under the same tag makes this cast throw.
        return fm.findFragmentByTag(fragmentTag) as NewFeatureGuideDialogFragment?
    }

    /**
     * Each subscription swaps in a new subject, so a subject from an earlier subscription stops
     * receiving items from the fragment.
     */
    fun request(): Observable<*> = Observable.just(TRIGGER)
        .flatMap {
            return@flatMap Observable.just(mRxFragment.get())
                .doOnNext { it.subject = PublishSubject.create() }
                .doOnNext { it.show(fm, fragmentTag) }
                .flatMap { it.subject!! }
        }

    interface Lazy<V> {
        fun get(): V
    }

    companion object {
        /**
         * Placeholder item that only starts the chain; its value is never read.
         */
        private val TRIGGER = Any()

        class Builder {
            val fm: FragmentManager
            val title: String
            val summary: String?
            val description: String?
            val tip: CharSequence?
            val imgResId: Int
            val bgColor: Int
            val confirmText: String?
            val cancelText: String?
            val fragmentTag: String
            // Stays null unless setTrackParams is called.
            var trackParams: ArrayList<String>? = null
                private set

            // Image resource and background color default to -1. The default tag is the
            // elapsed-realtime millisecond count at construction, for example "123456". Builders
            // made in different milliseconds therefore get different tags and will not find each
            // other's fragment.
            @JvmOverloads
            constructor(
                activity: FragmentActivity,
                title: String,
                summary: String? = null,
                description: String? = null,
                tip: CharSequence? = null,
                imgResId: Int = -1,
                bgColor: Int = -1,
                confirmText: String? = null,
                cancelText: String? = null,
                fragmentTag: String = SystemClock.elapsedRealtime().toString()
            ) : this(
                activity.supportFragmentManager,
                title,
                summary,
                description,
                tip,
                imgResId,
                bgColor,
                confirmText,
                cancelText,
                fragmentTag
            )

            // Same defaults, but the dialog is hosted by the fragment's child manager.
            @JvmOverloads
            constructor(
                fragment: Fragment,
                title: String,
                summary: String? = null,
                description: String? = null,
                tip: CharSequence? = null,
                imgResId: Int = -1,
                bgColor: Int = -1,
                confirmText: String? = null,
                cancelText: String? = null,
                fragmentTag: String = SystemClock.elapsedRealtime().toString()
            ) : this(
                fragment.childFragmentManager,
                title,
                summary,
                description,
                tip,
                imgResId,
                bgColor,
                confirmText,
                cancelText,
                fragmentTag
            )

            private constructor(
                fm: FragmentManager,
                title: String,
                summary: String?,
                description: String?,
                tip: CharSequence?,
                imgResId: Int,
                bgColor: Int,
                confirmText: String?,
                cancelText: String?,
                fragmentTag: String
            ) {
                this.fm = fm
                this.title = title
                this.summary = summary
                this.description = description
                this.tip = tip
                this.imgResId = imgResId
                this.bgColor = bgColor
                this.confirmText = confirmText
                this.cancelText = cancelText
                this.fragmentTag = fragmentTag
            }

            // Replaces any earlier list; calling with no arguments stores an empty list, not null.
            fun setTrackParams(vararg trackParams: String): Builder {
                this.trackParams = arrayListOf(*trackParams)
                return this
            }

            fun build() = RxNewFeatureGuideDialog(this)
        }
    }

    /**
     * getLazySingleton only creates the holder here. getFragment reads the fields later, on the
     * first get, after all of them have been assigned in this block.
     */
    init {
        fm = builder.fm
        mRxFragment = getLazySingleton()
        title = builder.title
        summary = builder.summary
        description = builder.description
        tip = builder.tip
        imgResId = builder.imgResId
        bgColor = builder.bgColor
        confirmText = builder.confirmText
        cancelText = builder.cancelText
        trackParams = builder.trackParams
        fragmentTag = builder.fragmentTag
    }
}
