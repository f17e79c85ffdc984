/*
 * Binds a voice chat message: its content JSON gives the duration, which is shown as a seconds
 * label and set on the voice view, along with unread, progress and, where the layout has them,
 * transcript views. Playback is handed to the fragment, starting at the position derived from the
 * seek bar's progress. While the user drags the seek bar, playback stops, a waveform preview popup
 * is shown, and on release playback resumes from the dragged point. The seek listener keeps the
 * label in step with progress and feeds the popup.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.im.IMVoicePreviewPopup;
import com.zenrimex.cyvabex.im.audio.AudioWaveFormKt;
import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.im.view.JTChatSpeechToTextLoadingView;
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.Locale;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class VoiceMessageHolder extends MessageHolder implements IMProgressView.OnVisibleChangeListener {

    public final IMVoiceView imVoiceView;
    /**
     * US locale keeps the digits ASCII whatever the device locale is. The pattern applied in the
     * constructor pads to two digits and appends two right single quotation marks, so 7 becomes
     * "07’’" and 125 becomes "125’’".
     */
    public final DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);

    public IMProgressView mProgressView;
    public ImageView mUnreadView;
    /** The loading bar of layouts that have one (bound by VoiceMessageHolder_ViewBinding). */
    public ProgressBar mPbLoading;
    /**
     * Set from the content JSON on each bind and passed to the preview popup in seconds.
     */
    public long durationInSecs;
    /** The transcript, the line shown while transcribing and the transcription's error (from the newer chat's voice row). */
    public TextView transcriptText;
    public TextView transcriptErrorText;
    public JTChatSpeechToTextLoadingView loadingView;

    public IMVoicePreviewPopup imVoicePreviewPopup;
    public Disposable waveFormDisposable;

    public VoiceMessageHolder(final View v, int viewType, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(v, viewType, fragment, recyclerView);
        mUnreadView = v.findViewById(R.id.iv_dot_unread);
        mProgressView = v.findViewById(R.id.progress_view);
        transcriptText = v.findViewById(R.id.tvTranscript);
        transcriptErrorText = v.findViewById(R.id.tvTranscriptionError);
        // Only layouts with a transcript view get the loading view; it is added to the item root,
        // which must therefore be a ViewGroup, and it takes the transcript's text color.
        if (transcriptText != null) {
            loadingView = new JTChatSpeechToTextLoadingView(v.getContext(), transcriptText.getCurrentTextColor());
            loadingView.setVisibility(View.GONE);
            ((ViewGroup) v).addView(loadingView);
        }
        decimalFormat.applyPattern("00\u2019\u2019");

        imVoiceView = (IMVoiceView) contentView;
        // The bound CallLog is read back from the item view's tag, and playback starts at the
        // current seek progress converted to milliseconds.
        imVoiceView.setOnPlayPauseClickListener(v1 -> {
            CallLog log = (CallLog) itemView.getTag();
            fragment.playAudioMessage(log, false, IMUtils.Companion.progress2Millis(imVoiceView.getProgress()));
        });
        imVoiceView.setOnPlayPauseLongClickListener(v12 -> onLongClickContent());
        imVoiceView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress shown in the label; -1 means the label currently shows the full
            // duration.
            int progress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A programmatic reset to 0, as at the end of playback, puts the full length back:
                // the max progress is converted to milliseconds and divided by 1000 for seconds.
                if (progress == 0 && !fromUser) {
                    if (this.progress != -1) {
                        this.progress = -1;
                        imVoiceView.setText(decimalFormat.format(IMUtils.Companion.progress2Millis(seekBar.getMax()) / 1000));
                    }
                } else if (this.progress != progress) {
                    this.progress = progress;
                    imVoiceView.setText(decimalFormat.format(IMUtils.Companion.progress2Millis(progress) / 1000));
                }

                if (imVoicePreviewPopup != null) {
                    imVoicePreviewPopup.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging stops playback and loads the waveform; when it arrives, a preview popup
                // is anchored to the voice view, its placement depending on whether the message is
                // incoming. Load errors end the stream quietly, so no popup appears.
                SoundRecorderManager.getInstance().stopPlay();
                CallLog log = (CallLog) itemView.getTag();
                waveFormDisposable = AudioWaveFormKt.getWaveForm(getContext(), log)
                        .doOnNext(audioWaveInfo -> {
                            imVoicePreviewPopup = ((IMVoicePreviewPopup) new IMVoicePreviewPopup(getContext(), audioWaveInfo,  durationInSecs)
                                    .setAnimationStyle(R.style.BottomPopAnim))
                                    .showAtAnchorView(imVoiceView, log.isIncoming());
                        })
                        .onErrorResumeNext(Observable.empty())
                        .subscribe();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, playback resumes at the dragged position, the waveform load is
                // disposed, and any popup is dismissed and cleared so later progress updates skip
                // it.
                CallLog log = (CallLog) itemView.getTag();
                fragment.playAudioMessage(log, false, IMUtils.Companion.progress2Millis(seekBar.getProgress()));
                waveFormDisposable.dispose();

                if (imVoicePreviewPopup != null) {
                    imVoicePreviewPopup.dismiss();
                    imVoicePreviewPopup = null;
                }
            }
        });

        if (mProgressView != null) {
            mProgressView.setOnVisibleChangeListener(this);
        }
    }

    /**
     * SneakyThrows lets a JSONException from parsing the content escape without being declared.
     */
    @SneakyThrows
    @Override
    public void setMessage(CallLog log, boolean isMultiSelectMode) {
        super.setMessage(log, isMultiSelectMode);
        JSONObject jsonObject = new JSONObject(log.getContent());
        // optLong yields 0 when "duration" is absent, so the label then reads "00’’".
        durationInSecs = jsonObject.optLong("duration");
        imVoiceView.setText(decimalFormat.format(durationInSecs));
        // The voice view takes the duration in milliseconds, so seconds are scaled by 1000.
        imVoiceView.setDuration(durationInSecs * 1000);
        imVoiceView.bindCallLogLifeCycle(log.getLogId());

        // In multi-select mode the voice view is disabled, so its play and seek controls are
        // turned off.
        imVoiceView.setEnabled(!isMultiSelectMode);

        if (mUnreadView != null) {
            // the unread dot stays hidden while playing and for state 102
            mUnreadView.setVisibility(log.getLogId() != SoundRecorderManager.getInstance().getPlayingCallLogId()
                    && log.getState() != 102 ? View.VISIBLE : View.GONE);
        }
        if (mProgressView != null) {
            mProgressView.bindCallLogLifeCycle(log.getLogId());
        }
        if (transcriptText != null) {
            bindTranscript(log);
        }
    }

    /** While transcribing the loading line; then the transcript, or the error its code tells. */
    private void bindTranscript(CallLog log) {
        // The transcript view is INVISIBLE while transcribing so it keeps its space, and GONE when
        // there is no transcript. The loading view is non-null here because it is created exactly
        // when the transcript view exists.
        boolean transcribing = log.transcribeStatus == 1;
        String transcript = log.fileUrl == null ? null : log.fileUrl.getTranscript();
        transcriptText.setText(transcribing ? "" : transcript);
        transcriptText.setVisibility(transcribing ? View.INVISIBLE : TextUtils.isEmpty(transcript) ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(transcribing ? View.VISIBLE : View.GONE);
        String error = log.transcriptStatus;
        // The error line shows only once transcription is not running and an error code is
        // present; layouts with a transcript view must also have the error view.
        boolean showError = !transcribing && !TextUtils.isEmpty(error);
        transcriptErrorText.setVisibility(showError ? View.VISIBLE : View.GONE);
        if (!showError) {
            return;
        }
        int text;
        // Known codes map to their messages and any other code to the generic unknown-error
        // string.
        switch (error) {
            case "undeterminedLanguage": text = R.string.speech_to_text_language_undetermined; break;
            case "missingLanguage": text = R.string.speech_to_text_pack_needed; break;
            case "downloadFail": text = R.string.File_download_failed; break;
            case "noNetwork": text = R.string.Please_check_the_network_and_try_again; break;
            case "insufficientStorage": text = R.string.Insufficient_storage_space; break;
            case "noSpeech": text = R.string.speech_to_text_no_speech; break;
            case "unsupportedLanguage": text = R.string.speech_to_text_language_unsupported; break;
            default: text = R.string.Unknown_error;
        }
        // The language tag becomes its display name in the device locale, e.g. "fr" gives "French"
        // on an English device. It is passed as a format argument, which strings without a
        // placeholder simply ignore.
        String language = log.transcribeLanguage == null ? "" : Locale.forLanguageTag(log.transcribeLanguage).getDisplayLanguage();
        transcriptErrorText.setText(getContext().getString(text, language));
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // The unread dot is hidden once the progress view becomes visible; becoming invisible
        // leaves it unchanged.
        if (visible) if (mUnreadView != null) mUnreadView.setVisibility(View.GONE);
    }
}
