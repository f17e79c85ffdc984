/*
 * Screen for one connected Bluetooth device. It shows the device's icon, name, battery level and
 * volume, and lets the user set the volume with a seek bar. The view model is attached when the
 * view is created and detached when it is destroyed. Its UI state is observed on the view
 * lifecycle, and a Disconnected state pops the screen. A toolbar overflow item opens a popup menu
 * whose visible items lead to a remove-device confirm dialog. The open popup is kept in a field,
 * so it can be dismissed when the fragment becomes invisible.
 */
package com.zenrimex.cyvabex.bt

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuCompat
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import lc.ConfirmDialogFragment
import ma.BtDeviceResources
import mc.AlertDialogs
import mo.FragmentBindingDelegate
import nh.BooleanResources
import nh.DrawableRes
import nh.IdRes
import nh.LayoutRes
import nh.MenuRes
import nh.StringRes
import ph.FragmentSupportBtConnectedDeviceBinding
import pk.RxObservable
import yg.ResourceCompat
import yg.ViewVisibilityUtils
import yg.ToastHelper
import yg.tintIcon
import java.util.Locale

class JTBTConnectedDeviceSupportFragment :
    BaseSupportFragment(LayoutRes.fragment_support_bt_connected_device),
    SeekBar.OnSeekBarChangeListener {

    val binding: FragmentSupportBtConnectedDeviceBinding by FragmentBindingDelegate()

    /**
     * Non-null only while the popup is showing; the dismiss listener resets it.
     */
    private var popupMenu: PopupMenu? = null
    val viewModel: JTBTConnectedDeviceViewModel by viewModels()

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 1 is later used to find this action's view in the toolbar as the popup anchor;
        // it has an icon and no title.
        val action = menu.add(0, 1, 0, "")
            .setIcon(ResourceCompat.resolveDrawable(this, DrawableRes.icMore))
        action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        ResourceCompat.setMenuItemClick(this, action) {
            showPopupMenu(action)
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    private fun showPopupMenu(menuItem: MenuItem) {
        binding.toolbar.findViewById<View>(menuItem.itemId)
            .let { PopupMenu(requireContext(), it) }
            .apply {
                inflate(MenuRes.menu_bt_connected_device)
                // Hiding edit leaves only items that take the remove path in onPopupMenuItemClick.
                menu.findItem(IdRes.action_edit).isVisible = false
                MenuCompat.setGroupDividerEnabled(menu, true)
                setForceShowIcon(true)
                setOnMenuItemClickListener { menuItem -> onPopupMenuItemClick(menuItem) }
            }
            .also {
                // Safe call: the remove icon is tinted with the error color only when the menu has
                // that item.
                it.menu.findItem(IdRes.action_remove)
                    ?.tintIcon(requireContext(), ResourceCompat.resolveColor(this, DrawableRes.colorError))
            }
            .also {
                popupMenu = it
            }
            .also { it.setOnDismissListener(::onPopupDismissed) }
            .show()
    }

    private fun onPopupDismissed(menu: PopupMenu) {
        popupMenu = null
    }

    private fun onPopupMenuItemClick(menuItem: MenuItem): Boolean {
        // every item except the hidden one asks to remove the device
        if (menuItem.itemId != IdRes.action_edit) {
            AlertDialogs.AlertDialogBuilder(this)
                .setTitle(getString(StringRes.bt_remove_device_title, viewModel.getDevice().name))
                .setConfirmText(getString(StringRes.bt_remove))
                .setCancelText(getString(StringRes.cancel))
                .setConfirmFunction(object : ConfirmDialogButtonClickFunction() {

                    override fun apply(fragment: ConfirmDialogFragment): RxObservable<Boolean> {
                        // The dialog shows loading and can't be cancelled while the removal runs.
                        fragment.showLoading()
                        fragment.setCancelable(false)
                        // A true result pops this screen; false shows a failure toast and the
                        // dialog stays on screen. Either way the emitted value is mapped to true.
                        return viewModel.removeDevice(viewModel.getDevice())
                            .doOnNext {
                                if (it) {
                                    pop()
                                } else {
                                    ToastHelper.show(StringRes.operation_failed)
                                }
                            }.map { true }
                    }
                })
                .build()
                .toObservable()
                .subscribe()
        }
        // Always reports the click as handled, including for the hidden edit item.
        return true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        popupMenu?.dismiss()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        viewModel.attach(this)
        val device = viewModel.getDevice()
        // The gradient uses the device's colors and appears only outside night mode when the
        // resource flag is set.
        if (!ResourceCompat.isNightMode(this) && resources.getBoolean(BooleanResources.use_gradient_background)) {
            binding.root.background = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, BtDeviceResources.gradientColors(device))
        }
        binding.deviceIcon.setImageResource(BtDeviceResources.iconRes(device))
        binding.deviceName.text = device.name
        binding.battery.apply {
            setNormalColor(ResourceCompat.resolveColor(this@JTBTConnectedDeviceSupportFragment, DrawableRes.colorNormal))
            setLowColor(ResourceCompat.resolveColor(this@JTBTConnectedDeviceSupportFragment, DrawableRes.colorError))
        }
        ViewVisibilityUtils.setVisible(binding.volumeBackground, false)
        binding.volumeSeekBar.setOnSeekBarChangeListener(this)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, before
        // detach runs.
        viewModel.getUiState().observe(viewLifecycleOwner, ::handleUiState)
    }

    private fun handleUiState(uiState: JTBTConnectedDeviceViewModel.UiState) {
        when (uiState) {
            is JTBTConnectedDeviceViewModel.UiState.Battery -> {
                binding.battery.setBatteryLevel(uiState.level)
                // Formatted with Locale.US so digits stay ASCII; a level of 75 shows as "75%".
                binding.batteryText.text = String.format(Locale.US, "%d%%", uiState.level)
            }
            is JTBTConnectedDeviceViewModel.UiState.Volume -> {
                // Scales the device volume to a percentage. For current 7 and max 15, 100 × 7 / 15
                // = 46.67, and toInt truncates it to 46. With max 0 the float division gives NaN
                // (0) or infinity (Int.MAX_VALUE) instead of throwing.
                binding.volumeSeekBar.progress = (100.0f * uiState.current / uiState.max).toInt()
            }
            is JTBTConnectedDeviceViewModel.UiState.Disconnected -> {
                pop()
            }
        }
    }

    override fun onDestroyView() {
        // Detached before the parent's onDestroyView.
        viewModel.detach(this)
        super.onDestroyView()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags reach setVolume, so progress set from UI state does not loop back into
        // the view model. The raw seek bar progress is passed unchanged.
        if (fromUser) {
            viewModel.setVolume(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun getClassName(): String {
        return "JTBTConnectedDeviceSupportFragment"
    }

    /**
     * False keeps the soft keyboard as it is when this screen is shown.
     */
    override fun getSupportHideSoftInput(): Boolean {
        return false
    }
}
