package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.app.Application;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.cyvabex.cloud.zmf.ZmfAudio;


import kotlin.jvm.functions.Function1;


/**
 * Runs one of several small actions chosen by kind. target must have the type that the kind
 * expects, or the cast throws ClassCastException. Any kind above 28 takes the default branch.
 */
public final class DispatchTask2 implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch(this.kind) {

            case 4: {
                Function1 callback = (Function1)this.target;
                String[] sourceStrategies = AudioConfig.sourceStrategies;
                AudioInputMonitor.mode = MMKVUtils.getInt("key_audio_input_source_strategy", sourceStrategies.length);
                int[] samplingStrategies = AudioConfig.samplingStrategies;
                AudioInputMonitor.source = MMKVUtils.getInt("key_audio_sampling_strategy", samplingStrategies.length);
                // The stored values default to the array lengths, which are out of range and so
                // mean "no stored choice". With 3 source and 2 sampling strategies: both stored
                // gives 1 attempt, only the source stored gives 2, only the sampling stored gives
                // 3, and neither gives 3 × 2 = 6.
                int attemptCount = sourceStrategies.length;
                int samplingCount = samplingStrategies.length;
                int mode = AudioInputMonitor.mode;
                // Only the strategies without a valid stored choice are cycled through.
                if(mode < attemptCount && AudioInputMonitor.source < samplingCount) {
                    attemptCount = 1;
                } else if(mode < attemptCount) {
                    attemptCount = samplingCount;
                } else if(AudioInputMonitor.source >= samplingCount) {
                    attemptCount *= samplingCount;
                }

                // state holds the number of attempts allowed and sessionId the index of the
                // current attempt, counting from 0. The loop below stops when the index reaches
                // the count.
                AudioInputMonitor.state = attemptCount;
                AudioInputMonitor.sessionId = 0;
                AudioSessionCallback sessionCallback = new AudioSessionCallback();
                sessionCallback.label = "";
                AudioInputMonitor.activeSession = sessionCallback;
                ZmfAudio.addCallback(sessionCallback);

                // Stays -1 when no attempt runs, for example with an empty strategy array, so the
                // callback gets false and a failure is reported.
                int result = -1;
                while(true) {
                    int attempt = AudioInputMonitor.sessionId;
                    if(attempt >= AudioInputMonitor.state) {
                        break;
                    }

                    // Before each retry after the first, the previous input is stopped and
                    // retryCount and recording are reset, so no state from the failed attempt
                    // carries over.
                    if(attempt > 0) {
                        DialogBuilderKt.log("attempt inputStart:", attempt, 3, "JTAudio.Input");
                        AudioInputMonitor.retryCount = 0;
                        AudioInputMonitor.recording = false;
                        AudioConfig.stopInput();
                    }

                    try {
                        result = AudioConfig.startInput(AudioInputMonitor.sessionId, AudioInputMonitor.mode, AudioInputMonitor.source);
                    } catch (IllegalStateException e) {
                        Logger.error("JTAudio.Input", "inputStart fail", e);
                        break;
                    }

                    if(result == 0) {
                        int audioSessionId = ZmfAudio.inputGetAudioSessionId();
                        // On success retryCount holds the audio session id of the started input,
                        // not a retry count.
                        AudioInputMonitor.retryCount = audioSessionId;
                        DialogBuilderKt.log("audioSessionId:", audioSessionId, 3, "JTAudio.Input");
                        break;
                    }

                    ++AudioInputMonitor.sessionId;
                }

                if(result != 0) {
                    if(callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }

                    // The failing result code is part of the event name, so each code is counted
                    // separately.
                    Analytics2.report("audio_start_fail:" + result, "audio_start_fail", false);
                } else if(callback != null) {
                    callback.invoke(Boolean.TRUE);
                }

                return;
            }
            case 5:
                ((ProgressBar)this.target).setVisibility(0);
                return;
            case 7: {
                TalkieService service = (TalkieService)this.target;
                // The hash code tells service instances apart in the log.
                Logger.log(3, service.getTag(), "stopSelf:" + service.hashCode());
                service.stopSelf();
                return;
            }
            case 8: {
                PipController controller = (PipController)this.target;
                // The activity is finished only when both the state check and isShowing hold.
                if(controller.config.state == 10 && controller.isShowing) {
                    controller.activity.finish();
                }
                return;
            }
            case 9: {
                JTFocusImageView focusView = (JTFocusImageView)this.target;
                ViewParent parent = focusView.getParent();
                // getClass() throws NullPointerException when the view has no parent, before the
                // cast to View.
                parent.getClass();
                ((View)parent).setVisibility(8);
                return;
            }
            case 10:
                // A new helper is built on each run. Only its notification manager is used, to
                // cancel all notifications.
                new NotificationHelper((Application)this.target).notificationManager.cancelAll();
                return;
            case 14:
                ((ScreenCapture)this.target).resizeForRotation();
                return;
            case 20: {
                JTVipBenefitDetailDialogInfo info = (JTVipBenefitDetailDialogInfo)this.target;
                String benefitId = info.id;
                // A missing benefit id is posted as an empty string, so the event always carries a
                // non-null id.
                VipBenefitEvent event = new VipBenefitEvent(benefitId == null ? "" : benefitId);
                EventBusProvider.bus.post(event);
                return;
            }
            case 21: {
                androidx.fragment.app.DialogFragment fragment = (VipBenefitDetailDialogFragment)this.target;
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 26:
                MaterialButton.b((MaterialButton)this.target);
                return;
            default:
                ((Runnable)this.target).run();
                return;
        }
    }

}
