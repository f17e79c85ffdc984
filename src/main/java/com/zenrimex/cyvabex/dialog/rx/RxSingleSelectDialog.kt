/*
 * Shows BasicSingleSelectDialogFragment as a cold Observable that yields at most one position. A
 * request overload picks the fragment manager and stores the data, the optional title and the
 * cancel flag. Subscribing builds the fragment with these as arguments, shows it and attaches a
 * listener that doubles as the Disposable. The listener completes the stream on the first
 * selection callback, and disposal unhooks it from the fragment.
 */
package com.zenrimex.cyvabex.dialog.rx

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

abstract class RxSingleSelectDialog {
    companion object {

        /**
         * Delegates with no title and with the cancel option shown.
         */
        fun request(fragment: Fragment, data: List<Any>): Observable<Any> {
            return request(fragment, data, null, true)
        }

        fun request(activity: FragmentActivity, data: List<Any>, title: String? = null, hasShowCancel: Boolean = true): Observable<Any> {
            return SingleSelectDialogSubscriber(activity.supportFragmentManager, data, title, hasShowCancel)
        }

        fun request(fragment: Fragment, data: List<Any>, title: String? = null, hasShowCancel: Boolean = true): Observable<Any> {
            return SingleSelectDialogSubscriber(fragment.childFragmentManager, data, title, hasShowCancel)
        }
    }

    /**
     * 开启订阅者
     */
    private class SingleSelectDialogSubscriber(private val manager: FragmentManager,
                                               private val data: List<Any>,
                                               private val title: String?,
                                               private val showCancel: Boolean) : Observable<Any>() {

        /**
         * Each subscription shows its own dialog, and onSubscribe runs before the listener is
         * attached, so the observer already holds its Disposable when events arrive.
         */
        override fun subscribeActual(observer: Observer<in Any>) {
            val fragment = BasicSingleSelectDialogFragment()
            fragment.arguments = bundleOf(Pair("extra_data", data),
                    Pair("extra_title", title),
                    Pair("extra_has_show_cancel", showCancel))
            fragment.show(manager, "SingleSelectDialog")
            val listener = SingleSelectDialogListener(fragment, observer)
            observer.onSubscribe(listener)
            fragment.onSingleSelectListener = listener
        }
    }

    /**
     * 处理事件
     */
    private class SingleSelectDialogListener(private val fragment: BasicSingleSelectDialogFragment,
                                             private val observer: Observer<in Any>) : MainThreadDisposable(), BasicSingleSelectDialogFragment.OnSingleSelectListener {

        /**
         * A position of -1 completes without a value, while any other position, such as 4, emits 4
         * and then completes.
         */
        override fun onSingleSelected(position: Int) {
            if (!isDisposed) {
                if (position != -1) {
                    observer.onNext(position)
                }
                observer.onComplete()
            }
        }

        /**
         * MainThreadDisposable calls this on the main thread, and removing the listener ends
         * callbacks into the observer.
         */
        override fun onDispose() {
            fragment.onSingleSelectListener = null
        }

    }

}
