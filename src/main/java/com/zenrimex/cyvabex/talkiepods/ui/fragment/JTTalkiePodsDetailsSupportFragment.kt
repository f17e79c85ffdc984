/*
 * Shows the detail screen for one paired pods device and routes everything it displays through
 * TalkiePodsDetailsViewModel, which is built with the activity-scoped TalkiePodsListViewModel so
 * both screens share list state. After the view is created, the view model is started and the
 * header stream is observed. The first header emission for each view decides between two setups: a
 * local layout with a music-volume slider, reminder row, reward and remove flows, or a remote
 * layout with parental-control switches and time limits. detailsEvent drives the loading spinner,
 * the connection-state row and the battery level on both paths. The fields isRemote, viewsSetUp,
 * settingParentControl, reminderView and popupMenu carry state between callbacks, and
 * onDestroyView resets the ones tied to the old view.
 */
package com.zenrimex.cyvabex.talkiepods.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.utils.getAudioManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.zenrimex.cyvabex.webview.openWebView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportTalkiepodsDetailsBinding
import config.FeatureConfig
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import unnamed.ChangeTimeDialogFragment
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.talkie.isTablet
import extensions.isWideLayout
import extensions.setMenuItemClickAction
import extensions.tintIcon
import guide.TalkiePodsGuide
import hearing.HearingProtectionModeSupportFragment
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import kotlinx.coroutines.launch
import unnamed.LocaleHelper
import unnamed.FamilyPlan
import purchase.PurchaseNavigator
import com.jakewharton.rxbinding2.view.RxView
import talkiepods.TalkiePodsDetailsViewModel
import talkiepods.TalkiePodsDetailsViewModel.ConnectPrompt
import talkiepods.TalkiePodsDetailsViewModel.ControlEvent
import talkiepods.TalkiePodsDetailsViewModel.DetailsEvent
import talkiepods.TalkiePodsDetailsViewModel.RemoveEvent
import talkiepods.TalkiePodsDetailsViewModel.RewardEvent
import talkiepods.TalkiePodsDetailsViewModel.State
import talkiepods.TalkiePodsListViewModel
import com.zenrimex.cyvabex.utils.ToastUtils
import kotlinx.coroutines.rx2.awaitFirstOrNull
import urls.TalkiePodsUrls
import unnamed.FragmentViewBindingDelegate
import views.resetPressedState
import views.setClickScaleEnabled
import views.setPressedAlphaEnabled
import io.reactivex.Observable
import com.trello.rxlifecycle3.android.FragmentEvent
import java.util.Locale

class JTTalkiePodsDetailsSupportFragment : BaseSupportFragment(R.layout.fragment_support_talkiepods_details) {

    /**
     * View binding for the layout passed to the superclass constructor; it is read only from view
     * callbacks, from observers registered on viewLifecycleOwner and from click handlers on views
     * of that layout.
     */
    val binding: FragmentSupportTalkiepodsDetailsBinding by FragmentViewBindingDelegate()

    /**
     * Activity-scoped, so the same instance is shared with other fragments of the activity; it is
     * handed to the detail view model and refreshed before this screen closes in
     * showUpgradeDialog.
     */
    private val contentViewModel: TalkiePodsListViewModel by activityViewModels()

    /**
     * A custom factory is needed because TalkiePodsDetailsViewModel takes the list view model as a
     * constructor argument, which the default factory cannot supply; the unchecked cast holds
     * because this delegate only ever requests that one class.
     */
    val talkiePodsViewModel: TalkiePodsDetailsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TalkiePodsDetailsViewModel(contentViewModel) as T
            }
        }
    }

    /**
     * Lazy so requireContext is not called before the fragment is attached; first used when the
     * local setup reads the volume.
     */
    val audioManager by lazy {
        requireContext().getAudioManager()
    }

    /**
     * Highest index of the music stream, used as the scale between the 0 to 100 seek bar and real
     * volume steps in both directions.
     */
    val maxVolume by lazy {
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Rewritten on every header emission; it picks the local or remote setup, decides whether
     * battery views come back after loading, and decides whether the More menu item is added.
     */
    private var isRemote = false

    /**
     * Lets the header observer run setup only once per view even though the header can be emitted
     * many times; cleared in onDestroyView so a recreated view sets up again.
     */
    private var viewsSetUp = false

    /**
     * Raised while code sets scParentControl itself, so the switch's change listener does not send
     * that programmatic change back to the view model as a user request.
     */
    private var settingParentControl = false

    /**
     * The reminder row, created on first demand and added to the layout by code; null whenever the
     * row is not attached.
     */
    private var reminderView: View? = null

    /**
     * The open overflow popup, kept so it can be dismissed when the fragment becomes invisible;
     * the popup's dismiss listener sets it back to null.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * Follows system volume changes so the slider tracks hardware keys and other apps; the -2
     * default means an intent without the stream extra is ignored rather than treated as music.
     */
    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -2) == AudioManager.STREAM_MUSIC) {
                refreshVolumeProgress()
            }
        }
    }

    /**
     * Converts dp to pixels with the system density and rounds to nearest by adding 0.5 before
     * truncating, e.g. 18 at density 2.75 gives 49.5 + 0.5 = 50.
     */
    private val Int.dp: Int
        get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Called only from the local branch of the header observer; any exception from registration is
     * swallowed, which leaves the slider without updates from outside the app.
     */
    fun registerVolumeReceiver() {
        try {
            requireContext().registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        } catch (e: Exception) {
        }
    }

    /**
     * Runs in onDestroyView for local and remote devices alike; for a receiver that was never
     * registered, unregisterReceiver throws IllegalArgumentException, which the catch absorbs.
     */
    fun unregisterVolumeReceiver() {
        try {
            requireContext().unregisterReceiver(volumeReceiver)
        } catch (e: Exception) {
        }
    }

    override fun getClassName(): String {
        return "JTTalkiePodsDetailsSupportFragment"
    }

    /**
     * Closes the overflow popup when the fragment is hidden so it does not stay on screen anchored
     * to a toolbar that is no longer visible.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()

        popupMenu?.dismiss()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // Started before any of its LiveData are observed below.
        talkiePodsViewModel.start()

        // 电池
        binding.batteryView.apply {
            setNormalColor(getAttrColor(R.attr.talkiePodsNormalColor))
            setLowColor(getAttrColor(R.attr.talkiePodsLowColor))
        }

        // Taps on the drawable of the state text go to the view model, which may answer through
        // connectPrompt with one of the two dialogs below.
        binding.earSwitchTv.setOnDrawableClickListener {
            talkiePodsViewModel.onStateDrawableClick()
        }

        talkiePodsViewModel.connectPrompt.observe(viewLifecycleOwner) { prompt ->
            when (prompt) {
                is ConnectPrompt.Bluetooth -> openBluetoothSettingsDialog()
                is ConnectPrompt.Help -> showPodsPermissionDialog()
            }
        }

        // 头部状态 UI
        talkiePodsViewModel.header.observe(viewLifecycleOwner) { header ->
            if (!isWideLayout() && resources.getBoolean(R.bool.talkiepods_header_gradient)) {
                binding.root.background = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    header.gradientColors
                )
            }
            binding.ivHeader.setImageResource(header.imageRes)
            binding.tvTalkiePodName.text = header.name
            isRemote = header.isRemote
            // Name, image and isRemote above refresh on every emission, while the one-time setup
            // below runs only for the first emission of this view.
            if (viewsSetUp) return@observe
            viewsSetUp = true
            // Local devices get the volume receiver and slider; remote devices skip the receiver
            // and get the parental-control views instead.
            if (!isRemote) {
                registerVolumeReceiver()
                setupViews()
            } else {
                setupParentControlViews()
            }
        }

        // Spinner on and battery views hidden until the view model reports DetailsEvent.Loading
        // with false.
        setLoadingVisible(true)

        talkiePodsViewModel.detailsEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DetailsEvent.Loading -> {
                    setLoadingVisible(event.loading)
                }

                is DetailsEvent.StateChanged -> {
                    val state = event.state
                    updateHearingMode(state)
                    // The state row is updated first; an Unavailable state that carries shouldExit
                    // then closes this screen.
                    if (state is State.Unavailable && state.shouldExit) {
                        pop()
                    }
                }

                is DetailsEvent.Battery -> {
                    updateBatteryLevel(event.level)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregistered before super so the receiver stops touching a binding that is going away;
        // reminderView is dropped because it belongs to the old view, and viewsSetUp is cleared so
        // the next view repeats setup.
        unregisterVolumeReceiver()
        reminderView = null
        viewsSetUp = false
        super.onDestroyView()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Handles only a successful return from the hearing-protection screen that carries a
        // bundle; the response parcel is read under KEY_RESULT_RESPONSE_DATA and a missing parcel
        // is ignored.
        if (requestCode == REQUEST_CODE_HEARING_PROTECTION && resultCode == Activity.RESULT_OK && data != null) {
            val response = BundleCompat.getParcelable(
                data,
                KEY_RESULT_RESPONSE_DATA,
                JTKidsTalkiePodsControlResponseData::class.java
            )
            if (response != null) {
                talkiePodsViewModel.applyControlResponse(response)
            }
        }
    }

    // region 控制弹窗

    fun showPodsPermissionDialog() {
        // awaitFirstOrNull yields true for the positive button, false for the negative one, or
        // null if the dialog completes without emitting; only false, the Help button, opens the
        // help page.
        lifecycleScope.launch {
            val confirmed = RxBasicConfirmDialog.Builder(this@JTTalkiePodsDetailsSupportFragment)
                .setCuteTopIconRes(getAttrResId(R.attr.talkiePodsHelpIcon))
                .setMessage(getString(R.string.talkiepods_connect_failed_tip))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(getString(R.string.help))
                .build()
                .request()
                .awaitFirstOrNull()
            if (confirmed == false) {
                openWebView(requireContext(), TalkiePodsUrls.getHelpUrl())
            }
        }
    }

    private fun openBluetoothSettingsDialog() {
        lifecycleScope.launch {
            val confirmed = RxBasicConfirmDialog.Builder(this@JTTalkiePodsDetailsSupportFragment)
                .setCuteTopIconRes(getAttrResId(R.attr.bluetoothIcon))
                .setMessage(getString(R.string.talkiepods_bluetooth_off_tip))
                .setPositiveButtonText(getString(R.string.bluetooth_settings))
                .setNegativeButtonText(getString(R.string.help))
                .build()
                .request()
                .awaitFirstOrNull()
            // Null means the dialog closed without a choice and nothing happens; true opens
            // Bluetooth settings and falls back to the general settings screen when that start
            // returns false; false opens the help page.
            if (confirmed != null) {
                if (confirmed) {
                    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    if (!ThirdPartAppUtils.startActivity(requireContext(), intent)) {
                        val intentFailed = Intent(Settings.ACTION_SETTINGS)
                        ThirdPartAppUtils.startActivity(requireContext(), intentFailed)
                    }
                } else {
                    openWebView(requireContext(), TalkiePodsUrls.getHelpUrl())
                }
            }
        }
    }

    // endregion

    // region TalkiePodsViewModel 主 UI 控制

    /**
     * loading 控制
     */
    fun setLoadingVisible(visible: Boolean) {
        // While loading, battery views are hidden; once loading ends they are restored only for
        // local devices, since for remote devices setTodayUsageEnabled controls them.
        binding.pbStateLoading.isVisible = visible
        if (visible) {
            setBatteryViewsEnabled(false)
            return
        }
        if (!isRemote) {
            setBatteryViewsEnabled(true)
        }
    }

    /**
     * Showing creates the row once and adds it to the ConstraintLayout that holds
     * clHearingProtectionMode; hiding removes it and re-anchors clParentControl below
     * volume_layout.
     */
    private fun toggleReminderRow(show: Boolean) {
        if (show) {
            // Repeated show requests reuse the existing row, so no duplicate is added.
            if (reminderView == null) {
                val textView = VectorCompatTextView(requireContext())
                textView.id = View.generateViewId()
                // Tablets get wider start padding and a larger icon gap than phones, e.g. 24dp
                // versus 16dp on the start side.
                if (isTablet()) {
                    textView.setPadding(24.dp, 18.dp, 16.dp, 18.dp)
                    textView.compoundDrawablePadding = 16.dp
                } else {
                    textView.setPadding(16.dp, 18.dp, 12.dp, 18.dp)
                    textView.compoundDrawablePadding = 12.dp
                }
                textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textView.text = getString(R.string.talkiepods_reminder)
                textView.setTextAppearance(R.style.TextAppearance_TalkiePods_Reminder)
                textView.setTextColor(Color.parseColor("#FF091D40"))
                textView.setDrawableSize(40.dp, 40.dp)
                textView.setVectorDrawableStart(R.drawable.ic_talkiepods_reminder)
                textView.setDrawableEnd(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_end)?.apply {
                        setTint(Color.parseColor("#091D40"))
                    }
                )
                // On wide layouts the background is two layers: an outer gradient with a 24dp
                // radius and an inner one inset by 2dp with a 22dp radius, so a 2dp border ring
                // shows with matching curves (24 - 2 = 22).
                val content: Drawable = if (isWideLayout()) {
                    val outer = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor("#FFC5CFDF"), Color.parseColor("#FFE9EDF2"))
                    )
                    outer.cornerRadius = Resources.getSystem().displayMetrics.density * 24f
                    val inner = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor("#DEE5F1"), Color.parseColor("#FFFFFF"))
                    )
                    inner.cornerRadius = Resources.getSystem().displayMetrics.density * 22f
                    LayerDrawable(arrayOf<Drawable>(outer, inner)).apply {
                        val inset = 2.dp
                        setLayerInset(1, inset, inset, inset, inset)
                    }
                } else {
                    // Narrow layouts use just the inner gradient with the full 24dp radius and no
                    // border layer.
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor("#DEE5F1"), Color.parseColor("#FFFFFF"))
                    ).apply {
                        cornerRadius = Resources.getSystem().displayMetrics.density * 24f
                    }
                }
                // With a null mask, RippleDrawable clips the ripple to its content layers, so the
                // press effect follows the rounded background.
                textView.background = RippleDrawable(
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.reminder_ripple)),
                    content,
                    null
                )
                // Width 0 with start and end constraints means match-constraints, so the row spans
                // content_layout and sits 16dp below header_layout.
                textView.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    startToStart = R.id.content_layout
                    endToEnd = R.id.content_layout
                    topToBottom = R.id.header_layout
                    topMargin = 16.dp
                }
                reminderView = textView
                (binding.clHearingProtectionMode.parent as ConstraintLayout).addView(textView)
                // Click subscription ends at DESTROY_VIEW, the same point where onDestroyView
                // drops the reference to the row.
                reminderView?.let { reminder ->
                    RxView.clicks(reminder)
                        .doOnNext { talkiePodsViewModel.onReminderClick() }
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe()
                }
            }
        } else {
            // Only acts when a row exists, so hiding twice does nothing.
            reminderView?.let { reminder ->
                (reminder.parent as? ConstraintLayout)?.removeView(reminder)
                binding.clParentControl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToBottom = R.id.volume_layout
                }
                reminderView = null
            }
        }
    }

    private fun showOverflowMenu(anchor: MenuItem) {
        // The popup anchors to the toolbar view whose id equals the menu item id, which is 1 as
        // added in onCreateOptionsMenuSupport.
        PopupMenu(
            requireContext(),
            getSupportToolbar().findViewById<View>(anchor.itemId)
        ).apply {
            // The popup holds a single Remove entry, so its click listener does not check which
            // item was chosen.
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.remove).also { item ->
                item.setIcon(getAttrResId(R.attr.removeIcon))
                item.tintIcon(requireContext(), getAttrColor(R.attr.talkiePodsLowColor))
            }
            setForceShowIcon(true)
            setOnMenuItemClickListener {
                talkiePodsViewModel.remove()
                true
            }
            setOnDismissListener {
                popupMenu = null
            }
            show()
            // Stored after show so onSupportInvisible can dismiss it.
            popupMenu = this
        }
    }

    /**
     * The dialog's button handler keeps the dialog open with a loading state and no cancel while
     * removal runs, and its Observable completes once the view model's removing flag goes true and
     * then false.
     */
    fun showRemoveDialog(name: String) {
        RxBasicConfirmDialog.Builder(this)
            .setCuteTopIconRes(getAttrResId(R.attr.removeIcon))
            .setMessage(getString(R.string.talkiepods_remove_confirm, name))
            .setPositiveButtonText(getString(R.string.remove))
            .setNegativeButtonText(getString(R.string.cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                    fragment.startLoading()
                    fragment.isCancelable = false
                    talkiePodsViewModel.confirmRemove()
                    // Declared outside create so the flag survives between observer calls;
                    // observeForever delivers the current value at once, and a false seen before
                    // any true must not close the dialog. For the sequence false, true, false,
                    // only the third value emits.
                    var started = false
                    return Observable.create { emitter ->
                        val observer = Observer<Boolean> { removing ->
                            if (removing) {
                                started = true
                                return@Observer
                            }
                            if (started) {
                                emitter.onNext(true)
                                emitter.onComplete()
                            }
                        }
                        // `observeForever` is not tied to any lifecycle, so the observer has to be
                        // removed by hand, which the callback passed to `emitter.setCancellable` does.
                        talkiePodsViewModel.removing.observeForever(observer)
                        // Removing the observer when the emitter is disposed is what stops the
                        // observeForever registration after completion.
                        emitter.setCancellable {
                            talkiePodsViewModel.removing.removeObserver(observer)
                        }
                    }
                }
            })
            .build()
            .request()
            .subscribe()
    }

    fun requestParentalControl(pods: ROTalkiePods) {
        // first(false) turns an empty result from the parental-control request into a refusal, so
        // completion without a value shows the failure toast.
        ProHelper.getInstance()
            .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.RemoveTalkiePods, pods)
            .first(false)
            .toObservable()
            .doOnNext { allowed ->
                if (!allowed) {
                    showRequestFailed()
                } else {
                    // The observer is declared as a nullable var first so that the lambda can
                    // refer to itself and unregister on the first `removing == false` after the
                    // removal has started.
                    var observer: Observer<Boolean>? = null
                    // Same false, true, false sequence as in showRemoveDialog: the first true
                    // shows a progress dialog and the later false hides it.
                    var started = false
                    observer = Observer { removing ->
                        if (removing) {
                            started = true
                            ProgressDialogFragment.show(this)
                        } else if (started) {
                            ProgressDialogFragment.hide(this)
                            observer?.let { talkiePodsViewModel.removing.removeObserver(it) }
                        }
                    }
                    // Registered before confirmRemove so the switch into removing is seen even if
                    // it happens during that call.
                    talkiePodsViewModel.removing.observeForever(observer)
                    talkiePodsViewModel.confirmRemove()
                }
            }
            .subscribe()
    }

    fun openRewardDialog(pods: ROTalkiePods) {
        // Only an accepted guide is reported to the view model; a refusal does nothing here.
        ProHelper.getInstance()
            .requestTalkiePodsRewardGuide(childFragmentManager, pods, false)
            .doOnNext { accepted ->
                if (accepted) {
                    talkiePodsViewModel.onRewardGuideAccepted()
                }
            }
            .subscribe()
    }

    fun showTalkiePodsTipDialog() {
        RxBasicConfirmDialog.Builder(this)
            .setCuteTopIconRes(getAttrResId(R.attr.tipIcon))
            .setMessage(getString(R.string.talkiepods_reward_unavailable))
            .setPositiveButtonText(getString(R.string.ok))
            .build()
            .request()
            .subscribe()
    }

    fun showUpgradeDialog() {
        // first(true) makes any outcome, including a dialog that completes without emitting,
        // refresh the shared list and close this screen.
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.talkiepods_unbound_tip))
            .setPositiveButtonText(getString(R.string.ok))
            .build()
            .request()
            .first(true)
            .toObservable()
            .doOnNext {
                // The shared list is refreshed before pop so the previous screen shows fresh data.
                contentViewModel.refresh()
                pop()
            }
            .subscribe()
    }

    fun showFeatureDialog() {
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.talkiepods_not_supported_tip))
            .setPositiveButtonText(getString(R.string.ok))
            .build()
            .request()
            .subscribe()
    }

    fun showBlockedMessage() {
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.talkiepods_blocked_tip, getString(R.string.talkiepods_product_name)))
            .setPositiveButtonText(getString(R.string.ok))
            .build()
            .request()
            .subscribe()
    }

    fun openSupportPage() {
        // The same plan value is passed both as pushFrom and inside forbidEntry.
        val productId = FamilyPlan.PlatinumFamily.value
        PurchaseNavigator.start(
            this,
            "others",
            pushFrom = productId,
            forbidEntry = arrayOf(FamilyPlan.PlatinumFamily.value)
        ).subscribe()
    }

    fun showTalkiePodsGuide(value: String) {
        TalkiePodsGuide.show(requireContext(), childFragmentManager, value).subscribe()
    }

    fun openTimeLimitSetting(isDailyLimit: Boolean) {
        // The flag travels as a fragment argument: false comes from the temporary change button,
        // true from the daily limit text.
        ChangeTimeDialogFragment().apply { arguments = bundleOf("key_change_daily_usage_limit_time" to isDailyLimit) }.show(childFragmentManager, null)
    }

    fun showConfirmDialog(message: String) {
        // Uses the view lifecycle scope, unlike the two dialogs above, so the wait for a choice is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val confirmed = RxBasicConfirmDialog.Builder(this@JTTalkiePodsDetailsSupportFragment)
                .setMessage(message)
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(getString(R.string.help))
                .build()
                .request()
                .awaitFirstOrNull()
            if (confirmed == false) {
                openWebView(requireContext(), TalkiePodsUrls.getHelpUrl())
            }
        }
    }

    fun showRequestFailed() {
        ToastUtils.fail(requireContext(), R.string.talkiepods_request_failed)
    }

    fun showRemoveError() {
        ToastUtils.info(requireContext(), R.string.talkiepods_removed)
    }

    private fun updateParentControlVisibility(loading: Boolean) {
        // While loading the switch turns invisible but keeps its space, the spinner shows in its
        // place, and the row refuses clicks.
        binding.pbParentControl.isVisible = loading
        binding.scParentControl.isInvisible = loading
        binding.clParentControl.isEnabled = !loading
    }

    fun updateTodayLeftTimeValue(time: Int) {
        binding.tvTodayLeftTimeValue.text = time.toString()
    }

    fun updateTemporaryBoostTime(time: Int) {
        // Negative values show as "--", e.g. -1 gives "--" while 0 gives "0".
        binding.boostTimeTv.text = if (time >= 0) {
            time.toString()
        } else {
            "--"
        }
    }

    private fun updateDailyUsageIndicator(loading: Boolean) {
        binding.pbDailyUsageControl.isVisible = loading
        binding.scDailyUsageControl.isInvisible = loading
    }

    fun updateDailyLimitText(minutes: Int) {
        // Formats with the app's current locale as number, space, unit, e.g. 30 becomes "30 "
        // followed by the minutes string.
        binding.tvDailyUsageLimitTime.text = String.format(
            LocaleHelper.getCurrentLocale(),
            "%1\$s %2\$s",
            minutes.toString(),
            getString(R.string.minutes)
        )
    }

    fun updateHearingModeLabel(mode: JTKidsTalkiePodsHearingMode) {
        // Any mode other than the three listed shows "--".
        binding.tvHearingProtectionMode.text = when (mode) {
            JTKidsTalkiePodsHearingMode.temporaryBoostMode -> getString(R.string.hearing_mode_temporary_boost)
            JTKidsTalkiePodsHearingMode.dailySafeMode -> getString(R.string.hearing_mode_daily_safe)
            JTKidsTalkiePodsHearingMode.softSoundMode -> getString(R.string.hearing_mode_soft_sound)
            else -> "--"
        }
    }

    fun updateHearingMode(info: State) {
        binding.earSwitchIv.setImageResource(getModeIcon(info))
        binding.earSwitchTv.text = getModeText(info)
        // The trailing arrow is used for Disconnected, and for Unavailable only when payment
        // features are on.
        binding.earSwitchTv.setVectorDrawableEnd(
            if (info == State.Disconnected
                || (info is State.Unavailable && FeatureConfig.enablePaymentFeatures())
            ) {
                R.drawable.ic_talkiepods_state_arrow
            } else {
                43981
            }
        )
    }

    fun updateBatteryLevel(level: Int) {
        binding.batteryView.setBatteryLevel(level)
        // Locale.US keeps Western digits and %% prints a literal percent sign, e.g. 75 gives
        // "75%".
        binding.watchPecentageTv.text = String.format(Locale.US, "%d%%", level)
    }

    private fun getModeIcon(info: State): Int {
        // Connected and Connecting use fixed drawables; the other states take their icons from
        // theme attributes.
        return when (info) {
            is State.Connected -> R.drawable.ic_talkiepods_state_connected
            is State.Connecting -> R.drawable.ic_talkiepods_state_connecting
            is State.Disconnected -> getAttrResId(R.attr.talkiePodsDisconnectedIcon)
            is State.Offline -> getAttrResId(R.attr.talkiePodsOfflineIcon)
            is State.Unavailable -> getAttrResId(R.attr.talkiePodsUnavailableIcon)
        }
    }

    private fun getModeText(info: State): String {
        return when (info) {
            is State.Connected -> getString(R.string.talkiepods_state_connected)
            is State.Connecting -> getString(R.string.talkiepods_state_connecting)
            is State.Disconnected -> getString(R.string.talkiepods_state_disconnected)
            is State.Offline -> getString(R.string.talkiepods_state_offline)
            is State.Unavailable -> getString(R.string.talkiepods_state_unavailable)
        }
    }

    fun setBatteryViewsEnabled(enabled: Boolean) {
        arrayOf<View>(
            binding.batteryView,
            binding.watchPecentageTv,
            binding.earSwitchIv,
            binding.earSwitchTv,
            binding.headphoneBatteryLayout
        ).forEach {
            // isInvisible keeps each view's space, so the header layout does not shift while
            // loading or disabled.
            it.isInvisible = !enabled
        }
    }

    fun setDailyUsageEnabled(enabled: Boolean) {
        // With payment features on, only the whole daily-limit container is shown or hidden;
        // otherwise the switch state and each label are set one by one.
        if (FeatureConfig.enablePaymentFeatures()) {
            binding.clDailyUsageLimitTime.isVisible = enabled
            return
        }
        binding.apply {
            scDailyUsageControl.isChecked = enabled
            tvTodayLeftTime.isVisible = enabled
            tvTodayLeftTimeValue.isVisible = enabled
            tvTodayLeftTimeUnit.isVisible = enabled
            tvTemporaryChange.isVisible = enabled
            tvDailyTimeLabel.isVisible = enabled
            tvDailyUsageLimitTime.isVisible = enabled
        }
    }

    fun setTodayUsageEnabled(enabled: Boolean) {
        // With payment features on, this only shows or hides the today-usage container and leaves
        // the switch and battery views alone.
        if (FeatureConfig.enablePaymentFeatures()) {
            binding.clTodayUsageTime.isVisible = enabled
            return
        }
        // Guarded so the scParentControl listener in setupParentControlViews skips this
        // programmatic change.
        settingParentControl = true
        binding.scParentControl.isChecked = enabled
        settingParentControl = false
        // For remote devices this is what restores the battery views after loading, since
        // setLoadingVisible does not.
        setBatteryViewsEnabled(enabled)
        arrayOf<View>(
            binding.clTodayUsageTime,
            binding.clDailyUsageLimitTime,
            binding.scDailyUsageControl,
            binding.clHearingProtectionMode,
        ).forEach {
            it.isEnabled = enabled
        }
    }

    // endregion

    fun observeDailyUsage() {
        // Called from setupParentControlViews and, with payment features on, from setupViews;
        // viewsSetUp lets only one of those run per view, so this observer is added once per view.
        talkiePodsViewModel.controlEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ControlEvent.ParentControlEnabled -> setTodayUsageEnabled(event.enabled)
                is ControlEvent.DailyUsageLimitEnabled -> setDailyUsageEnabled(event.enabled)
                is ControlEvent.DailyUsageLimit -> updateDailyLimitText(event.minutes)
                is ControlEvent.TemporaryBoostTime -> updateTemporaryBoostTime(event.value)
                is ControlEvent.TodayLeftTime -> updateTodayLeftTimeValue(event.value)
                is ControlEvent.HearingMode -> updateHearingModeLabel(event.mode)
                is ControlEvent.Unsupported -> showFeatureDialog()
                is ControlEvent.Blocked -> showBlockedMessage()
                is ControlEvent.Unbound -> showUpgradeDialog()
                is ControlEvent.Guide -> showTalkiePodsGuide(event.value)
                is ControlEvent.Upgrade -> openSupportPage()
            }
        }
    }

    fun updateControlResponse(responseData: JTKidsTalkiePodsControlResponseData) {
        // Same path as the result handling in onFragmentResult.
        talkiePodsViewModel.applyControlResponse(responseData)
    }

    fun getCurrentVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun refreshVolumeProgress() {
        // Maps the current step into 0 to 100 with truncation, e.g. volume 9 of max 15 gives 9 *
        // 100 / 15 = 60.
        binding.sbVolume.progress = (getCurrentVolume() * 100f / maxVolume).toInt()
    }

    /**
     * 本机设备：音量控制
     */
    fun setupViews() {
        val volumeBackground = binding.volumeBackground
        volumeBackground.setClickScaleEnabled(false)
        if (isWideLayout()) {
            // Wide layouts get a taller slider background.
            volumeBackground.updateLayoutParams {
                height = 76.dp
            }
        }
        binding.sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags change the stream, so progress set by refreshVolumeProgress does
                // not feed back into setStreamVolume; e.g. 60 with max 15 gives 9. FLAG_SHOW_UI
                // also shows the system volume panel.
                if (fromUser) {
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        (progress / 100f * maxVolume).toInt(),
                        AudioManager.FLAG_SHOW_UI
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Syncs the slider once at setup; later changes arrive through volumeReceiver.
        refreshVolumeProgress()
        talkiePodsViewModel.showReminder.observe(viewLifecycleOwner) { show ->
            toggleReminderRow(show)
        }
        talkiePodsViewModel.rewardEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RewardEvent.ShowGuide -> openRewardDialog(event.pods)
                is RewardEvent.Unavailable -> showTalkiePodsTipDialog()
            }
        }
        talkiePodsViewModel.removeEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RemoveEvent.Confirm -> showRemoveDialog(event.name)
                is RemoveEvent.ParentalControl -> requestParentalControl(event.pods)
                is RemoveEvent.Removed -> showRemoveError()
                is RemoveEvent.Failed -> showRequestFailed()
            }
        }
        // With payment features on, both usage rows get the card background, and inside the
        // daily-limit container only the three today-left-time views stay visible.
        if (FeatureConfig.enablePaymentFeatures()) {
            arrayOf(
                binding.clTodayUsageTime,
                binding.clDailyUsageLimitTime
            ).forEach { usageLayout ->
                usageLayout.setBackgroundResource(getAttrResId(R.attr.talkiePodsCardBackground))
            }
            binding.clDailyUsageLimitTime.children.forEach { view ->
                view.isVisible = view == binding.tvTodayLeftTime ||
                        view == binding.tvTodayLeftTimeValue ||
                        view == binding.tvTodayLeftTimeUnit
            }
            observeDailyUsage()
        }
    }

    /**
     * 远程设备：家长控制
     */
    fun setupParentControlViews() {
        // The volume views are removed with GONE, so the usage and control rows move up into their
        // space.
        arrayOf<View>(binding.tvVolume, binding.sbVolume, binding.volumeBackground).forEach {
            it.visibility = View.GONE
        }
        // Usage rows are shown but disabled, with no pressed-alpha feedback.
        arrayOf(binding.clTodayUsageTime, binding.clDailyUsageLimitTime).forEach {
            it.visibility = View.VISIBLE
            it.isEnabled = false
            it.setPressedAlphaEnabled(false)
        }
        binding.clParentControl.let {
            it.visibility = View.VISIBLE
            it.resetPressedState()
        }
        binding.clHearingProtectionMode.let {
            it.visibility = View.VISIBLE
            it.isEnabled = false
            it.resetPressedState()
        }
        val rippleColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.ripple_color))
        val shape = MaterialShapeDrawable().apply {
            fillColor = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.temporary_change_background)
            )
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(Resources.getSystem().displayMetrics.density * 40f)
                .build()
        }
        binding.tvTemporaryChange.background = RippleDrawable(rippleColor, shape, null)
        // Forwards user changes of the switch, skipping changes made through setTodayUsageEnabled.
        binding.scParentControl.setOnCheckedChangeListener { _, isChecked ->
            if (!settingParentControl) {
                talkiePodsViewModel.setParentControlEnabled(isChecked)
            }
        }
        // A tap on the whole row toggles the switch, which then goes through the change listener
        // above.
        RxView.clicks(binding.clParentControl)
            .doOnNext { binding.scParentControl.toggle() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // A click listener on a switch runs after the switch has toggled, so isChecked is already
        // the new state.
        binding.scDailyUsageControl.setOnClickListener {
            talkiePodsViewModel.setDailyUsageLimitEnabled(binding.scDailyUsageControl.isChecked)
        }
        RxView.clicks(binding.tvTemporaryChange)
            .doOnNext { openTimeLimitSetting(false) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(binding.tvDailyUsageLimitTime)
            .doOnNext { openTimeLimitSetting(true) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(binding.clHearingProtectionMode)
            .doOnNext {
                // The current mode name and boost expiry are passed in; the chosen result comes
                // back through onFragmentResult under REQUEST_CODE_HEARING_PROTECTION.
                val fragment = HearingProtectionModeSupportFragment()
                fragment.arguments = bundleOf(
                    "key_hearingProtectionMode" to talkiePodsViewModel.hearingProtectionMode.name,
                    "key_temporaryBoostModeExpireTimeMs" to talkiePodsViewModel.temporaryBoostModeExpireTimeMs
                )
                startForResult(fragment, REQUEST_CODE_HEARING_PROTECTION)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(binding.ivDailyLimitReminder)
            .doOnNext { showConfirmDialog(getString(R.string.talkiepods_daily_limit_reminder)) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        observeDailyUsage()
        // Both loading flags swap their switch for a spinner while the view model works.
        talkiePodsViewModel.parentControlLoading.observe(viewLifecycleOwner) { loading ->
            updateParentControlVisibility(loading)
        }
        talkiePodsViewModel.dailyUsageLoading.observe(viewLifecycleOwner) { loading ->
            updateDailyUsageIndicator(loading)
        }
    }

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Reads isRemote as it stands when the menu is built; the item id 1 is also the toolbar
        // view id that showOverflowMenu anchors to.
        if (!isRemote) {
            val item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.more)
                .setIcon(getAttrResId(R.attr.moreIcon))
                .also {
                    it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            setMenuItemClickAction(item) {
                showOverflowMenu(item)
            }
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    companion object {
        /**
         * Request code checked in onFragmentResult; the key names the parcel that result handling
         * reads.
         */
        const val REQUEST_CODE_HEARING_PROTECTION = 1
        private const val KEY_RESULT_RESPONSE_DATA = "key_result_response_data"
    }
}
