/*
 * A one-time guide screen where the user picks a launcher icon, sees a preview and applies it; the
 * companion decides whether the guide should appear. Opening the screen stores the guide version,
 * so shouldShowAppIconGuide turns false afterwards. List clicks move the selection through
 * updateSelectedAppIcon, and the Go button runs clickBtnGo, which exits when the icon is unchanged
 * and otherwise calls changeAppIcon, sending pro-only icons through the VIP purchase flow before
 * changeAppIconImpl. Each step is tracked with purchaseFrom, and every path ends in exit, which
 * pops this fragment or finishes kids sign-up in the host activity.
 */
package com.zenrimex.cyvabex.settings.appicon

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import me.yokeyword.fragmentation.SupportHelper
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.newIconClick
import com.zenrimex.cyvabex.events.newIconPage
import com.zenrimex.cyvabex.events.newIconResultFail
import com.zenrimex.cyvabex.events.newIconResultOk
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isSupportCustomAppIcon
import com.zenrimex.cyvabex.vip.JTPurchaseResult
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.vip.isMembership
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportAppIconGuideBinding

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import unnamed.IconItem

class JTAppIconGuideSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_app_icon_guide), BaseQuickAdapter.OnItemClickListener {

    companion object {
        // The guide is shown while the stored guide version is below this one
        val shouldShowAppIconGuide: Boolean get() =
            ChannelHelper.isKids() && isSupportCustomAppIcon() && 241025 > MMKVUtils.getInt("key_app_icon_guide_version", 0)
    }

    val binding: FragmentSupportAppIconGuideBinding by FragmentViewDataBindingProperty()
    /**
     * A missing list becomes empty; the adapter is built on this same list, so indexes into
     * appIconList and adapter positions match.
     */
    private val appIconList: List<IconItem> = ProHelper.getInstance().getAppIconList().orEmpty()
    private val adapter: JTAppIconSupportFragment.JTAppIconAdapter = JTAppIconSupportFragment.JTAppIconAdapter(appIconList)

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean = false
    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar
    override fun getClassName(): String = "JTAppIconGuideSupportFragment"
    override fun getTrackFrom(): String = ""

    /**
     * Decided by the simple class name of the previous fragment; it picks the toolbar back icon,
     * the purchaseFrom label and the exit path.
     */
    val isKidsSignUp by lazy { SupportHelper.getPreFragment(this)?.javaClass?.simpleName == "JTKidsSignUpChooseStyleNavHostSupportFragment" }
    val purchaseFrom by lazy { if (isKidsSignUp) { PurchaseTracker.formatFrom("appIcon", "signup") } else { PurchaseTracker.formatFrom("appIcon", "appLaunch") } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newIconPage(purchaseFrom)
        // Written in onCreate, so the guide counts as shown as soon as it opens, whether or not an
        // icon is applied.
        MMKVUtils.setInt("key_app_icon_guide_version", 241025)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        if (isKidsSignUp) {
            binding.toolbar.setNavigationIcon(getAttrResId(R.attr.homeAsUpIndicator))
        }

        adapter.onItemClickListener = this
        adapter.bindToRecyclerView(binding.rvTabs)
        val currentComponent = MMKVUtils.getAppIconComponent()
        // Finds the position of the icon currently in use so the list and the preview start on it.
        val currentIndex = appIconList.indexOfFirst { it.component == currentComponent}
        updateSelectedAppIcon(currentIndex)
        // Bound to DESTROY_VIEW because the button belongs to the view binding, which goes away
        // with the view.
        RxView.clicks(binding.btnGo).doOnNext {
            clickBtnGo()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so detaching it drops its link
        // to the destroyed RecyclerView.
        binding.rvTabs.adapter = null
        super.onDestroyView()
    }

    /**
     * Marks the item selected in the adapter and shows its icon in the preview; the item at index
     * must be an IconItem for the cast.
     */
    fun updateSelectedAppIcon(index: Int) {
        adapter.updateSelectedItemIndex(index)
        val selectedIcon = adapter.getItem(index) as IconItem

        binding.aivPreviewAppIcon.setImageResource(selectedIcon.iconRes)
    }

    fun clickBtnGo() {
        val selectedIcon = adapter.selectedItem
        // A trackId of 3 gives "kids-03" on the kids channel, "cyvabex-03" otherwise.
        val trackName = if (ChannelHelper.isKids()) "kids-%02d".format(selectedIcon.number) else "cyvabex-%02d".format(selectedIcon.number)

        newIconClick(trackName, purchaseFrom)

        // Choosing the icon already in use counts as success and leaves at once, without the
        // delayed exit.
        if (selectedIcon.component == MMKVUtils.getAppIconComponent()) {
            newIconResultOk(trackName, purchaseFrom)
            exit()
            return
        }
        changeAppIcon(selectedIcon, trackName)
    }

    fun changeAppIcon(icon: IconItem, trackName: String) {
        // Free icons, or any icon for a member, apply directly; pro-only icons for non-members go
        // through the purchase flow first.
        if (!icon.isProOnly || isMembership()) {
            changeAppIconImpl(icon, trackName)
            return
        }
        JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("appIcon", "guide")).doOnNext {
            // On a cancelled or failed purchase the selection goes back to the icon in use, so the
            // preview never shows an unpaid icon.
            if ((it as JTPurchaseResult).result != Activity.RESULT_OK) {
                val currentComponent = MMKVUtils.getAppIconComponent()
                val currentIndex = appIconList.indexOfFirst { appIcon -> appIcon.component == currentComponent}
                updateSelectedAppIcon(currentIndex)
                return@doOnNext
            }
            changeAppIconImpl(icon, trackName)
        }.subscribe()
    }

    fun changeAppIconImpl(icon: IconItem, trackName: String) {
        try {
            val oldComponent = MMKVUtils.getAppIconComponent()
            val newComponent = icon.component

            // Anything thrown here goes to the catch, which logs it, tracks a failure and shows a
            // non-cancelable dialog whose confirmation exits.
            JTAppIconSupportFragment.changeAppIcon(requireContext(), oldComponent, newComponent)

            ToastUtils.info(requireContext(), getString(R.string.You_have_changed_the_icon_format, getString(R.string.app_name)), icon.launcherIconRes)
            newIconResultOk(trackName, purchaseFrom)
            // The one-second delay leaves the confirmation toast visible before the screen closes.
            exit(true)
        } catch (t: Throwable) {
            LogUtils.e(getClassName(), "change app icon fail:${t.message}")
            newIconResultFail(trackName, purchaseFrom)

            RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(R.string.This_device_doesnt_support_a_change_of_app_icon))
                    .setPositiveButtonText(getString(R.string.OK))
                    .setCancelable(false).build().request()
                    .doOnNext {
                        exit()
                    }.subscribe()
        }
    }

    fun exit(delay: Boolean = false) {
        if (!delay) {
            exitImpl()
            return
        }
        // The timer is bound to DESTROY_VIEW, so if the view is destroyed within that second,
        // exitImpl never runs.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(RxSchedulers.mainThread()).doOnNext {
            exitImpl()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    private fun exitImpl() {
        // On the kids sign-up path the host activity must be a JTVipPurchaseSupportActivity, or
        // this cast throws.
        if (isKidsSignUp) {
            (requireActivity() as JTVipPurchaseSupportActivity).finishKidsSignUp()
        } else {
            pop()
        }
    }

    /**
     * A click only changes the selection and preview; the icon is applied only when the Go button
     * is pressed.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        updateSelectedAppIcon(position)
    }
}
