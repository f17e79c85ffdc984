/*
 * Lays out a conference page: a grid of large video tiles, a list of small tiles, one fixed view
 * and a member grid that shows only while the joined list is empty. Changes to members, the pin or
 * the mode reach the tiles through refreshVideoAdapters. It splits the members with
 * splitParticipants into a large list, a small list and one fixed member, hands the lists to the
 * two ConfVideoAdapter instances and then recomputes the large grid's margins and spans.
 * onViewCreated builds the adapters and registers this fragment and its StateListener with
 * confInfo, and onDestroyView removes them, so the layout methods must not run before the view
 * exists. A shared counter from GlobalSessionManager supplies the refresh id passed to the
 * adapters on each rebuild.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import unnamed.ConfParticipantListener;
import unnamed.ConfVideoGestureListener;
import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import unnamed.ContactManagerCallback;
import unnamed.DensityUtils;
import unnamed.DisplayMetricsHelper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.MainHandler;
import unnamed.GlobalSessionManager;
import unnamed.GridSpanLookup;
import kotlin.Triple;
import com.trello.rxlifecycle3.android.FragmentEvent;
import unnamed.RippleDrawableFactory;
import com.zenrimex.cyvabex.JTApp;
import unnamed.ThemeUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import kotlin.collections.CollectionsKt;

public class ConfViewFragment extends BaseConfFragment implements View.OnTouchListener, ConfParticipantListener {

    /**
     * Set in onViewCreated only when the activity's current fragment is a ConfFragment; otherwise
     * it stays null and taps on the page do nothing.
     */
    public ConfFragment host;
    /**
     * Grid of the members from confInfo.getParticipants(), visible only while no member has joined
     * (see StateListener).
     */
    public RecyclerView audioFocusRecyclerView;
    public RecyclerView smallVideoRecyclerView;
    public RecyclerView largeVideoRecyclerView;
    /**
     * Holds the second list from splitParticipants; it is built in onViewCreated, so it is null
     * before then.
     */
    public ConfVideoAdapter smallVideoAdapter;
    /**
     * Holds the first list from splitParticipants; its item count drives the margins in
     * updateVideoLayout and the spans in configureLayoutManager.
     */
    public ConfVideoAdapter largeVideoAdapter;
    public ConfGridRvAdapter audioGridAdapter;
    public ViewGroup smallVideoContainer;
    /**
     * Shows the third result of splitParticipants and is hidden when that result is null or nobody
     * has joined.
     */
    public View fixedVideoView;
    /**
     * Held as one instance so onDestroyView can remove it from MainHandler.handler;
     * removeCallbacks matches by identity, so a new method reference would not match.
     */
    public final Runnable pendingLayoutRunnable = this::updateVideoLayout;
    /**
     * Kept in a field so the instance given to confInfo.addListener is the same one removed in
     * onDestroyView.
     */
    public final StateListener participantListener = new StateListener();
    public ImageView voiceStateView;
    /**
     * Both attach listeners are kept so onDestroyView can detach exactly the ones added in
     * onViewCreated.
     */
    public RecyclerView.OnChildAttachStateChangeListener smallVideoAttachListener;
    public RecyclerView.OnChildAttachStateChangeListener largeVideoAttachListener;
    // The rest of the ButterKnife binding's fields (ConfViewFragment_ViewBinding).
    public RecyclerView videoLargeRecyclerView, videoSmallRecyclerView;
    public ViewGroup mSmallVideoContainer;
    public ImageView fixedVideoVoiceState;
    public View videoFixedView;

    /** A tap on the page shows or hides the conference controls. */
    public void onBlankSpaceClicked() {
        if (host != null) {
            host.onBlankSpaceClicked();
        }
    }

    /**
     * Each is built lazily on the first touch of its view in onTouch; onDestroyView drops the
     * large and small ones, so the next view builds new ones bound to its own lists and adapters.
     */
    public GestureDetector largeVideoGestureDetector;
    public GestureDetector smallVideoGestureDetector;
    public GestureDetector fixedVideoGestureDetector;

    /**
     * Stores both values first, because both branches read them. When video mode, grid mode and
     * more than one large tile coincide, the first tile's uid goes to setLargeVideoUser, which
     * pins it (or unpins it if it was already pinned) and refreshes. Otherwise only the large
     * grid's margins are redone. The tiles are then rebuilt and the small container is resized.
     */
    @Override
    public final void setMode(int mode, boolean isVideoMode) {
        this.isVideoMode = isVideoMode;
        this.mode = mode;

        if (isVideoMode && isLargeVideoEnabled() && largeVideoAdapter.getData().size() > 1) {
            ConfParticipant participant = largeVideoAdapter.getItem(0);
            setLargeVideoUser(participant != null ? participant.getUid() : null);
        } else {
            updateVideoLayout();
        }

        // One counter value stamps every remote member with video on and is then passed to both
        // adapters, so those tiles receive a new refresh id in the same pass.
        final int randomCount = GlobalSessionManager.idCounter.getAndIncrement();
        if (hasParticipants()) {
            for (ConfParticipant p : confInfo.getParticipants()) {
                if (!p.isSelf() && p.isVideoOn()) {
                    p.refreshId = randomCount;
                }
            }
        }
        refreshVideoAdapters(randomCount);
        // Reads isVideoMode and mode as set above, since in video mode the member grid's height is
        // derived from mode.
        updateSmallVideoLayout();

        {
            ViewGroup.LayoutParams params = smallVideoContainer.getLayoutParams();
            // In video mode mode is taken as the container height in pixels.
            params.height = isVideoMode ? mode : ViewGroup.LayoutParams.MATCH_PARENT;
            smallVideoContainer.setLayoutParams(params);
        }
    }

    /**
     * Centres the large grid by setting its margins from the screen size, the mode and the number
     * of large tiles, then resets its spans. It needs largeVideoAdapter and the grid's layout
     * manager in place, as onViewCreated arranges before calling it.
     */
    public final void updateVideoLayout() {
        final int itemCount = largeVideoAdapter.getItemCount();
        // Falls back to the application context when the fragment has no context, so the screen
        // size can still be read.
        Context context = getContext() != null ? getContext() : JTApp.sContext;
        DisplayMetrics metrics = DisplayMetricsHelper.getDisplayMetrics(context);
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;
        int recyclerViewMarginLeft;
        int recyclerViewMarginTop;
        // Example at 1 px per dp with width 400 and mode 600: deltaH is 600 - 488 = 112, so left
        // is 4 and top is (8 + 112) / 2 = 60. With mode 400, deltaH is -88, so top is 4 and left
        // is (8 + 88) / 2 = 48.
        if (isVideoMode) {
            int deltaH = mode - (maxWidth + DensityUtils.dpToPx(88));
            if (deltaH > 0) {
                recyclerViewMarginLeft = DensityUtils.dpToPx(4);
                recyclerViewMarginTop = (recyclerViewMarginLeft * 2 + deltaH) / 2;
            } else {
                recyclerViewMarginTop = DensityUtils.dpToPx(4);
                recyclerViewMarginLeft = (recyclerViewMarginTop * 2 + (-deltaH)) / 2;
            }
        } else {
            int verticalMargin = DensityUtils.dpToPx(78);
            boolean isLand = ThemeUtils.isLandscape(requireContext());
            // The margins assume tiles videoWidth wide and tall: one row for up to four tiles, two
            // rows of three from five on, with larger tiles when there are fewer. Example at 1 px
            // per dp, height 500, width 1200 and 3 tiles: videoHeight is 422, videoWidth is 350,
            // left is (1200 - 1050) / 2 = 75 and top is (422 - 350) / 2 = 36.
            if (isLand) {
                int videoHeight = maxHeight - verticalMargin;
                int videoWidth;
                if (itemCount < 3) {
                    videoWidth = videoHeight - DensityUtils.dpToPx(24);
                } else if (itemCount < 4) {
                    videoWidth = videoHeight - DensityUtils.dpToPx(72);
                } else if (itemCount < 5) {
                    videoWidth = videoHeight - DensityUtils.dpToPx(124);
                } else {
                    videoWidth = (int) ((videoHeight - DensityUtils.dpToPx(16)) * 0.5f);
                }
                recyclerViewMarginLeft = (int) ((maxWidth - (itemCount < 5 ? itemCount : 3) * videoWidth) * 0.5f);
                recyclerViewMarginTop = (int) ((videoHeight - videoWidth * (itemCount < 5 ? 1 : 2)) * 0.5f);
            } else {
                // Two tiles get wider side padding, and from three tiles on the width is halved
                // (the compound assignment truncates to int). column is the row count used for the
                // height: 1 for up to one tile, 2 for two or four, 3 for three or five and more.
                // Example at 3 px per dp, 1080 x 2000, 4 tiles: padding 42, width 996 halved to
                // 498, top (2000 - 234 - 996) / 2 = 385.
                int horizontalPadding = DensityUtils.dpToPx(itemCount == 2 ? 48 : 14);
                int videoWidth = maxWidth - horizontalPadding * 2;
                if (itemCount > 2) {
                    videoWidth *= 0.5f;
                }

                int column = itemCount < 2 ? 1 : ((itemCount >= 3) ? ((itemCount < 4 || itemCount >= 5) ? 3 : 2) : 2);
                recyclerViewMarginLeft = horizontalPadding;
                recyclerViewMarginTop = (int) ((maxHeight - verticalMargin - videoWidth * column) * 0.5f);
            }
        }
        // More tiles than the space holds give negative margins; clamping to 0 starts the grid at
        // the edge instead.
        if (recyclerViewMarginLeft < 0) {
            recyclerViewMarginLeft = 0;
        }
        if (recyclerViewMarginTop < 0) {
            recyclerViewMarginTop = 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) largeVideoRecyclerView.getLayoutParams();
        // Params are reapplied only when a margin changed, which avoids a relayout request on
        // every refresh; the right margin mirrors the left to keep the grid centred.
        if (params.leftMargin != recyclerViewMarginLeft || params.topMargin != recyclerViewMarginTop) {
            params.leftMargin = params.rightMargin = recyclerViewMarginLeft;
            params.topMargin = recyclerViewMarginTop;
            largeVideoRecyclerView.setLayoutParams(params);
        }
        // The cast holds because onViewCreated installs a JTGridLayoutManager, which is a
        // GridLayoutManager.
        GridLayoutManager layoutMgr = (GridLayoutManager) largeVideoRecyclerView.getLayoutManager();
        configureLayoutManager(layoutMgr);
    }

    /**
     * True only in grid layout mode with at least one joined member.
     */
    public final boolean isLargeVideoEnabled() {
        return ConfInfo.isGridMode(confInfo.layoutMode) && hasParticipants();
    }

    /**
     * Returns a Triple of (large list, small list, fixed member), and the fixed member may be
     * null. With no pin, non-grid mode puts only self with video on into the large list. Grid mode
     * puts up to six remote members with video on into it and everyone else into the small list.
     * Example in grid mode with self and A on video and B off: ([A], [B], self). With a pin, only
     * the matching member is large, self is fixed and the rest are small; if no uid matches, the
     * large list is empty.
     */
    public final Triple splitParticipants(ConfInfo confInfo, boolean isVideoMode) {
        final ArrayList<ConfParticipant> videoParticipants = new ArrayList<>();
        final ArrayList<ConfParticipant> audioParticipants = new ArrayList<>();
        ConfParticipant pVideo = null;

        final boolean isGridMode = ConfInfo.isGridMode(confInfo.layoutMode);
        // The gate reads the joined list, but the loop walks every member from getParticipants().
        if (hasParticipants()) {
            final List<ConfParticipant> allParticipants = confInfo.getParticipants();
            final String session = confInfo.pinnedUid;
            if (TextUtils.isEmpty(session)) {
                ConfParticipant hostParticipant = null;
                for (ConfParticipant p : allParticipants) {
                    if (p.isSelf()) {
                        if (!isGridMode && p.isVideoOn()) {
                            videoParticipants.add(p);
                        } else {
                            hostParticipant = p;
                        }
                    } else {
                        // 如果是网格模式且参与者开启了camera，且视频参与者的size小于6，则添加进videoParticipants.
                        if (isGridMode && p.isVideoOn() && videoParticipants.size() < 6) {
                            videoParticipants.add(p);
                        } else {
                            audioParticipants.add(p);
                        }
                    }
                }
                // Self is placed after the loop, so it never takes a large slot from a remote
                // member; when it does not go large, it becomes the fixed member, which is null if
                // no member is self.
                if (videoParticipants.isEmpty() && hostParticipant != null && hostParticipant.isVideoOn()) {
                    videoParticipants.add(hostParticipant);
                } else {
                    pVideo = hostParticipant;
                }
                // Side effect: with two or more large members in video mode, the first is written
                // to confInfo.pinnedUid, so later calls take the pinned branch until the pin is
                // cleared. Example: with A and C on video, pinnedUid becomes A and C moves to the
                // small list.
                if (isVideoMode) {
                    // If multiple large participants exist, only keep the first and move the rest to small view.
                    if (videoParticipants.size() > 1) {
                        confInfo.pinnedUid = videoParticipants.get(0).getUid();
                        // Other participants go to small.
                        for (int i = 1; i < videoParticipants.size(); i++) {
                            audioParticipants.add(videoParticipants.get(i));
                        }
                        // Trims the large list in place after the copies above, leaving only the
                        // first member.
                        videoParticipants.subList(1, videoParticipants.size()).clear();
                    }
                }
            } else {
                for (ConfParticipant p : allParticipants) {
                    if (TextUtils.equals(p.getUid(), session)) {
                        videoParticipants.add(p);
                    } else {
                        if (p.isSelf()) {
                            pVideo = p;
                        } else {
                            // 1. 既不是focus的view
                            // 2. 也不是大画面
                            // 3. 可能有视频，也可能没有
                            audioParticipants.add(p);
                        }
                    }
                }
            }
        }
        return new Triple(videoParticipants, audioParticipants, pVideo);
    }

    /**
     * Counts only the joined list, so members outside it do not make this true.
     */
    public final boolean hasParticipants() {
        return !confInfo.getJoinedParticipants().isEmpty();
    }

    /**
     * Routes a change mask for the members from startPosition. Bits 1, 2, 8, 32, 256 and 512
     * redraw that range of the member grid. Video tiles refresh when someone has joined and the
     * mask has any of those bits or 4, but a mask containing 4 or 32 also needs a non-empty video
     * uid list. Example: mask 2 refreshes the tiles; mask 4 with no video uids does not.
     */
    public final void onParticipantPayloadChanged(int startPosition, int payloads, List<ConfParticipant> participants) {
        if (((payloads & 32) == 32) || ((payloads & 8) == 8) || (payloads & 1) == 1 || (payloads & 2) == 2 || (payloads & 512) == 512 || (payloads & 256) == 256) {
            audioGridAdapter.notifyItemRangeChanged(startPosition, participants.size());
        }

        if ((((payloads & 4) != 4 && (payloads & 32) != 32) || (confInfo.getVideoParticipantUidList().size() > 0) == hasParticipants()) && hasParticipants() && ((payloads & 32) == 32 || (payloads & 4) == 4 || (payloads & 8) == 8 || (payloads & 1) == 1 || (payloads & 2) == 2 || (payloads & 512) == 512 || (payloads & 256) == 256)) {
            // The changed members get the new refresh id before both adapters receive the same
            // value.
            final int count = GlobalSessionManager.idCounter.getAndIncrement();
            for (ConfParticipant i : participants) {
                i.refreshId = count;
            }
            refreshVideoAdapters(count);
        }
    }

    /**
     * startPosition indexes the member grid's data, the list taken from
     * confInfo.getParticipants(), so that list must already hold the change when this runs.
     * Afterwards every video tile is rebuilt with a fresh id, because an added or removed member
     * can move others between the large, small and fixed places.
     */
    public final void notifyParticipantRange(int startPosition, ArrayList<ConfParticipant> participants, boolean isAddOperation) {
        if (isAddOperation) {
            audioGridAdapter.notifyItemRangeInserted(startPosition, participants.size());
        } else {
            audioGridAdapter.notifyItemRangeRemoved(startPosition, participants.size());
        }
        GridLayoutManager layoutManager = (GridLayoutManager) audioFocusRecyclerView.getLayoutManager();
        // The span count is clamped to between 1 and min(6, mMaxSupportedColumnCount). An empty grid still
        // gets 1, since GridLayoutManager rejects a span count below 1. Eight items with
        // mMaxSupportedColumnCount 4 give 4. It is read after the notify so the count already reflects the
        // change.
        int numOfColumns = Math.min(6, mMaxSupportedColumnCount);
        layoutManager.setSpanCount(Math.min(Math.max(audioGridAdapter.getItemCount(), 1), numOfColumns));

        refreshVideoAdapters(GlobalSessionManager.idCounter.getAndIncrement());
    }

    @Override
    public final void onParticipantAdded(int pos, final ConfParticipant participant, boolean webHost) {
        notifyParticipantRange(pos, CollectionsKt.arrayListOf(participant), true);
    }

    /**
     * Toggles the pin: the pinned uid clears it, any other uid replaces it, and null always leaves
     * it null. Example: with A pinned, A gives null and B gives B. The split and the tiles are
     * then rebuilt.
     */
    public final void setLargeVideoUser(String s) {
        if (TextUtils.equals(s, confInfo.pinnedUid)) {
            confInfo.pinnedUid = null;
        } else {
            confInfo.pinnedUid = s;
        }
        refreshVideoAdapters(GlobalSessionManager.idCounter.getAndIncrement());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conference_view;
    }

    /**
     * Builds the long-press menu for one member: make host and remove only for others, mute or
     * unmute for everyone, and camera, flip and speaker only for self. Each row's id is its string
     * resource, which the switch below matches.
     */
    public final void showParticipantMenu(final ConfParticipant participant) {
        final List<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> contacts = new ArrayList<>();
        if (!participant.isSelf()) {
            contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.make_host, getString(R.string.make_host)));
        }

        if (participant.isMuted()) {
            contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.Unmute, getString(R.string.Unmute)));
        } else {
            contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.Mute, getString(R.string.Mute)));
        }

        if (participant.isSelf()) {
            if (participant.isVideoOn()) {
                contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_off_camera, getString(R.string.turn_off_camera)));

                contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.Flip, getString(R.string.Flip)));
            } else {
                contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_on_camera, getString(R.string.turn_on_camera)));
            }

            // The label follows the current output, so on speaker phone the row offers to turn it
            // off.
            if (JTAudioSystem.INSTANCE.getActiveDevice() == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE) {
                contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_off_speaker, getString(R.string.turn_off_speaker)));
            } else {
                contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_on_speaker, getString(R.string.turn_on_speaker)));
            }
        }

        if (!participant.isSelf()) {
            contacts.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_remove, getString(R.string.conf_remove), requireContext().getColor(R.color.condition_fail_text_color)));
        }

        // The dialog emits the chosen id, map turns it back into its row and doOnNext runs the
        // action; nothing is shown until the chain built below subscribes.
        Observable<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> menu = new RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber(Objects.requireNonNull(getChildFragmentManager()), contacts, null, null)
                .map(id -> contacts.stream().filter(row -> row.itemId == (Integer) id).findFirst().get()).doOnNext(data -> {
                switch (data.itemId) {
                    case R.string.Mute:
                        ConfManager.getInstance().mute(true, participant.getUid());
                        break;
                    case R.string.Unmute:
                        ConfManager.getInstance().mute(false, participant.getUid());
                        break;
                    case R.string.turn_off_camera:
                        participant.setCameraOn(false);
                        break;
                    case R.string.turn_on_camera:
                        participant.setCameraOn(true);
                        break;
                    case R.string.Flip:
                        com.zenrimex.cyvabex.camera.JTCameraManager.INSTANCE.toggleLensFacing();
                        break;
                    case R.string.turn_on_speaker:
                        JTAudioSystem.INSTANCE.setSpeakerPhoneOn(true);
                        break;
                    case R.string.turn_off_speaker:
                        JTAudioSystem.INSTANCE.setSpeakerPhoneOn(false);
                        break;
                    // Making a host and removing a member both ask first, and the confirm stream
                    // is filtered to true, so cancel does nothing.
                    case R.string.make_host:
                        new RxBasicConfirmDialog.Builder(requireActivity())
                                .setTitle(getString(R.string.make_host))
                                .setMessage(getString(R.string.make_host_prompt))
                                .setPositiveButtonText(getString(R.string.ok))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .build()
                                .request()
                                .filter(confirmed -> confirmed)
                                .subscribe(confirmed -> confInfo.makeHost(participant.member));
                        break;
                    case R.string.conf_remove:
                        new RxBasicConfirmDialog.Builder(requireActivity())
                                .setMessage(getString(R.string.conf_remove_prompt))
                                .setPositiveButtonText(getString(R.string.conf_start_a_meeting_remove))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .build()
                                .request()
                                .filter(confirmed -> confirmed)
                                .subscribe(confirmed -> participant.remove(true));
                        break;
                }
        });

        // Subscribing here shows the menu. zip pairs the chosen id with the single participant, so
        // at most one pair is emitted, and each pair triggers a full tile refresh with a fresh id
        // after the doOnNext action above. bindUntilEvent ends the subscription when the fragment
        // is destroyed.
        new ObservableDoOnEach<>(Observable.zip(menu.map(data -> data.itemId), Observable.just(participant), new ContactManagerCallback(18)), choice -> refreshVideoAdapters(GlobalSessionManager.idCounter.getAndIncrement()), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe();
    }

    @Override
    public final void onParticipantRemoved(int pos, final ConfParticipant participant, boolean webHost) {
        notifyParticipantRange(pos, CollectionsKt.arrayListOf(participant), false);
    }

    /**
     * Places the member grid below the top bar and the status bar. In video mode it fills the rest
     * of the mode height less 8 dp; otherwise -2 means WRAP_CONTENT. Example at 3 px per dp, mode
     * 900 and status bar 60: top is 132 + 60 = 192 and height is 900 - 192 - 24 = 684.
     */
    public final void updateSmallVideoLayout() {
        ViewGroup.MarginLayoutParams rvBackLP = (ViewGroup.MarginLayoutParams) audioFocusRecyclerView.getLayoutParams();
        int marginTop = DensityUtils.dpToPx(isVideoMode ? 44 : 86);
        // The compound assignment also updates the local marginTop, so the height below subtracts
        // the status bar as well.
        rvBackLP.topMargin = marginTop += statusBarHeight;
        rvBackLP.height = isVideoMode ? mode - marginTop - DensityUtils.dpToPx(8) : -2;
        audioFocusRecyclerView.setLayoutParams(rvBackLP);
    }

    /**
     * Binds even a null member, then hides the view when there is none or nobody has joined.
     */
    public final void updateFixedVideoView(ConfParticipant confParticipant) {
        ConfVideoAdapter.bindParticipant(fixedVideoView, confParticipant, ConfInfo.isGridMode(confInfo.layoutMode), isVideoMode);
        fixedVideoView.setVisibility(hasParticipants() && confParticipant != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Landscape uses one column per large tile, at least 1 and 3 from five tiles on, matching the
     * row layout updateVideoLayout assumes. Example: 0 tiles give 1, 4 give 4, 6 give 3.
     */
    public final void configureLayoutManager(GridLayoutManager layoutManager) {
        if (ThemeUtils.isLandscape(requireContext())) {
            int spanCount = largeVideoAdapter.getItemCount();
            if (spanCount == 0) {
                spanCount = 1;
            } else if (spanCount >= 5) {
                spanCount = 3;
            }
            layoutManager.setSpanCount(spanCount);
            layoutManager.setSpanSizeLookup(new GridSpanLookup(0));
        } else {
            layoutManager.setSpanCount(2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Up to 3 tiles take a row each (the rows updateVideoLayout counts for the
                    // 2-span portrait grid); from 4 on they go two to a row.
                    return largeVideoAdapter.getItemCount() <= 3 ? 2 : 1;
                }
            });
        }
    }

    /**
     * Order matters: the large adapter gets its list before updateVideoLayout, which reads that
     * adapter's item count for margins and spans. count is the refresh id that callers may already
     * have stamped on changed members.
     */
    public final void refreshVideoAdapters(int count) {
        Triple holder = splitParticipants(confInfo, isVideoMode);
        @SuppressWarnings("unchecked")
        ArrayList<ConfParticipant> videoParticipants = (ArrayList<ConfParticipant>) holder.getFirst();
        @SuppressWarnings("unchecked")
        ArrayList<ConfParticipant> audioParticipants = (ArrayList<ConfParticipant>) holder.getSecond();
        ConfParticipant pVideo = (ConfParticipant) holder.getThird();

        largeVideoAdapter.updateData(videoParticipants, count, ConfInfo.isGridMode(confInfo.layoutMode), isVideoMode);
        updateVideoLayout();
        smallVideoAdapter.updateData(audioParticipants, count, ConfInfo.isGridMode(confInfo.layoutMode), isVideoMode);
        updateFixedVideoView(pVideo);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (largeVideoAdapter == null) {
            return;
        }
        updateVideoLayout();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across activity re-creation, while the view is still
        // torn down and rebuilt, so onDestroyView must unhook everything tied to the view.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters both confInfo listeners, drops any queued layout run and detaches the tile
        // listeners, so no callback reaches views that are gone.
        confInfo.removeListener(participantListener);
        MainHandler.handler.removeCallbacks(pendingLayoutRunnable);
        confInfo.participantListeners.remove(this);
        largeVideoRecyclerView.removeOnChildAttachStateChangeListener(largeVideoAttachListener);
        smallVideoRecyclerView.removeOnChildAttachStateChangeListener(smallVideoAttachListener);
        largeVideoGestureDetector = null;
        smallVideoGestureDetector = null;
        super.onDestroyView();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == largeVideoRecyclerView) {
            if (largeVideoGestureDetector == null) {
                largeVideoGestureDetector = new GestureDetector(view.getContext(), new ConfVideoGestureListener(this, largeVideoRecyclerView, largeVideoAdapter, true));
            }
            return largeVideoGestureDetector.onTouchEvent(motionEvent);
        } else if (view == smallVideoRecyclerView) {
            if (smallVideoGestureDetector == null) {
                smallVideoGestureDetector = new GestureDetector(view.getContext(), new ConfVideoGestureListener(this, smallVideoRecyclerView, smallVideoAdapter, false));
            }
            return smallVideoGestureDetector.onTouchEvent(motionEvent);
        } else if (view == fixedVideoView) {
            if (fixedVideoGestureDetector == null) {
                fixedVideoGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A tap on the self view shows or hides the conference controls, as a tap on the page does.
                        if (host != null) {
                            host.onBlankSpaceClicked();
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // The fixed view holds only self (splitParticipants): a long press opens its menu, as on a self tile.
                        showParticipantMenu(confInfo.getSelfConfParticipant());
                    }
                });
            }
            return fixedVideoGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        largeVideoRecyclerView = view.findViewById(R.id.videoLargeRecyclerView);
        smallVideoContainer = view.findViewById(R.id.ll_small_video_container);
        smallVideoRecyclerView = view.findViewById(R.id.videoSmallRecyclerView);
        voiceStateView = view.findViewById(R.id.ivVoiceState);
        fixedVideoView = view.findViewById(R.id.videoFixedView);
        audioFocusRecyclerView = view.findViewById(R.id.audioFocusRecyclerView);

        view.findViewById(R.id.rl_root_view).setOnClickListener(v -> {
            if (host != null) {
                host.onBlankSpaceClicked();
            }
        });
        // Assumes the activity is a ConfActivity; the cast throws otherwise.
        BaseConfFragment f = ((ConfActivity) requireActivity()).getCurrentFragment();
        if (f instanceof ConfFragment) {
            host = (ConfFragment) f;
        }

        // Setup audio participant grid.
        DefaultItemAnimator fadeItemAnimator = new DefaultItemAnimator();
        fadeItemAnimator.setSupportsChangeAnimations(false);
        audioFocusRecyclerView.setItemAnimator(fadeItemAnimator);
        // The member grid is given confInfo.getParticipants(), the list that later range
        // notifications index into.
        audioGridAdapter = new ConfGridRvAdapter(confInfo.getParticipants(), false);
        int numOfColumns = Math.min(6, mMaxSupportedColumnCount);
        // Uses the same span clamp as notifyParticipantRange, so an empty grid gets 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), Math.min(Math.max(audioGridAdapter.getItemCount(), 1), numOfColumns));
        audioFocusRecyclerView.setLayoutManager(layoutManager);
        audioFocusRecyclerView.setAdapter(audioGridAdapter);
        audioGridAdapter.setOnItemChildClickListener(restrictedClickListener);
        audioFocusRecyclerView.setVisibility(hasParticipants() ? View.GONE : View.VISIBLE);

        boolean isVideoMode = this.isVideoMode;
        int mode = this.mode;
        updateSmallVideoLayout();

        {
            ViewGroup.LayoutParams params = smallVideoContainer.getLayoutParams();
            // Video mode sizes the container to mode pixels; otherwise -1 means MATCH_PARENT.
            params.height = isVideoMode ? mode : -1;
            smallVideoContainer.setLayoutParams(params);
        }

        Triple holder;
        ArrayList<ConfParticipant> videoParticipants;
        ArrayList<ConfParticipant> audioParticipants;
        ConfParticipant largeViewParticipant;
        // With nobody joined, both lists start empty and no member is fixed, which is the result
        // splitParticipants would give anyway.
        if (hasParticipants()) {
            holder = splitParticipants(confInfo, this.isVideoMode);
            videoParticipants = (ArrayList<ConfParticipant>) holder.getFirst();
            audioParticipants = (ArrayList<ConfParticipant>) holder.getSecond();
            largeViewParticipant = (ConfParticipant) holder.getThird();
        } else {
            holder = null;
            videoParticipants = new ArrayList<>();
            audioParticipants = new ArrayList<>();
            largeViewParticipant = null;
        }

        // Setup large video view.
        largeVideoAdapter = new ConfVideoAdapter(R.layout.row_item_conf_large_video, videoParticipants, true, ConfInfo.isGridMode(confInfo.layoutMode));
        largeVideoRecyclerView.setItemAnimator(null);
        largeVideoRecyclerView.setAdapter(largeVideoAdapter);
        // A zero cache size means a tile scrolled back in is rebound by the adapter, not reused
        // with its old binding.
        largeVideoRecyclerView.setItemViewCacheSize(0);
        GridLayoutManager largeViewLayoutManager = new JTGridLayoutManager(requireContext());
        // Spans are set before the manager is attached, and updateVideoLayout below must come
        // after attaching, because it reads the manager back from the RecyclerView.
        configureLayoutManager(largeViewLayoutManager);
        largeVideoRecyclerView.setLayoutManager(largeViewLayoutManager);
        largeVideoRecyclerView.setOnTouchListener(this);
        largeVideoRecyclerView.addOnChildAttachStateChangeListener(largeVideoAttachListener = new TileAttachListener());
        updateVideoLayout();

        // Setup small video view.
        smallVideoAdapter = new ConfVideoAdapter(R.layout.row_item_conf_small_video, audioParticipants, false, ConfInfo.isGridMode(confInfo.layoutMode));
        DefaultItemAnimator fadeItemAnimator2 = new DefaultItemAnimator();
        fadeItemAnimator2.setSupportsChangeAnimations(false);
        smallVideoRecyclerView.setItemAnimator(fadeItemAnimator2);
        smallVideoRecyclerView.setAdapter(smallVideoAdapter);
        smallVideoRecyclerView.setItemViewCacheSize(0);
        smallVideoRecyclerView.setOnTouchListener(this);
        smallVideoRecyclerView.addOnChildAttachStateChangeListener(smallVideoAttachListener = new TileAttachListener());

        BaseQuickAdapter.OnItemChildClickListener listener = restrictedClickListener;
        largeVideoAdapter.setOnItemChildClickListener(listener);
        smallVideoAdapter.setOnItemChildClickListener(listener);

        voiceStateView.setBackground(RippleDrawableFactory.createPillRipple(requireContext()));
        // mutate() gives this drawable its own state, so tinting it does not tint other users of
        // the same resource.
        Drawable d = ContextCompat.getDrawable(requireContext(), R.drawable.ic_call_mute).mutate();
        DrawableCompat.setTint(d, requireContext().getColor(R.color.conf_mute_icon_color));
        voiceStateView.setImageDrawable(d);
        updateFixedVideoView(largeViewParticipant);
        fixedVideoView.setOnTouchListener(this);
        fixedVideoView.setClickable(true);
        fixedVideoView.setFocusable(true);

        confInfo.addParticipantListener(this);
        confInfo.addListener(participantListener);
        // onStateChanged ignores its argument and reads hasParticipants(), so this call syncs the
        // member grid's visibility right after registering.
        participantListener.onStateChanged(confInfo.getInfoState());
        updateSmallVideoLayout();
    }

    @Override
    public final void onParticipantsRemoved(int startPosition, ArrayList<ConfParticipant> participants) {
        notifyParticipantRange(startPosition, participants, false);
    }

    @Override
    public final void onParticipantsMoved(int fromPosition, int moveCount, int payloads) {
        // A move is treated as a change in place: the sub-range of moveCount items from
        // fromPosition is redrawn with the mask, and that range must lie inside the current list
        // or subList throws.
        onParticipantPayloadChanged(fromPosition, payloads, confInfo.getParticipants().subList(fromPosition, fromPosition + moveCount));
    }

    @Override
    public final void onParticipantsInserted(int startPosition, ArrayList<ConfParticipant> participants) {
        notifyParticipantRange(startPosition, participants, true);
    }

    @Override
    public final void onParticipantChanged(int position, final ConfParticipant participant, int param) {
        // One member's change goes through the same mask check with a one-element list.
        onParticipantPayloadChanged(position, param, CollectionsKt.arrayListOf(participant));
    }

    /** A tap on a tile's content lock tells why that member's content is hidden. */
    public final BaseQuickAdapter.OnItemChildClickListener restrictedClickListener = (adapter, view, position) ->
            new RxBasicConfirmDialog.Builder(requireActivity()).setMessage(getString(R.string.person_restricted_message, getString(R.string.app_name)))
                    .setPositiveButtonText(getString(R.string.ok)).build().request().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe();

    /** A tile leaving the list stops drawing its member's video; binding it again restarts it. */
    public static final class TileAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            ConfVideoAdapter.bindParticipant(view, null, false, false);
        }
    }

    /**
     * Follows the conference's state and members for this page: the audio grid shows only while
     * nobody has joined (the state is replayed once when the view is made).
     */
    public final class StateListener implements ConfInfo.ConfInfoListener, ConfParticipantListener {
        @Override
        public void onStateChanged(int state) {
            // The state value is not used; visibility depends only on whether the joined list is
            // empty.
            audioFocusRecyclerView.setVisibility(hasParticipants() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onParticipantUpdated(int index, ConfParticipant participant, int propertyMask) {
        }

        @Override
        public void onParticipantJoined(int index, ConfParticipant participant, boolean willNotify) {
            // Joins, leaves and bulk updates can change the joined list, so each one re-checks the
            // grid's visibility.
            onStateChanged(confInfo.getInfoState());
        }

        @Override
        public void onParticipantOffline(int index, ConfParticipant participant, boolean willEscalate) {
            onStateChanged(confInfo.getInfoState());
        }

        @Override
        public void onParticipantsUpdated(int confId, List participants) {
            onStateChanged(confInfo.getInfoState());
        }

        @Override
        public void onItemsChanged(int confId, List items) {
        }
    }

    public static ConfViewFragment newInstance() {
        return new ConfViewFragment();
    }
}
