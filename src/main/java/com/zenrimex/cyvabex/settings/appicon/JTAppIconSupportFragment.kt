/*
 * Lets the user pick the launcher icon from the list supplied by ProHelper, and applies the choice
 * by disabling the component currently in use, enabling the chosen one and saving its name in
 * MMKV. Tapping a row moves the adapter's selection and the preview, and the toolbar confirm item
 * stays enabled only while that selection differs from currentComponent. Confirming a pro-only
 * icon without membership runs the purchase flow first; the icon is switched only on RESULT_OK,
 * and otherwise the in-use icon is selected again. The companion also keeps a process-wide set of
 * reserved component names, and initAppIcons uses it to return to the default icon on devices that
 * cannot use custom icons.
 */
package com.zenrimex.cyvabex.settings.appicon

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import androidx.startup.AppInitializer
import com.zenrimex.cyvabex.initializer.AppInitializer as JTAppInitializer
import com.zenrimex.cyvabex.events.newIconClick
import com.zenrimex.cyvabex.events.newIconPage
import com.zenrimex.cyvabex.events.newIconResultFail
import com.zenrimex.cyvabex.events.newIconResultOk
import com.zenrimex.cyvabex.events.newIconResultPurchase
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.isSupportCustomAppIcon
import com.zenrimex.cyvabex.vip.JTPurchaseResult
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.isMembership
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportAppIconBinding
import com.zenrimex.cyvabex.config.JTConfigManager as RemoteConfig
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import unnamed.IconItem
import com.zenrimex.cyvabex.events.newIconResultCancel

class JTAppIconSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_app_icon),
    BaseQuickAdapter.OnItemClickListener {

    companion object {

        /**
         * Built on first access from two fixed names plus the remotely configured list, so the
         * remote config is read only once per process.
         */
        private val reservedComponentSet by lazy { createReservedComponents() }

        /**
         * Returns the live set, not a copy, so names added here (as initAppIcons does) are seen by
         * every later caller.
         */
        fun getReservedComponents(): MutableSet<String> {
            return reservedComponentSet
        }

        private fun createReservedComponents(): MutableSet<String> {
            val set = mutableSetOf("amazon", "sony")
            // A null remote list adds nothing, because orEmpty turns it into an empty list.
            set.addAll(RemoteConfig.getAppIconComponents().orEmpty())
            return set
        }

        /**
         * Takes fully qualified component class names within this package; the stored name is
         * updated only after both enable-state calls return, so if either throws, MMKV keeps the
         * old name and the exception reaches the caller.
         */
        fun switchComponents(context: Context, oldComponent: String, newComponent: String) {
            val packageManager = context.packageManager
            val oldComponentName = ComponentName(context, oldComponent)
            val newComponentName = ComponentName(context, newComponent)

            // These reads only feed the debug log and are taken before any state changes.
            LogUtils.d(
                "JTAppIconSupportFragment",
                "old component:$oldComponent, enableState:${packageManager.getComponentEnabledSetting(oldComponentName)}"
            )
            LogUtils.d(
                "JTAppIconSupportFragment",
                "new component:$newComponent, enableState:${packageManager.getComponentEnabledSetting(newComponentName)}"
            )

            // Both calls pass DONT_KILL_APP so the running process is not killed while the
            // launcher entry changes.
            packageManager.setComponentEnabledSetting(
                oldComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )

            packageManager.setComponentEnabledSetting(
                newComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )

            MMKVUtils.setAppIconComponent(newComponent)
        }

        /**
         * The guide's name for [switchComponents].
         */
        @JvmStatic
        fun changeAppIcon(context: Context, oldComponent: String, newComponent: String) =
            switchComponents(context, oldComponent, newComponent)

        /**
         * [from] is where the screen was opened from ("me", "membership", ...), the second part of
         * the "appIcon" purchase/track source.
         */
        fun newInstance(from: String): JTAppIconSupportFragment {
            // The source is read back lazily by trackPath, which defaults to "me" when no argument
            // was given.
            return JTAppIconSupportFragment().apply {
                val bundle = bundleOf("arg_from_path" to from)
                arguments = bundle
            }
        }

        /**
         * The names are added before the support check; when the check fails and the stored
         * component is not the default, the icon is switched back to the default.
         */
        fun initAppIcons(context: Context, list: List<String>) {
            getReservedComponents().addAll(list)
            // A device that still supports custom icons keeps its icon; one that no longer does
            // (its maker is now in the reserved list) goes back to the default.
            if (isSupportCustomAppIcon()) {
                return
            }
            val curComponent = MMKVUtils.getAppIconComponent()
            val defaultComponent = ProHelper.getInstance().getDefaultAppIconComponent()
            if (curComponent != defaultComponent) {
                // This call is not wrapped in try, so a failure here propagates to whoever called
                // initAppIcons.
                switchComponents(context, curComponent!!, defaultComponent!!)
            }
        }
    }

    private val binding: FragmentSupportAppIconBinding by FragmentViewDataBindingProperty()
    /**
     * Lazy, so the arguments are read on first use, after newInstance has attached them.
     */
    private val trackPath by lazy {
        PurchaseTracker.formatFrom("appIcon", arguments?.getString("arg_from_path") ?: "me")
    }

    /**
     * The adapter is built over this same list, and currentComponent is read from MMKV once at
     * construction; after that, only switchComponent updates it.
     */
    private val appIconList: MutableList<IconItem> = ProHelper.getInstance().getAppIconList().orEmpty().toMutableList()
    private val iconAdapter = JTAppIconAdapter(appIconList)
    private var currentComponent: String = MMKVUtils.getAppIconComponent()

    override fun getClassName() = "JTAppIconSupportFragment"

    override fun realmRequest(): Boolean = false

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getSupportHideSoftInput() = false

    override fun getTrackFrom() = "appIcon"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // androidx.startup initializes the app initializer only if it has not run yet, so the
        // tracking and configuration it prepares are in place before the page event.
        AppInitializer.getInstance(requireContext()).initializeComponent(JTAppInitializer::class.java)
        newIconPage(trackPath)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(R.menu.menu_support_app_icon)
        val item = menu.findItem(R.id.menu_ok)!!
        // Returning true marks the click as handled.
        item.setOnMenuItemClickListener {
            handleMenuSwitch(this)
            true
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached here to let
        // the old RecyclerView be released.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        showSelectedIcon(position)
        // Invalidating makes onPrepareOptionsMenuSupport re-check whether the confirm item should
        // be enabled.
        invalidateOptionsMenuSupport()
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val item = menu.findItem(R.id.menu_ok) ?: return
        // Example: with component "A" in use, selecting "B" enables confirm, and selecting "A"
        // again disables it.
        ProHelper.getInstance()
            .enableMenuItem(requireContext(), item, currentComponent != iconAdapter.selectedItem.component)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        iconAdapter.onItemClickListener = this
        // The listener is set and the adapter bound before the first selection, so its row
        // notifications reach the bound RecyclerView.
        iconAdapter.bindToRecyclerView(binding.recyclerView)
        val selectedIndex = appIconList.indexOfFirst { it.component == currentComponent }
        showSelectedIcon(selectedIndex)
    }

    private fun handleMenuSwitch(fragment: JTAppIconSupportFragment) {
        fragment.updateAppIcon()
    }

    /**
     * Called for each result the purchase flow emits; item and trackPath are the values captured
     * when confirm was tapped.
     */
    private fun handleResult(
        fragment: JTAppIconSupportFragment,
        item: IconItem,
        trackPath: String,
        result: JTPurchaseResult
    ) {
        // Any result other than RESULT_OK is tracked as a cancel and leaves the icon unchanged.
        if (result.result != Activity.RESULT_OK) {
            newIconResultCancel(trackPath, fragment.trackPath)
            // restore the selection of the icon in use
            val selectedIndex = fragment.appIconList.indexOfFirst { it.component == fragment.currentComponent }
            fragment.showSelectedIcon(selectedIndex)
            fragment.invalidateOptionsMenuSupport()
        } else {
            // The true flag marks the purchase path, which makes switchComponent report
            // newIconResultPurchase instead of newIconResultOk.
            fragment.switchComponent(item, trackPath, true)
        }
    }

    private fun showSelectedIcon(index: Int) {
        // The adapter setter redraws only the old and new rows, and the large preview follows the
        // same index.
        iconAdapter.selectedIndex = index
        binding.ivIcon.setImageResource(iconAdapter.getItem(index)!!.iconRes)
    }

    private fun updateAppIcon() {
        val item = iconAdapter.selectedItem
        // Track name per icon number, e.g. number 3 gives "cyvabex-03" or "kids-03", and 12 gives
        // "cyvabex-12".
        val template = if (ChannelHelper.isKids()) "kids-%02d" else "cyvabex-%02d"
        val trackPath = String.format(template, item.number)
        newIconClick(trackPath, this.trackPath)
        // The item and track name are captured before the purchase starts, so a later change of
        // selection does not change which icon is applied.
        if (item.isProOnly && !isMembership()) {
            JTRxVipPurchase(this).launchPurchaseFlow(this.trackPath)
                .doOnNext { result -> handleResult(this, item, trackPath, result as JTPurchaseResult) }
                .subscribe()
        } else {
            switchComponent(item, trackPath, false)
        }
    }

    /**
     * On success, currentComponent moves to the new icon, so the confirm item disables itself; on
     * failure, currentComponent is left alone and a dialog reports the error.
     */
    private fun switchComponent(item: IconItem, trackPath: String, isCanceled: Boolean) {
        try {
            switchComponents(requireContext(), currentComponent, item.component)
            // Updated only after switchComponents returns, so a thrown error leaves the fragment
            // still pointing at the icon in use.
            currentComponent = item.component
            invalidateOptionsMenuSupport()
            ToastUtils.info(requireContext(), getString(R.string.app_icon_changed, getString(R.string.app_icon_name)), item.launcherIconRes)
            if (isCanceled) {
                newIconResultPurchase(trackPath, this.trackPath)
            } else {
                newIconResultOk(trackPath, this.trackPath)
            }
        } catch (t: Throwable) {
            LogUtils.e(getClassName(), "change app icon fail:${t.message}")
            newIconResultFail(trackPath, this.trackPath)
            RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.change_app_icon_failed))
                .setMessage(getString(R.string.change_app_icon_failed_message))
                .setPositiveButtonText(getString(R.string.OK))
                .build().request()
                .subscribe()
        }
    }

    class JTAppIconAdapter(data: List<IconItem>) :
        BaseQuickAdapter<IconItem, BaseViewHolder>(R.layout.item_app_icon, data) {

        /**
         * Setting the same index does nothing; otherwise only the two affected rows are rebound,
         * e.g. moving from 0 to 3 notifies rows 0 and 3.
         */
        var selectedIndex: Int = 0
            set(value) {
                if (field != value) {
                    val oldIndex = field
                    field = value
                    notifyItemChanged(oldIndex)
                    notifyItemChanged(value)
                }
            }

        /** The guide's name for setting [selectedIndex]. */
        fun updateSelectedItemIndex(index: Int) {
            selectedIndex = index
        }

        /**
         * Reads the adapter's data at selectedIndex each time, so it always reflects the latest
         * selection.
         */
        val selectedItem: IconItem
            get() {
                return getData()[selectedIndex]
            }

        override fun convert(helper: BaseViewHolder, item: IconItem) {
            // The pro badge depends on isProOnly, and the selection ring depends on whether this
            // item equals the one at selectedIndex; that is why the setter rebinds both the old
            // and the new row.
            helper.setImageResource(R.id.iv_icon, item.iconRes)
                .setGone(R.id.iv_pro, item.isProOnly)
                .setGone(R.id.ll_ring, getData()[selectedIndex] == item)
        }
    }
}
