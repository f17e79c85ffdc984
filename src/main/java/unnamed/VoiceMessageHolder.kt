/*
 * Binds a voice-message chat row: a voice view with play and seek controls, an unread dot, a
 * progress view and optional speech-to-text transcript, loading and error views. The constructor
 * styles the transcript bubble, lays a loading view over it and fixes the bubble and text widths.
 * bind then sets the duration text, the widths and which transcript view shows, going by the call
 * log's transcribe status and error. The seek-bar callbacks share lastProgress, morePopup and
 * playSubscription: a drag pauses playback and opens a popup, progress updates both, and release
 * seeks and clears them.
 */
package unnamed

import com.zenrimex.cyvabex.talkie.TalkieManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.view.IMProgressView
import com.zenrimex.cyvabex.im.view.IMVoiceView
import com.zenrimex.cyvabex.im.view.JTChatSpeechToTextLoadingView
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
import com.cyvabex.kids.android.R
import org.json.JSONException
import java.util.Locale

/**
 * 语音消息类型的 item 显示
 */
class VoiceMessageHolder(view: View, type: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) : CallLogViewHolder(view, type, fragment, recyclerView), SeekBar.OnSeekBarChangeListener {

    /**
     * Layouts without a voiceView id fall back to the content view itself, which must then be an
     * IMVoiceView or the cast throws.
     */
    val voiceView: IMVoiceView = view.findViewById(R.id.voiceView) ?: contentView as IMVoiceView
    val progressView: IMProgressView? = view.findViewById(R.id.progress_view)
    val unreadDot: View? = view.findViewById(R.id.iv_dot_unread)
    val transcriptText: AppCompatTextView? = view.findViewById(R.id.tvTranscript)
    val transcriptErrorText: AppCompatTextView? = view.findViewById(R.id.tvTranscriptionError)
    var loadingView: JTChatSpeechToTextLoadingView? = null

    var playSubscription: x06? = null
    /**
     * Non-null only between onStartTrackingTouch and onStopTrackingTouch.
     */
    var morePopup: VoiceSeekPopup? = null
    /**
     * -1 means the full length is on display, so repeated zero-progress callbacks don't reformat
     * the text.
     */
    var lastProgress: Int = 0
    /**
     * Taken from the call log's file, 0 when it has none; it is multiplied by 1000 before
     * formatting.
     */
    var duration: Long = 0

    init {
        voiceView.setOnPlayPauseClickListener(PlayPauseClickListener(view, voiceView, fragment))
        voiceView.setOnPlayPauseLongClickListener(ItemLongClickListener(this, 0))
        voiceView.setOnSeekBarChangeListener(this)

        if (transcriptText != null) {
            val c = itemView.context
            // Type 17 takes the incoming colors and any other type the outgoing ones; the same
            // test picks the loading text color below.
            val color = if (type == 17) R.attr.JTIMIncomingSpeechToTextBackgroundColor else R.attr.JTIMOutgoingSpeechToTextBackgroundColor
            val backgroundColor = ColorStateList.valueOf(c.resolveColor(color))
            // 17 × screen density gives a 17dp corner radius, shared by the transcript and loading
            // backgrounds.
            val shapeModel = ShapeAppearanceModel().withCornerSize(Resources.getSystem().displayMetrics.density * 17f)
            val drawable = MaterialShapeDrawable(shapeModel).apply {
                fillColor = backgroundColor
                val inset = 12.dp
                val insetV = 10.dp
                // Padding set on the drawable becomes the text view's padding once the drawable is
                // its background.
                setPadding(inset, insetV, inset, insetV)
            }
            transcriptText.background = drawable
            transcriptText.setOnLongClickListener(ItemLongClickListener(this, 1))
            val textColor = c.resolveColor(if (type == 17) android.R.attr.textColorSecondary else R.attr.imOutgoingTextColor)
            val loadingView = JTChatSpeechToTextLoadingView(c, textColor).apply {
                id = View.generateViewId()
                visibility = View.GONE
                background = MaterialShapeDrawable(shapeModel).apply {
                    fillColor = backgroundColor
                }
            }
            (contentView as ConstraintLayout).addView(
                loadingView,
                ConstraintLayoutParams(0, 0).apply {
                    // Zero size with start and end on the parent and top and bottom on the
                    // transcript makes the loading view span the row, less 4dp margins, at the
                    // transcript's height.
                    startToStart = ConstraintLayoutParams.PARENT_ID
                    endToEnd = ConstraintLayoutParams.PARENT_ID
                    topToTop = transcriptText.id
                    bottomToBottom = transcriptText.id
                    marginStart = 4.dp
                    marginEnd = 4.dp
                },
            )
            this.loadingView = loadingView

            val durationViewLength = 16.dp
            val timeViewLength = DurationTextView2.getMaxWidth(c, 1000L)
            // Fixed bubble width of 28dp + 36dp + 16dp + 24dp = 104dp plus the widest time label;
            // for example, a 40dp label gives 144dp.
            val bubbleLength = 28.dp + 36.dp + durationViewLength + timeViewLength + 2 * 12.dp
            (contentView?.let { cv ->
                ConstraintSet().let {
                    (cv.parent as ConstraintLayout).run {
                        it.clone(this)
                        it.constrainWidth(cv.id, bubbleLength)
                        it.applyTo(this)
                    }
                    (cv as ConstraintLayout).run {
                        // The transcript is the bubble less 4dp on each side; for example, 144dp −
                        // 8dp = 136dp.
                        val textLength = bubbleLength - 2 * 4.dp
                        it.clone(this)
                        it.constrainWidth(transcriptText.id, textLength)
                        it.applyTo(this)
                    }
                }
            })
        }

        lastProgress = -1
    }

    @Throws(JSONException::class)
    override fun bind(callLog: CallLog, forward: Boolean) {
        super.bind(callLog, forward)

        val fileUrl = callLog.fileUrl
        duration = if (fileUrl == null) {
            0
        } else {
            fileUrl.duration
        }
        // A missing file still binds with 0 duration; it is logged each time but reported only
        // once per distinct content string held in StateTipText.lastInvalidVMContent.
        if (fileUrl == null) {
            Logger.error("JTVoiceMessageHolder", "display voice message for invalid callLog:$callLog")
            val content = callLog.content.orEmpty()
            if (content !in StateTipText.lastInvalidVMContent) {
                StateTipText.lastInvalidVMContent.add(content)
                Analytics2.report("invalid_audio_call_log_imdnId:${callLog.imdnId},content:$content", "invalid_audio_call_log", false)
            }
        }
        val durationTimeText = DurationFormatter2.format(duration * 1000)
        voiceView.setText(durationTimeText)

        // Status 1 means transcription is running; status 0 with a non-blank transcript shows the
        // message as text.
        val isTranscribing = callLog.transcribeStatus == 1
        val isToTextMessage = callLog.transcribeStatus == 0 && !fileUrl?.transcript.isNullOrBlank()
        (voiceView.layoutParams as ConstraintLayoutParams).let {
            // Width 0 lets the voice view stretch between its constraints in text mode; otherwise
            // it wraps its content.
            it.width = if (isToTextMessage) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            voiceView.layoutParams = it
        }
        voiceView.updateDuration(duration * 1000, isToTextMessage)
        voiceView.setPlaying(callLog.imdnId, host.chatPlayer)
        voiceView.isEnabled = !forward

        unreadDot?.visibility = if (callLog.readState != 102) View.VISIBLE else View.GONE

        progressView?.imdnId = callLog.imdnId

        transcriptText?.run {
            text = if (isTranscribing) "" else fileUrl?.transcript
            // While transcribing, the transcript is INVISIBLE rather than GONE, so it keeps the
            // bounds the loading view is constrained to.
            visibility = if (isTranscribing) {
                View.INVISIBLE
            } else {
                if (isToTextMessage) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        loadingView?.run {
            visibility = if (isTranscribing) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        transcriptErrorText?.let { errorTv ->
            val context = errorTv.context
            val errorCode = callLog.transcribeError
            // The error line shows only when not transcribing and an error code is set; each known
            // code has its own message and any other code gets the generic one.
            val showErrorText = !isTranscribing && !errorCode.isNullOrEmpty()
            errorTv.visibility = if (showErrorText) View.VISIBLE else View.GONE
            if (showErrorText) {
                var errorText: CharSequence = when (errorCode) {
                    "undeterminedLanguage" -> {
                        context.getString(R.string.speech_to_text_language_undetermined)
                    }

                    "missingLanguage" -> {
                        // The language tag is shown as a language name in the app's current
                        // locale; a null tag becomes an empty one.
                        context.getString(R.string.speech_to_text_pack_needed, Locale.forLanguageTag(callLog.transcribeLanguage ?: "").getDisplayLanguage(LocaleUtils.getCurrentLocale()))
                    }

                    "downloadFail" -> {
                        context.getString(R.string.File_download_failed)
                    }

                    "noNetwork" -> {
                        context.getString(R.string.Please_check_the_network_and_try_again)
                    }

                    "insufficientStorage" -> {
                        context.getString(R.string.Insufficient_storage_space)
                    }

                    "noSpeech" -> {
                        context.getString(R.string.speech_to_text_no_speech)
                    }

                    "unsupportedLanguage" -> {
                        context.getString(R.string.speech_to_text_language_unsupported)
                    }

                    else -> {
                        context.getString(R.string.Unknown_error)
                    }
                }
                // An action is offered only on Android O or later, in a 64-bit process whose first
                // ABI is arm64-v8a: a language picker for an undetermined language, and a download
                // when the missing language is known.
                val actionRes = if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O) && Process.is64Bit() && Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a") {
                    when (errorCode) {
                        "undeterminedLanguage" -> {
                            R.string.speech_to_text_language_select
                        }

                        "missingLanguage" -> {
                            if (!callLog.transcribeLanguage.isNullOrEmpty()) {
                                R.string.speech_to_text_download
                            } else {
                                null
                            }
                        }

                        else -> {
                            null
                        }
                    }
                } else {
                    null
                }
                if (actionRes != null) {
                    // The action text is appended after a space, and only that range gets the
                    // click span.
                    errorText = SpannableStringBuilder(errorText).apply {
                        append(' ')
                        val actionStart = length
                        append(context.getString(actionRes))
                        setSpan(PersonClickSpan(this@VoiceMessageHolder, callLog, errorTv, 3), actionStart, length, 0)
                    }
                }
                errorTv.text = errorText
                // The link movement method lets the span receive taps; it is reset when there is
                // no action because the view is reused across binds.
                errorTv.movementMethod = if (actionRes != null) LinkMovementMethod.getInstance() else null
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // A reset to 0 that is not from the user shows the full length, seekBar.max × 50, once.
        // Other positions show progress × 50, so progress 40 shows 2000.
        if (progress == 0 && !fromUser) {
            if (lastProgress != -1) {
                lastProgress = -1
                voiceView.setText(DurationFormatter2.format((seekBar.max * 50).toLong()))
            }
        } else if (lastProgress != progress) {
            lastProgress = progress
            voiceView.setText(DurationFormatter2.format((progress * 50).toLong()))
        }
        morePopup?.let {
            it.progressBar.progress = progress
            it.timeText.text = DurationFormatter2.format((progress * 50).toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // change pause icon
        ProHelper.getInstance().setIMVoicePlayPauseBtnDrawable(voiceView.context, voiceView.playPauseView, voiceView.context.resolveDrawable(R.attr.JTMediaPauseIcon28), voiceView.autoPlay)

        val callLog = itemView.tag as CallLog
        // Pauses the TalkieManager player when it is on and active, otherwise the chat player, so
        // playback holds still during the drag.
        when {
            TalkieManager.talkieOn && TalkieManager.talkiePlayer.isActive(null) -> {
                TalkieManager.talkiePlayer.player.pause()
            }
            else -> {
                host.chatPlayer.pause()
            }
        }
        morePopup = VoiceSeekPopup(itemView.context, null, duration, true).also {
            it.animationStyle = R.style.BottomPopAnim
            it.show(voiceView, callLog.direction)
        }
        // Kept so that onStopTrackingTouch can dispose this subscription built on
        // VoicePlayback.observe.
        playSubscription = hj7(VoicePlayback.observe(itemView.context, callLog), LambdaConsumer(8, FunctionC(this, 12)), pm3.d, pm3.c).C(nj7.a).H()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val callLog = itemView.tag as CallLog
        // Each progress step is 50, so progress 40 seeks to 2000.
        val currentPosition = seekBar.progress * 50
        when {
            // Seeks the TalkieManager player only if it is on and playing this call log, otherwise
            // the chat player.
            TalkieManager.talkieOn && TalkieManager.talkiePlayer.isPlaying(callLog) -> {
                TalkieManager.talkiePlayer.seekTo(callLog, currentPosition)
            }
            else -> {
                host.chatPlayer.seekTo(callLog, currentPosition)
            }
        }
        // Clearing both fields resets the drag state for the next touch.
        playSubscription?.let { fa2.dispose(it) }
        playSubscription = null
        morePopup?.dismiss()
        morePopup = null
    }
}
