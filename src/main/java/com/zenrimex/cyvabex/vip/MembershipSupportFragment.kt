/*
 * Shows the premium, family and education membership cards, each with either its expiry date or
 * its description. Tapping premium or family starts a purchase flow, and tapping education opens a
 * web page. Card text is set once when the view is created. It is set again from profile-change
 * events on EventBus, which is registered in onViewCreatedSupport and unregistered in
 * onDestroyView. Each click stream is throttled and is disposed when the view is destroyed.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportMembershipBinding
import java.text.DateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class MembershipSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_membership) {

  private val binding by FragmentViewDataBindingProperty<FragmentSupportMembershipBinding>()

  override fun getClassName(): String = "MembershipSupportFragment"
  override fun getSupportToolbar(): Toolbar = binding.toolbar

  override fun getTrackFrom(): String = "wallet"

  override fun getSupportHideSoftInput(): Boolean = false

  override fun realmRequest(): Boolean = false

  override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
    super.onViewCreatedSupport(view, savedInstanceState)
    EventBus.getDefault().register(this)
    updateMembershipCardView()
    // Each throttled tap starts a purchase flow through JTRxVipPurchase. Because of flatMap, an
    // earlier flow keeps running if another tap arrives.
    JTRxView.throttleClicks(binding.vPremium).flatMap {
      JTRxVipPurchase(this).launchPurchaseFlow(
        trackFrom
      )
    }
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribe()
    JTRxView.throttleClicks(binding.vPremiumFamily)
      .flatMap {
        // This uses the same flow as the premium card, but also passes false and "family" to
        // launchPurchaseFlow.
        JTRxVipPurchase(this).launchPurchaseFlow(
          trackFrom, false,
          "family"
        )
      }
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribe()
    JTRxView.throttleClicks(binding.vPremiumEducation)
      .doOnNext {
        LogUtils.d("JTVip.Education", "show")
        BridgeWebViewActivity.launch(
          requireContext(),
          BaseWebViewActivity.getHttpEducation(), null, trackFrom
        )
      }
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribe()
  }

  override fun onDestroyView() {
    // Without this, a recreated view would register the same subscriber again, which EventBus
    // rejects with an exception. Events would also reach a binding whose view is gone.
    EventBus.getDefault().unregister(this)
    super.onDestroyView()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
    val changedProperties = event.mChangedProperties
    // Only the first matching key is handled. If one event changes both myFamilyDue and
    // premiumDue, only the family card is refreshed.
    if (changedProperties.has("myFamilyDue")) {
      updateFamilyCardView()
    } else if (changedProperties.has("premiumDue")) {
      updatePremiumCardView()
    } else if (changedProperties.has("educationDue")) {
      updateEducation()
    }
  }

  private fun updateMembershipCardView() {
    updateFamilyCardView()
    updatePremiumCardView()
    updateEducation()
  }

  private fun updateFamilyCardView() {
    setVipSummary(
      requireContext(), binding.tvSummaryFamily, JTProfileManager.getInstance().myFamilyDue,
      R.string.CyvaBex_Premium_Family_description
    )
  }

  private fun updatePremiumCardView() {
    setVipSummary(
      requireContext(), binding.tvSummaryPremium, JTProfileManager.getInstance().premiumDue,
      R.string.CyvaBex_Premium_description
    )
  }

  private fun updateEducation() {
    setVipSummary(
      requireContext(), binding.tvSummaryEducation, JTProfileManager.getInstance().educationDue,
      R.string.CyvaBex_Premium_Education_description
    )
  }

  // Shows the expiry date while the membership is active, otherwise the plain description.
  private fun setVipSummary(context: Context, tv: TextView, timestamp: Long, @StringRes summaryResId: Int) {
    // A timestamp of 0, or any time at or before ApiTimestamp.currentTimeMillis, falls back to the
    // description. A later timestamp fills expire_date with that date in the default locale's date
    // format.
    tv.text = if (timestamp > ApiTimestamp.currentTimeMillis) {
      context.getString(
        R.string.expire_date,
        DateFormat.getDateInstance().format(Date(timestamp))
      )
    } else {
      context.getString(summaryResId)
    }
  }
}
