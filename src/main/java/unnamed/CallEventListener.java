/*
 * Routes call and playback events to one object chosen by the integer type. Type 0 treats target
 * as a CallCommonFragment, 1 as a CallButtonsController, 2 as a PipController, 3 as a
 * JTOuterDisplayPreviewView and 4 as a JTCall. Each callback casts target to the class its type
 * expects, so a mismatched pair throws ClassCastException when an event arrives. For the call
 * screen, onSizeChanged carries old and new call states, onSeek a call status and onProgress a
 * video state, and together they drive the chronometer and status line. The static
 * CallCommonFragment.TAG holds end-of-call text: onMessage writes it, and onSizeChanged shows or
 * clears it.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.talkie.TalkieManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Chronometer;
import android.widget.TextView;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.video.JTOuterDisplayPreviewView;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.kids.android.R;

import java.util.Locale;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CallEventListener extends PlaybackCallbacks {
   /**
    * Any type other than 0 to 4 falls to the default branch of every callback and is ignored.
    */
   public final int type;
   public final Object target;

   public CallEventListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public void onStart() {
      switch (this.type) {
         case 2:
            ((PipController)this.target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onStop() {
      Object target = this.target;
      switch (this.type) {
         case 0:
            CallCommonFragment.updateNetworkHint((CallCommonFragment)target);
            return;
         case 2:
            ((PipController)target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onMessage(int state, int errorCode, String endedBy) {
      String text = "";
      Object target = this.target;
      switch (this.type) {
         case 0: {
            CallCommonFragment fragment = (CallCommonFragment)target;
            Lazy chronometer = fragment.chronometer;
            // An errorCode of 0 disables the avatar view before the end text is chosen.
            if (errorCode == 0) {
               fragment.getAvatarView().setEnabled(false);
            }
            // An error message is used unless the code is 0 or -211, or is -200 on an incoming
            // call; for example, -200 on an outgoing call still gives the error text. Without an
            // error message, any state other than 1 shows the ended text if the peer ended the
            // call and the ending text otherwise. State 1 leaves the text empty.
            if (errorCode != 0 && errorCode != -211 && (errorCode != -200 || !fragment.requireCall().incomingCall)) {
               text = CallLogUtil.getCallErrorMessage(fragment.requireContext(), state, errorCode);
            } else if (state != 1) {
               if ("peer".equals(endedBy)) {
                  text = fragment.getString(R.string.Call_ended);
               } else {
                  text = fragment.getString(R.string.Call_ending);
               }
            }
            // The text is stored statically so that onSizeChanged can show it once the state
            // passes 8. The chronometer is stopped first so that its ticking does not overwrite
            // the text.
            CallCommonFragment.TAG = text;
            // The lazy value may be null, so each use of it is checked.
            Chronometer view = (Chronometer)chronometer.getValue();
            if (view != null) {
               view.stop();
            }
            TextView textView = (Chronometer)chronometer.getValue();
            if (textView != null) {
               textView.setText(CallCommonFragment.TAG);
            }
            return;
         }
         case 2: {
            PipController controller = (PipController)target;
            DispatchTask2 delayedTask = controller.delayedTask;
            Handler handler = controller.handler;
            JTCall call = controller.call;
            Context context = controller.context;
            // The end text is chosen the same way as for type 0, but it is stored on the
            // controller instead of in the static field.
            if (errorCode != 0 && errorCode != -211 && (errorCode != -200 || !call.incomingCall)) {
               text = CallLogUtil.getCallErrorMessage(context, state, errorCode);
            } else if (state != 1) {
               if ("peer".equals(endedBy)) {
                  text = context.getString(R.string.Call_ended);
               } else {
                  text = context.getString(R.string.Call_ending);
               }
            }
            controller.statusText = text;
            CallEndActions.run(context, call);
            controller.refresh();
            // After the refresh, any pending delayed task is replaced by one posted 2000 ms later;
            // removing it first keeps at most one copy queued. Posting is skipped when the
            // controller is inactive, or when the state is 8 with error -3, -8 or -209. For
            // example, state 8 with error -8 posts nothing.
            boolean skipDelayedTask = state == 8 && (errorCode == -3 || errorCode == -8 || errorCode == -209);
            if (controller.active && !skipDelayedTask) {
               handler.removeCallbacks(delayedTask);
               handler.postDelayed(delayedTask, 2000L);
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public void onMuteChanged(boolean enabled) {
      Object target = this.target;
      switch (this.type) {
         case 0: {
            CallCommonFragment fragment = (CallCommonFragment)target;
            // On a video call, the current call status is run through onSeek again so that the
            // status line reflects the change.
            if (fragment.requireCall().isVideoCall) {
               this.onSeek(fragment.requireCall().getCallStatus());
            }
            return;
         }
         case 1:
            ((CallButtonsController)target).controlPanel.setSubBtnEnable(enabled);
            return;
         case 2:
            ((PipController)target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onPause() {
      switch (this.type) {
         case 2:
            ((PipController)this.target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onSeek(int status) {
      Object target = this.target;
      switch (this.type) {
         case 0: {
            CallCommonFragment fragment = (CallCommonFragment)target;
            TextView statusView = fragment.getStatusTextView();
            String text;
            // Statuses 1 to 7 map to fixed messages, with 3 and 7 sharing the microphone message.
            // Any other status falls back to checking the call's videoState.
            switch (status) {
               case 1:
                  text = fragment.getString(R.string.No_internet_connection_please_check_your_network_connection);
                  break;
               case 2:
                  text = fragment.getString(R.string.Interrupted_by_regular_phone_call_description);
                  break;
               case 3:
               case 7:
                  text = fragment.getString(R.string.Microphone_occupied_you_may_not_be_heard);
                  break;
               case 4:
                  text = fragment.getString(R.string.Call_paused);
                  break;
               case 5:
                  text = fragment.getString(R.string.The_other_end_may_have_no_internet_connection_please_try_again_later);
                  break;
               case 6:
                  text = fragment.getString(R.string.Checking_best_connection);
                  break;
               default:
                  // A connected call with the first videoState constant shows the poor-connection
                  // text, and a video call with the second shows camera-off. Anything else clears
                  // the line.
                  if (fragment.requireCall().connected && fragment.requireCall().videoState == 1886482291) {
                     text = fragment.getString(R.string.Poor_connection_description);
                  } else if (fragment.requireCall().isVideoCall && fragment.requireCall().videoState == 1668245094) {
                     text = fragment.getString(R.string.Other_side_camera_off);
                  } else {
                     text = "";
                  }
                  break;
            }
            statusView.setText(text);
            return;
         }
         case 2:
            ((PipController)target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onResume() {
      switch (this.type) {
         case 2:
            ((PipController)this.target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onLoopChanged(boolean enabled) {
      switch (this.type) {
         case 0:
            ((CallCommonFragment)this.target).updateRecordingUi(true);
            return;
         default:
            return;
      }
   }

   @Override
   public void onFlagsChanged(boolean started, boolean isVideo) {
      switch (this.type) {
         case 0: {
            CallCommonFragment fragment = (CallCommonFragment)this.target;
            fragment.updateRecordingUi(true);
            // A started recording shows a video or voice hint toast. Otherwise, when the call's
            // inCall flag is false, a turned-off toast names the friend.
            if (started) {
               ToastUtils.showWithIconAttr(isVideo ? R.string.Video_recording_hint : R.string.Voice_recording_hint,
                  isVideo ? R.attr.icToastVideoRecord : R.attr.icToastVoiceRecord);
            } else if (fragment.requireCall().inCall) {
               fragment.requireCall().inCall = true;
            } else {
               ServerFriend friend = fragment.requireCall().serverFriend;
               // getClass() makes a null serverFriend fail here with NullPointerException before
               // any formatting.
               friend.getClass();
               String name = DurationFormatter.format(friend, null);
               String title = fragment.getString(isVideo ? R.string.Video_recording_introduce_title
                  : R.string.Voice_recording_introduce_title);
               Locale locale = Locale.getDefault();
               // The title is lower-cased in the default locale before it is inserted, with the
               // name, into turned_off_format.
               String lowerTitle = title.toLowerCase(locale);
               String message = fragment.getString(R.string.turned_off_format, name, lowerTitle);
               ToastUtils.showWithIcon(TalkiePodsUtil.resolveAttr(fragment, R.attr.icToastTurnOffRecord), message);
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public void onItemChanged(PlaybackItem oldItem, PlaybackItem newItem, boolean changed) {
      switch (this.type) {
         case 0:
            ((CallCommonFragment)this.target).updateRecordingUi(true);
            return;
         default:
            return;
      }
   }

   @Override
   public void onCancel() {
      switch (this.type) {
         case 3:
            ((JTOuterDisplayPreviewView)this.target).updatePreview();
            return;
         default:
            return;
      }
   }

   @Override
   public void onSizeChanged(int oldState, int newState) {
      Object target = this.target;
      switch (this.type) {
         case 0: {
            CallCommonFragment fragment = (CallCommonFragment)target;
            // Any state change drops the stored end text before the chronometer is updated.
            if (oldState != newState && CallCommonFragment.TAG.length() > 0) {
               CallCommonFragment.TAG = "";
            }

            Chronometer chronometer = (Chronometer)fragment.chronometer.getValue();
            if (chronometer != null) {
               // An active call shows only the stranger label or nothing. Otherwise newState picks
               // the text: below 2 is blank, 2 Calling, 3 Trying, 4 Alerting, 6 Answering and 7
               // Connecting. State 8 starts counting from timeCallAccepted, and above 8 shows the
               // stored end text. State 5 leaves the text as it was.
               if (fragment.requireCall().isActive()) {
                  chronometer.setText(FriendUtils.isStranger(fragment.requireCall().serverFriend) ? fragment.getString(R.string.stranger_call) : "");
               } else if (newState < 2) {
                  chronometer.setText("");
               } else if (newState == 2) {
                  chronometer.setText(fragment.getString(R.string.Calling));
               } else if (newState == 3) {
                  chronometer.setText(fragment.getString(R.string.Trying));
               } else if (newState == 4) {
                  chronometer.setText(fragment.getString(R.string.Alerting));
               } else if (newState == 6) {
                  chronometer.setText(fragment.getString(R.string.Answering));
               } else if (newState == 7) {
                  chronometer.setText(fragment.getString(R.string.Connecting));
               } else if (newState == 8) {
                  chronometer.setBase(fragment.requireCall().timeCallAccepted);
                  chronometer.start();
               } else if (newState > 8) {
                  chronometer.setText(CallCommonFragment.TAG);
               }
            }

            // Before state 8, the status line shows the network hint only after a ring timeout and
            // is blank otherwise. At 8 it is recomputed by onSeek, and after 8 it is cleared.
            if (newState < 8) {
               if (fragment.requireCall().isRingTimeout()) {
                  CallCommonFragment.updateNetworkHint(fragment);
               } else {
                  fragment.getStatusTextView().setText("");
               }
            } else if (newState == 8) {
               this.onSeek(fragment.requireCall().getCallStatus());
            } else {
               fragment.getStatusTextView().setText("");
            }
            return;
         }
         case 2: {
            PipController controller = (PipController)target;
            // Every new state except 10 cancels the delayed task that onMessage posted, so that
            // task can run only while the state is 10.
            if (newState != 10) {
               controller.handler.removeCallbacks(controller.delayedTask);
            }
            controller.refresh();
            return;
         }
         case 4:
            // Type 4 acts on leaving state 5: it removes itself from the call, so later state
            // changes no longer reach it, then syncs TalkieManager's task queue.
            if (oldState == 5) {
               ((JTCall)target).removeListener(this);
               TalkieManager.taskQueue.sync(true, false);
            }
            return;
         default:
            return;
      }
   }

   @Override
   public void onVisibilityChanged(boolean visible) {
      switch (this.type) {
         case 2:
            ((PipController)this.target).refresh();
            return;
         default:
            return;
      }
   }

   @Override
   public void onProgress(int videoState) {
      Object target = this.target;
      switch (this.type) {
         case 0: {
            CallCommonFragment fragment = (CallCommonFragment)target;
            // Nothing happens unless callState is 8. The first two videoState constants recompute
            // the status line. The third shows a camera-off toast on a connected voice call, or
            // recomputes the status on a video call. Other values are ignored.
            if (fragment.requireCall().callState == 8) {
               if (videoState != 1852992876 && videoState != 1886482291) {
                  if (videoState == 1668245094) {
                     if (!fragment.requireCall().isVideoCall && fragment.requireCall().connected) {
                        ToastUtils.showWithIconRes(R.string.Other_side_camera_off, R.drawable.ic_custom_toast_camera_off);
                     } else if (fragment.requireCall().isVideoCall) {
                        this.onSeek(fragment.requireCall().getCallStatus());
                     }
                  }
               } else {
                  this.onSeek(fragment.requireCall().getCallStatus());
               }
            }
            return;
         }
         case 2:
            ((PipController)target).refresh();
            return;
         case 3: {
            JTOuterDisplayPreviewView view = (JTOuterDisplayPreviewView)target;
            // Type 3 updates the preview only while its source is not paused.
            if (!view.source.isPaused()) {
               view.updatePreview();
            }
            return;
         }
         default:
            return;
      }
   }
}
