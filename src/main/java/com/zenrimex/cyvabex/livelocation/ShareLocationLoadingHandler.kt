/*
 * Starts loading on the pick-user fragment rather than the live-location fragment, and ignores the
 * Disposable.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment

import io.reactivex.disposables.Disposable

/**
 * 分享位置时需要弹出loading
 */
class ShareLocationLoadingHandler(private val fragment: JTPickUserFragment) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        fragment.startLoading()
    }


}
