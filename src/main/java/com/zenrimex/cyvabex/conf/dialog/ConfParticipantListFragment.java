/*
 * Shows a conference's participants in a bottom sheet, opened through showDialog, which parcels a
 * ConfInfo into the arguments. onViewCreated swaps that copy for the live ConfInfo held by
 * ConfManager when one with the same id exists. It then hands that ConfInfo's participant list
 * straight to a ParticipantsAdapter and registers both this fragment and confListener on it;
 * onDestroyView unregisters them. List-change callbacks become adapter notifications and
 * member-count title refreshes, while participant events re-run updateMuteAllButtons, which shows
 * the chairman-only mute controls. Tapping a row opens a single-choice sheet whose pick is applied
 * to that participant, and tapping a row's child view opens the person's detail screen.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import java.util.List;
import com.zenrimex.cyvabex.conf.dialog.adapter.ParticipantsAdapter;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AccountIds;
import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import unnamed.BaseBottomSheetFragment;
import unnamed.CardStyleUtil;
import io.realm.Case;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import androidx.core.graphics.ColorUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import unnamed.ConfParticipantListener;
import unnamed.DensityUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.GroupCodes;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.reactivex.Observable;
import unnamed.TalkiePodsUtil;
import unnamed.ThemeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ViewRemover;
import unnamed.ViewUtils4;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

/**
 * 与会人列表.
 */

public class ConfParticipantListFragment extends BaseBottomSheetFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, ConfParticipantListener {

    /**
     * The views below are found in onViewCreated and are null until then, which is why the
     * listeners that touch them are registered only after the lookups.
     */
    public View cardView;
    public ImageView topRightIcon;
    public TextView titleView;
    public ImageView closeIcon;
    public RecyclerView participantsList;
    public VectorCompatTextView muteAllView;
    public VectorCompatTextView unMuteAllView;

    /**
     * Wraps the ConfInfo participant list itself, so the positions passed to the listener
     * callbacks index the same list the adapter shows.
     */
    public ParticipantsAdapter participantsAdapter;

    /**
     * Set in onViewCreated to the live instance from ConfManager, or to the parcelled argument
     * copy when ConfManager has none; every callback reads it.
     */
    public ConfInfo confInfo;

    /**
     * Every participant event re-evaluates the chairman controls, so they follow role and
     * membership changes; onItemsChanged is ignored.
     */
    public final ConfInfo.ConfInfoListener confListener = new ConfInfo.ConfInfoListener() {
        @Override
        public void onParticipantUpdated(int index, ConfParticipant participant, int propertyMask) {
            updateMuteAllButtons();
        }

        @Override
        public void onParticipantJoined(int index, ConfParticipant participant, boolean willNotify) {
            updateMuteAllButtons();
        }

        @Override
        public void onParticipantOffline(int index, ConfParticipant participant, boolean willEscalate) {
            updateMuteAllButtons();
        }

        @Override
        public void onParticipantsUpdated(int confId, List participants) {
            updateMuteAllButtons();
        }

        @Override
        public void onItemsChanged(int confId, List items) {
        }
    };

    @Override
    public void onParticipantAdded(int position, ConfParticipant participant, boolean isRemotes) {
        participantsAdapter.notifyItemInserted(position);
        if (isRemotes) {
            titleView.setText(getString(R.string.Members_format, String.valueOf(confInfo.getParticipants().size())));
        } else {
            updateMuteAllButtons();
        }
    }

    @Override
    public void onParticipantRemoved(int position, ConfParticipant participant, boolean isRemotes) {
        // Only remote removals refresh the title count; a local removal just drops the row.
        participantsAdapter.notifyItemRemoved(position);
        if (isRemotes) {
            titleView.setText(getString(R.string.Members_format, String.valueOf(confInfo.getParticipants().size())));
        }
    }

    @Override
    public void onParticipantsRangeInserted(int position, ArrayList<ConfParticipant> participant) {
        // The title reads the list's current size, so it shows the new total once confInfo has
        // applied the range.
        participantsAdapter.notifyItemRangeInserted(position, participant.size());
        titleView.setText(getString(R.string.Members_format, String.valueOf(confInfo.getParticipants().size())));

    }

    @Override
    public void onParticipantsRangeRemoved(int position, ArrayList<ConfParticipant> participant) {
        participantsAdapter.notifyItemRangeRemoved(position, participant.size());
        titleView.setText(getString(R.string.Members_format, String.valueOf(confInfo.getParticipants().size())));
    }

    @Override
    public void onParticipantsRangeChanged(int position, int itemCount, int which) {
        // The change flags are ignored here, unlike in onParticipantChanged, so every range change
        // rebinds its rows.
        participantsAdapter.notifyItemRangeChanged(position, itemCount);
    }

    /**
     * Any set bit among 1, 2, 4, 0x10 and 0x20 triggers a rebind; for example which = 8 is
     * skipped, while which = 9 refreshes because bit 1 is set.
     */
    @Override
    public void onParticipantChanged(int position, ConfParticipant participant, int which) {
        // Only refresh the row for the change flags it displays
        if ((which & 1) == 1
                || (which & 2) == 2
                || (which & 4) == 4
                || (which & 0x10) == 16
                || (which & 0x20) == 32) {
            participantsAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_participant_list;
    }

    @Override
    public String getTrackFrom() {
        return "participantList";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Looks for the action sheet that onItemClick shows through the child fragment manager.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("SingleChoiceBottomSheetDialog");
        // Only the choice sheet (shown under that tag by RxSingleChoiceBottomSheetDialog), as a DialogFragment, is
        // touched.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops confInfo from calling into views and an adapter that
        // are being torn down; the participant listener is taken straight off the public list that
        // addParticipantListener fills.
        confInfo.removeListener(confListener);
        confInfo.participantListeners.remove(this);
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // adapter.getItem yields null for a position outside its data, such as a header or footer,
        // so nothing opens then.
        ConfParticipant confParticipant = (ConfParticipant) adapter.getItem(position);
        if (confParticipant == null) {
            return;
        }

        Activity activity = getActivity();
        // Guards the startActivity call below against a missing or closing host.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        //详情页
        Person addressPerson = confParticipant.getPerson();
        // The person is tagged as coming from the meeting by default; if the conference belongs to
        // a group stored locally, the tag becomes Group and the group's details are added.
        addressPerson.setFrom("Meeting");
        addressPerson.setFromPage("meeting");
        addressPerson.setPreviousPage("meeting");
        if (AccountIds.isGroupId(confInfo.getGroupUid())) {
            // Looks up the group in Realm by exact, case-sensitive id match.
            ServerGroup serverGroup = RealmHelper.getInstance().where(ServerGroup.class)
                    .equalTo("id", confInfo.getGroupUid(), Case.SENSITIVE).findFirst();
            if (serverGroup != null) {
                addressPerson.setFrom("Group");
                addressPerson.setGroupName(serverGroup.getName());
                // Uses the profile nickname as the member name, replaced by the local user's own
                // name in that group when a member record is found.
                addressPerson.setGroupMemberName(JTProfileManager.getInstance().getNickName());
                ServerMember serverMember = GroupCodes.findMember(serverGroup, JTProfileManager.getInstance().getUeUid());
                if (serverMember != null) {
                    addressPerson.setGroupMemberName(serverMember.getName());
                }
            }
        }
        Activity hostActivity = requireActivity();
        Intent intent = new Intent(hostActivity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
        intent.putExtra("key_relation", addressPerson);
        hostActivity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConfParticipant confParticipant = (ConfParticipant) adapter.getItem(position);
        // The local user can always open the sheet for themselves; for anyone else, that person
        // must have joined and the local user must be chairman, otherwise the tap does nothing.
        if (confParticipant == null || (!confParticipant.isSelf() && (!confParticipant.isJoined() || !confInfo.getSelfConfParticipant().isChairman()))) {
            return;
        }
        // Each option's itemId is its string resource id, which the handler below compares
        // against. Example: for yourself with video on and the speaker active, the options are
        // Mute or Unmute, turn off camera, Flip and turn off speaker; for another participant,
        // they are make host, Mute or Unmute, and remove.
        ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> dataList = new ArrayList<>();
        if (!confParticipant.isSelf()) {
            dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.make_host, getString(R.string.make_host)));
        }
        if (confParticipant.isMuted()) {
            dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.Unmute, getString(R.string.Unmute)));
        } else {
            dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.Mute, getString(R.string.Mute)));
        }
        if (confParticipant.isSelf()) {
            if (confParticipant.isVideo()) {
                dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_off_camera, getString(R.string.turn_off_camera)));
                dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.Flip, getString(R.string.Flip)));
            } else {
                dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_on_camera, getString(R.string.turn_on_camera)));
            }
            if (JTAudioSystem.INSTANCE.getActiveDevice() == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE) {
                dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_off_speaker, getString(R.string.turn_off_speaker)));
            } else {
                dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.turn_on_speaker, getString(R.string.turn_on_speaker)));
            }
        }
        if (!confParticipant.isSelf()) {
            dataList.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_remove,
                    getString(R.string.conf_remove), requireContext().getColor(R.color.condition_fail_text_color)));
        }

        // The dialog subscriber emits the chosen id, and map turns it back into the matching row
        // of dataList.
        Observable<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> result = new RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber(
                Objects.requireNonNull(getChildFragmentManager()),
                dataList,
                null,
                null).map(id -> dataList.stream().filter(row -> row.itemId == (Integer) id).findFirst().get()).doOnNext(
                result1 -> {
                    int id = result1.itemId;
                    // Applies the action by resource id; the paired labels, such as Mute and
                    // Unmute, share one toggle branch.
                    if (id == R.string.make_host) {
                        confParticipant.makeHost();
                    } else if (id == R.string.Mute || id == R.string.Unmute) {
                        confParticipant.toggleMute();
                    } else if (id == R.string.turn_on_camera || id == R.string.turn_off_camera) {
                        // Sets the camera to the opposite of the current video state, whichever
                        // label was shown.
                        confParticipant.setCameraOn(!confParticipant.isVideo());
                    } else if (id == R.string.Flip) {
                        confParticipant.flipCamera();
                    } else if (id == R.string.turn_on_speaker || id == R.string.turn_off_speaker) {
                        // Reads the active audio device at the moment of the pick, not when the
                        // menu was built, and switches between speakerphone and earpiece.
                        JTAudioSystem.INSTANCE.setAudioDevice(JTAudioSystem.INSTANCE.getActiveDevice() == WebRTCAudioApi.AudioDevice.SPEAKER_PHONE
                                ? WebRTCAudioApi.AudioDevice.EARPIECE
                                : WebRTCAudioApi.AudioDevice.SPEAKER_PHONE);
                    } else if (id == R.string.conf_remove) {
                        confParticipant.remove(true);
                    }
                });
        // Zipping with a one-item Observable completes after the first choice, so at most one
        // action runs per sheet, and that participant's row is then rebound at its current index.
        ObservableDoOnEach subscription = new ObservableDoOnEach(
                Observable.zip(result, Observable.just(confParticipant), (choice, participant) -> participant),
                participant -> participantsAdapter.notifyItemChanged(participantsAdapter.getData().indexOf(participant)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // This stream lives until the fragment is destroyed, while the root click stream in
        // onViewCreated ends with the view.
        subscription.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the views before reading the arguments; the listeners are attached only at the end
        // of this method.
        ViewUtils4.prepareRoot(view);
        cardView = view.findViewById(R.id.cardView);
        topRightIcon = view.findViewById(R.id.iv_top_right);
        // The invite sheet is shown through the child fragment manager, so it is tied to this
        // fragment.
        topRightIcon.setOnClickListener(v -> {
            //邀请
            ConfInviteMemberFragment.newInstance(confInfo).show(
                    getChildFragmentManager().beginTransaction(), "invite"
            );
        });
        titleView = view.findViewById(R.id.tv_title);
        closeIcon = view.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(v -> dismiss());
        participantsList = view.findViewById(R.id.rcl_participants);
        muteAllView = view.findViewById(R.id.vtv_mute_all);
        muteAllView.setOnClickListener(v -> setAllMuted(true));
        unMuteAllView = view.findViewById(R.id.vtv_un_mute_all);
        unMuteAllView.setOnClickListener(v -> setAllMuted(false));
        ViewRemover.adjust(cardView);
        topRightIcon.setImageResource(R.drawable.ic_add);
        // The close icon is tinted with the theme's primary text colour only in day mode.
        if (!ThemeUtils.isNightMode(requireContext())) {
            closeIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(TalkiePodsUtil.resolveColorRes(this, android.R.attr.textColorPrimary))));
        }

        //全体静音
        CardStyleUtil.applyTouchFeedback(muteAllView);
        CardStyleUtil.applyTouchFeedback(unMuteAllView);

        //init
        ConfInfo confInfoTemp = requireArguments().getParcelable("conf_info");
        // The arguments must carry conf_info, as put there by showDialog; otherwise this throws
        // NullPointerException.
        Objects.requireNonNull(confInfoTemp);
        // Prefers the live conference with the same id, so updates from ConfManager reach this
        // list.
        confInfo = ConfManager.getInstance().getConfInfo(confInfoTemp.getId());
        if (confInfo == null) {
            confInfo = confInfoTemp;
        }
        titleView.setText(getString(R.string.Members_format, String.valueOf(confInfo.getParticipants().size())));
        boolean hostEnable = ConfInfo.isInviteEnabled(confInfo.getInfoState());

        int enableTextColor = requireContext().getColor(TalkiePodsUtil.resolveColorRes(this, android.R.attr.textColorPrimary));
        // When invites are disabled, the icon is dimmed to alpha round(0.15 × 255) = 38 out of 255
        // and the button is disabled.
        int textColor = hostEnable ? enableTextColor : ColorUtils.setAlphaComponent(enableTextColor, Math.round(0.15f * 255));
        topRightIcon.setEnabled(hostEnable);
        topRightIcon.setImageTintList(ColorStateList.valueOf(textColor));

        participantsAdapter = new ParticipantsAdapter(R.layout.row_conf_participants_item, confInfo.getParticipants());
        participantsAdapter.setOnItemChildClickListener(this);
        participantsAdapter.setOnItemClickListener(this);
        // The "No results" view appears when the participant list is empty.
        participantsAdapter.setEmptyView(getEmptyView());
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, notifyItemChanged rebinds a row in place instead of
        // cross-fading it.
        itemAnimator.setSupportsChangeAnimations(false);
        participantsList.setItemAnimator(itemAnimator);
        participantsList.setAdapter(participantsAdapter);

        // Registered only after the adapter and views exist, because every callback uses them.
        confInfo.addParticipantListener(this);
        confInfo.addListener(confListener);
        // Sets the initial visibility of the chairman controls, since no listener event has
        // arrived yet.
        updateMuteAllButtons();

        // A click on the root view, while it is attached, redraws every row, at most once per 500
        // ms; this subscription ends when the view is destroyed.
        ObservableDoOnEach viewEvents = new ObservableDoOnEach(
                RxView.clicks(view).filter(event -> view.isAttachedToWindow()).throttleFirst(500L, TimeUnit.MILLISECONDS),
                event -> participantsAdapter.notifyDataSetChanged(),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        viewEvents.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }


    /**
     * A chairman sees both mute buttons plus a 60 dp blank footer in the list; anyone else has the
     * buttons hidden and all footers removed.
     */
    public final void updateMuteAllButtons() {
        if (confInfo.getSelfConfParticipant().isChairman()) {
            //创建者可以操作
            muteAllView.setVisibility(View.VISIBLE);
            unMuteAllView.setVisibility(View.VISIBLE);
            // A fresh spacer view is built on each call.
            View footerView = new View(getContext());
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(60)));
            participantsAdapter.setFooterView(footerView);
        } else {
            muteAllView.setVisibility(View.GONE);
            unMuteAllView.setVisibility(View.GONE);
            participantsAdapter.removeAllFooterView();
        }
    }

    /**
     * Creates a centred, full-width "No results" text view for the adapter's empty state.
     */
    private View getEmptyView() {
        TextView noResultsView = new TextView(getContext());
        LinearLayout.LayoutParams lvp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noResultsView.setText(R.string.No_results);
        noResultsView.setGravity(Gravity.CENTER);
        noResultsView.setLayoutParams(lvp);
        return noResultsView;
    }

    /**
     * On subscribe, mutes or unmutes every participant except the local user; no scheduler is set,
     * so this runs synchronously on the calling thread. The final ConfInfo emission is ignored.
     */
    public final void setAllMuted(boolean isMuted) {
        new ObservableDoOnEach(Observable.just(isMuted).flatMap(muted -> {
            for (ConfParticipant participant : confInfo.getParticipants()) {
                if (!participant.isSelf()) {
                    participant.setMuted(muted);
                }
            }
            return Observable.just(muted);
        }).flatMap(muted -> Observable.just(confInfo)), ignored -> {
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    /** Shows the member list of confInfo; the live conference with its id is used when there is one. */
    public static void showDialog(FragmentManager manager, ConfInfo confInfo) {
        ConfParticipantListFragment fragment = new ConfParticipantListFragment();
        Bundle args = new Bundle();
        // This is the key that onViewCreated reads back with requireArguments.
        args.putParcelable("conf_info", confInfo);
        fragment.setArguments(args);
        fragment.show(manager, "ConfParticipantListFragment");
    }
}
