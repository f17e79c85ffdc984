/*
 * Wraps SingleChoiceBottomSheetDialogFragment in an RxJava Observable that shows the dialog once
 * per subscription. The request overloads pick a fragment manager, either a fragment's child
 * manager or an activity's support manager, and return a subscriber Observable. On subscribe, it
 * packs the list, adapter function and header function into the fragment's arguments, shows the
 * fragment and attaches a listener that is also the subscription's Disposable. Clicks and cancel
 * go to the observer until disposal, and disposal detaches the listener.
 */
package com.zenrimex.cyvabex.dialog.rx

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

abstract class RxSingleChoiceBottomSheetDialog {
    companion object {

        fun request(fragment: Fragment, dataList: ArrayList<Any>): Observable<Any> {
            return request(fragment, dataList, null)
        }

        fun request(activity: FragmentActivity, dataList: ArrayList<Any>): Observable<Any> {
            return request(activity, dataList, null)
        }

        fun request(fragment: Fragment,
                    dataList: ArrayList<Any>,
                    function: SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction?): Observable<Any> {
            return SingleChoiceBottomSheetDialogSubscriber(fragment.childFragmentManager, dataList, null, function)
        }

        fun request(activity: FragmentActivity,
                    dataList: ArrayList<Any>,
                    function: SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction?): Observable<Any> {
            return SingleChoiceBottomSheetDialogSubscriber(activity.supportFragmentManager, dataList, null, function)
        }

        /**
         * Used when rows come from an adapter function rather than a list, so the data list
         * argument is null.
         */
        fun request(fm: FragmentManager,
                    function: SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction,
                    headerFunction: SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction?): Observable<Any> {
            return SingleChoiceBottomSheetDialogSubscriber(fm, null, function, headerFunction)
        }
    }

    /**
     * 开启订阅者
     */
    class SingleChoiceBottomSheetDialogSubscriber(private val manager: FragmentManager,
                                                          private val dataList: List<Any>?,
                                                          private val adapter: SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction? = null,
                                                          private val header: SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction? = null) : Observable<Any>() {

        /**
         * Nothing is shown until subscription, and each new subscription creates and shows a
         * separate dialog fragment.
         */
        override fun subscribeActual(observer: Observer<in Any>) {
            val fragment = SingleChoiceBottomSheetDialogFragment()
            fragment.arguments = bundleOf(Pair("extra_data_list", dataList),
                    Pair("extra_get_adapter_function", adapter),
                    Pair("extra_get_header_view_function", header))
            // show only commits a transaction, so the listener assigned below is in place before
            // the dialog can report a click.
            fragment.show(manager, "SingleChoiceBottomSheetDialog")
            val listener = SingleChoiceBottomSheetDialogListener(fragment, observer)
            observer.onSubscribe(listener)
            fragment.listener = listener
        }
    }

    /**
     * 处理事件
     */
    private class SingleChoiceBottomSheetDialogListener(private val fragment: SingleChoiceBottomSheetDialogFragment,
                                                        private val observer: Observer<in Any>) : MainThreadDisposable(), SingleChoiceBottomSheetDialogFragment.OnSingleChoiceListener {

        /**
         * A row click ends the stream: tapping row 3 emits 3 and then completes.
         */
        override fun onItemClick(position: Int) {
            if (!isDisposed) {
                observer.onNext(position)
                observer.onComplete()
            }
        }

        /**
         * A child-view click emits the position but leaves the stream open, so several child
         * clicks can arrive before a row click or cancel.
         */
        override fun onItemChildClick(position: Int) {
            if (!isDisposed) {
                observer.onNext(position)
            }
        }

        /**
         * Cancelling completes without emitting, so subscribers see an empty stream.
         */
        override fun onCancel() {
            if (!isDisposed) {
                observer.onComplete()
            }
        }

        /**
         * MainThreadDisposable runs this on the main thread, and clearing the reference stops
         * further callbacks into a disposed observer.
         */
        override fun onDispose() {
            fragment.listener = null
        }
    }
}
