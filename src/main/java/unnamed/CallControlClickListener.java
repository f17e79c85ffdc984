/*
 * Routes clicks on the call screen's controls to a CallMainFragment. One listener class serves
 * many buttons: each instance is fixed to an action code when it is built, and onClick switches on
 * that code. Most branches read or change the current JTCall held in
 * fragment.callState.callHolder, or post events on JTRxBus or the default EventBus for other call
 * components to act on. Some branches check a persisted MMKV flag so that an intro dialog is shown
 * instead of running the feature until that flag is set. Codes 0 to 14 have their own branches,
 * and every other code takes the default branch.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.jason.webrtc.WebRTCAudioApi.AudioDevice;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.call.event.CallStateEvent;
import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.event.StatisticsEvent;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.kids.android.R;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

public final class CallControlClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. It is fixed per instance, so each button needs its own listener
     * built with its own code.
     */
    public final int action;
    public final CallMainFragment fragment;

    public CallControlClickListener(final CallMainFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final int action = this.action;
        final CallMainFragment fragment = this.fragment;
        switch (action) {
            // Turns the camera layout off, then posts the layout index that branch 1 stored in the
            // static savedLayoutIndex, so that listeners can restore that layout.
            case 0: {
                fragment.setCameraEnabled(false);
                JTRxBus.INSTANCE.post(new CallStateEvent(CallMainFragment.savedLayoutIndex));
                break;
            }

            // Reports the chosen video layout to Tracker and saves its index into the static
            // savedLayoutIndex for branch 0 to post later. It then turns the camera layout off and
            // switches the speaker on unless the activity is in half-screen mode.
            case 1: {
                final CallMainState callState = fragment.callState;
                int index = ((JTCall) callState.callHolder.value).videoMode;
                String cameraZoom = "type";
                String type;
                // videoMode 0, 1 and 2 map to the labels largeSmall, topBottom and leftRight. Any
                // other value, for example 5, is tracked as unknown.
                if (index == 0) {
                    type = "largeSmall";
                } else if (1 == index) {
                    type = "topBottom";
                } else if (2 == index) {
                    type = "leftRight";
                } else {
                    type = "unknown";
                }
                Tracker.track("videoLayoutSelected", cameraZoom, type);

                CallMainFragment.savedLayoutIndex = ((JTCall) callState.callHolder.value).videoMode;
                fragment.setCameraEnabled(false);

                ((JTCall) callState.callHolder.value).setSpeakerOn(!((CallActivity) fragment.requireActivity()).isHalfScreenActive());
                break;
            }

            case 2: {
                // The new mute state is the inverse of the clicked view's current selection, and
                // the mute button is updated to match before the call is touched.
                boolean selected = !v.isSelected();
                fragment.muteButton.setSelected(selected);
                CallMainState.CallHolder callHolder = fragment.callState.callHolder;
                JTCall call = (JTCall) callHolder.value;
                // Listeners are notified only when the flag actually changes, so setting the same
                // state again does not fire onMuteChanged a second time.
                if (call.mute != selected) {
                    call.mute = selected;
                    for (JTCall.CallListener listener : call.listeners) {
                        listener.onMuteChanged();
                    }
                }
                int callId = ((JTCall) callHolder.value).callId;
                // A callId of -1 means there is no native call. The native mic mute and its log
                // line are then skipped, but the local mute flag above has already changed.
                if (callId != -1) {
                    MtcCall.Mtc_CallSetMicMute(callId, selected);
                    Logger.log(Log.DEBUG, "CallManager", "Mtc_CallSetMicMute(" + ((JTCall) callHolder.value).callId + ", " + selected + ")");
                }
                break;
            }

            case 3: {
                CallMainState callState = fragment.callState;
                // Hangs up only while callState still holds a fragment. The layout is hidden
                // first, then the call is ended with code 1000 and reason "self", the same values
                // branch 12 uses.
                if (callState.fragment != null) {
                    fragment.setLayoutVisibility(false);
                    CallManager.getInstance().term((JTCall) callState.callHolder.value, 1000, "self");
                }
                break;
            }

            case 4: {
                boolean selected = v.isSelected();
                final Set routes = JTAudioSystem.INSTANCE.getDevices();
                // With one route or none there is nothing to switch to, so the click is ignored.
                if (routes.size() <= 1) {
                    break;
                }
                // When Bluetooth is among the routes, a popup lets the user pick one. Otherwise
                // the button simply toggles the speakerphone in the else branch.
                if (routes.contains(AudioDevice.BLUETOOTH)) {
                    final Context context = v.getContext();
                    androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(context, v);
                    popupMenu.setGravity(Gravity.START);
                    popupMenu.setForceShowIcon(true);
                    boolean isLight = fragment.getResources().getBoolean(R.bool.isLight);
                    boolean isRtl = ContextUtils.isRtl(v.getContext());
                    int i = 0;
                    // Each route becomes one menu item. Its item id encodes the route: 1 for the
                    // speaker, 2 for a wired headset, 3 for Bluetooth, and 0 for the receiver and
                    // for any other device. The order argument i follows the set's iteration
                    // order.
                    for (AudioDevice route : (Set<AudioDevice>) routes) {
                        String title;
                        int icon;
                        int id;
                        switch (route) {
                            case SPEAKER_PHONE: {
                                title = fragment.getString(R.string.Speaker);
                                // Light themes use the drawable variants ending in _selected, and
                                // dark themes use the plain ones.
                                icon = !isLight ? R.drawable.ic_call_speaker : R.drawable.ic_call_speaker_selected;
                                id = 1;
                                break;
                            }
                            case WIRED_HEADSET: {
                                title = fragment.getString(R.string.Headset);
                                icon = !isLight ? R.drawable.ic_call_headset : R.drawable.ic_call_headset_selected;
                                id = 2;
                                break;
                            }
                            case BLUETOOTH: {
                                title = fragment.getString(R.string.Bluetooth);
                                icon = !isLight ? R.drawable.ic_call_bluetooth : R.drawable.ic_call_bluetooth_selected;
                                id = 3;
                                break;
                            }
                            default: {
                                title = fragment.getString(R.string.Receiver);
                                icon = !isLight ? R.drawable.ic_call_receiver : R.drawable.ic_call_receiver_selected;
                                id = 0;
                                break;
                            }
                        }
                        // In right-to-left layouts each item gets a null icon, so no icons are
                        // shown.
                        popupMenu.getMenu().add(Menu.NONE, id, i, title).setIcon(isRtl ? null : SdkUtils.loadDrawable(v.getContext(), icon));
                        i++;
                    }
                    // 设置监听事件
                    popupMenu.setOnMenuItemClickListener(new CallLogActions(25));
                    popupMenu.show();
                } else {
                    // The flag is flipped from the view's state before the click, so both the
                    // button and the speakerphone end in the opposite state.
                    selected = !selected;
                    fragment.speakerButton.setSelected(selected);
                    JTAudioSystem.INSTANCE.setSpeakerPhoneOn(selected);
                }
                break;
            }

            case 5: {
                // Only posts CallEvent 17 on EventBus. Whatever subscribes to that event does the
                // actual work.
                EventBus.getDefault().post(new CallEvent(17));
                break;
            }

            case 6: {
                // Voice recording runs if the button is already selected, or otherwise only after
                // checkRecordPermission(false) passes. Until the voice-dialog flag is saved, the
                // intro dialog is shown instead of starting the recording.
                if (v.isSelected() || fragment.checkRecordPermission(false)) {
                    final CallMainState callState = fragment.callState;
                    CallMainState.CallHolder callHolder = callState.callHolder;
                    boolean value = MMKVUtils.getBoolean("key_voice_record_dialog_showed");
                    if (!value) {
                        callState.fragment.showRecordIntroDialog(false);
                    } else {
                        callState.startRecord(false);
                    }
                }
                break;
            }

            case 7: {
                // This branch follows the same steps as branch 6, but for video recording, with
                // checkRecordPermission(true) and its own MMKV key.
                if (v.isSelected() || fragment.checkRecordPermission(true)) {
                    final CallMainState callState = fragment.callState;
                    CallMainState.CallHolder callHolder = callState.callHolder;
                    boolean value = MMKVUtils.getBoolean("key_video_record_dialog_showed");
                    if (!value) {
                        callState.fragment.showRecordIntroDialog(true);
                    } else {
                        callState.startRecord(true);
                    }
                }
                break;
            }

            case 8: {
                ((JTCall) fragment.callState.callHolder.value).audioRouted = true;
                fragment.updateOperationAnimations(true, true, false);
                break;
            }

            // Detects a triple tap. Each tap cancels the pending resetTapTask and raises tapCount.
            // A third tap posts a StatisticsEvent with the call id and connected state and sets
            // the count back to 0. For example, taps at 0, 300 and 700 ms each cancel the previous
            // reset before it fires, so the third tap reaches a count of 3.
            case 9: {
                final CallMainState callState = fragment.callState;
                final Handler handler = MainHandler.handler;
                Runnable resetTask = callState.resetTapTask;
                handler.removeCallbacks(resetTask);
                ++callState.tapCount;
                if (callState.tapCount >= 3) {
                    callState.tapCount = 0;
                    EventBus dispatcher = EventBus.getDefault();
                    JTCall call = (JTCall) callState.callHolder.value;
                    StatisticsEvent event = new StatisticsEvent(call.callId, call.connected);
                    dispatcher.post(event);
                } else {
                    // Taps below three schedule resetTapTask to run after 500 ms. The next tap
                    // cancels it only if it comes within that window.
                    handler.postDelayed(resetTask, 500);
                }
                break;
            }

            case 10: {
                // Flips the camera button and posts CallEvent 7 carrying the new state in its
                // enabled field.
                boolean selected = !v.isSelected();
                fragment.cameraButton.setSelected(selected);
                CallEvent message = new CallEvent(7);
                message.enabled = selected;
                EventBus.getDefault().post(message);
                break;
            }

            case 11: {
                final CallActivity activity = (CallActivity) fragment.requireActivity();
                final PipController controller = activity.pipController;
                // The activity's pipController can be null, so it is closed only when present.
                // MessageActivity is then opened for the call's peer.
                if (controller != null) {
                    controller.close();
                }
                com.zenrimex.cyvabex.im.MessageActivity.launch(activity, Person.fromServerFriend(fragment.callState.getPeer()));
                break;
            }

            case 12: {
                CallMainState callState = fragment.callState;
                // Builds a tel: URI from the peer's phone number and hands it to the dialer
                // through ChooserLauncher.
                final String uid = DurationFormatter.getPhoneNumber(Person.fromServerFriend(callState.getPeer()));
                final Context context = callState.fragment.getContext();
                Uri uri = Uri.parse("tel:".concat(uid));
                Intent i = new Intent(Intent.ACTION_DIAL, uri);
                boolean value = ChooserLauncher.startActivitySafely(
                        context,
                        i, true, true);
                // The call is ended only if the dial activity was actually started, so a failed
                // launch leaves the call running.
                if (value) {
                    // 结束通话
                    CallManager.getInstance().term((JTCall) callState.callHolder.value, 1000, "self");
                }
                break;
            }

            case 13: {
                final CallMainState.CallHolder callHolder = fragment.callState.callHolder;
                ((JTCall) callHolder.value).setCameraOn(false);
                ((JTCall) callHolder.value).setVideoState(1668245094);
                ((JTCall) callHolder.value).sendSwitchToVoice();
                break;
            }

            case 14: {
                // The requested night-vision state is taken from the view at click time, before
                // any dialog, so a later state change does not affect it.
                boolean selected = !v.isSelected();
                CallMainState callState = fragment.callState;
                boolean value = MMKVUtils.getBoolean("key_night_vision_dialog_showed");
                // Until key_night_vision_dialog_showed is saved, a confirm dialog is shown. Its
                // result is filtered by CallLogActions(27) and zipped with the requested state by
                // CallLogActions(22). PresenterAction receives each zipped item as onNext.
                // CallLogActions(28) runs on subscribe, and errors go to CallMainErrorHandler.
                // Once the flag is saved, the state is set directly.
                if (!value) {
                    final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
                    builder.requestTag = "DialogFragmentNightVision";
                    builder.title = fragment.getString(R.string.Night_vision);
                    builder.message = fragment.getString(R.string.Night_vision_introduce_message);
                    builder.positiveText = fragment.getString(R.string.OK);
                    builder.negativeText = fragment.getString(R.string.Cancel);
                    Observable s1 = DialogBuilderKt.showDialog(builder);
                    final CallLogActions h1 = new CallLogActions(27);
                    ObservableFilter zipObserver = new ObservableFilter(s1, h1);
                    Observable s2 = Observable.just(selected);
                    final CallLogActions h2 = new CallLogActions(22);
                    Observable single = Observable.zip(zipObserver, s2, h2);
                    PresenterAction nightVisionAction = new PresenterAction(callState, 0);
                    Consumer defaultConsumer = Functions.emptyConsumer();
                    Action defaultAction = Functions.EMPTY_ACTION;
                    ObservableDoOnEach consumerSingleObserver = new ObservableDoOnEach(single, nightVisionAction, defaultConsumer, defaultAction, defaultAction);
                    final CallLogActions finallyAction = new CallLogActions(28);
                    ObservableDoOnLifecycle singleSubscribeOn = new ObservableDoOnLifecycle(consumerSingleObserver, finallyAction, defaultAction);
                    final CallMainErrorHandler errorHandler = new CallMainErrorHandler(fragment, 2);
                    singleSubscribeOn.doOnError(errorHandler).subscribe();
                } else {
                    callState.setNightVision(selected);
                }
                break;
            }

            default: {
                final CallMainState callState = fragment.callState;
                // Enabling the camera layout is blocked while the duoface view is active, and also
                // while the call has a pending or secondary render. Each of these cases shows its
                // own toast.
                if (fragment.isDuofaceActive()) {
                    ToastUtils.show(R.string.call_duoface_layout_not_supported);
                } else if (TextUtils.isEmpty(((JTCall) callState.callHolder.value).pendingRenderId)
                        && !((JTCall) callState.callHolder.value).hasSecondaryRender()) {
                    fragment.setCameraEnabled(true);
                } else {
                    ToastUtils.show(R.string.call_dual_capture_layout_not_supported);
                }
                break;
            }

        }
    }
}
