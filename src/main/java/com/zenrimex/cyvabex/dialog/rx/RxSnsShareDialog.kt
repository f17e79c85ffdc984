/*
 * Shows a share dialog fragment and relays what it publishes as an Observable. A Builder captures
 * a fragment manager, a title and a share config, and it puts the config in a companion field that
 * all instances share. request waits until subscription, then fetches this instance's cached
 * fragment, gives it a fresh PublishSubject, shows it if needed and relays the subject's items.
 * snsShareTransformer turns each SnsShareInfo into a share or save action.
 */
package com.zenrimex.cyvabex.dialog.rx

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.dialog.SnsShareDialogFragment
import com.zenrimex.cyvabex.invitation.InvitationUtils
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.PublishSubject

class RxSnsShareDialog constructor(b: Builder) {

    /**
     * 触发弹窗 [SnsShareDialogFragment] Observable
     */
    private val TRIGGER = Any()

    /**
     * Fragment 管理器
     */
    private val fm = b.fm

    /**
     * 以类名作为 FragmentTag
     */
    private val fragmentTag = RxSnsShareDialog::class.java.name

    /**
     * 弹窗内的参数描述
     */
    private var title: String = b.title

    /**
     * 懒加载的弹窗 Fragment
     */
    private val rxFragment: Lazy = getLazySingleton()

    /**
     * 获取一个懒汉单例模式的 Lazy 实例
     */
    fun getLazySingleton(): Lazy {
        // Caches the first fragment for this instance's lifetime, and @Synchronized keeps
        // concurrent first calls from creating two.
        return object : Lazy {
            private var fragment: SnsShareDialogFragment? = null
            @Synchronized
            override fun get(): SnsShareDialogFragment {
                if (fragment == null) {
                    fragment = getFragment()
                }
                return fragment!!
            }
        }
    }

    /**
     * 初始化 Fragment, 尝试从 FragmentManager 首先尝试在重建前找回
     *
     * @return SnsShareDialogFragment
     */
    fun getFragment(): SnsShareDialogFragment {
        // Checks the class-name tag first, for example after the host was recreated, and only a
        // newly created fragment receives this instance's title argument.
        var fragment = fm.findFragmentByTag(fragmentTag) as SnsShareDialogFragment?
        if (fragment == null) {
            fragment = SnsShareDialogFragment()
            fragment.arguments = bundleOf(Pair("arg_title", title))
        }
        return fragment
    }

    /**
     * 解析入口
     */
    fun request(): Observable<Any> {
        // TRIGGER only starts the chain, so the lookup and show run at subscription time, not when
        // request is called. Each subscription installs a new PublishSubject, which becomes the
        // stream's only source of items.
        return Observable.just(TRIGGER)
            .flatMap<Any> {
                Observable.just(rxFragment.get())
                    .doOnNext {
                        (it as SnsShareDialogFragment).setPublishSubject(PublishSubject.create())
                    }
                    .doOnNext {
                        // A fragment found under the tag is already added and shows; adding it again throws.
                        if (!(it as SnsShareDialogFragment).isAdded) it.show(fm, fragmentTag)
                    }
                    .flatMap {
                        (it as SnsShareDialogFragment).getPublishSubject()
                    }
            }
            .doFinally {
                // Runs on completion, error or dispose, and because shareConfig is a single shared
                // slot, the end of any instance's stream clears it.
                shareConfig = null
            }
    }

    /**
     * get returns Any, which is why request casts its result.
     */
    interface Lazy {
        fun get(): Any
    }

    class Builder(val fm: FragmentManager) {

        lateinit var title: String

        constructor(fragmentActivity: FragmentActivity, title: String, config: SnsShareConfig) : this(fragmentActivity.supportFragmentManager) {
            this.title = title
            // Overwrites the config slot that every other live instance reads as well.
            shareConfig = config
        }

        constructor(fragment: Fragment, title: String, config: SnsShareConfig) : this(fragment.childFragmentManager) {
            this.title = title
            shareConfig = config
        }

        fun build(): RxSnsShareDialog {
            return RxSnsShareDialog(this)
        }

    }


    companion object {

        var shareConfig: SnsShareConfig? = null

        /**
         * Maps each item by id: 1 shares through InvitationUtils.onShare, 2 saves to the local
         * directory, and any other id emits false.
         */
        fun snsShareTransformer(activity: FragmentActivity) : ObservableTransformer<SnsShareInfo, Any> {
            return ObservableTransformer {
                it.flatMap {
                    val config = it.config
                    when (it.id) {
                        1 -> {
                            InvitationUtils.onShare(activity, config)
                        }
                        2 -> {
                            InvitationUtils.onSaveLocalCyvaBexDir(activity, config)
                        }
                        else -> Observable.just(false)
                    }
                }
            }
        }
    }
}
