/*
 * Shows a bottom sheet inside the fragment's ConstraintLayout root for one live-location sharing,
 * and carries out the actions on it. show inflates the sheet, attaches a SheetBehavior, wires the
 * buttons, renders focusSharing and places the sheet either below an anchor or, on wide
 * family-channel layouts, as a panel on the start side. The start and stop buttons call
 * liveLocationStatus on the IO scheduler after a permission request and/or a confirm dialog. The
 * result either replaces focusSharing through onSharingChanged or reports removal through
 * onSharingRemoved and hides the sheet. The notify methods swap in fresh list data and re-render;
 * they, hidden and onConfigurationChanged all need show to have run first.
 */
package com.zenrimex.cyvabex.livelocation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.conf.view.SheetBehavior
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.model.RatingManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.ioTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R
import com.cyvabex.databinding.LiveLocationFocusSheetBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.view.applyWindowInsetsListener
import java.util.Locale

/**
 * focusSharing is the sharing currently on screen. The start/stop results and the notify methods
 * replace it, and each replacement is followed by a re-render or a button update. onSharingChanged
 * receives the old value before the field is reassigned.
 */
class JTLiveLocationFocusHelper(
        val fragment: JTLiveLocationSupportFragment,
        var focusSharing: JTLiveLocationSharing,
        val onSharingChanged: (oldSharing: JTLiveLocationSharing, newSharing: JTLiveLocationSharing) -> Unit,
        val onSharingRemoved: (sharing: JTLiveLocationSharing) -> Unit) {

    /**
     * Both are assigned only in show; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sheetBehavior: SheetBehavior<*>
    lateinit var focusView: View

    /**
     * anchorId is the view the sheet's top is attached to outside the wide family layout. onHidden
     * runs after the sheet's view has been removed from the fragment root.
     */
    fun show(anchorId: Int, onHidden: () -> Unit) {
        // Inflated with no parent and not attached, so addView below supplies the layout params.
        val binding = DataBindingUtil.inflate<LiveLocationFocusSheetBinding>(fragment.layoutInflater, R.layout.live_location_focus_sheet, null, false)

        sheetBehavior = SheetBehavior.from(binding.sheetViewFocus).apply {
            isHideable = false
            // This base peek height is overridden later on the kids channel and on the narrow
            // family layout.
            peekHeight = fragment.resources.getDimensionPixelSize(R.dimen.live_location_sheet_height)
            addCallback(object : SheetBehavior.SheetCallback {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // 5: hidden state
                    if (newState == 5) {
                        fragment.requireView().let { it as ViewGroup }.let {
                            it.removeView(binding.root)
                            onHidden()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float, peekOffset: Float) {
                }
            })
        }

        // Click handlers and the first render are set up before addView, so the first layout
        // already has content.
        initSharingView(binding)
        convertSharing(binding)

        focusView = binding.root
        // The cast needs the fragment root to be a ConstraintLayout. MATCH_CONSTRAINT lets the
        // constraints below decide both the width and the height.
        fragment.requireView().let { it as ConstraintLayout }.let {
            it.addView(focusView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT))
            // Cloning the parent keeps the existing constraints of the other children when applyTo
            // rewrites them.
            ConstraintSet().also { cs ->
                cs.clone(it)
                // Wide family layout: 82.5% of the parent's height, 360dp wide, biased to the
                // start and the bottom. For example, a 1000px parent gives an 825px sheet pinned
                // to the bottom, leaving 175px above it. The top is tied to the parent so that the
                // percent height and the bias apply.
                if (ChannelHelper.isFamily() && ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
                    cs.constrainPercentHeight(focusView.id, 0.825f)
                    cs.setHorizontalBias(focusView.id, 0.0f)
                    cs.setVerticalBias(focusView.id, 1.0f)
                    cs.constrainWidth(focusView.id, fragment.dp2px(360f))
                    cs.connect(focusView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                } else {
                    // Otherwise the sheet spans from the anchor's bottom to the parent's bottom.
                    cs.connect(focusView.id, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM)
                }
                cs.connect(focusView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                cs.connect(focusView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                cs.connect(focusView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                cs.applyTo(it)
                // The start margin is set after applyTo, because applyTo writes the set's margins
                // onto each child's layout params.
                if (ChannelHelper.isFamily() && ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
                    (focusView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = fragment.dp2px(32f)
                        focusView.layoutParams = this
                    }
                }
            }
        }
        // Kids: the sheet is expanded and its peek height is set to the view's full height. If the
        // view is already laid out, the height is read now; otherwise the next layout supplies it.
        // The one-shot listener then removes itself so later layouts don't reset it.
        if (ChannelHelper.isKids()) {
            sheetBehavior.expand()
            if (focusView.isLaidOut && !focusView.isLayoutRequested) {
                sheetBehavior.peekHeight = focusView.height
            } else {
                focusView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        sheetBehavior.peekHeight = v.height
                    }
                })
            }
        } else {
            (focusView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = fragment.resources.getDimensionPixelSize(R.dimen.live_location_sheet_margin_top)
                focusView.layoutParams = this
            }
            // Narrow family layout: peek = sheet height + 56dp + bottom inset. For example, 200px
            // + 168px (56dp at density 3) + 48px inset = 416px. This is recomputed whenever the
            // insets are dispatched.
            if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
                focusView.applyWindowInsetsListener { _, insets ->
                    sheetBehavior.peekHeight = fragment.resources.getDimensionPixelSize(R.dimen.live_location_sheet_height) + fragment.dp2px(56f) + insets.bottom
                }
            }
        }
    }

    /**
     * Only the kids channel reacts. It recalculates the peek height from the first layout after
     * the change, with a listener that removes itself.
     */
    fun onConfigurationChanged() {
        if (ChannelHelper.isKids()) {
            focusView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    sheetBehavior.peekHeight = v.height
                }
            })
        }
    }

    /**
     * Always returns true. The view removal and onHidden happen in show's state callback, if the
     * behavior reports state 5.
     */
    fun hidden(): Boolean {
        sheetBehavior.hidden()
        return true
    }

    fun initSharingView(binding: LiveLocationFocusSheetBinding) {
        // Closing also calls RatingManager.setShowRateLiveLocation.
        binding.ivCloseFocus.setOnClickListener {
            hidden()
            RatingManager.setShowRateLiveLocation()
        }
        binding.flDirectionsFocus.setOnClickListener {
            clickDirections(fragment.requireContext())
        }
        binding.flShareFocus.setOnClickListener {
            // The toggle follows fromUser.shareStatus. Any value other than "start" leads to
            // starting.
            if (focusSharing.fromUser.shareStatus != "start") {
                clickSharingStart(fragment, binding)
            } else {
                clickSharingStop(fragment, binding)
            }
        }
    }

    /**
     * Renders focusSharing into the binding. isMyLive is true when the focused user is the
     * signed-in profile.
     */
    fun convertSharing(binding: LiveLocationFocusSheetBinding) {
        val isMyLive = focusSharing.toUser.uid == JTProfileManager.getInstance().ueUid
        var location: JTLiveLocation? = null
        if (focusSharing.toUser.shareStatus == "start") {
            location = focusSharing.toUser.location
            if (location != null) {
                val addressLong = location.addressLong
                if (addressLong != null) {
                    // %1s and %2s are minimum widths of 1 and 2, not argument indexes. The
                    // arguments are used in order: the address, a newline, then the update time.
                    binding.tvLocationFocus.text = String.format(Locale.US, "%1s\n%2s", addressLong, JTLiveLocationUtil.getTimeString(fragment.requireContext(), location.updateTime))
                } else {
                    binding.tvLocationFocus.setText(R.string.Live_location_unknown_address)
                }
                // A distance is shown only when looking at someone else and the monitor has the
                // user's own location; otherwise the field is blanked.
                val myLocation = if (isMyLive) null else JTLiveLocationMonitor.liveLocation
                if (myLocation != null) {
                    binding.tvDistanceFocus.text = JTLiveLocationUtil.getDistanceString(fragment.requireContext(), JTLiveLocationUtil.newLocation(myLocation.latitude, myLocation.longitude), JTLiveLocationUtil.newLocation(location.latitude, location.longitude))
                } else {
                    binding.tvDistanceFocus.text = ""
                }
                // Directions are enabled only when a location exists.
                binding.flDirectionsFocus.isEnabled = true
            } else {
                // With no location yet, the text reads "getting location" only for the user's own
                // entry with permission granted; otherwise it reads "no location".
                binding.tvLocationFocus.setText(if (isMyLive && JTLiveLocationUtil.isLocationGranted(fragment.requireContext())) R.string.Live_location_getting_location else R.string.Live_location_no_location)
                binding.tvDistanceFocus.text = ""
                binding.flDirectionsFocus.isEnabled = false
            }
        } else {
            binding.tvLocationFocus.setText(R.string.Live_location_sharing_stop)
            binding.tvDistanceFocus.text = ""
            binding.flDirectionsFocus.isEnabled = false
        }

        // The share button reflects fromUser.shareStatus, not toUser.shareStatus, which drove the
        // location text above.
        if (focusSharing.fromUser.shareStatus != "start") {
            binding.tvShareFocus.setTextColor(fragment.getAttrColor(android.R.attr.textColorPrimary))
            binding.tvShareFocus.setText(R.string.Live_location_start_sharing)
        } else {
            binding.tvShareFocus.setTextColor(fragment.getAttrColor(R.attr.conditionFailTextColor))
            binding.tvShareFocus.setText(R.string.Live_location_stop_sharing)
        }

        // For the user's own entry, both directions and share are hidden.
        binding.flDirectionsFocus.visibility = if (isMyLive) View.GONE else View.VISIBLE
        binding.flShareFocus.visibility = if (isMyLive) View.GONE else View.VISIBLE

        binding.tvNameFocus.text = focusSharing.toUser.serverFriend.displayName
        binding.tvNameFocus.setStatusObject(focusSharing.toUser.serverFriend)
    }


    /**
     * Does nothing when the focused user has no location.
     */
    fun clickDirections(context: Context) {
        val location = focusSharing.toUser.location
        if (location != null) {
            ThirdPartAppUtils.jump2MapApp(context, location.latitude, location.longitude)
        }
    }

    /**
     * The request emits false when the sharing is gone, which removes it; true turns it into a
     * "start" copy. Every path maps to true.
     */
    fun clickSharingStart(fragment: JTLiveLocationSupportFragment, binding: LiveLocationFocusSheetBinding) {
        fun getRxSharingStart() =
                ApiClientHelper.INSTANCE.liveLocationStatus(focusSharing.toUser.uid, "start").compose(ioTransformer()).doOnNext {
                    if (!it) {
                        onSharingStatusDeleted()
                        return@doOnNext
                    }
                    onSharingStatusChanged(fragment, "start", binding)
                }.map { true }

        // Kids: a confirm dialog runs the permission request inside its click function. Denial
        // emits true without calling the API, and a network error shows a toast and also emits
        // true. The return skips the non-kids path.
        if (ChannelHelper.isKids()) {
            RxBasicConfirmDialog.Builder(fragment)
                    .setCuteTopIconRes(fragment.getAttrResId(R.attr.JTLiveLocationSharing48))
                    .setMessage(fragment.getString(R.string.Live_location_start_sharing_with_parent_dialog_message, focusSharing.toUser.serverFriend.displayName))
                    .setPositiveButtonText(fragment.getString(R.string.Live_location_start_sharing_dialog_confirm))
                    .setNegativeButtonText(fragment.getString(R.string.Cancel))
                    .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(dialogFragment: BasicConfirmDialogFragment): Observable<Boolean> {
                            return fragment.getRxPermission()
                                    .flatMap {
                                        if (!it.granted) {
                                            Observable.just(true)
                                        } else {
                                            getRxSharingStart().doOnError {
                                                ToastUtils.fail(fragment.context, R.string.Please_check_the_network_and_try_again)
                                            }.onErrorReturnItem(true)
                                        }
                                    }
                                    .doOnSubscribe { dialogFragment.startLoading() }
                        }
                    })
                    .build().request().compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
            return
        }
        // Other channels: no dialog. Denied results are filtered out, so nothing happens. The
        // progress dialog is hidden in doFinally, which runs on success and on error. The
        // subscription ends at DESTROY_VIEW.
        fragment.getRxPermission()
                .filter { it.granted }
                .flatMap {
                    getRxSharingStart().doOnError {
                        ToastUtils.fail(fragment.context, R.string.Please_check_the_network_and_try_again)
                    }.onErrorReturnItem(true)
                            .doOnSubscribe { ProgressDialogFragment.show(fragment) }
                            .doFinally { ProgressDialogFragment.hide(fragment) }
                }
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Always asks for confirmation first. A false response removes the entry. A true response also
     * removes it if toUser has already stopped, so neither side is sharing; otherwise it becomes a
     * "stop" copy. Errors toast and emit true.
     */
    fun clickSharingStop(fragment: JTLiveLocationSupportFragment, binding: LiveLocationFocusSheetBinding) {
        fun getRxSharingStop() =
                ApiClientHelper.INSTANCE.liveLocationStatus(focusSharing.toUser.uid, "stop").compose(ioTransformer()).doOnNext {
                    if (!it) {
                        onSharingStatusDeleted()
                    } else {
                        if (focusSharing.toUser.shareStatus == "stop") {
                            onSharingStatusDeleted()
                        } else {
                            onSharingStatusChanged(fragment, "stop", binding)
                        }
                    }
                }.map { true }

        RxBasicConfirmDialog.Builder(fragment)
                .setCuteTopIconRes(fragment.getAttrResId(R.attr.JTLiveLocationSharing48))
                .setMessage(fragment.getString(if (ChannelHelper.isKids()) R.string.Live_location_stop_sharing_with_parent_dialog_message else R.string.Live_location_stop_sharing_dialog_message, focusSharing.toUser.serverFriend.displayName))
                .setPositiveButtonText(fragment.getString(R.string.Live_location_stop_sharing_dialog_confirm))
                .setNegativeButtonText(fragment.getString(R.string.Cancel))
                .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                    override fun apply(dialogFragment: BasicConfirmDialogFragment): Observable<Boolean> {
                        return getRxSharingStop().doOnError {
                            ToastUtils.fail(fragment.context, R.string.Please_check_the_network_and_try_again)
                        }.onErrorReturnItem(true)
                                .doOnSubscribe { dialogFragment.startLoading() }
                    }
                })
                .build().request().compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Builds a temporary copy with the new status, hands the old and new values to
     * onSharingChanged, then stores the copy. Only the share button is refreshed, not the whole
     * view through convertSharing.
     */
    fun onSharingStatusChanged(fragment: JTLiveLocationSupportFragment, shareStatus: String, binding: LiveLocationFocusSheetBinding) {
        val newFocusSharing = JTLiveLocationSharing.createTempCopySharing(focusSharing, shareStatus)
        onSharingChanged(focusSharing, newFocusSharing)
        focusSharing = newFocusSharing
        if (shareStatus != "start") {
            binding.tvShareFocus.setTextColor(fragment.getAttrColor(android.R.attr.textColorPrimary))
            binding.tvShareFocus.setText(R.string.Live_location_start_sharing)
        } else {
            binding.tvShareFocus.setTextColor(fragment.getAttrColor(R.attr.conditionFailTextColor))
            binding.tvShareFocus.setText(R.string.Live_location_stop_sharing)
        }
    }

    /**
     * The removal is reported before hiding, while focusSharing still holds the removed entry.
     */
    fun onSharingStatusDeleted() {
        onSharingRemoved(focusSharing)
        hidden()
    }

    /**
     * Matches by the focused user's uid. If nothing matches, the sheet hides, since convertSharing
     * returns Unit and the elvis branch runs only on no match. getBinding relies on focusView
     * being the binding root set in show.
     */
    fun notifySharingListUpdate(sharingList: List<JTLiveLocationSharing>) {
        sharingList.firstOrNull { it.toUser.uid == focusSharing.toUser.uid }?.let {
            focusSharing = it
            convertSharing(DataBindingUtil.getBinding(focusView)!!)
        } ?: hidden()
    }

    /**
     * Acts only when the focused entry is the user's own, and then takes the list's first element.
     * An empty list throws NoSuchElementException.
     */
    fun notifyMySharingUpdate(sharingList: List<JTLiveLocationSharing>) {
        if (focusSharing.toUser.uid == JTProfileManager.getInstance().ueUid) {
            focusSharing = sharingList.first()
            convertSharing(DataBindingUtil.getBinding(focusView)!!)
        }
    }

    /**
     * Matches by the given uid, not the focused one, so it can switch the sheet to another user.
     * With no match, nothing changes.
     */
    fun notifySharingUpdate(sharingList: List<JTLiveLocationSharing>, uid: String) {
        sharingList.firstOrNull { it.toUser.uid == uid }?.let {
            focusSharing = it
            convertSharing(DataBindingUtil.getBinding(focusView)!!)
        }
    }
}
