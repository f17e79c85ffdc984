/*
 * Dialog-themed fragment that previews a group invitation or group share carried in a CallLog and
 * joins the group on request. getInstance stores the CallLog in the arguments, onCreate reads it
 * back, and onViewCreated fills the title, sender line, avatar, group name and member count,
 * parsing the group details from the log's JSON. Tapping join runs joinGroup, which calls
 * MtcGroupManager and then either opens the group chat or shows an error dialog chosen from the
 * failure's details; it finishes in both cases. startLoading and stopLoading lock the close icon
 * and spin the join button while the request runs.
 */
package com.zenrimex.cyvabex.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.GroupOperationExceptionUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * 群分享邀请预览
 */
public class GroupJoinPreviewFragment extends BaseFragment {
    /**
     * Argument key shared by getInstance and onCreate.
     */
    private static final String KEY_GROUP_JOIN_CALL_LOG = "key_group_join_call_log";
    public CallLog callLog;
    public TextView mTitle;
    public ImageView mTopMenu;
    public ProgressLoadingButton tvJoin;
    public ImageView mClose;
    public TextView tvInviteTitle;
    public AvatarView avPhoto;
    public TextView tvGroupName;
    public TextView tvMemberCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_invite_preview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments, so it
        // must be created through getInstance.
        callLog = requireArguments().getParcelable(KEY_GROUP_JOIN_CALL_LOG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTopMenu = view.findViewById(R.id.iv_top_right);
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(v -> requireActivity().onBackPressed());

        tvInviteTitle = view.findViewById(R.id.tvInviteTitle);
        avPhoto = view.findViewById(R.id.iv_photo);
        tvGroupName = view.findViewById(R.id.tvGroupName);
        tvMemberCount = view.findViewById(R.id.tvMemberCount);
        tvJoin = view.findViewById(R.id.tvJoin);
        tvJoin.setOnClickListener(v -> joinGroup());

        mTopMenu.setVisibility(View.GONE);
        // "OrgInvite" selects invitation wording; any other type is treated as a share.
        mTitle.setText("OrgInvite".equals(callLog.getType()) ? R.string.Group_invitation : R.string.share_group);
        if (!ExtendContextKt.isCuteTheme(requireContext())) {
            TintUtils.tintImageIcon(mClose, ContextCompat.getColor(requireContext(), R.color.text_color_primary));
        }
        TintUtils.drawFillRoundView(tvJoin);
        String senderName = callLog.getSenderName();
        // The sender name from the log is replaced by the server friend's display name when the
        // sender is a known friend whose display name is non-empty.
        Person senderPerson = Person.create(null, callLog.getSenderUid(), callLog.getSenderName());
        ServerFriend friend = ServerFriendManager.getFriend(realm, senderPerson);
        if (friend != null && !TextUtils.isEmpty(friend.getDisplayName())) {
            senderName = friend.getDisplayName();
        }
        tvInviteTitle.setText(callLog.getType().equals("OrgInvite") ?
                getString(R.string.group_invite_title, senderName) : getString(R.string.title_sure_want_to_join_group));

        ServerGroupInviteInfo info;
        // A share keeps the group details in userData and an invitation keeps them in content.
        // JSON that parses to null stops onViewCreated with a NullPointerException.
        if ("GroupShare".equals(callLog.getType())) {
            info = JSONHelper.fromJson(callLog.getUserData(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(info);
        } else {
            info = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(info);
        }

        avPhoto.load(info.getServerGroupCopy());
        tvGroupName.setText(info.getGroupName());
        // The count both selects the plural form and fills the format, so 1 and 5 members get
        // different wording.
        tvMemberCount.setText(getResources().getQuantityString(R.plurals.member_format, info.getCount(), info.getCount()));
    }

    public final void joinGroup() {
        // The type chooses the server call: "OrgInvite" accepts an invitation and anything else
        // accepts a share. The returned group becomes a Person tagged with the previous page
        // ("acceptGroup" or "joinGroup"), which then opens the chat.
        Observable.just(callLog.getType())
                .flatMap(type -> {
                    if ("OrgInvite".equals(type)) {
                        return MtcGroupManager.acceptGroupInvitation(requireContext(), callLog);
                    } else {
                        return MtcGroupManager.acceptGroupShare(requireContext(), callLog);
                    }
                })
                .map(info -> Person.create(null, info.getGroupId(), info.getGroupName()).putUserInfoPreviousPage("OrgInvite".equals(callLog.getType()) ? "acceptGroup" : "joinGroup"))
                .doOnNext(person -> ExtendNavigationKt.secondaryNavToChat(requireContext(), person))
                .doOnError(e -> stopLoading())
                .onErrorResumeNext(e -> {
                    String message;
                    // A missing network is reported first whatever the error. Known error details
                    // are then matched in order, and anything unmatched falls back to the network
                    // message.
                    if (!MtcDelegate.checkNet()) {
                        message = getString(R.string.Please_check_the_network_and_try_again);
                    } else if (GroupOperationExceptionUtils.checkErrorDetail(e.getMessage(),
                            "add_already_exist", "target_type_granted")) {
                        message = getString(R.string.you_have_already_joined_the_group);
                    } else if (GroupOperationExceptionUtils.checkErrorDetail(e.getMessage(), "invoker_not_belong_to_org")) {
                        message = getString(R.string.member_share_group_failed_due_to_permission_denied_message);
                    } else if (GroupOperationExceptionUtils.checkErrorDetail(e.getMessage(), "group_id_deleted", "org_id_invalid")) {
                        message = getString(R.string.group_does_not_exist);
                    } else {
                        message = getString(R.string.Please_check_the_network_and_try_again);
                    }

                    return new RxBasicConfirmDialog.Builder(this)
                            .setTitle(getString(R.string.unable_to_join_the_group))
                            .setMessage(message)
                            .setPositiveButtonText(getString(R.string.OK))
                            .build()
                            .request()
                            .flatMap((Function<Boolean, ObservableSource<Person>>) aBoolean -> Observable.empty());
                })
                .doOnSubscribe(disposable -> startLoading())
                .doFinally(this::finish)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Puts the CallLog into the arguments as a Parcelable, where onCreate expects it.
     */
    public static GroupJoinPreviewFragment getInstance(CallLog callLog) {
        GroupJoinPreviewFragment fragment = new GroupJoinPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_GROUP_JOIN_CALL_LOG, callLog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public String getTrackFrom() {
        return "groupJoinPreview";
    }

    @Override
    public boolean isDialogTheme() {
        return true;
    }

    /**
     * Disables the close icon while joining, so the screen cannot be left through it mid-request.
     */
    public final void startLoading() {
        mClose.setEnabled(false);
        tvJoin.startLoading();
    }

    public final void stopLoading() {
        mClose.setEnabled(true);
        tvJoin.stopLoading();
    }

    public boolean isLoading() {
        return tvJoin.isLoading();
    }
}
