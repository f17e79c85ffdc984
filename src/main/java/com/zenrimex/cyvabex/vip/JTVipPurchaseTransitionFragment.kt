/*
 * Launches the VIP purchase activity and turns its result into one JTPurchaseResult on
 * publishSubject. The fragment registers its result launcher in onCreate, so it has to be created
 * before launchPurchaseFlow is called. The caller must set publishSubject before the activity
 * returns, or the result is dropped.
 */
package com.zenrimex.cyvabex.vip

import android.content.Intent
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvabex.R
import io.reactivex.subjects.PublishSubject

class JTVipPurchaseTransitionFragment : Fragment() {

  var publishSubject: PublishSubject<JTPurchaseResult>? = null

  private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The launcher is registered in onCreate because activity-result launchers must be registered
    // before the fragment is started. The callback removes this fragment first, then emits the
    // result code once and completes the subject.
    activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
      publishSubject?.onNext(JTPurchaseResult(it.resultCode))
      publishSubject?.onComplete()
    }
  }

  fun launchPurchaseFlow(args: Bundle) {
    launchPurchase(requireActivity(), args, activityResultLauncher)
  }

  companion object {

    fun launchPurchase(activity: FragmentActivity, args: Bundle, launcher: ActivityResultLauncher<Intent>) {
      launcher.launch(
        Intent(activity, JTVipPurchaseSupportActivity::class.java).putExtras(args)
      )
      // A missing flag reads as false, so the vertical enter and exit animations are the default.
      if (args.getBoolean("arg_horizontal_animation")) {
        activity.overridePendingTransition(R.anim.h_fragment_enter, R.anim.left_slide_out)
      } else activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit)
    }
  }
}
