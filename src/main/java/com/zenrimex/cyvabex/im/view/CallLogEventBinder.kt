package com.zenrimex.cyvabex.im.view

import android.view.View
import com.zenrimex.cyvabex.im.IMCallLogEvent
import com.zenrimex.cyvabex.rx.RxIMCallLogBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Follows the RxIMCallLogBus events of type [type] for the call log a view is bound to, while the
 * view is attached to a window; the last event of that log comes first (sticky copy). Binding
 * another log drops the events of the previous one.
 */
class CallLogEventBinder<T : IMCallLogEvent>(
    private val view: View,
    private val type: Class<T>,
    private val onEvent: (T) -> Unit,
) : View.OnAttachStateChangeListener {

    private var callLogId = -1
    private var disposable: Disposable? = null

    init {
        view.addOnAttachStateChangeListener(this)
    }

    fun bind(callLogId: Int) {
        if (this.callLogId == callLogId && disposable != null) return
        this.callLogId = callLogId
        subscribe()
    }

    private fun subscribe() {
        disposable?.dispose()
        disposable = null
        val id = callLogId
        if (id < 0 || !view.isAttachedToWindow) return
        disposable = RxIMCallLogBus.toObservable<IMCallLogEvent>(id)
            .filter { it.callLogId == id }
            .ofType(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onEvent(it) }, {})
    }

    override fun onViewAttachedToWindow(v: View) = subscribe()

    override fun onViewDetachedFromWindow(v: View) {
        disposable?.dispose()
        disposable = null
    }
}
