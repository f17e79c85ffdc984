/*
 * Drives the shared in-call screen: the callee name, a Chronometer timer, a status line, a
 * minimize button, a voice animation and a recording panel. A JTCall.CallListener and a
 * JTAudioSystem device listener are registered in onViewCreated and removed in onDestroyView, and
 * each call event ends up as timer text, status text or a updateRecordState pass that shows or
 * hides the recording panel. Visibility and animation requests that arrive before the view exists
 * wait in pendingActions and are replayed once it is built. jtCall must be set through onGetJTCall
 * before the view is created, because nearly every method reads it. The last termination text
 * lives in the companion so it can still be read after the fragment is gone.
 */
package com.zenrimex.cyvabex.call

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.airbnb.lottie.LottieAnimationView
import com.zenrimex.cyvabex.call.bean.JTCall
import com.zenrimex.cyvabex.call.main.CallMainFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.utils.DialogUtils
import com.zenrimex.cyvabex.utils.ViewWrapper
import com.zenrimex.cyvabex.view.JTNameTextView
import com.cyvabex.cloud.lemon.MtcCall

import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import com.trello.rxlifecycle3.android.FragmentEvent

import java.util.Locale

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment as ConfirmDialogFragment

import android.provider.Settings

import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.jason.webrtc.WebRTCAudioApi.AudioDevice
import com.zenrimex.cyvabex.audio.JTAudioSystem
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.utils.StringUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.expand
import com.zenrimex.cyvabex.utils.getAttrResId
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets

import yg.CallErrorMessages

import com.zenrimex.cyvabex.call.bean.CallRecordingState

class CallCommonFragment : BaseCallFragment() {
    /**
     * Each lazy view is looked up once and cached; the requireView() ones throw if first read
     * while no view exists.
     */
    private val contentView: View by lazy { requireView().findViewById(R.id.content) }
    private val recordView: View by lazy { requireView().findViewById(R.id.record_view) }
    private val recordHintView: TextView by lazy { requireView().findViewById(R.id.record_hint) }
    private val nameContainer: ViewGroup by lazy { requireView().findViewById(R.id.name_container) }
    /**
     * These three use view?, so a first read without a view caches null and later ?. calls on them
     * do nothing.
     */
    private val nameView by lazy { view?.findViewById<JTNameTextView>(R.id.name) }
    private val timerView by lazy { view?.findViewById<Chronometer>(R.id.timer) }
    private val statusView: TextView by lazy { requireView().findViewById(R.id.status) }
    private val minimizeButton: ImageView by lazy { requireView().findViewById(R.id.minimize_button) }
    private val voiceAnimationView: LottieAnimationView? by lazy { view?.findViewById<LottieAnimationView>(R.id.voice_calling_view) }
    private val footerView: View by lazy { requireView().findViewById(R.id.footer) }
    /**
     * ObjectAnimator drives this wrapper by the property name "marginTop", so it needs a matching
     * getter and setter.
     */
    private val viewWrapper: ViewWrapper by lazy { ViewWrapper(recordView) }

    /**
     * Set by onGetJTCall; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var jtCall: JTCall

    /**
     * Kept so they can be cancelled later; colorAnimator is also reused across showRecordPanel
     * calls.
     */
    private var alphaAnimator: ObjectAnimator? = null
    private var marginAnimator: ObjectAnimator? = null
    private var colorAnimator: ObjectAnimator? = null

    // Actions requested before the view exists; run once in onViewCreated
    private var pendingActions: MutableMap<String, Runnable>? = mutableMapOf()

    /**
     * The distance the recording panel slides in from, used as a negative top margin and passed to
     * updateVideoSize.
     */
    private val offsetHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.call_page_offset_height)
    }

    /**
     * The layout resource is chosen at runtime by ProHelper for the current context.
     */
    override fun getLayoutId(): Int =
        ProHelper.getInstance().getCallCommonFragmentLayoutId(requireContext())

    override fun getJTCall(): JTCall = jtCall

    override fun getLogTag(): String = "CallCommonFragment"

    override fun realmRequest(): Boolean = false

    /**
     * Must run before onViewCreated, since view setup reads jtCall straight away.
     */
    override fun onGetJTCall(jtCall: JTCall) {
        this.jtCall = jtCall
    }

    /**
     * Posted on the shared main handler. Every post is preceded by removeCallbacks, so this
     * fragment has at most one refresh pending at a time.
     */
    private val updateRunnable = Runnable { updateStatusText() }

    // Whether the speaker was on at the last audio device change.
    private var speakerWasOn = isSpeakerOn()

    private val stateListener = object : JTAudioSystem.OnAudioDeviceChangeListener {

        override fun onAudioDeviceChanged(activeDevice: AudioDevice, devices: Set<AudioDevice>) {
            // Only outgoing calls in a state below 8 react. The status refreshes only when the
            // speaker is switched on or off; other switches leave it unchanged.
            val speakerOn = activeDevice == AudioDevice.SPEAKER_PHONE
            // For example, when an outgoing call in state 4 switches from earpiece to speaker,
            // updateStatusText shows the call_ringing_speaker text.
            if (jtCall.getCallState() < 8 && jtCall.isOutgoing() && speakerWasOn != speakerOn) {
                updateStatusText()
            }
            // Stored even when nothing was refreshed, so the next comparison is made against the
            // latest device.
            speakerWasOn = speakerOn
        }
    }

    /**
     * Reads the global active device at the moment of the call; nothing is cached.
     */
    private fun isSpeakerOn(): Boolean = JTAudioSystem.activeDevice == AudioDevice.SPEAKER_PHONE

    private val callListener = object : JTCall.CallListener {

        // onViewCreated also calls this with previousState equal to state, which paints the
        // current state without clearing any text.
        override fun onCallStateChanged(previousState: Int, state: Int) {
            // A real transition empties the shared statusText, so the state > 8 branch shows an
            // empty string until onCallTerminated writes new text.
            if (previousState != state) {
                if (statusText.isNotEmpty()) {
                    statusText = ""
                }
            }

            timerView?.apply {
                when {
                    // Hold takes priority over the state: the timer shows the remote-hold text, or
                    // nothing when the hold is local.
                    jtCall.isHold() -> {
                        text = if (jtCall.isRemoteHold()) {
                            getString(R.string.call_remotely_hold)
                        } else {
                            ""
                        }
                    }

                    // State 5 matches no branch and leaves the timer text as it was.
                    state < 2 -> text = ""
                    state == 2 -> text = getString(R.string.call_connected)
                    state == 3 -> text = getString(R.string.call_transferring)
                    state == 4 -> text = getString(R.string.call_endpoint_unavailable)
                    state == 6 -> text = getString(R.string.call_in_conference)
                    state == 7 -> text = getString(R.string.call_media_connecting)
                    state == 8 -> {
                        // getStartTime must use the SystemClock.elapsedRealtime scale, because
                        // Chronometer counts from base on that clock and the delay below subtracts
                        // it from elapsedRealtime.
                        base = jtCall.getStartTime()
                        start()
                    }

                    state > 8 -> text = statusText
                }
            }
            // Any refresh already scheduled is dropped before the new state decides whether to
            // schedule another.
            MtcDelegate.sMainHandler.removeCallbacks(updateRunnable)

            // Before state 8 the status tip appears STATUS_TIP_DELAY after the start time. With a
            // 10000 ms delay and a start 4000 ms ago it is posted 6000 ms out; once the delay has
            // passed, a negative value makes the Handler run it as soon as possible.
            if (state < 8) {
                if (previousState != state) {
                    statusView.text = ""
                }
                val connectedTime = jtCall.getStartTime()
                // A start time of 0 or less schedules nothing.
                if (connectedTime > 0) {
                    val delay = JTCall.STATUS_TIP_DELAY - (SystemClock.elapsedRealtime() - connectedTime)
                    MtcDelegate.sMainHandler.postDelayed(updateRunnable, delay)
                }
            } else if (state == 8) {
                // On reaching state 8, the status line switches to the remote recording text.
                onRemoteRecordStateChanged(jtCall.getRemoteRecordState())
            } else {
                statusView.text = ""
            }
        }

        override fun onNetworkStatusChanged(hold: Int, mtu: Int, avgRtp: Int) {
            // Only a connected call in state 8 reacts; the mtu argument is compared with fixed
            // codes.
            if (jtCall.getCallState() != 8) return
            // Status codes are four-character tags packed into an int
            if (mtu == 1852992876 || mtu == 1886482291) {
                onRemoteRecordStateChanged(jtCall.getRemoteRecordState())
            } else if (mtu == 1668245094) {
                // With the third code, the user gets a toast when only the local side records, the
                // text refreshes when the remote side records, and nothing happens otherwise.
                when {
                    !jtCall.isRemoteRecording() && jtCall.isLocalRecording() -> ToastUtils.show(R.string.unknown_transfer, R.drawable.px_vector_can_not_send_remote_record_data)
                    jtCall.isRemoteRecording() -> onRemoteRecordStateChanged(jtCall.getRemoteRecordState())
                }
            }
        }

        override fun onCallTerminated(cause: Int, beReason: Int, reason: String?) {
            // A zero beReason disables minimizing while the call ends.
            if (beReason == 0) {
                minimizeButton.isEnabled = false
            }
            // Normal endings are beReason 0, -211, or -200 on an answered call. They give an empty
            // text for cause 1, call_end when reason is "peer", and call_end_alt otherwise. Any
            // other beReason, such as -200 on an unanswered call, is mapped by CallErrorMessages.
            val statusText: String = if (beReason == 0 || beReason == -211 || (beReason == -200 && jtCall.isAnswered())) {
                if (cause == 1) {
                    ""
                } else if ("peer" == reason) {
                    getString(R.string.call_end)
                } else {
                    getString(R.string.call_end_alt)
                }
            } else {
                CallErrorMessages.getErrorMsg(requireContext(), cause, beReason)
            }
            // Written to the companion so callTermMsg can still return it after this fragment is
            // destroyed.
            CallCommonFragment.statusText = statusText

            timerView?.stop()
            timerView?.text = statusText
        }

        override fun onRemoteRecordSupportChanged(callWait: Boolean) {
            // The flag argument is ignored; the text refreshes only while the remote side records.
            if (jtCall.isRemoteRecording()) {
                onRemoteRecordStateChanged(jtCall.getRemoteRecordState())
            }
        }

        override fun onRemoteRecordStateChanged(recordState: Int) {
            // Codes 1 to 7 map to fixed strings. Any other code depends on which side records and
            // on the call's current network status, and can fall back to an empty string.
            statusView.text = when (recordState) {
                1 -> getString(R.string.set_mic_permission_message)
                2 -> getString(R.string.call_enter_no_network_tip_call)
                3, 7 -> getString(R.string.record_api_limited)
                4 -> getString(R.string.live_takeover)
                5 -> getString(R.string.abnormal_connection)
                6 -> getString(R.string.call_record_interrupted)
                else -> when {
                    jtCall.isLocalRecording() && jtCall.getNetworkStatus() == 1886482291 -> getString(R.string.call_record_can_not_record)
                    jtCall.isRemoteRecording() && jtCall.getNetworkStatus() == 1668245094 -> getString(R.string.unknown_transfer)
                    else -> ""
                }
            }
        }

        override fun onCloudRecordChanged(lw: Boolean) {
            updateRecordState()
        }

        // The panel refreshes first. A server record gets a toast chosen by result; a minimized
        // call only has the pending flag set; otherwise a toast names the peer and the lowercased
        // stop text.
        override fun onRecordResult(serverRecord: Boolean, result: Boolean) {
            updateRecordState()
            if (serverRecord) {
                ToastUtils.show(
                    if (result) R.string.call_record_start else R.string.call_cloud_record_start,
                    this@CallCommonFragment.getAttrResId(if (result) R.attr.call_record_start else R.attr.call_camera_started)
                )
            } else if (jtCall.isMinimized()) {
                jtCall.setRecordStopPending(true)
            } else {
                val notifyName = jtCall.getServerFriend().getDisplayName()
                val format = if (result) R.string.call_record_stop else R.string.call_cloud_record_stop
                ToastUtils.showWithIcon(
                    getString(R.string.ensure_record_message, notifyName, getString(format).lowercase(Locale.getDefault())),
                    this@CallCommonFragment.getAttrResId(R.attr.call_camera_end)
                )
            }
        }

        override fun onRecordingStateChanged(state: CallRecordingState, result: CallRecordingState, endForOther: Boolean) {
            updateRecordState()
        }
    }

    /**
     * Animations, timer, listeners and the pending runnable are all torn down before super, so no
     * callback touches views after they are destroyed.
     */
    override fun onDestroyView() {
        cancelAlphaAnimation()
        cancelRecordAnimations()
        timerView?.stop()
        jtCall.removeListener(callListener)
        JTAudioSystem.removeOnAudioDeviceChangeListener(stateListener)
        MtcDelegate.sMainHandler.removeCallbacks(updateRunnable)
        super.onDestroyView()
    }

    /**
     * Posted on recordView by showRecordPanel when force is set, and removed in
     * cancelRecordAnimations.
     */
    private val marginRunnable = Runnable {
        animateMarginTop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nameView?.apply {
            text = jtCall.getServerFriend().getDisplayName()
            setStatusObject(jtCall)
        }
        statusView.movementMethod = ScrollingMovementMethod.getInstance()
        minimizeButton.expand()
        // Paints the current state before the listener is attached, so the screen is correct even
        // if no event arrives.
        callListener.onCallStateChanged(jtCall.getCallState(), jtCall.getCallState())
        // mutableMapOf keeps insertion order, and each key holds only its latest request. Once the
        // map is nulled, the setters below apply changes directly.
        pendingActions?.apply {
            values.forEach {
                it.run()
            }
            clear()
        }
        pendingActions = null
        // force is false here, so a panel already active at creation appears in place without
        // sliding in.
        updateRecordState(false)
        // Listeners are attached only after the initial paint, so events never reach a half-built
        // view.
        jtCall.addListener(callListener)
        JTAudioSystem.addAudioDeviceChangeListener(stateListener)

        contentView.applyWindowInsets(bottom = false)
        footerView.applyWindowInsets(top = false)

        // Both click streams are disposed at DESTROY_VIEW, so they never outlive the view.
        RxView.clicks(minimizeButton)
            .doOnNext { handleMinimizeClick(minimizeButton) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxView.clicks(recordHintView)
            .doOnNext { showStopRecordDialog() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Installed only in the recording dot mode, where isBlack and isRecording are both true.
     */
    private fun onRecordPanelClick(v: View) {
        showStopRecordDialog()
    }

    /**
     * With isBlack and isRecording both true, the panel is compact, with a color-pulsing dot that
     * opens the stop dialog. With isBlack false it is full width with the pulse animation. With
     * isBlack true and isRecording false the dot is dim and still. A non-empty hint replaces the
     * running time.
     */
    fun showRecordPanel(isBlack: Boolean, isRecording: Boolean, hint: String?, force: Boolean) {
        // Read before the panel is made visible, so the margin and video-size handling below runs
        // only on the first appearance.
        val isGone = recordView.visibility != View.VISIBLE
        recordView.visibility = View.VISIBLE
        recordView.findViewById<Chronometer>(R.id.tv_time).apply {
            isSelected = true
            if (TextUtils.isEmpty(hint)) {
                if (isRecording) {
                    base = jtCall.getRecordStartTime()
                    start()
                } else {
                    stop()
                    text = ""
                }
            } else {
                stop()
                text = hint
            }
        }
        recordHintView.isVisible = !isBlack && StringUtils.isValidUid(jtCall.getServerFriend().getUid())
        if (isRecording) {
            // Once recording is confirmed, any open stop-confirm dialog is closed.
            ConfirmDialogFragment.dismissByTag(childFragmentManager, TAG_DIALOG_RECORD_STOP)
        }
        val icon: AppCompatImageView = recordView.findViewById(R.id.iv_dot)
        val pulseOutsideIcon: AppCompatImageView = recordView.findViewById(R.id.iv_dot_pulse_outside)
        val pulseInsideIcon: AppCompatImageView = recordView.findViewById(R.id.iv_dot_pulse_inside)
        val color = ContextCompat.getColor(requireContext(), R.color.call_record_dotTransparent)
        val accentColor = ContextCompat.getColor(requireContext(), R.color.call_record_dotAccentColor)

        // Clears the previous mode's animation, color pulse and click handler before the new mode
        // is applied.
        pulseOutsideIcon.clearAnimation()
        colorAnimator?.cancel()
        recordView.setOnClickListener(null)

        recordView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = if (isBlack && isRecording) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }
        recordView.findViewById<View>(R.id.tv_time).layoutParams = recordView.findViewById<View>(R.id.tv_time).layoutParams.apply {
            width = if (isBlack && isRecording) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        icon.setColorFilter(if (isBlack && isRecording) accentColor else color)
        icon.alpha = if (isBlack && isRecording) 1f else 0.4f
        pulseOutsideIcon.setImageResource(getAttrResId(if (isBlack && isRecording) R.attr.call_overlay_record_pulse_outside_icon else R.attr.call_overlay_record_empty_outside_icon))
        pulseInsideIcon.setImageResource(getAttrResId(if (isBlack && isRecording) R.attr.call_overlay_record_pulse_inside_icon else R.attr.call_overlay_record_empty_inside_icon))
        if (!isBlack) {
            pulseOutsideIcon.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.call_recording_reminder))
        } else if (isRecording) {
            recordView.setOnClickListener { onRecordPanelClick(it) }
            // ObjectAnimator calls setColorFilter(int) by reflection, and ArgbEvaluator blends
            // between the two colors every 800 ms, reversing forever.
            val a = (colorAnimator ?: ObjectAnimator.ofInt(icon, "colorFilter", accentColor, ContextCompat.getColor(requireContext(), R.color.call_record_dotPressColor)).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                setEvaluator(ArgbEvaluator())
                colorAnimator = this
            })
            a.start()
        }

        // With force, the panel starts at -offsetHeight and marginRunnable slides it to 0; for an
        // offset of 48 px, the margin goes from -48 to 0. Without force it sits at 0 and the video
        // is resized at once with no animation.
        if (isGone) {
            marginAnimator?.cancel()
            recordView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (force) -offsetHeight else 0
            }
            if (force) {
                recordView.post(marginRunnable)
            } else {
                (requireActivity() as CallActivity).updateVideoSize(offsetHeight, false)
            }
        }
    }

    /**
     * Returns early only for GONE; an INVISIBLE panel still goes through the full teardown.
     */
    fun hideRecordPanel()  {
        if (recordView.visibility == View.GONE) return
        ConfirmDialogFragment.dismissByTag(childFragmentManager, TAG_DIALOG_RECORD_STOP)
        recordView.findViewById<View>(R.id.iv_dot_pulse_outside).clearAnimation()
        recordView.findViewById<Chronometer>(R.id.tv_time).stop()
        cancelRecordAnimations()
        recordView.visibility = View.GONE
    }

    fun updateStatusText() {
        // State 4 with the speaker gives call_ringing_speaker; any state other than 2 with the
        // speaker gives abnormal_connection; everything else gives set_mic_permission_message.
        statusView.text = when {
            jtCall.getCallState() == 4 && isSpeakerOn() -> getString(R.string.call_ringing_speaker)
            jtCall.getCallState() != 2 && isSpeakerOn() -> getString(R.string.abnormal_connection)
            else -> getString(R.string.set_mic_permission_message)
        }
    }

    fun setMinimizeVisible(v: Boolean) {
        // While the view is missing, the request is stored under its key; a later request of the
        // same kind replaces it.
        val actions = pendingActions
        if (actions != null) {
            actions[TAG_SHOW_MINIMIZE_BUTTON] = Runnable { applyMinimizeVisible(v) }
        } else {
            applyMinimizeVisible(v)
        }
    }

    private fun applyMinimizeVisible(v: Boolean) {
        minimizeButton.isVisible = v
    }

    fun setVoiceCallingVisible(v: Boolean) {
        val actions = pendingActions
        if (actions != null) {
            actions[TAG_SHOW_VOICE_CALLING_VIEW] = Runnable { applyVoiceCallingVisible(v) }
        } else {
            applyVoiceCallingVisible(v)
        }
    }

    private fun applyVoiceCallingVisible(v: Boolean) {
        voiceAnimationView?.apply {
            isVisible = v
            // Plays only when showing a stopped animation and pauses only when hiding a running
            // one, so repeated calls do not restart it.
            if (v && !isAnimating) {
                playAnimation()
            } else if (!v && isAnimating) {
                pauseAnimation()
            }
        }
    }

    fun setNameAnimation(v: Boolean, force: Boolean) {
        val actions = pendingActions
        if (actions != null) {
            actions[TAG_NAME_ANIMATION] = Runnable { applyNameAnimation(v, force) }
        } else {
            applyNameAnimation(v, force)
        }
    }

    private fun applyNameAnimation(v: Boolean, force: Boolean) {
        // Cancelling first keeps two fades from fighting over alpha; nothing happens if alpha is
        // already at the target.
        cancelAlphaAnimation()
        val currentAlpha = nameContainer.alpha
        if (v && currentAlpha != 1.0f) {
            alphaAnimator = ObjectAnimator.ofFloat(nameContainer, "alpha", currentAlpha, 1.0f).setDuration(200)
        } else if (!v && currentAlpha != 0.0f) {
            if (force) {
                nameContainer.alpha = 0.0f
            } else {
                alphaAnimator = ObjectAnimator.ofFloat(nameContainer, "alpha", currentAlpha, 0.0f).setDuration(200)
            }
        }
        // After the cancel above, only an animator created in this call can be started here.
        alphaAnimator?.start()
    }

    fun updateRecordState(force: Boolean = true) {
        // Cloud recording wins over local recording; a state that is neither Recording nor
        // Requesting hides the panel. The default force true makes a newly shown panel slide in.
        if (jtCall.isCloudRecording()) {
            val hintRes = if (jtCall.isCloudRecordVideo()) R.string.call_please_wait_start_recording else R.string.call_please_wait_stop_recording
            val hint = getString(hintRes, jtCall.getServerFriend().getDisplayName())
            showRecordPanel(false, false, hint, force)
        } else if (jtCall.getRecordingState() == CallRecordingState.CallRecordingStateRecording) {
            showRecordPanel(true, true, "", force)
        } else if (jtCall.getRecordingState() == CallRecordingState.CallRecordingStateRequesting) {
            val hint = getString(R.string.call_wait_for_remote_operation, jtCall.getServerFriend().getDisplayName())
            showRecordPanel(true, false, hint, force)
        } else {
            hideRecordPanel()
        }
    }

    private fun cancelAlphaAnimation() {
        alphaAnimator?.cancel()
        alphaAnimator = null
    }

    private fun cancelRecordAnimations() {
        // Removes the posted slide as well, so it cannot start an animator after the panel is
        // hidden.
        recordView.removeCallbacks(marginRunnable)
        marginAnimator?.cancel()
        marginAnimator = null
        colorAnimator?.cancel()
        colorAnimator = null
    }

    private fun animateMarginTop() {
        // With one value, ObjectAnimator reads the start from the getter and animates the margin
        // to 0 over 500 ms.
        marginAnimator = ObjectAnimator.ofInt(viewWrapper, "marginTop", 0).setDuration(500).apply {
            start()
        }
        // The video is resized when the slide starts, not when it ends; a detached fragment skips
        // the resize.
        activity?.let {
            (it as CallActivity).updateVideoSize(offsetHeight, true)
        }
    }

    private fun handleMinimizeClick(v: View) {
        handleBackPress()
    }

    private fun handleBackPress() {
        // When the name is hidden (alpha 0), the sheet is toggled. Otherwise, with overlay
        // permission, the call is marked to return to CallMainFragment unswapped and not full
        // screen before the fragment finishes. Without permission, a dialog asks for it.
        val activity = requireActivity() as CallActivity
        val nameAlfha = nameContainer.alpha
        if (nameAlfha == 0.0f) {
            activity.toggleSheet()
        } else if (Settings.canDrawOverlays(activity)) {
            jtCall.setLastFragmentTag(CallMainFragment.fragmentTag())
            jtCall.setFullScreen(false)
            jtCall.setSwapped(false)
            finish()
        } else {
            DialogUtils.showDrawOverlayPermissionDialog(activity)
        }
    }

    private fun showStopRecordDialog() {
        // The dialog icon follows the video flag of whichever recording is active.
        val isBlack = if (jtCall.isCloudRecording()) jtCall.isCloudRecordVideo() else jtCall.isVideoRecord()
        val msg = if (jtCall.isCloudRecording()) getString(R.string.live_takeover_stop_tips, jtCall.getServerFriend().getDisplayName()) else getString(R.string.call_end_recording_message)
        RxBasicConfirmDialog.Builder(this)
            .setMessage(msg)
            .setTitle(getString(R.string.call_record_stop_title))
            .setPositiveButtonText(getString(R.string.call_end_recording_end_btn))
            .setFragmentTag(TAG_DIALOG_RECORD_STOP)
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun apply(fragment: ConfirmDialogFragment): Observable<Boolean> =
                    if (jtCall.isCloudRecording()) {
                        // For cloud recording, the stop request goes to the peer over the call's
                        // stream data and the dialog shows loading; the empty Observable emits no
                        // value.
                        Observable.empty<Boolean>().doOnSubscribe {
                            fragment.startLoading()
                            MtcCall.Mtc_CallSendStreamData(jtCall.getCallId().toLong(), true, "record_key", "record_value_stop")
                        }
                    } else {
                        Observable.just(true).doOnNext {
                            // For local recording, the state is set to Stopped right away and
                            // attributed to "self".
                            jtCall.setRecordingState(CallRecordingState.CallRecordingStateStopped, jtCall.isVideoRecord(), "self")
                        }
                    }
            })
            .setCuteTopIconRes(getAttrResId(if (isBlack) R.attr.dialog_record_stop else R.attr.dialog_sound_record_stop))
            .build()
            .request()
            .compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    companion object {
        /**
         * Lets showRecordPanel and hideRecordPanel find and dismiss the stop dialog.
         */
        private const val TAG_DIALOG_RECORD_STOP = "DialogFragmentRecordStop"

        /**
         * Keys into pendingActions, one per kind of deferred request.
         */
        private const val TAG_SHOW_MINIMIZE_BUTTON = "show_minimize_button"

        private const val TAG_SHOW_VOICE_CALLING_VIEW = "show_voice_calling_view"

        private const val TAG_NAME_ANIMATION = "name_animation"

        /**
         * One shared value for every instance in the process, written on termination and cleared
         * on state transitions.
         */
        var statusText: String = ""

        /** The ending text of the last terminated call (CallAbnormalFragment shows it). */
        val callTermMsg: String
            get() = statusText

        fun newInstance(jtCall: JTCall): CallCommonFragment {
            val fragment = CallCommonFragment()
            // bundleOf throws IllegalArgumentException unless JTCall is a type a Bundle accepts,
            // such as Parcelable or Serializable.
            fragment.arguments = bundleOf("extra_call_item" to jtCall)
            return fragment
        }
    }
}
