/*
 * Opens OutCallVipSupportActivity for a result with request code 201. It then reports one Boolean
 * on publishSubject and completes the subject.
 */
package com.zenrimex.cyvabex.vip

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivity
import io.reactivex.subjects.PublishSubject

class OutCallVipTransitionFragment : Fragment() {

  var publishSubject: PublishSubject<Boolean>? = null

  fun launchPurchaseFlow(bundle: Bundle) {
    BaseActivity.launch(
      this,
      Intent(requireContext(), OutCallVipSupportActivity::class.java).putExtras(bundle),
      201
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Retaining the instance keeps publishSubject set across configuration changes, so a result
    // that arrives after recreation still reaches the subscriber.
    retainInstance = true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request and result codes are ignored. A null intent or a missing extra counts as false.
    setResult(
      data?.getBooleanExtra(
        "extra_purchase_result",
        false
      ) ?: false
    )
  }

  private fun setResult(success: Boolean) {
    publishSubject?.onNext(success)
    publishSubject?.onComplete()
  }

  companion object
}
