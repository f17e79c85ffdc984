package com.zenrimex.cyvabex.settings.appicon

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.AppInitializer
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import fc.RemoteConfig
import ge.AppIconStore
import jf.AppIconItem
import jh.CheckResult
import jh.Session
import jh.TimeUtils
import mc.AlertDialogs
import mo.BindingDelegate
import nh.IdRes
import nh.LayoutRes
import nh.MenuRes
import nh.StringRes
import ph.FragmentSupportAppIconBinding
import vc.TrackHelper
import vc.TrackedActivity
import yg.AppLogger
import yg.AppPlatform
import yg.AppVariant
import yg.ResourceCompat
import yg.ToastHelper

/**
 * Screen for choosing the launcher icon. The OK menu item is enabled only while the selected icon
 * differs from the one in use, and pro-only icons go through requestPro first.
 */
class JTAppIconSupportFragment : BaseSupportFragment(LayoutRes.fragment_support_app_icon),
    BaseQuickAdapter.OnItemClickListener {

    companion object {

        /**
         * Built once on first access and shared process-wide; initAppIcons keeps adding to this
         * same mutable set.
         */
        private val reservedComponentSet by lazy { createReservedComponents() }

        fun getReservedComponents(): MutableSet<String> {
            return reservedComponentSet
        }

        /**
         * Starts from the two fixed names plus the remote list, and a null remote list adds
         * nothing.
         */
        private fun createReservedComponents(): MutableSet<String> {
            val set = mutableSetOf("amazon", "sony")
            set.addAll(RemoteConfig.getAppIconComponents().orEmpty())
            return set
        }

        /**
         * Disables the old launcher component before enabling the new one, and DONT_KILL_APP keeps
         * the process alive. If both names are equal, the final enable wins, so the component
         * stays enabled.
         */
        fun switchComponents(context: Context, oldComponent: String, newComponent: String) {
            val packageManager = context.packageManager
            val oldComponentName = ComponentName(context, oldComponent)
            val newComponentName = ComponentName(context, newComponent)

            // Logs both enabled states before the change, to help diagnose icons that fail to
            // switch.
            AppLogger.info(
                "JTAppIconSupportFragment",
                "old component:$oldComponent, enableState:${packageManager.getComponentEnabledSetting(oldComponentName)}"
            )
            AppLogger.info(
                "JTAppIconSupportFragment",
                "new component:$newComponent, enableState:${packageManager.getComponentEnabledSetting(newComponentName)}"
            )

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

            // Reached only if both setting calls return normally, so a throwing switch leaves the
            // stored component unchanged.
            AppIconStore.save(newComponent)
        }

        fun newInstance(pathTracker: TrackedActivity): JTAppIconSupportFragment {
            return JTAppIconSupportFragment().apply {
                val bundle = bundleOf("arg_from_path" to pathTracker.trackFromPath)
                arguments = bundle
            }
        }

        /**
         * The list is added to the reserved set even when the default icon is locked. Otherwise
         * any non-default current icon is reset to the default, and both values must be non-null
         * or `!!` throws.
         */
        fun initAppIcons(context: Context, list: List<String>) {
            getReservedComponents().addAll(list)
            if (AppVariant.isDefaultIconLocked()) {
                return
            }
            val curComponent = AppIconStore.getCurrent()
            val defaultComponent = ProHelper.getInstance().defaultAppIconComponent
            if (curComponent != defaultComponent) {
                switchComponents(context, curComponent!!, defaultComponent!!)
            }
        }
    }

    private val binding: FragmentSupportAppIconBinding by BindingDelegate()
    private val trackPath by lazy {
        TrackHelper.buildPath(trackFromPath)
    }

    private val appIconList = ProHelper.getInstance().appIconList
    private val iconAdapter = JTAppIconAdapter(appIconList)
    /**
     * Snapshot of the icon in use. It changes only after switchComponents succeeds, so a failed
     * switch keeps the OK item enabled for a retry.
     */
    private var currentComponent = AppIconStore.getCurrent()

    override fun getClassName() = "JTAppIconSupportFragment"

    override fun getSupportToolbar() = binding.toolbar

    override fun getSupportHideSoftInput() = false

    override fun getTrackFrom() = "appIcon"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.init(requireContext())
        TrackHelper.enter(trackPath)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(MenuRes.menu_support_app_icon)
        // The menu resource must contain menu_ok, or `!!` throws here.
        val item = menu.findItem(IdRes.menu_ok)!!
        ResourceCompat.setOnMenuItemClick(this, item) {
            handleMenuSwitch(this)
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so detaching it stops it from keeping the
        // destroyed RecyclerView alive.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        showSelectedIcon(position)
        // Re-evaluates whether OK should be enabled for the new selection.
        invalidateOptionsMenuSupport()
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val item = menu.findItem(IdRes.menu_ok)
        ProHelper.getInstance()
            .enableMenuItem(requireContext(), item, currentComponent != iconAdapter.selectedItem.component)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        iconAdapter.onItemClickListener = this
        iconAdapter.bindToRecyclerView(binding.recyclerView)
        val selectedIndex = appIconList.indexOfFirst { it.component == currentComponent }
        showSelectedIcon(selectedIndex)
    }

    private fun handleMenuSwitch(fragment: JTAppIconSupportFragment) {
        fragment.updateAppIcon()
    }

    private fun handleResult(
        fragment: JTAppIconSupportFragment,
        item: AppIconItem,
        trackPath: String,
        result: CheckResult
    ) {
        // Any result code other than -1 ends the tracked step and moves the highlight back to the
        // icon in use. With -1 the switch goes ahead, tracked through cancel rather than finish.
        if (result.resultCode != -1) {
            TrackHelper.abort(trackPath, fragment.trackPath)
            // restore the selection of the icon in use
            val selectedIndex = fragment.appIconList.indexOfFirst { it.component == fragment.currentComponent }
            fragment.showSelectedIcon(selectedIndex)
        } else {
            fragment.switchComponent(item, trackPath, true)
        }
    }

    private fun showSelectedIcon(index: Int) {
        iconAdapter.selectedIndex = index
        // The index must lie inside the list for `!!` to hold.
        binding.ivIcon.setImageResource(iconAdapter.getItem(index)!!.iconRes)
    }

    private fun updateAppIcon() {
        val item = iconAdapter.selectedItem
        // Track name per icon number, e.g. number 3 gives "cyvabex-03" or "kids-03", and 12 gives
        // "cyvabex-12".
        val template = if (AppPlatform.isKidsApp()) "kids-%02d" else "cyvabex-%02d"
        val trackPath = String.format(template, item.number)
        TrackHelper.begin(trackPath, this.trackPath)
        // Non-pro users must pass the pro request before a pro-only icon is applied; every other
        // case switches immediately.
        if (item.isProOnly && !Session.isPro) {
            TimeUtils(this)
                .requestPro(this.trackPath, Session.getUserId())
                .T { result -> handleResult(this, item, trackPath, result) }
                .f1()
        } else {
            switchComponent(item, trackPath, false)
        }
    }

    /**
     * The isCanceled flag only chooses which tracking call closes the step. On any throwable the
     * failure is tracked and a dialog shown, and currentComponent is left as it was.
     */
    private fun switchComponent(item: AppIconItem, trackPath: String, isCanceled: Boolean) {
        try {
            switchComponents(requireContext(), currentComponent, item.component)
            currentComponent = item.component
            invalidateOptionsMenuSupport()
            ToastHelper.show(getString(StringRes.app_icon_changed, getString(StringRes.app_icon_name)), item.description)
            if (isCanceled) {
                TrackHelper.cancel(trackPath, this.trackPath)
            } else {
                TrackHelper.finish(trackPath, this.trackPath)
            }
        } catch (t: Throwable) {
            AppLogger.error(className, "change app icon fail:${t.message}")
            TrackHelper.fail(trackPath, this.trackPath)
            AlertDialogs.AlertDialogBuilder(this)
                .setTitle(getString(StringRes.change_app_icon_failed))
                .setMessage(getString(StringRes.change_app_icon_failed_message))
                .setPositive()
                .setNegative()
                .show()
        }
    }

    /**
     * Single-selection icon grid. Changing selectedIndex redraws only the old and new rows.
     */
    private class JTAppIconAdapter(data: MutableList<AppIconItem>) :
        BaseQuickAdapter<AppIconItem, BaseViewHolder>(LayoutRes.item_app_icon, data) {

        var selectedIndex: Int = 0
            set(value) {
                // Assigning the same index is a no-op, so no rows are redrawn.
                if (field != value) {
                    val oldIndex = field
                    field = value
                    notifyItemChanged(oldIndex)
                    notifyItemChanged(value)
                }
            }

        val selectedItem: AppIconItem
            get() {
                // Throws if selectedIndex is outside the data list.
                return getData()[selectedIndex]
            }

        override fun convert(helper: BaseViewHolder, item: AppIconItem) {
            // The pro badge follows isProOnly, and the ring appears on the item equal to the
            // selected one.
            helper.setImageResource(IdRes.iv_icon, item.iconRes)
                .setGone(IdRes.iv_pro, item.isProOnly)
                .setGone(IdRes.ll_ring, getData()[selectedIndex] == item)
        }
    }
}
