/*
 * A headless fragment that opens the bridge web view activity for an H5 purchase and turns its
 * result into events on publishSubject. A cancel, from the result code or from a "cancel" result,
 * becomes JTException code 4. An "ok" result emits the parsed H5PayResult and completes. Any other
 * result becomes code 13 with the result's error text.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.purchase.H5PayResult
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import io.reactivex.subjects.PublishSubject

class RxH5PurchaseFragment : Fragment() {

    var publishSubject: PublishSubject<Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it the subject, across configuration changes while the
        // purchase activity is open.
        retainInstance = true
    }

    fun launchPurchaseFlow(purchaseParam: String) {
        BaseActivity.launch(this, BridgeWebViewActivity.getLaunchIntent(requireContext(), "https://pay.example/pay/", null, "RxH5PurchaseFragment", 0, purchaseParam, "RxH5PurchaseFragment", false), REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancellation is checked first, before the intent data is read.
        if (resultCode == Activity.RESULT_CANCELED) {
            setError(JTException(4, "USER_CANCELED"))
            return
        }
        // The extra holds the purchase result as JSON, which is parsed into an H5PayResult.
        val result = JSONHelper.fromJson(data!!.getStringExtra("extra_purchase_result"), H5PayResult::class.java)!!
        when (result.result) {
            "ok" -> setResult(result)
            "cancel" -> setError(JTException(4, "USER_CANCELED"))
            else -> setError(JTException(13, result.error))
        }
    }

    fun setResult(result: H5PayResult) {
        publishSubject?.onNext(result)
        // Completing right after the single onNext ends the subscriber's stream with exactly one
        // item.
        publishSubject?.onComplete()
    }

    fun setError(e: Throwable) {
        // If no subject has been set, the error goes nowhere.
        publishSubject?.onError(e)
    }

    companion object {
        private const val REQUEST_CODE = 101
    }
}
