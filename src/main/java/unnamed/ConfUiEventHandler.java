/*
 * Dispatches a conference-screen event to one of several UI reactions, chosen by the fixed action
 * number passed at construction, and runs it when the Rx stream it is subscribed to emits. The
 * emitted value is ignored; every branch reads its state from the controller's fragment, the
 * fragment's conference info, or the global conference session. The branches show or remove the
 * waiting overlay, start the call timer after joining, toggle screen sharing, toggle mute, pick an
 * audio route and reset the camera toggle.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.jason.webrtc.WebRTCAudioApi;
import com.cyvabex.ui.LanguageUtil;
import com.zenrimex.cyvabex.base.BaseActivity;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import java.text.DateFormat;
import java.util.Set;

/**
 * Handles conference UI events; the action selects which one.
 */
public final class ConfUiEventHandler implements io.reactivex.functions.Consumer {
   /**
    * Fixed for the life of this instance; 0 to 5 select the cases below, and any other value falls
    * to the camera-reset branch.
    */
   public final int action;
   public final ConferenceEventHandler controller;

   public ConfUiEventHandler(final ConferenceEventHandler handler, final int action) {
      this.action = action;
      this.controller = handler;
   }

   /**
    * The emitted value is unused; only the action field decides what runs.
    */
   @Override
   public final void accept(final Object value) {
      switch(this.action) {
         // Builds the waiting overlay from the session's conference title and start time, but only
         // while the wait layout is not already visible, so repeated events do not inflate and
         // stack a second overlay.
         case 0: {
            ConferenceFragment fg = controller.fragment;
            ConfItem confItem = ConfManager.session.info.item;
            String title = confItem.title;
            long confTime = confItem.startTime;
            if (fg.waitLayout.getVisibility() != View.VISIBLE) {
               final View contentView = View.inflate(fg.getContext(), R.layout.view_conf_wait, null);
               final Toolbar toolbar = (Toolbar)contentView.findViewById(R.id.toolbar);
               final TextView titleTv = (TextView)contentView.findViewById(R.id.tv_conf_title);
               final TextView timeTv = (TextView)contentView.findViewById(R.id.tv_conf_time);
               final ViewGroup micLayout = (ViewGroup)contentView.findViewById(R.id.ll_turn_mic);
               final CheckBox micSwitch = (CheckBox)contentView.findViewById(R.id.cb_conf_turn_mic);
               final ViewGroup speakerLayout = (ViewGroup)contentView.findViewById(R.id.ll_turn_speaker);
               final CheckBox speakerSwitch = (CheckBox)contentView.findViewById(R.id.cb_conf_turn_speaker);
               final ViewGroup videoLayout = (ViewGroup)contentView.findViewById(R.id.ll_turn_video);
               final CheckBox videoSwitch = (CheckBox)contentView.findViewById(R.id.cb_conf_turn_video);
               final ProgressBar pb = (ProgressBar)contentView.findViewById(R.id.pb_loading);
               // The three switches start from the fragment's current mic, speaker and video
               // settings; each row's click listener toggles its own switch with index 0, 1 or 2.
               micSwitch.setChecked(fg.confInfo.micEnabled);
               speakerSwitch.setChecked(fg.confInfo.speakerEnabled);
               videoSwitch.setChecked(fg.confInfo.videoEnabled);
               toolbar.getMenu().add(0, 1, 0, R.string.Leave).setShowAsAction(2);
               toolbar.setOnMenuItemClickListener(new MenuClickListener(fg, 4));
               micLayout.setOnClickListener(new SwitchClickListener(fg, micSwitch, 0));
               speakerLayout.setOnClickListener(new SwitchClickListener(fg, speakerSwitch, 1));
               videoLayout.setOnClickListener(new SwitchClickListener(fg, videoSwitch, 2));
               titleTv.setOnClickListener(new ActionClickListener3(0, fg, title));
               // Pushes the toolbar down by the status bar height so the overlay's toolbar is not
               // drawn under it.
               LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)toolbar.getLayoutParams();
               layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(fg.requireActivity());
               toolbar.setLayoutParams(layoutParams);
               Drawable drawable = pb.getIndeterminateDrawable();
               DrawableTint.setTint(-7829368, drawable);
               pb.setIndeterminateDrawable(drawable);
               ColorSpaceConverter.apply(micLayout);
               ColorSpaceConverter.apply(speakerLayout);
               ColorSpaceConverter.apply(videoLayout);
               toolbar.setTitle(title);
               titleTv.setText(title);
               // The start time is shown as a medium date and short time in the app's chosen
               // locale rather than the device default.
               timeTv.setText(DateFormat.getDateTimeInstance(2, 3, LanguageUtil.getAppLocale()).format(Long.valueOf(confTime)));
               fg.waitLayout.addView(contentView);
               fg.waitLayout.setVisibility(View.VISIBLE);
            }
            break;
         }
         // Reverses case 0: clears the overlay's views and hides it, so a later case 0 can build
         // it again.
         case 1: {
            ConferenceFragment fg1 = controller.fragment;

            fg1.waitLayout.removeAllViews();
            fg1.waitLayout.setVisibility(View.GONE);
            break;
         }
         // Reapplies the mute state, passing whether someone is currently screen sharing, then
         // starts the call timer from the conference's base time and refreshes the title.
         case 2: {
            ConferenceEventHandler eventHandler = controller;
            eventHandler.applyMuteState(!TextUtils.isEmpty(((ConfInfo) eventHandler.confHolder.value).screenShareUid));
            ConferenceFragment fg2 = eventHandler.fragment;
            fg2.callTimer.setBase(fg2.confInfo.baseTime);
            fg2.callTimer.start();
            eventHandler.updateTitle();
            break;
         }
         // The screen-share button's selected state decides the direction: selected means stop
         // sharing, otherwise try to start.
         case 3: {
            ConferenceFragment fg3 = controller.fragment;
            if (fg3.screenShareButton.isSelected()) {
               // The button is deselected here only if conference info already reports no sharing;
               // when info still reports sharing, the button keeps its state while the stop
               // request is sent.
               if (!fg3.confInfo.isScreenSharing()) {
                  fg3.screenShareButton.setSelected(false);
               }

               ConfManager.session.enableScreenShare(false);
            } else {
               ConfSession session = ConfManager.session;
               // Starting is refused when another user owns the screen share: a non-empty share
               // uid that differs from the local user's uid.
               if (!TextUtils.isEmpty(session.getScreenUid())
                     && !TextUtils.equals(session.getScreenUid(), JTProfileManager.getInstance().getUeUid())) {
                  final ConfInfo confInfo = fg3.confInfo;
                  final ConfParticipant selectedParticipant = confInfo.getParticipant(confInfo.screenShareUid);
                  // Falls back to an empty name when the sharing participant is not found in the
                  // conference info.
                  final String displayName = selectedParticipant != null ? selectedParticipant.member.displayName : "";
                  final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fg3);
                  builder.message = fg3.getString(R.string.cannot_start_screen, displayName);
                  builder.positiveText = fg3.getString(R.string.OK);
                  ErrorFactory2.show(builder);
               } else if (Settings.canDrawOverlays(fg3.getContext())) {
                  final FragmentManager fm = fg3.getChildFragmentManager();
                  // The start chain is bound to the view lifecycle so it is disposed when the
                  // fragment's view is destroyed.
                  new FragmentManagerObservable(0, fm).then(new FragmentFunctions(fg3, 2))
                        .compose(fg3.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
               } else {
                  FriendDialogs.showPermissionDialog((BaseActivity)fg3.requireActivity());
               }
            }
            break;
         }
         case 4: {
            ConferenceFragment fg5 = controller.fragment;
            CircleButton button = fg5.muteButton;
            // Passes the current muted flag so the fragment decides which way to toggle.
            ConferenceFragment.handleMuteClick(fg5, fg5.confInfo.muted);
            break;
         }
         case 5: {
            ConferenceFragment fg6 = controller.fragment;
            View it1 = fg6.speakerButton;
            JTAudioSystem.INSTANCE.getClass();
            Set routers = JTAudioSystem.INSTANCE.getDevices();
            // With one or no audio device available nothing happens.
            if (routers.size() > 1) {
               // With Bluetooth among several devices the user picks a route from a menu;
               // otherwise the button toggles the speakerphone directly.
               if (routers.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
                  final ActionPopupMenu popupMenu = new ActionPopupMenu(it1.getContext(), it1);
                  popupMenu.popup.gravity = 8388611;
                  popupMenu.prepare();
                  final boolean lightTheme = fg6.getResources().getBoolean(R.bool.isLight);
                  final boolean rtl = RtlUtils.isRtl(it1.getContext());
                  // Menu order follows the device set's iteration order; item ids are fixed per
                  // device type: receiver 0, speaker 1, headset 2, Bluetooth 3.
                  int positionId = 0;

                  for (WebRTCAudioApi.AudioDevice route : (Set<WebRTCAudioApi.AudioDevice>) routers) {
                     String title;
                     int iconResId;
                     int itemId;
                     switch (route) {
                        case SPEAKER_PHONE:
                           title = fg6.getString(R.string.Speaker);
                           iconResId = !lightTheme ? R.drawable.ic_call_speaker : R.drawable.ic_call_speaker_selected;
                           itemId = 1;
                           break;
                        case WIRED_HEADSET:
                           title = fg6.getString(R.string.Headset);
                           iconResId = !lightTheme ? R.drawable.ic_call_headset : R.drawable.ic_call_headset_selected;
                           itemId = 2;
                           break;
                        case BLUETOOTH:
                           title = fg6.getString(R.string.Bluetooth);
                           iconResId = !lightTheme ? R.drawable.ic_call_bluetooth : R.drawable.ic_call_bluetooth_selected;
                           itemId = 3;
                           break;
                        // Any device type other than the three named ones is listed as the
                        // receiver.
                        default:
                           title = fg6.getString(R.string.Receiver);
                           iconResId = !lightTheme ? R.drawable.ic_call_receiver : R.drawable.ic_call_receiver_selected;
                           itemId = 0;
                           break;
                     }

                     popupMenu.menu.add(0, itemId, positionId, title)
                           .setIcon(rtl ? null : SdkUtils.loadDrawable(it1.getContext(), iconResId));
                     positionId++;
                  }
                  popupMenu.itemClickListener = new PopupItemListener(6);
                  popupMenu.show();
               } else {
                  final boolean selected = !it1.isSelected();
                  it1.setSelected(selected);
                  JTAudioSystem.INSTANCE.setSpeakerPhoneOn(selected);
               }
            }
            break;
         }
         // Reached for every action outside 0 to 5; turns the camera toggle off.
         default: {
            ConferenceFragment fg7 = controller.fragment;
            fg7.updateToggle(fg7.cameraButton, false);
         }
      }
   }
}
