/*
 * Runs the in-call controls of the call screen: mute, end and speaker, a swipeable pager of
 * operation buttons with page dots, a feature panel of doodle, game, recording and image share,
 * and a picker of three video layouts. onViewCreated finds or inflates every control, pages the
 * buttons through updateOperationItems, and registers callState, a CallMainState, on the call and
 * on EventBus; onDestroyView undoes this. The call's audioRouted, videoRouted and speakerOn flags
 * choose which panel updateOperationAnimations fades in, and each panel has its own animator. The
 * static savedLayoutIndex outlives instances and decides whether the layout confirm button is
 * enabled.
 */
package com.zenrimex.cyvabex.call.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollView;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ViewRemover;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.manager.CallManager;
import unnamed.ContextProvider;
import com.zenrimex.cyvabex.call.CallActivity;
import com.jason.webrtc.WebRTCAudioApi;
import org.greenrobot.eventbus.Subscribe;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import unnamed.RuntimePermissions;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.view.discretescrollview.transform.ScaleTransformer;
import unnamed.ConfirmDialogBuilder;
import unnamed.LayoutPagerAdapter;
import unnamed.ViewPage;
import unnamed.DensityUtils;
import unnamed.SdkUtils;
import unnamed.Logger;
import unnamed.CallFragmentMapper;
import unnamed.EventMessage;
import com.zenrimex.cyvabex.utils.ExtendViewKt;
import unnamed.ActionClickListener;
import com.zenrimex.cyvabex.call.video.DualCameraController;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import unnamed.DurationFormatter;
import com.zenrimex.cyvabex.view.discretescrollview.transform.Pivot;
import unnamed.GroupSyncTask;
import unnamed.CallControlClickListener;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import unnamed.DisplayMetricsHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.VoiceModeEvent;
import unnamed.VideoLayoutItem;
import com.zenrimex.cyvabex.call.BaseCallFragment;
import unnamed.CallLogActions;
import unnamed.ActionPopupMenu;
import unnamed.ViewClickMapper;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.EffectSelectionListener;
import unnamed.VideoEffectsDialogFactory;
import unnamed.FamilyJoinChecker;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.CallButtonStyles;
import unnamed.CallMainAnimatorListener;
import unnamed.CallLayoutState;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import androidx.viewpager.widget.ViewPager;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import unnamed.DialogBuilderKt;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import unnamed.ViewUtils4;
import unnamed.CallMainLifecycle;
import com.zenrimex.cyvabex.manager.JTPhoneCallManager;
import com.zenrimex.cyvabex.audio.JTAudioInput;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import kotlin.Triple;
import unnamed.CallMainState;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Of its callbacks, three are driven from this class: a tap on a layout item scrolls the picker
 * (onItemClick), a change of audio route redraws the speaker button (onAudioDeviceChanged), and
 * the picker's centred item decides whether confirm is enabled (onCurrentItemChanged).
 */
public class CallMainFragment extends BaseCallFragment implements ContextProvider, CallMainLifecycle,
        BaseQuickAdapter.OnItemClickListener, JTAudioSystem.OnAudioDeviceChangeListener,
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    public CircleButton doodleButton;
    public CircleButton toGroupCallButton;
    public CircleButton callPhoneButton;
    public CircleButton toVoiceButton;
    public CircleButton videoEffectsButton;
    public CircleButton gameButton;
    public CircleButton voiceRecordButton;
    public CircleButton videoRecordButton;
    public CircleButton imageShareButton;
    public CircleButton featureButton;
    public CircleButton layoutButton;
    public View operationBottomSpace;
    public CircleButton cameraButton;
    public CircleButton flipButton;
    public CircleButton nightVisionButton;
    public VideoLayoutAdapter videoLayoutAdapter;
    public LayoutPagerAdapter layoutPagerAdapter;
    public DiscreteScrollView layoutScrollView;
    public View layoutItem;
    public View nightVisionItem;
    public LinearLayout dotsContainer;
    public NoScrollViewPager operationPager;
    public AppCompatImageView selectedBgView;
    public CircleButton chatButton;
    public View funItem;
    public View cameraItem;
    public View flipItem;
    public TextView gameText;
    public TextView doodleText;
    public View videoEffectsItem;
    public View muteItem;
    public View endCallItem;
    public View speakerItem;
    public TextView recordText;
    public View callPhoneItem;
    public TextView imageShareText;
    public View chatItem;
    public View toGroupCallItem;
    public View toVoiceItem;
    public ViewGroup viewPagerContainer;
    /**
     * Index into the three-entry layout list of the layout last applied, shared by every instance
     * because it is static. onViewCreated overwrites it from the call unless the arguments say not
     * to, setVideoMode stores the mode the screen switched to, and resetLayoutIndex puts it back
     * to 0. Confirm is enabled only while the centred picker item differs from it.
     */
    public static int savedLayoutIndex = 0;

    /** The tag this fragment is shown under (a call screen reopens the fragment of this tag). */
    // The ButterKnife binding's fields (CallMainFragment_ViewBinding).
    public ViewGroup mRootView, mViewPagerContainer;
    public ConstraintLayout mFeatureContainer, mOperationContainer, mLayoutContainer;
    public CircleButton mBtnDoodle1, mBtnGame1, mBtnVoiceRecord1, mBtnVideoRecord1, mBtnShareImage1, mBtnMute, mBtnEndCall,
            mBtnSpeaker, mBtnLayoutCancel, mBtnLayoutConfirm;
    public ImageView mRecordVipIcon;
    public NoScrollViewPager mOperationBtnViewPager;
    public LinearLayout mDotViewContainer;
    public DiscreteScrollView layoutPicker;

    /** The pager keeps every touch; a short touch that did not move counts as a click. */
    public boolean onOperationViewPagerTouch(MotionEvent event) {
        // ACTION_DOWN stores where and when the touch began; ACTION_UP compares the release
        // against these three fields, which no other path writes.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartX = event.getX();
            dragStartY = event.getY();
            dragStartTime = event.getEventTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Both axes must stay within the touch slop and the touch must end inside the tap
            // timeout. For example, with a slop of 16 px, a touch that moves 10 px across and 3 px
            // down and ends quickly calls performClick, while a 20 px move counts as a swipe.
            int slop = ViewConfiguration.get(operationPager.getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - dragStartX) < slop && Math.abs(event.getY() - dragStartY) < slop
                    && event.getEventTime() - dragStartTime < ViewConfiguration.getTapTimeout()) {
                operationPager.performClick();
            }
        }
        // Returning false leaves every event to the pager's own handling, so page swipes keep
        // working and the click is raised in addition to it.
        return false;
    }

    public void onLayoutCancelBtnClick() {
        // Uses the same listener code 0 that onViewCreated gives the cancel button, so a cancel
        // made from code follows the same path as a tap on the button.
        new CallControlClickListener(this, 0).onClick(cancelButton);
    }

    public void onLayoutConfirmBtnClick() {
        // Code 1 matches the confirm button's own click listener from onViewCreated.
        new CallControlClickListener(this, 1).onClick(confirmButton);
    }

    public void onStatisticsBtnClick() {
        // Code 9 is the one the phone layout's statistic icon uses; the listener is called with a
        // null view because no button is involved.
        new CallControlClickListener(this, 9).onClick(null);
    }

    /**
     * Returns the simple class name, which is the same text as the literal in getFragmentName only
     * while the class keeps this name.
     */
    public static String fragmentTag() {
        return CallMainFragment.class.getSimpleName();
    }
    public CircleButton confirmButton;
    public CircleButton cancelButton;
    public View phoneStateGuideView;
    public TextView permissionDescView;
    public ImageView closeGuideView;
    public boolean showSettingsHint;
    public ActionPopupMenu configChangeListener;
    public boolean isPhoneLayout;
    public float dragStartX;
    public float dragStartY;
    public long dragStartTime;
    public ConstraintLayout operationContainer;
    public CircleButton muteButton;
    public CircleButton endCallButton;
    public CircleButton speakerButton;
    public ConstraintLayout featureContainer;
    public ConstraintLayout layoutContainer;
    public ObjectAnimator operationAnimator;
    public ObjectAnimator containerAnimator;
    public ObjectAnimator featureAnimator;
    public ObjectAnimator layoutContainerAnimator;
    public ObjectAnimator guideAnimator;
    public boolean isGameListShown;
    /**
     * Added to CallLayoutState.listeners in onViewCreated and removed in onDestroyView. The
     * effects button shows as selected while the effect state is anything but the default, and the
     * null check covers a callback that comes before the button exists.
     */
    public final EffectSelectionListener layoutChangeListener = state -> {
        if (videoEffectsButton != null) {
            videoEffectsButton.setSelected(!state.isDefault());
        }
    };
    /**
     * Page-indicator dots kept across calls of updateOperationItems. The list only grows, and only
     * its first pageCount entries are attached to dotsContainer at any time.
     */
    public final ArrayList<ImageView> dotViews = new ArrayList<>();
    /**
     * Holds the call in callHolder, and is the object registered as the call's listener and on
     * EventBus. Its fragment field is set in onViewCreated, and updateOperationAnimations does
     * nothing until that has happened.
     */
    public final CallMainState callState = new CallMainState();

    /**
     * onViewCreated reads both flags back. showGameList hides the overlays at once. Passing false
     * for updateCurrentLayoutIndex keeps the static savedLayoutIndex from an earlier instance
     * instead of taking the call's value.
     */
    public static CallMainFragment newInstance(JTCall call, boolean showGameList, boolean updateCurrentLayoutIndex) {
        CallMainFragment fragment = new CallMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_call_item", call);
        args.putBoolean("extra_has_show_game_list", showGameList);
        args.putBoolean("extra_update_current_layout_index", updateCurrentLayoutIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds two layers: a check mark whose alpha is 255 when checked and 0 when not, so it keeps
     * its space either way, and the given icon. The check is inset 28 dp from the right and the
     * icon 28 dp from the left, so they sit side by side. mutate() stops the alpha change from
     * reaching other users of the shared check drawable.
     */
    public static LayerDrawable createCheckedIconDrawable(Context context, int drawableId, boolean checked) {
        Drawable drawable0 = SdkUtils.loadDrawable(context, R.drawable.ic_menu_check_24).mutate();
        drawable0.setAlpha(checked ? 255 : 0);
        Drawable drawable1 = SdkUtils.loadDrawable(context, drawableId);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable0, drawable1});
        int left = DensityUtils.dp2px(28);
        layerDrawable.setLayerInset(0, 0, 0, left, 0);
        layerDrawable.setLayerInset(1, left, 0, 0, 0);
        return layerDrawable;
    }

    /**
     * Reloads the confirm icon on every call and tints it with the theme colour when enabled, or
     * with the disabled colour resource otherwise, so the icon colour always matches setEnabled.
     */
    public final void updateConfirmButton(boolean enabled) {
        confirmButton.setEnabled(enabled);
        confirmButton.setImageDrawable(ProHelper.getInstance().callIconTintColor(
                requireContext(), SdkUtils.loadDrawable(requireContext(),
                        ExtendContextKt.getAttrResId(requireContext(), R.attr.icLayoutConfirm)),
                enabled ? ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor)
                        : requireContext().getColor(R.color.call_layout_button_icon_disabled_background_color)));
    }

    /**
     * Each branch tints the same eleven buttons. Flip, to-voice, layout, video effects and night
     * vision are left out and keep the styling onViewCreated gave them. updateOperationItems
     * passes canBeMuted here, while a VoiceModeEvent passes its videoEnabled flag.
     */
    public final void applyVideoVoiceTint(boolean isVideoMode) {
        if (isVideoMode) {
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(muteButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(speakerButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(featureButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(cameraButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(toGroupCallButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(chatButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(callPhoneButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(doodleButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(gameButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(imageShareButton);
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(voiceRecordButton);
        } else {
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(muteButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(speakerButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(featureButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(cameraButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(toGroupCallButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(chatButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(callPhoneButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(doodleButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(gameButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(imageShareButton);
            ProHelper.getInstance().colorNormalVoiceCircleButtonNew(voiceRecordButton);
        }
        // The guide exists only while onStart has inflated it and it has not been removed, so its
        // background is only updated in that window.
        if (phoneStateGuideView != null) {
            ProHelper.getInstance().setPhoneStateGuideViewBackground(phoneStateGuideView, isVideoMode);
        }
    }

    /**
     * Exactly one of the two badges on the effects item is visible: the VIP icon for members and
     * the new badge for everyone else.
     */
    public final void updateBadges() {
        boolean isVip = VipUtilsKt.isMembership();
        videoEffectsItem.findViewById(R.id.iv_new_badge).setVisibility(isVip ? View.GONE : View.VISIBLE);
        videoEffectsItem.findViewById(R.id.iv_vip_icon).setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    @Override
    public final JTCall getCall() {
        // Cast out of the untyped holder; the value is null until setCall has run, so every caller
        // depends on onGetJTCall having run first.
        return (JTCall) callState.callHolder.value;
    }

    @Override
    public final String getFragmentName() { return "CallMainFragment"; }

    @Override
    public String getLogTag() {
        return getFragmentName();
    }

    /** The call that newInstance hands in, read back by BaseCallFragment.onCreate. */
    @Override
    public void onGetJTCall(JTCall jtCall) {
        setCall(jtCall);
    }

    @Override
    public final void setCall(JTCall call) {
        // Prefers the session that CallManager has registered under the same callId, and falls
        // back to the call handed in only when there is none. Listeners added later in
        // onViewCreated therefore attach to the object the manager tracks.
        JTSession session = CallManager.getInstance().getJTCallByCallId(call.callId);
        callState.callHolder.value = session != null ? (JTCall) session : call;
    }

    /**
     * This is true while the page is shown on a CallActivity that has its call controller.
     */
    public final boolean isActivityReady() {
        FragmentActivity activity = getActivity();
        // Both a CallActivity host and a non-null callController are needed; a detached fragment
        // has no activity and gets false.
        return activity instanceof CallActivity && ((CallActivity) activity).callController != null;
    }

    public final boolean isActivityInCall() {
        CallActivity activity = (CallActivity) getActivity();
        // Assumes the host is a CallActivity, since the cast runs before the null check. It is
        // true only with no overlay shown and no game list; when false, the hide paths of the
        // animate methods switch to an instant hide instead of a fade.
        return activity != null && activity.isNoOverlayShown() && !activity.hasGameList();
    }

    /** Duoface shows the additional (second) camera video of the call. */
    public final boolean isDuofaceActive() {
        return getCall().dualCameraActive;
    }

    public final boolean isCallModeFullScreen() {
        FragmentActivity activity = getActivity();
        // Video mode 0 counts as full screen; any other mode, or a host that is not a
        // CallActivity, gives false.
        return activity instanceof CallActivity && getCall().getVideoMode() == 0;
    }

    @Override
    public final void onAudioDeviceChanged(WebRTCAudioApi.AudioDevice currentRoute, Set<? extends WebRTCAudioApi.AudioDevice> availableRoutes) {
        int drawableId;
        // Only when Bluetooth is among the available routes does the icon show the current route.
        // Without Bluetooth the button is a plain speaker toggle and always shows the speaker
        // icon.
        if (availableRoutes.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
            switch (currentRoute) {
                case SPEAKER_PHONE:
                    drawableId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callSpeakerState);
                    break;
                case WIRED_HEADSET:
                    drawableId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callHeadsetStateCute);
                    break;
                case BLUETOOTH:
                    drawableId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callBluetoothStateCute);
                    break;
                default:
                    drawableId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callReceiverState);
                    break;
            }
        } else {
            drawableId = ExtendContextKt.getAttrResId(requireContext(), R.attr.callSpeakerState);
        }

        speakerButton.setImageResource(drawableId);
        // With Bluetooth available the button is always selected. Otherwise it is selected only on
        // SPEAKER_PHONE: for example, routes without Bluetooth and WIRED_HEADSET current give the
        // speaker icon unselected.
        speakerButton.setSelected(availableRoutes.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH) ? true :
                currentRoute == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE);
    }

    // 根据当前通话状态显示不同的操作按钮
    public final void updateOperationItems(boolean canBeMuted, boolean isChat, boolean hasCameras, boolean muted,
                                           boolean videoEnabled, boolean isNightVisionOn, boolean isDialing) {
        Context context = requireContext();
        List<View> views = new ArrayList<>();
        // Builds the ordered list of items to page. For a call that can be muted the order is fun,
        // flip if there are cameras, effects if isChat, layout, camera, to-voice, to-group, chat,
        // and call-phone if dialing. Otherwise the list is fun, camera, to-group, chat, and
        // call-phone if dialing.
        if (canBeMuted) {
            views.add(funItem);
            if (hasCameras) {
                views.add(flipItem);
            }
            if (isChat) {
                views.add(videoEffectsItem);
            }
            views.add(layoutItem);
            views.add(cameraItem);
            views.add(toVoiceItem);
            views.add(toGroupCallItem);
            views.add(chatItem);

            if (isDialing) {
                views.add(callPhoneItem);
            }
        } else {
            views.add(funItem);
            views.add(cameraItem);
            views.add(toGroupCallItem);
            views.add(chatItem);

            if (isDialing) {
                views.add(callPhoneItem);
            }
        }

        ArrayList<ViewPage> groupList = new ArrayList<>();
        // A phone puts three items on each page, because mute, end and speaker sit in the fixed
        // operation_container. A tablet puts four per page after a fixed first page holding those
        // three buttons.
        int pageItemCount = 4;
        if (isPhoneLayout) {
            pageItemCount = 3;
        } else {
            ArrayList<View> firstViews = CollectionsKt.arrayListOf(new View[]{muteItem, endCallItem, speakerItem});
            groupList.add(new ViewPage(3, firstViews));
        }
        List<View> subViews = null;
        // funItem is always in the list, so i = 0 always creates subViews before it is used. A
        // page closes on every pageItemCount-th item or on the last item. For example, on a tablet
        // with five items, i = 3 closes [fun, camera, to-group, chat] and i = 4 closes
        // [call-phone], giving three pages with the fixed first one.
        for (int i = 0; i < views.size(); i++) {
            if (i % pageItemCount == 0) {
                subViews = new ArrayList<>();
            }
            subViews.add(views.get(i));

            if ((i + 1) % pageItemCount == 0 || i == views.size() - 1) {
                groupList.add(new ViewPage(pageItemCount, subViews));
            }
        }

        muteButton.setSelected(muted);
        cameraButton.setSelected(isChat);
        // The night vision state is written only when night vision is available; otherwise the
        // button keeps its last selection.
        if (videoEnabled) {
            nightVisionButton.setSelected(isNightVisionOn);
        }

        // The first call creates the adapter and the listener that moves the dot selection. Later
        // calls go back to page 0, remove the pager's child views and rebuild the pages in the
        // same adapter, so only one page listener is ever added.
        if (layoutPagerAdapter == null) {
            layoutPagerAdapter = new LayoutPagerAdapter(context, groupList, isPhoneLayout);
            operationPager.setAdapter(layoutPagerAdapter);
            operationPager.setScrollEnabled(true);
            operationPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The dot of the page shown is the selected one.
                    for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                        ((ImageView) dotsContainer.getChildAt(i)).setImageResource(i == position ? R.drawable.ic_conf_dot_select : R.drawable.ic_conf_dot_normal);
                    }
                }
            });
        } else {
            operationPager.setCurrentItem(0);
            operationPager.removeAllViews();
            layoutPagerAdapter.buildPages(context, groupList);
            layoutPagerAdapter.notifyDataSetChanged();
        }
        int pageCount = groupList.size();
        // When the cache is too small, pageCount new dots are added, not just the shortfall. Any
        // extra dots stay detached because only the first pageCount are added below.
        if (dotViews.size() < pageCount) {
            for (int i = 0; i < pageCount; i++) {
                ImageView img = new ImageView(requireContext());
                int width = DensityUtils.dp2px(6);
                int height = DensityUtils.dp2px(6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMarginStart(DensityUtils.dp2px(4));
                params.setMarginEnd(DensityUtils.dp2px(4));
                img.setLayoutParams(params);
                dotViews.add(img);
            }
        }
        // All dots are detached and the first pageCount re-added with the first one selected,
        // matching the pager, which is on page 0 either after a new adapter or after
        // setCurrentItem(0).
        dotsContainer.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            if (i == 0) {
                dotViews.get(i).setImageResource(R.drawable.ic_conf_dot_select);
            } else {
                dotViews.get(i).setImageResource(R.drawable.ic_conf_dot_normal);
            }
            dotsContainer.addView(dotViews.get(i));
        }
        applyVideoVoiceTint(canBeMuted);
        if (videoEffectsButton != null) {
            // Read from the global effect state, because the layoutChangeListener only reports
            // changes and not the state at the time the pages are rebuilt.
            videoEffectsButton.setSelected(!CallLayoutState.current().isDefault());
        }
    }

    public final void setLayoutVisibility(boolean visibility) {
        // operationContainer is found only in the phone layout, so on a tablet only the pager and
        // the feature panel are switched.
        if (operationContainer == null) {
            DisplayMetricsHelper.setVisible(visibility ? View.VISIBLE : View.GONE, viewPagerContainer, featureContainer);
        } else {
            DisplayMetricsHelper.setVisible(visibility ? View.VISIBLE : View.GONE, operationContainer, viewPagerContainer, featureContainer);
        }
        DisplayMetricsHelper.setVisible(visibility ? View.VISIBLE : View.GONE, featureButton, cameraButton, layoutButton, nightVisionButton, callPhoneButton, videoEffectsButton);
        // Refreshes the flip badge, because its conditions include the call state and mode at the
        // time of the call.
        updateNewBadge();
    }

    /** The video layout picker is open over the controls (back then stays on the call screen). */
    public final boolean isExpanded() {
        return layoutContainer != null && layoutContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The call screen switched its video layout (0 large and small, 1 top and bottom, 2 left and
     * right, the order of the layout list): the list shows it as the current one.
     */
    public final void setVideoMode(int mode) {
        // Saved first, so the picker item centred by scrollToPosition matches savedLayoutIndex and
        // confirm is turned off. The picker part is skipped before onViewCreated has built the
        // adapter.
        savedLayoutIndex = mode;
        if (videoLayoutAdapter != null) {
            videoLayoutAdapter.selectedPosition = mode;
            videoLayoutAdapter.notifyDataSetChanged();
            layoutScrollView.scrollToPosition(mode);
            updateConfirmButton(false);
        }
    }

    /**
     * The call screen's game list covers the operation views: they hide while it is shown and come
     * back as the screen says when it goes. from names the caller, for the log.
     */
    public final void setGameListVisible(boolean operationsVisible, String from) {
        Logger.log(Log.DEBUG, "CallMainFragment", "setGameListVisible " + operationsVisible + " from " + from);
        setLayoutVisibility(operationsVisible);
    }

    @Override
    public final int getLayoutId() { return R.layout.fragment_call_main; }

    public final void updateVideoEffectsEnabled(boolean isVideo) {
        cameraButton.setSelected(isVideo);
        JTCall call = getCall();
        // Effects are enabled only with the camera on and the call in an early state by
        // JTCall.isEarlyState, whatever isVideo says.
        videoEffectsButton.setEnabled(call.cameraOn && JTCall.isEarlyState(call.callState));
        if (!isVideo) {
            // Turning video off closes the effects dialog, found by the same tag the effects
            // button shows it under in onViewCreated; the dismiss allows state loss, so it also
            // works after state is saved.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("JTVideoEffectsFragment");
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public final void setRecordSelected(boolean isVideoRecord, boolean selected) {
        if (isVideoRecord) {
            videoRecordButton.setSelected(selected);
            return;
        }
        voiceRecordButton.setSelected(selected);
    }

    public final void updateFlipIcon(boolean canSwitchCamera) {
        // Only touches the record buttons while the feature panel is visible. One of the two is
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (featureContainer.getVisibility() == View.VISIBLE) {
            voiceRecordButton.setVisibility(canSwitchCamera ? View.INVISIBLE : View.VISIBLE);
            videoRecordButton.setVisibility(canSwitchCamera ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Nothing happens unless the auto-reject guide is wanted or startDualCamera(true) returns
     * true. The call screen asks for the call's camera permission and tells its controller.
     */
    public final void requestCallPermission(JTCall call, boolean showAutoRejectGuide) {
        // startDualCamera(true) runs only when showAutoRejectGuide is false, because the or stops
        // at the first true.
        if (showAutoRejectGuide || call.startDualCamera(true)) {
            CallActivity activity = (CallActivity) requireActivity();
            activity.requestCameraPermission();
        }
    }

    public final boolean checkRecordPermission(boolean isVideoRecord) {
        // Without the record grant, the intro flag for that record type is set, the same key
        // showRecordIntroDialog sets, and a non-cancelable unlock dialog is shown.
        boolean isFamilyJoined = VipUtilsKt.isCallRecordGranted();
        if (!isFamilyJoined) {
            Logger.log(Log.DEBUG, "JTVip", "Call record is not granted");
        }
        if (!isFamilyJoined) {
            MMKVUtils.setBoolean(isVideoRecord ? "key_video_record_dialog_showed" : "key_voice_record_dialog_showed", true);
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
            builder.title = getString(isVideoRecord ? R.string.Video_recording_introduce_title : R.string.Voice_recording_introduce_title);
            builder.message = getString(R.string.record_unlock_dialog, getString(R.string.CyvaBex_Premium));
            builder.positiveText = getString(R.string.unlock);
            builder.negativeText = getString(R.string.not_now);
            builder.themeResId = ExtendContextKt.getAttrResId(requireContext(), isVideoRecord ? R.attr.JTDialogVideoRecordIcon : R.attr.JTDialogVoiceRecordIcon);
            builder.cancelable = false;
            // The filtered dialog answer is zipped with the record type and handed to
            // CallFragmentMapper code 2, and errors are only logged. The method returns false at
            // once, before the user answers.
            Observable.zip(new ObservableFilter(DialogBuilderKt.showConfirm(builder), new CallLogActions(21)),
                    Observable.just(isVideoRecord), new CallLogActions(22))
                    .flatMap(new CallFragmentMapper(this, 2))
                    .doOnError(e -> Logger.error("CallMainFragment", "record unlock", (Throwable) e)).subscribe();
            return false;
        } else {
            return true;
        }
    }

    public final void removePhoneStateGuide() {
        // Safe to call again: once the guide is removed, the view field is null and the method
        // returns here.
        if (phoneStateGuideView == null) {
            return;
        }

        // The guide's fade is cancelled before the view leaves its parent, and the three
        // references are cleared, so animateGuideView and onStart see no guide afterwards.
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        ViewRemover.removeFromParent(phoneStateGuideView);
        phoneStateGuideView = null;
        permissionDescView = null;
        closeGuideView = null;
    }

    public final void showOperationViews(boolean autoShowLayout) {
        // With false, every panel is hidden. With true, the call's flags choose the panel:
        // audioRouted shows the feature panel, otherwise videoRouted shows the layout picker,
        // otherwise the main controls show.
        updateOperationAnimations(autoShowLayout, autoShowLayout && getCall().audioRouted,
                autoShowLayout && getCall().videoRouted);
    }

    public final void showRecordIntroDialog(boolean isVideo) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.requestTag = "DialogFragmentRecordIntroduction";
        builder.title = getString(isVideo ? R.string.Video_recording_introduce_title : R.string.Voice_recording_introduce_title);
        builder.message = getString(isVideo ? R.string.Video_recording_introduce_message : R.string.Voice_recording_introduce_message);
        builder.positiveText = getString(R.string.OK);
        builder.negativeText = getString(R.string.Cancel);
        builder.themeResId = ExtendContextKt.getAttrResId(requireContext(), isVideo ? R.attr.JTDialogVideoRecordIcon : R.attr.JTDialogVoiceRecordIcon);
        // withDefault gives FALSE when the dialog ends without an answer, so a dismissal counts as
        // not confirmed. The zip packs the answer and isVideo into a Triple whose first value is
        // the answer.
        Observable zipped = Observable.zip(DialogBuilderKt.withDefault(DialogBuilderKt.showConfirm(builder), Boolean.FALSE),
                Observable.just(isVideo), new CallLogActions(23));
        new ObservableDoOnEach(zipped, o -> {
            // The intro was seen; a confirmed dialog starts the recording it introduced.
            MMKVUtils.setBoolean(isVideo ? "key_video_record_dialog_showed" : "key_voice_record_dialog_showed", true);
            if (Boolean.TRUE.equals(((Triple) o).getFirst())) {
                callState.startRecord(isVideo);
            }
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .doOnError(e -> Logger.error("CallMainFragment", "record intro", (Throwable) e)).subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(VoiceModeEvent event) {
        // Events can arrive with no payload; those are ignored and the tint is left as it is.
        if (event == null) {
            return;
        }
        applyVideoVoiceTint(event.videoEnabled);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configChangeListener != null) {
            configChangeListener.dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        // Undoes each registration onViewCreated makes: audio device listener, layout state
        // listener, both EventBus subscribers and the call listener. It also cancels the five
        // animators before the guide view is removed.
        JTAudioSystem.INSTANCE.removeOnAudioDeviceChangeListener(this);
        CallLayoutState.listeners.remove(layoutChangeListener);
        EventBus.getDefault().unregister(this);
        if (operationAnimator != null) {
            operationAnimator.cancel();
            operationAnimator = null;
        }
        if (containerAnimator != null) {
            containerAnimator.cancel();
            containerAnimator = null;
        }
        if (featureAnimator != null) {
            featureAnimator.cancel();
            featureAnimator = null;
        }
        if (layoutContainerAnimator != null) {
            layoutContainerAnimator.cancel();
            layoutContainerAnimator = null;
        }
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        removePhoneStateGuide();
        EventBus.getDefault().unregister(callState);
        getCall().removeListener(callState);
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap only scrolls the item to the centre; selection and confirm state follow in
        // onCurrentItemChanged once the item is centred.
        layoutScrollView.smoothScrollToPosition(position);
    }

    /** The layout centred in the picker becomes the chosen one; confirm applies a new choice. */
    @Override
    public final void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
        videoLayoutAdapter.select(position);
        // For example, with savedLayoutIndex 0, centring item 2 enables confirm and scrolling back
        // to 0 disables it again.
        updateConfirmButton(position != savedLayoutIndex);
    }

    @Override
    public final void onPause() {
        super.onPause();
        JTCall call = getCall();
        // Clears and drops the weak reference that onResume set, so listenerRef points at
        // callState only while the fragment is resumed.
        Reference reference = call.listenerRef;
        if (reference != null) {
            reference.clear();
            call.listenerRef = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        JTCall call = getCall();
        // A WeakReference, so the call does not keep callState, and through its fragment field
        // this fragment, reachable by itself.
        call.listenerRef = new WeakReference<>(callState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The guide applies only on Android 12 and later, on the phone layout, and on devices with
        // telephony.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S) && isPhoneLayout) {
            FragmentActivity activity = requireActivity();
            if (activity.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                // Once READ_PHONE_STATE is granted and a guide is showing, the guide goes and
                // phone-call watching starts for this call. This is how an answer given from the
                // guide's link takes effect when the page starts again.
                if (RuntimePermissions.hasPermissions(activity, "android.permission.READ_PHONE_STATE")) {
                    if (phoneStateGuideView != null) {
                        removePhoneStateGuide();
                        JTPhoneCallManager.INSTANCE.start(getCall().getId());
                    }
                } else if (getCall().showPreview) {
                    // The system returns false for the rationale both before any request and after
                    // the user has refused for good. The stored flag, set when the guide link
                    // asks, tells these apart, so the hint points to Settings only in the second
                    // case.
                    boolean showSettingsHint = !activity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")
                            && MMKVUtils.getBoolean("key_phone_state_permission_requested", false);
                    if (this.phoneStateGuideView == null) {
                        ViewGroup container = requireActivity().findViewById(R.id.guidePhoneLayoutContainer);
                        // Inflated against the activity's container for layout params but not
                        // attached there, and added below after its text and close button are set
                        // up.
                        phoneStateGuideView = LayoutInflater.from(requireContext())
                                .inflate(R.layout.layout_guide_phone_state_permission, container, false);
                        ProHelper.getInstance().setPhoneStateGuideViewBackground(phoneStateGuideView, getCall().connected);
                        permissionDescView = phoneStateGuideView.findViewById(R.id.tvDescription);
                        permissionDescView.setMovementMethod(LinkMovementMethod.getInstance());
                        updatePhonePermissionText(showSettingsHint);
                        closeGuideView = phoneStateGuideView.findViewById(R.id.ivClose);
                        ExtendViewKt.expand(closeGuideView, 0, 0);
                        ImageView closeView = closeGuideView;
                        // Close taps are turned into single events at most once per 500 ms, and
                        // the subscription ends when the view is destroyed.
                        Observable clicks = RxView.clicks(closeView).map(new ViewClickMapper(closeView, 3))
                                .throttleFirst(500L, TimeUnit.MILLISECONDS);
                        new ObservableDoOnEach(clicks, o -> removePhoneStateGuide(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                        container.addView(phoneStateGuideView);
                        // The guide is added hidden at alpha 0 when the screen is not in the plain
                        // call state or another panel is active, so animateGuideView can fade it
                        // in later.
                        if (!isActivityInCall() || getCall().speakerOn || getCall().audioRouted) {
                            phoneStateGuideView.setAlpha(0.0f);
                            phoneStateGuideView.setVisibility(View.INVISIBLE);
                        }
                    } else if (this.showSettingsHint != showSettingsHint) {
                        updatePhonePermissionText(showSettingsHint);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreContentDotChanged(EventMessage event) {
        // Only event type 9 with the data "games" refreshes the game red dot; other events are
        // ignored.
        if (event.type == 9 && "games".equals(event.data)) {
            updateGameRedDot();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tablet check decides the whole control layout: phones use the fixed mute, end and
        // speaker row in operation_container, while tablets inflate those three as items for the
        // first pager page.
        isPhoneLayout = !ThemeUtils.isTablet(requireContext());
        View rootView = requireView();
        featureContainer = rootView.findViewById(R.id.feature_container);

        doodleButton = rootView.findViewById(R.id.cib_call_button_doodle);
        doodleText = rootView.findViewById(R.id.cib_call_button_doodle_text);

        gameButton = rootView.findViewById(R.id.cib_call_button_game);
        gameText = rootView.findViewById(R.id.cib_call_button_game_text);

        voiceRecordButton = rootView.findViewById(R.id.cib_call_button_voice_record);
        videoRecordButton = rootView.findViewById(R.id.cib_call_button_video_record);
        recordText = rootView.findViewById(R.id.cib_call_button_record_text);

        imageShareButton = rootView.findViewById(R.id.cib_call_button_image_share);
        imageShareText = rootView.findViewById(R.id.cib_call_button_image_share_text);

        viewPagerContainer = rootView.findViewById(R.id.viewpager_container);

        operationPager = rootView.findViewById(R.id.viewpager_operation);
        // Lets a short tap on the pager count as a click on the pager while swipes still page.
        operationPager.setOnTouchListener((v, event) -> onOperationViewPagerTouch(event));

        dotsContainer = rootView.findViewById(R.id.ll_dots);

        layoutContainer = rootView.findViewById(R.id.layout_container);
        layoutScrollView = rootView.findViewById(R.id.dsv_layout);

        cancelButton = rootView.findViewById(R.id.cib_layout_cancel);
        cancelButton.setOnClickListener(new CallControlClickListener(this, 0));

        confirmButton = rootView.findViewById(R.id.cib_layout_confirm);
        confirmButton.setOnClickListener(new CallControlClickListener(this, 1));

        selectedBgView = rootView.findViewById(R.id.aivLayoutSelectedBg);
        operationBottomSpace = rootView.findViewById(R.id.operation_bottom_space);

        String text;
        Context context = requireContext();
        /* Init funItem */
        {
            // Each operation item is inflated from the same item layout with no parent, so it
            // stays detached until LayoutPagerAdapter places it on a page.
            funItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = funItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.Fun).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            featureButton = funItem.findViewById(R.id.call_button);
            featureButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callFeatureState));
            featureButton.setOnClickListener(new CallControlClickListener(this, 8));
        }
        // Runs after funItem and featureContainer exist, because updateGameRedDot looks up the red
        // dot in both.
        updateGameRedDot();
        /* Init cameraItem */
        {
            cameraItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = cameraItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.Camera).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            cameraButton = cameraItem.findViewById(R.id.call_button);
            cameraButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callCameraState));
            cameraButton.setOnClickListener(new CallControlClickListener(this, 10));
        }
        /* Init toGroupCallItem */
        {
            toGroupCallItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = toGroupCallItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.To_group_call).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            toGroupCallButton = toGroupCallItem.findViewById(R.id.call_button);
            toGroupCallButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callToMeetingState));
            toGroupCallButton.setOnClickListener(new ToGroupCallClickListener(this));
        }
        /* Init chatItems */
        {
            chatItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = chatItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.chats).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            chatButton = chatItem.findViewById(R.id.call_button);
            chatButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callMessageState));
            chatButton.setOnClickListener(new CallControlClickListener(this, 11));
        }
        /* Init callPhoneItem */
        {
            callPhoneItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = callPhoneItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.Call_phone).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            callPhoneButton = callPhoneItem.findViewById(R.id.call_button);
            callPhoneButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callCallPhoneState));
            callPhoneButton.setOnClickListener(new CallControlClickListener(this, 12));
        }
        /* Init flipButton */
        {
            flipItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = flipItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.Flip).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            flipButton = flipItem.findViewById(R.id.call_button);
            flipButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callFlipState));
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(flipButton);
            // Flip taps are limited to one per 500 ms, switch the lens directly through
            // JTCameraManager, and stop when the view is destroyed.
            Observable clicks = RxView.clicks(flipButton).map(new ViewClickMapper(flipButton, 3))
                    .throttleFirst(500L, TimeUnit.MILLISECONDS);
            new ObservableDoOnEach(clicks, o -> JTCameraManager.INSTANCE.toggleLensFacing(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
        // Runs after flipItem is inflated, because the badge it sets belongs to that item.
        updateNewBadge();
        /* Init toVoiceButton */
        {
            toVoiceItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = toVoiceItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.To_voice).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            toVoiceButton = toVoiceItem.findViewById(R.id.call_button);
            toVoiceButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callToVoiceState));
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(toVoiceButton);
            toVoiceButton.setOnClickListener(new CallControlClickListener(this, 13));
        }
        /* Init nightVisionButton */
        {
            nightVisionItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = nightVisionItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.Night_vision).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            nightVisionButton = nightVisionItem.findViewById(R.id.call_button);
            nightVisionButton.setImageResource(R.drawable.call_night_scene_state);
            CallButtonStyles.applySelectableStyle(nightVisionButton);
            nightVisionButton.setOnClickListener(new CallControlClickListener(this, 14));
        }
        /* Init videoEffectsButton */
        {
            videoEffectsItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = videoEffectsItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.Video_effects).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            videoEffectsButton = videoEffectsItem.findViewById(R.id.call_button);
            videoEffectsButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.JTCallVideoEffectsIcon56));
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(videoEffectsButton);
            Observable clicks = RxView.clicks(videoEffectsButton).map(new ViewClickMapper(videoEffectsButton, 3))
                    .throttleFirst(500L, TimeUnit.MILLISECONDS);
            // Shows the effects dialog under the child fragment manager and the tag that
            // updateVideoEffectsEnabled uses to find and dismiss it.
            new ObservableDoOnEach(clicks, o -> VideoEffectsDialogFactory.create("call", false).show(getChildFragmentManager(), "JTVideoEffectsFragment"), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }
        // Runs after videoEffectsItem exists, because it sets the two badges inside that item.
        updateBadges();
        /* Init layoutButton */
        {
            layoutItem = View.inflate(context, R.layout.layout_call_operation_item, null);
            TextView textView = layoutItem.findViewById(R.id.call_btn_text);
            text = context.getString(R.string.layout).toLowerCase();
            textView.setText(text);
            textView.setSelected(true);
            layoutButton = layoutItem.findViewById(R.id.call_button);
            layoutButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callLayoutState));
            ProHelper.getInstance().colorNormalVideoCircleButtonNew(layoutButton);
            layoutButton.setOnClickListener(new CallControlClickListener(this, 15));
        }

        if (isPhoneLayout) {
            View view0 = requireView();
            operationContainer = view0.findViewById(R.id.operation_container);
            muteButton = view0.findViewById(R.id.cib_call_button_mute);
            endCallButton = view0.findViewById(R.id.cib_call_button_close1);
            speakerButton = view0.findViewById(R.id.cib_call_button_speaker);
            // The statistic icon exists only in the phone layout; its code 9 is the one
            // onStatisticsBtnClick uses.
            view0.findViewById(R.id.iv_statistic1).setOnClickListener(new CallControlClickListener(this, 9));
        } else {
            /* Init muteButton */
            {
                muteItem = View.inflate(context, R.layout.layout_call_operation_item, null);
                muteButton = muteItem.findViewById(R.id.call_button);
                TextView textView = muteItem.findViewById(R.id.call_btn_text);
                text = context.getString(R.string.Mute);
                textView.setText(text);
                // Tablet labels are INVISIBLE, not GONE, so these items keep the same height as
                // the labelled items on other pages.
                textView.setVisibility(View.INVISIBLE);
            }
            /* Init endCallButton */
            {
                endCallItem = View.inflate(context, R.layout.layout_call_operation_item, null);
                endCallButton = endCallItem.findViewById(R.id.call_button);
                TextView textView = endCallItem.findViewById(R.id.call_btn_text);
                text = context.getString(R.string.End_call);
                textView.setText(text);
                textView.setVisibility(View.INVISIBLE);
            }
            /* Init speakerButton */
            {
                speakerItem = View.inflate(context, R.layout.layout_call_operation_item, null);
                speakerButton = speakerItem.findViewById(R.id.call_button);
                TextView textView = speakerItem.findViewById(R.id.call_btn_text);
                text = context.getString(R.string.Speaker);
                textView.setText(text);
                textView.setVisibility(View.INVISIBLE);
            }
        }

        // Runs for both layouts once mute, end and speaker are assigned by either branch.
        CallButtonStyles.applyEndStyle(endCallButton, ExtendContextKt.getAttrResId(requireContext(), R.attr.JTCallDeclineState));
        muteButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callMuteState));
        doodleButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callDoodleState));
        gameButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callGameState));
        voiceRecordButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callVoiceRecordState));
        videoRecordButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callVideoRecordState));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(videoRecordButton);
        imageShareButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.callImageShareState));
        muteButton.setOnClickListener(new CallControlClickListener(this, 2));
        endCallButton.setOnClickListener(new CallControlClickListener(this, 3));
        speakerButton.setOnClickListener(new CallControlClickListener(this, 4));
        doodleButton.setOnClickListener(new ActionClickListener(this, 1));
        gameButton.setOnClickListener(new CallControlClickListener(this, 5));
        voiceRecordButton.setOnClickListener(new CallControlClickListener(this, 6));
        videoRecordButton.setOnClickListener(new CallControlClickListener(this, 7));
        imageShareButton.setOnClickListener(new ActionClickListener(this, 0));

        // The call's unusedState is used as the layout index and must be 0, 1 or 2, because it
        // indexes the list below. Missing arguments count as true, so a fragment made without
        // newInstance always takes the call's index.
        int layoutIndex = getCall().unusedState;
        if (getArguments() == null || getArguments().getBoolean("extra_update_current_layout_index", true)) {
            savedLayoutIndex = layoutIndex;
        }

        ProHelper.getInstance().colorChangeLayoutConfirmButton(confirmButton);
        cancelButton.setImageResource(ExtendContextKt.getAttrResId(requireContext(), R.attr.icLayoutClose));
        ProHelper.getInstance().colorNormalVideoCircleButtonNew(cancelButton);

        // 左上角、上下、左右
        ArrayList<VideoLayoutItem> dataList = new ArrayList<>();
        dataList.add(new VideoLayoutItem(ExtendContextKt.getAttrResId(requireContext(), R.attr.icLayoutLargeSmall)));
        dataList.add(new VideoLayoutItem(ExtendContextKt.getAttrResId(requireContext(), R.attr.icLayoutTopBottom)));
        dataList.add(new VideoLayoutItem(ExtendContextKt.getAttrResId(requireContext(), R.attr.icLayoutLeftRight)));

        boolean videoRouted = getCall().videoRouted;
        int selectedIndex = -1;
        // An item is marked only while video is routed; otherwise selectedIndex stays -1 and no
        // item is highlighted. Confirm starts enabled only when a kept savedLayoutIndex differs:
        // for example, a saved 2 with the call at 0 enables it.
        if (videoRouted) {
            dataList.get(layoutIndex).selected = true;
            updateConfirmButton(layoutIndex != savedLayoutIndex);
            selectedIndex = layoutIndex;
        }

        videoLayoutAdapter = new VideoLayoutAdapter(R.layout.row_item_call_video_layout, dataList);
        videoLayoutAdapter.selectedPosition = selectedIndex;
        videoLayoutAdapter.bindToRecyclerView(layoutScrollView);
        videoLayoutAdapter.setOnItemClickListener(this);

        // A fling slides to the next item once it passes the 1500 threshold, and each item move
        // animates over 100 ms; the default item animator is removed.
        layoutScrollView.setSlideOnFling(true);
        layoutScrollView.setSlideOnFlingThreshold(1500);
        layoutScrollView.scrollToPosition(layoutIndex);
        layoutScrollView.listeners.add(this);
        layoutScrollView.setItemAnimator(null);
        layoutScrollView.setItemTransitionTimeMillis(100);

        // preview item style
        ScaleTransformer transformer = new ScaleTransformer();
        transformer.firstPoint = Pivot.X.CENTER.create();
        transformer.secondPoint = Pivot.Y.CENTER.create();
        transformer.startScale = 0.89F;
        transformer.endScale = 0.110000014F;
        layoutScrollView.setItemTransformer(transformer);

        selectedBgView.setColorFilter(ExtendContextKt.getAttrColor(requireContext(), R.attr.icLayoutChangeButtonColor));
        // With the game list shown, or with speakerOn, every overlay is asked to hide.
        if ((getArguments() != null && getArguments().getBoolean("extra_has_show_game_list"))
                || getCall().speakerOn) {
            showOperationViews(false);
        }
        // Without speakerOn the panels are set directly, with no fade: a routed audio call shows
        // the feature panel, and otherwise the main controls and pager show.
        if (!getCall().speakerOn) {
            boolean audioRouted0 = getCall().audioRouted;
            if (operationContainer != null) {
                operationContainer.setVisibility(audioRouted0 ? View.INVISIBLE : View.VISIBLE);
            }
            viewPagerContainer.setVisibility(audioRouted0 ? View.INVISIBLE : View.VISIBLE);

            featureContainer.setVisibility(audioRouted0 ? View.VISIBLE : View.INVISIBLE);
        }
        doodleText.setSelected(true);
        gameText.setSelected(true);
        recordText.setSelected(true);
        imageShareText.setSelected(true);

        // Tablet only: the feature panel width is the themed percentage of the screen width,
        // clamped between the min and max dimensions. For example, 2000 px at 0.4 gives 800, which
        // a max of 720 cuts to 720.
        if (!isPhoneLayout) {
            int maxLandWidth = requireContext().getResources().getDimensionPixelSize(R.dimen.call_main_operation_view_max_width_landscape);
            int minLandWidth = requireContext().getResources().getDimensionPixelSize(R.dimen.call_main_operation_view_min_width_landscape);
            int screenWidth = DisplayMetricsHelper.getDisplayMetrics(requireContext()).widthPixels;
            TypedValue typedValue = new TypedValue();
            requireContext().getTheme().resolveAttribute(R.attr.JTCallMainOperationLandWidthPercent, typedValue, true);
            float widthPercent = typedValue.getFloat();
            ViewGroup.LayoutParams params = featureContainer.getLayoutParams();
            params.width = Math.min(maxLandWidth, Math.max(minLandWidth, (int) (screenWidth * widthPercent)));
            featureContainer.setLayoutParams(params);
        }

        ViewUtils4.applyBottomInset(operationBottomSpace);
        // Must come before the updates below and before registration, because callState calls back
        // through fragment and updateOperationAnimations is a no-op while it is null.
        callState.fragment = this;
        JTCall call = getCall();
        boolean cameraOn = call.cameraOn;
        // Arguments in order: connected becomes canBeMuted, cameraOn is passed as both isChat and
        // hasCameras, then mute, night vision availability, videoMirrored as the night vision
        // state, and dialing when the peer has a non-empty phone number.
        updateOperationItems(call.connected, cameraOn, cameraOn, call.mute,
                callState.callHolder.isNightVisionAvailable(), getCall().videoMirrored,
                callState.getPeer() != null && !TextUtils.isEmpty(callState.getPeer().getPhone()));
        callState.fragment.updateVideoEffectsEnabled(getCall().cameraOn);
        JTCall connectedCall = getCall();
        if (connectedCall.connected) {
            callState.fragment.nightVisionButton.setSelected(connectedCall.videoMirrored);
        }

        int callState0 = getCall().callState;
        // Passing the current state as both old and new replays it into callState, so the views
        // start in step with the call before any real change arrives.
        callState.onCallStateChanged(callState0, callState0);
        callState.onFeatureStateChanged(getCall().speakerOn);
        JTCall recordCall = getCall();
        CallRecordingState recordingState = recordCall.recordingState;
        // The record button shows as selected while recording is being requested or is in
        // progress.
        callState.fragment.setRecordSelected(recordCall.recordVideo, recordingState == CallRecordingState.CallRecordingStateRequesting
                || recordingState == CallRecordingState.CallRecordingStateRecording);
        // Each of these four registrations is removed in onDestroyView.
        getCall().addListener(callState);
        EventBus.getDefault().register(callState);
        EventBus.getDefault().register(this);
        CallLayoutState.listeners.add(layoutChangeListener);

        JTCall call1 = getCall();
        int callState1 = call1.callState;
        // In states 0 and 6 the call is ended at once with code -210 and reason "auto" in two
        // cases: when the system reports state 2, or when JTAudioInput finds the microphone
        // occupied. The early return also skips the state change below and
        // the audio-device listener registration.
        if (callState1 == 0 || callState1 == 6) {
            // 2 is the system phone state for an ongoing phone call
            if (JTPhoneCallManager.INSTANCE.getPhoneCallState() == 2) {
                CallManager.getInstance().term(call1, -210, "auto");
                return;
            }
            if (JTAudioInput.INSTANCE.isAudioOccupied()) {
                CallManager.getInstance().term(call1, -210, "auto");
                return;
            }
        }
        // Only a fresh call in state 0 is dialled from here. Moving it to 1 first means a later
        // onViewCreated for the same call does not start a second chain.
        if (call1.callState == 0) {
            call1.setState(1);
            // The chain waits until the fragment reaches START, runs GroupSyncTask and
            // CallFragmentMapper code 0, and logs each step. It then zips the result with the
            // call, passes it through CallFragmentMapper code 5, and dials in concatMap. The last
            // log runs on the main thread.
            Observable started = Observable.just(call1).compose(waitForLifecycle(FragmentEvent.START))
                    .compose(new GroupSyncTask(1))
                    .flatMap(new CallFragmentMapper(this, 0));
            Observable zipped = Observable.zip(
                    new ObservableDoOnEach(started, new CallLogActions(20), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
                    Observable.just(call1), new CallLogActions(24));
            Observable ended = new ObservableDoOnEach(zipped, new CallLogActions(26), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .flatMap(new CallFragmentMapper(this, 5))
                    .concatMap(c -> {
                        // The permission and the prompts passed: the call goes out (callOut dials
                        // while the state is still 1).
                        CallManager.getInstance().callOut(call1);
                        return Observable.just(call1);
                    })
                    .observeOn(AndroidSchedulers.mainThread());
            new ObservableDoOnEach(ended, new CallLogActions(29), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe();
        }
        // Registered last, so a call ended above never gets an audio-device listener.
        JTAudioSystem.INSTANCE.addAudioDeviceChangeListener(this);
    }

    /**
     * Turns confirm off, records whether video is routed, and then shows the layout picker when
     * enabled or the main controls when not, because audioRouted is passed as false.
     */
    public final void setCameraEnabled(boolean enabled) {
        updateConfirmButton(false);
        getCall().videoRouted = enabled;
        updateOperationAnimations(true, false, enabled);
    }

    public final void animateOperationPanel(long delay, boolean show) {
        View operationPanel = featureContainer;
        if (show) {
            operationPanel.setVisibility(View.VISIBLE);
            // The record button follows the peer: video record when the peer sends video, voice
            // record when not.
            voiceRecordButton.setVisibility(getCall().hasPeerVideo() ? View.INVISIBLE : View.VISIBLE);
            videoRecordButton.setVisibility(getCall().hasPeerVideo() ? View.VISIBLE : View.INVISIBLE);
            // A panel that is already fully opaque gets no animator; otherwise it fades from its
            // current alpha to 1 over 200 ms after the delay, so an interrupted fade continues
            // from where it stopped.
            float fromAlpha = featureContainer.getAlpha();
            if (fromAlpha != 1.0f) {
                featureAnimator = ObjectAnimator.ofFloat(featureContainer, "alpha", fromAlpha, 1.0f).setDuration(200);
                featureAnimator.setStartDelay(delay);
            }
        } else {
            // Hiding fades out, with listener 2 handling the end of the fade, only when the screen
            // is in the plain call state. Otherwise the panel is hidden at once. A panel that is
            // already hidden is set to alpha 0, so the next show fades in from 0.
            if (operationPanel.getVisibility() == View.VISIBLE) {
                if (isActivityInCall()) {
                    float fromAlpha = operationPanel.getAlpha();
                    featureAnimator = ObjectAnimator.ofFloat(featureContainer, "alpha", fromAlpha, 0.0f).setDuration(200);
                    featureAnimator.setStartDelay(delay);
                    featureAnimator.addListener(new CallMainAnimatorListener(this, 2));
                } else {
                    operationPanel.setAlpha(0.0f);
                    featureContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                featureContainer.setAlpha(0.0f);
            }
        }
        // Starts whichever animator was just created; updateOperationAnimations cancels and clears
        // these fields before calling, so a leftover one is not restarted.
        if (featureAnimator != null) {
            featureAnimator.start();
        }
    }

    public final void animateGuideView(long delay, boolean show) {
        // Without a guide view there is nothing to show or hide.
        if (phoneStateGuideView == null) {
            return;
        }
        if (show) {
            phoneStateGuideView.setVisibility(View.VISIBLE);
            float fromAlpha = phoneStateGuideView.getAlpha();
            if (fromAlpha != 1.0F) {
                guideAnimator = ObjectAnimator.ofFloat(phoneStateGuideView, "alpha", fromAlpha, 1.0F).setDuration(200);
                guideAnimator.setStartDelay(delay);
            }
        } else {
            if (phoneStateGuideView.getVisibility() == View.VISIBLE) {
                if (isActivityInCall()) {
                    float fromAlpha = phoneStateGuideView.getAlpha();
                    guideAnimator = ObjectAnimator.ofFloat(phoneStateGuideView, "alpha", fromAlpha, 0.0f).setDuration(200);
                    guideAnimator.setStartDelay(delay);
                    // Listener code 5 handles the end of the guide's fade-out.
                    guideAnimator.addListener(new CallMainAnimatorListener(this, 5));
                } else {
                    phoneStateGuideView.setAlpha(0.0F);
                    phoneStateGuideView.setVisibility(View.INVISIBLE);
                }
            } else {
                phoneStateGuideView.setAlpha(0.0F);
            }
        }
        if (guideAnimator != null) {
            guideAnimator.start();
        }
    }

    public final void animateLayoutContainer(long delay, boolean show) {
        View container = layoutContainer;
        if (show) {
            container.setVisibility(View.VISIBLE);
            float fromAlpha = layoutContainer.getAlpha();
            if (fromAlpha != 1.0F) {
                layoutContainerAnimator = ObjectAnimator.ofFloat(layoutContainer, "alpha", fromAlpha, 1.0F).setDuration(200);
                layoutContainerAnimator.setStartDelay(delay);
                // Unlike the other panels, the layout picker gets an end listener (code 3) on
                // showing as well as on hiding.
                layoutContainerAnimator.addListener(new CallMainAnimatorListener(this, 3));
            }
        } else {
            // The picker always fades out when visible, with listener 4, without the
            // isActivityInCall check the other panels make.
            if (container.getVisibility() == View.VISIBLE) {
                float fromAlpha = layoutContainer.getAlpha();
                layoutContainerAnimator = ObjectAnimator.ofFloat(layoutContainer, "alpha", fromAlpha, 0.0F).setDuration(200);
                layoutContainerAnimator.setStartDelay(delay);
                layoutContainerAnimator.addListener(new CallMainAnimatorListener(this, 4));
            } else {
                layoutContainer.setAlpha(0.0F);
            }
        }
        if (layoutContainerAnimator != null) {
            layoutContainerAnimator.start();
        }
    }

    public final void animateOperationContainer(long delay, boolean show) {
        View operationView = operationContainer;
        // operationContainer exists only on the phone layout, so on a tablet this method does
        // nothing.
        if (operationView == null) {
            return;
        }
        if (show) {
            operationView.setVisibility(View.VISIBLE);
            float fromAlpha = operationContainer.getAlpha();
            if (fromAlpha != 1.0F) {
                operationAnimator = ObjectAnimator.ofFloat(operationContainer, "alpha", fromAlpha, 1.0F).setDuration(200);
                operationAnimator.setStartDelay(delay);
            }
        } else {
            if (operationView.getVisibility() == View.VISIBLE) {
                if (isActivityInCall()) {
                    float fromAlpha = operationContainer.getAlpha();
                    operationAnimator = ObjectAnimator.ofFloat(operationContainer, "alpha", fromAlpha, 0.0F).setDuration(200);
                    operationAnimator.setStartDelay(delay);
                    // Listener code 0 handles the end of the operation row's fade-out.
                    operationAnimator.addListener(new CallMainAnimatorListener(this, 0));
                } else {
                    operationContainer.setAlpha(0.0F);
                    operationContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                operationContainer.setAlpha(0.0F);
            }
        }
        if (operationAnimator != null) {
            operationAnimator.start();
        }
    }

    public final void updateOperationAnimations(boolean showOverlay, boolean audioRouted, boolean videoRouted) {
        // All five animators are cancelled first, so each new fade starts from the alpha its view
        // has at that moment. The branches are then checked in order: hide all, else the feature
        // panel for routed audio, else the layout picker for routed video, else the main controls
        // and guide.
        if (callState.fragment != null) {
            if (operationAnimator != null) {
                operationAnimator.cancel();
                operationAnimator = null;
            }
            if (containerAnimator != null) {
                containerAnimator.cancel();
                containerAnimator = null;
            }
            if (featureAnimator != null) {
                featureAnimator.cancel();
                featureAnimator = null;
            }
            if (layoutContainerAnimator != null) {
                layoutContainerAnimator.cancel();
                layoutContainerAnimator = null;
            }
            if (guideAnimator != null) {
                guideAnimator.cancel();
                guideAnimator = null;
            }
            if (!showOverlay) {
                animateOperationContainer(0, false);
                animateVideoContainer(0, false);
                animateGuideView(0, false);
                animateOperationPanel(0, false);
                animateLayoutContainer(0, false);
            } else if (audioRouted) {
                // The incoming panel waits 150 ms when the operation row is currently visible, so
                // the outgoing row starts fading first; otherwise it starts at once.
                long delay = operationContainer != null && operationContainer.getVisibility() == View.VISIBLE ? 150 : 0;
                animateOperationPanel(delay, true);
                animateOperationContainer(0, false);
                animateVideoContainer(0, false);
                animateGuideView(0, false);
                animateLayoutContainer(0, false);
            } else if (videoRouted) {
                long delay = operationContainer != null && operationContainer.getVisibility() == View.VISIBLE ? 150 : 0;
                animateLayoutContainer(delay, true);
                animateOperationPanel(0, false);
                animateOperationContainer(0, false);
                animateVideoContainer(0, false);
                animateGuideView(0, false);
            } else {
                // For example, with the layout picker visible and neither route set, the row and
                // pager start after 150 ms while the picker fades out at once.
                long delay = featureContainer.getVisibility() == View.VISIBLE || layoutContainer.getVisibility() == View.VISIBLE ? 150 : 0;
                animateOperationContainer(delay, true);
                animateVideoContainer(delay, true);
                delay = featureContainer.getVisibility() == View.VISIBLE || layoutContainer.getVisibility() == View.VISIBLE ? 150 : 0;
                animateGuideView(delay, true);
                animateOperationPanel(0, false);
                animateLayoutContainer(0, false);
            }
        }
    }

    public final void animateVideoContainer(long delay, boolean show) {
        if (show) {
            viewPagerContainer.setVisibility(View.VISIBLE);
            float fromAlpha = viewPagerContainer.getAlpha();
            if (fromAlpha != 1.0F) {
                containerAnimator = ObjectAnimator.ofFloat(viewPagerContainer, "alpha", fromAlpha, 1.0F).setDuration(200);
                containerAnimator.setStartDelay(delay);
            }
        } else {
            if (viewPagerContainer.getVisibility() == View.VISIBLE) {
                if (isActivityInCall()) {
                    float fromAlpha = viewPagerContainer.getAlpha();
                    containerAnimator = ObjectAnimator.ofFloat(viewPagerContainer, "alpha", fromAlpha, 0.0F).setDuration(200);
                    containerAnimator.setStartDelay(delay);
                    // Listener code 1 handles the end of the pager container's fade-out.
                    containerAnimator.addListener(new CallMainAnimatorListener(this, 1));
                } else {
                    viewPagerContainer.setAlpha(0.0F);
                    viewPagerContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                viewPagerContainer.setAlpha(0.0F);
            }
        }
        if (containerAnimator != null) {
            containerAnimator.start();
        }
    }

    public final void resetLayoutIndex() {
        // With the picker open, confirm is enabled when the layout saved until now was not 0. This
        // is worked out before savedLayoutIndex is set to 0 below, and the adapter then selects
        // item 0.
        if (layoutContainer != null && layoutContainer.getVisibility() == View.VISIBLE) {
            updateConfirmButton(savedLayoutIndex != 0);
            videoLayoutAdapter.select(0);
        }
        savedLayoutIndex = 0;
    }

    public final void updateNewBadge() {
        JTCall call0 = getCall();
        // Both badge checks need dual-camera support and a stored profile version below its fixed
        // threshold; a missing key reads as 0. The face check also needs full-screen mode.
        boolean cameraMenuBadge = DualCameraController.isSupported(requireContext()) && JTProfileManager.getInstance().mLocalProps.optInt("dualCameraMenuShownVersion", 0) < 260922;
        boolean faceMenuBadge = DualCameraController.isSupported(requireContext()) && isCallModeFullScreen() && JTProfileManager.getInstance().mLocalProps.optInt("duoFaceMenuShownVersion", 0) < 261020;
        // The badge shows only from call state 8 upward. For example, state 8 with dual-camera
        // support and no stored dualCameraMenuShownVersion gives 0 below the threshold and shows
        // the badge.
        boolean showNewBadge = call0 != null && call0.callState >= 8 && (cameraMenuBadge || faceMenuBadge);
        flipItem.findViewById(R.id.iv_new_badge).setVisibility(showNewBadge ? View.VISIBLE : View.GONE);
    }

    public final void updateGameRedDot() {
        // The dot shows when the games version recorded in the profile is below the one stored in
        // MMKV. For example, 3 against 5 shows the dot in both places.
        boolean update = JTProfileManager.getInstance().mLocalProps.optInt("storeVersion#games")
                < MMKVUtils.getInt("store_version_".concat("games"));
        int visibility = update ? View.VISIBLE : View.GONE;
        funItem.findViewById(R.id.iv_game_red_dot).setVisibility(visibility);
        featureContainer.findViewById(R.id.iv_game_red_dot).setVisibility(visibility);
    }

    public final void updatePhonePermissionText(boolean showSettingsHint) {
        // Stored so onStart can tell whether a later permission check needs the text rewritten.
        this.showSettingsHint = showSettingsHint;
        String settingsText = getString(showSettingsHint ? R.string.Settings_to_allow_Phone_Permission : R.string.Allow_Phone_Permission);
        String text = getString(R.string.Tap_so_will_be_muted_while_phone_calling_format, settingsText, getString(R.string.app_name));
        // The clickable span covers the first place the inserted phrase appears in the formatted
        // sentence, from that index to the end of the phrase.
        int textIndex = text.indexOf(settingsText);
        SpannableString spannableString = new SpannableString(text);
        int endIndex = textIndex + settingsText.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Settings when the system no longer asks; otherwise the permission is asked for,
                // and onStart sees the answer when the page comes back.
                if (showSettingsHint) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().getPackageName(), null)));
                } else {
                    MMKVUtils.setBoolean("key_phone_state_permission_requested", true);
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                }
            }
        }, textIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionDescView.setText(spannableString);
    }

    /** The drag handle above the controls shows in portrait only (the call screen says which). */
    public final void setHandleVisible(boolean visible) {
        View handle = getView() == null ? null : getView().findViewById(R.id.bar_handle);
        if (handle != null) {
            handle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public class PickUserForAllButtonClickFunction extends PickUserButtonClickFunction {
        @Override
        public final Observable apply(JTPickUserResult selectedList, JTPickUserFragment pickUserListFragment) {
            // The limit counts the local user as well: 15 picked people makes 16 and passes, 16
            // makes 17 and passes only with the large-meeting grant. Over the limit a notice
            // appears and FALSE is emitted whatever the answer; otherwise TRUE.
            return Observable.just(selectedList.getPeople().size() + 1 > 16 && !VipUtilsKt.isLargeMeetingGranted())
                    .flatMap(needsUnlock -> (Boolean) needsUnlock
                            // Over the limit the pick stays open behind the limit notice.
                            ? new RxBasicConfirmDialog.Builder(pickUserListFragment).setMessage(getString(R.string.call_limit_tips_hd))
                                    .setPositiveButtonText(getString(R.string.OK)).build().request().map(ok -> Boolean.FALSE)
                            : Observable.just(Boolean.TRUE));
        }
    }
}
