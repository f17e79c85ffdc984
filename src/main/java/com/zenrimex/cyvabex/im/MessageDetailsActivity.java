/*
 * Shows the details screen for one conversation, either a one-to-one friend chat or a group, using
 * the Parcelable Person passed in the intent under "person". setupViews loads the friend or group
 * from Realm, builds a member list with two header views and one footer, and starts observers;
 * refreshViews then fills those views, and Realm change listeners call the refresh methods again
 * whenever the data changes. Pin and mute toggles are debounced through MessageHandler before they
 * are saved remotely and to the call log. Leaving, deleting or being dropped from a group ends the
 * screen with a RESULT_OK intent carrying "extra_drop_out_group_id".
 */
package com.zenrimex.cyvabex.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import awsjustalk.model.GetQRCodeBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.common.BaseHandler;
import com.zenrimex.cyvabex.db.GroupDao;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.ProgressDialogs.LoadingDialog;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceDialog.RxDialogLifecycle;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceDialog.RxShareDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ApiClientHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.CallLogUpdater;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.GroupRequests;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.server.GroupApi;
import com.zenrimex.cyvabex.server.PresenceHelper;
import com.zenrimex.cyvabex.snsshare.ShareConstants.ShareTarget;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig.ShareContent;
import com.zenrimex.cyvabex.ui.background.BackgroundCategoryActivity;
import com.zenrimex.cyvabex.ui.friends.FriendRequestHelper.FriendRequestLifecycle;
import com.zenrimex.cyvabex.ui.friends.FriendRequestHelper.Request.FriendRequestBuilder;
import com.zenrimex.cyvabex.ui.group.GroupMemberListAdapter;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.pick.ContactPickerRequest;
import com.zenrimex.cyvabex.ui.pick.PickGroupEvent;
import com.zenrimex.cyvabex.ui.pick.PickQrEvent;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.utils.QrCodeUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import com.cyvabex.AppResourceIds;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Also handles clicks, child clicks and long clicks on member rows, and pull-to-refresh, which is
 * enabled only for groups.
 */
public class MessageDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Request codes checked in onActivityResult: a RESULT_OK from the manage or background screen
     * closes this screen, and a RESULT_OK from REQ_INFO_GROUP opens the chat of the group that was
     * returned.
     */
    private static final int REQ_MANAGE_GROUP = 6;
    private static final int REQ_INFO_GROUP = 5;
    private static final int REQ_BACKGROUND_GROUP = 4;

    /**
     * Handler message codes for the two debounced saves; they are separate so removing one pending
     * save never cancels the other.
     */
    private static final int MSG_SAVE_SETTINGS = 100;
    private static final int MSG_SAVE_MUTE_SETTINGS = 101;
    @BindView(R.id.recyclerViewMembers)
    RecyclerView recyclerViewMembers;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private TextView titleText;
    private TextView memberCountText;
    private TextView clearHistoryText;
    private TextView ownerNameText;
    private TextView groupNameText;
    private AvatarView avatarView;
    private View headerView;
    private View inviteView;
    private View groupSettingsView;
    private GroupMemberListAdapter memberAdapter;
    private CheckBox pinCheckBox;
    private CheckBox muteCheckBox;

    private Person person;
    private ServerFriend friend;
    private ServerGroup group;
    /**
     * Kept so onDestroy can remove its change listener; null for groups because observeFriend runs
     * only on the friend branch.
     */
    private RealmResults<ServerFriend> friendResults;
    /**
     * Set only on the group branch of setupViews, so it stays null for a friend chat and
     * finishWithDropOut then puts a null id in its result.
     */
    private String groupId;
    /**
     * Once true, collectMembers stops cutting the list at 10, so later Realm member changes still
     * show the full list.
     */
    private boolean membersExpanded;

    /**
     * Last title, avatar and thumbnail values applied, compared with TextUtils.equals so the
     * header is only redrawn when a value changes. friendName holds the avatar value and alias
     * holds the avatar thumbnail, whatever the names suggest.
     */
    private String displayName;
    private String friendName;
    private String alias;

    /**
     * Sends the delayed save messages; onDestroy removes every pending message.
     */
    private final MessageHandler handler = new MessageHandler(this);

    @Override
    protected int getLayoutRes() {
        return AppResourceIds.layout.activity_message_details;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResourceIds.string.chat_details);
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    /**
     * setupViews must run first because it inflates the header and footer and assigns the view
     * fields that refreshViews writes to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        refreshViews();

        // The permission update is sent only for a valid, open group whose owner is the current
        // user.
        if (group != null && group.isValid() && group.isOpen() && group.getOwner() != null) {
            if (group.getOwner().isMe()) {
                // The pair carries the group id and the value 2. buildPermissionRequest sends it
                // to the server, and only after that response does updateLocalPermission write the
                // same value to the local database. A failure is logged and then swallowed, so the
                // screen carries on; the chain is disposed on DESTROY.
                Observable.just(new RxPair<>(group.getId(), 2))
                        .flatMap(MessageDetailsActivity::buildPermissionRequest)
                        .flatMap(MessageDetailsActivity::updateLocalPermission)
                        .doOnError(this::onPermissionError)
                        .onErrorResumeNext(Observable.empty())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                        .subscribe();
            }
        }
    }

    /**
     * Builds the JSON object {"Permission": 2} from the pair. zipWith then drops the server
     * response and passes the original pair on, so the next step still has the group id and the
     * value.
     */
    private static ObservableSource<RxPair<String, Integer>> buildPermissionRequest(RxPair<String, Integer> pair) throws Exception {
        JSONObject perm = new JSONObject();
        perm.put("Permission", pair.getSecond());
        final String group = pair.getFirst();
        return GroupRequests.updateGroupProperties(group, perm.toString())
                .zipWith(Observable.just(pair), MessageDetailsActivity::passPair);
    }

    /**
     * Returns the local database write as the next observable, so the chain completes only after
     * the stored permission has been updated.
     */
    private static ObservableSource<?> updateLocalPermission(RxPair<String, Integer> pair) throws Exception {
        final String group = pair.getFirst();
        final Integer perm = pair.getSecond();
        return GroupDao.updatePermission(group, perm);
    }

    private void onPermissionError(Throwable error) throws Exception {
        LogUtils.error(getPageName(), "change group permission failed:", error);
    }

    /**
     * Both event subscriptions are disposed on STOP and made again on every start, so pick events
     * that are posted while the screen is stopped are ignored. An error on the QR branch ends only
     * that branch, because of onErrorResumeNext.
     */
    @Override
    public void onStart() {
        super.onStart();

        Observable.merge(
                RxBus.getInstance().toObservable(PickGroupEvent.class).filter(this::isQrSharePick).doOnNext(this::shareQrCode),
                RxBus.getInstance().toObservable(PickQrEvent.class).map(this::buildQrBody).flatMap(MessageDetailsActivity::fetchQrCodeLink)
                        .doOnNext(this::showInviteDialog).doOnError(this::onInviteError)
                        .onErrorResumeNext(Observable.empty())
        ).compose(bindUntilEvent(LifecycleEvent.STOP)).subscribe();
    }

    /**
     * Ignores the event itself; a group pick opens the QR screen only when this screen is showing
     * a group.
     */
    private boolean isQrSharePick(PickGroupEvent event) throws Exception {
        return person.isGroup();
    }

    private void shareQrCode(PickGroupEvent event) throws Exception {
        MyQRActivity.Companion.start(this, person.getUid());
    }

    /**
     * The body is built from groupId, which is null for a friend chat.
     */
    private GetQRCodeBody buildQrBody(PickQrEvent event) throws Exception {
        return QrCodeUtils.createQrCodeBody(this, groupId);
    }

    private static ObservableSource<String> fetchQrCodeLink(GetQRCodeBody body) throws Exception {
        return ApiClientHelper.Companion.getINSTANCE().getQRCodeLink(body);
    }

    /**
     * The share text includes the chat name and the link returned by the QR-code API; the dialog
     * subscription follows this activity's lifecycle.
     */
    private void showInviteDialog(String link) throws Exception {
        new RxShareDialog(this, getString(AppResourceIds.string.invite_friends),
                new ShareContent(1, "groupInvite",
                        new ShareTarget(getString(AppResourceIds.string.Group_invitation),
                                getString(AppResourceIds.string.group_invite_text, person.getName()),
                                link
                        ).build()
                ).build()
        ).build().show().compose(RxDialogLifecycle.bindTo(this)).subscribe();
    }

    private void onInviteError(Throwable error) throws Exception {
        ToastUtils.show(this, AppResourceIds.string.get_invite_link_failed);
    }

    /**
     * Listeners are removed and pending handler messages cleared before super.onDestroy. A pin or
     * mute toggle made less than 500 ms before destroy therefore never reaches its save.
     */
    @Override
    protected void onDestroy() {
        stopObserveFriend();
        releaseGroup();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves the screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_BACKGROUND_GROUP:
            case REQ_MANAGE_GROUP:
                finish();
                break;
            case REQ_INFO_GROUP:
                // The group info screen has to return the group under "extra_server_group"; its id
                // and name are used to open that group's chat.
                ServerGroup group = data.getParcelableExtra("extra_server_group");
                MessageActivity.launch(this, Person.create(null, group.getId(), group.getName()));
                break;
        }
    }

    private void setupViews() {
        // The "person" extra must be present, because every later branch reads person.
        person = getIntent().getParcelableExtra("person");
        if (!person.isGroup()) {
            // Friend chat: the adapter starts empty and gets no item listeners, and the footer
            // never shows the expand row.
            friend = FriendManager.findFriend(realm, person);
            observeFriend();
            memberAdapter = new GroupMemberListAdapter(AppResourceIds.layout.item_group_member, com.google.common.collect.Lists.newArrayList());
            memberAdapter.addFooterView(createMemberFooter(false));
        } else {
            group = GroupDao.findGroup(realm, person.getUid());
            // A group that is missing or no longer valid closes the screen at once. refreshViews,
            // which runs next, makes the same check and returns early.
            if (group == null || !group.isValid()) {
                finishWithDropOut();
                return;
            }
            observeGroup();
            groupId = group.getId();
            // Fetches the group and its members from the server in the background; the results
            // reach the screen through the Realm listeners set up in observeGroup.
            Observable.merge(
                    GroupApi.syncGroup(group.getId()),
                    GroupApi.syncMembers(group.getId(), group.getUpdateTime())
            ).compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
            // Shows at most 10 members at first. For example, with 25 members 10 are listed, and
            // the footer's expand row is shown because 25 > 10.
            List<ServerMember> members = collectMembers(group.getMembers());
            memberAdapter = new GroupMemberListAdapter(AppResourceIds.layout.item_group_member, members);
            memberAdapter.setOnItemClickListener(this);
            memberAdapter.setOnItemChildClickListener(this);
            memberAdapter.setOnItemLongClickListener(this);
            memberAdapter.addFooterView(createMemberFooter(group.getMembers().size() > members.size()));
        }
        // Added in this order, so the profile header sits above the add or create action row.
        memberAdapter.addHeaderView(createHeaderView());
        memberAdapter.addHeaderView(createActionHeader());

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turns off change animations, so replacing the data with setNewData does not cross-fade
        // the rows.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerViewMembers.setItemAnimator(itemAnimator);
        recyclerViewMembers.setLayoutManager(new FixLinearLayoutManager(this));

        recyclerViewMembers.setAdapter(memberAdapter);
    }

    /**
     * Fills the views from either the friend or the group and sets the pin and mute boxes. Their
     * listeners are already attached, so a call to setChecked that changes a box's state schedules
     * the same debounced save as a tap.
     */
    private void refreshViews() {
        boolean pin;
        boolean mute;
        if (!person.isGroup()) {
            refreshNames();
            pin = friend.isPinned();
            mute = friend.isMuted();

            // Nickname settings, member count and leave action only apply to groups.
            groupSettingsView.setVisibility(View.GONE);
            memberCountText.setVisibility(View.GONE);
            clearHistoryText.setVisibility(View.GONE);
        } else {
            if (null == group || !group.isValid()) {
                finishWithDropOut();
                return;
            }
            refreshGroupHeader();
            refreshGroupOwner();
            pin = group.isPinned();
            mute = group.isMuted();

            groupSettingsView.setVisibility(View.VISIBLE);
            memberCountText.setVisibility(View.VISIBLE);
            clearHistoryText.setVisibility(View.VISIBLE);

            // Despite the variable name, this is the current user's own member entry; its display
            // name fills the nickname row.
            ServerMember owner = group.getMyMember();
            if (owner != null) {
                ownerNameText.setText(owner.getDisplayName());
            }
        }
        pinCheckBox.setChecked(pin);
        muteCheckBox.setChecked(mute);
        ViewCompat.setBackground(groupSettingsView, ThemeColors.createBackground(this, ContextCompat.getColor(this, AppResourceIds.color.background_item)));

        refreshLayout.setColorSchemeColors(ExtendContextKt.getAttrColor(this, AppResourceIds.attr.themeColor));
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh calls onRefresh, which syncs the group, so it is only enabled for
        // groups.
        refreshLayout.setEnabled(person.isGroup());
    }

    /**
     * Assigns header fields that refreshNames and refreshGroupHeader later write to, so it must
     * run before refreshViews.
     */
    private View createHeaderView() {
        headerView = View.inflate(this, AppResourceIds.layout.header_message_details, null);
        avatarView = (AvatarView) headerView.findViewById(AppResourceIds.id.avatar);
        titleText = (TextView) headerView.findViewById(AppResourceIds.id.title);
        memberCountText = (TextView) headerView.findViewById(AppResourceIds.id.member_count);

        headerView.setOnClickListener(this::onHeaderClick);
        if (person.isGroup()) {
            ((ImageView) headerView.findViewById(AppResourceIds.id.qr_code)).setImageResource(AppResourceIds.drawable.ic_qr_code);
        }
        return headerView;
    }

    private void onHeaderClick(View v) {
        onProfileClick();
    }

    private View createActionHeader() {
        View view = View.inflate(this, AppResourceIds.layout.header_message_details_action, null);
        // The members section title appears only for groups, and the action row reads "add
        // members" for a group or "create group" for a friend.
        view.findViewById(AppResourceIds.id.members_header).setVisibility(person.isGroup() ? View.VISIBLE : View.GONE);
        VectorCompatTextView addText = (VectorCompatTextView) view.findViewById(AppResourceIds.id.add_member);
        addText.setIconColor(ExtendContextKt.getAttrColor(this, AppResourceIds.attr.themeColor));
        addText.setText(person.isGroup() ? AppResourceIds.string.add_members : AppResourceIds.string.create_group);
        ViewCompat.setBackground(addText, ThemeColors.createBackground(this, ContextCompat.getColor(this, AppResourceIds.color.background_item)));

        // throttleFirst lets the first click through and drops any further clicks within 1000 ms,
        // so a double tap cannot open the picker twice.
        com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .map(this::isGroup)
                .flatMap(this::openInvitePicker)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
        return view;
    }

    private Boolean isGroup(Object ignored) throws Exception {
        return person.isGroup();
    }

    /**
     * Friend chat: starts creating a group with this person, with the result coming back as
     * REQ_INFO_GROUP. Group: opens the add-members flow for the current group.
     */
    private ObservableSource<?> openInvitePicker(Boolean isGroup) throws Exception {
        if (!isGroup) {
            return UiGroupHelper.createGroup(this, person, REQ_INFO_GROUP);
        } else {
            return UiGroupHelper.addMembers(group, this);
        }
    }

    /**
     * Inflated on both branches, so the pin and mute boxes and the fields assigned here always
     * exist. Rows that only apply to groups are hidden for a friend chat.
     */
    private View createMemberFooter(boolean showExpand) {
        View view = View.inflate(this, AppResourceIds.layout.footer_message_details, null);
        groupNameText = (TextView) view.findViewById(AppResourceIds.id.group_name);
        clearHistoryText = (TextView) view.findViewById(AppResourceIds.id.delete_and_leave);
        ownerNameText = (TextView) view.findViewById(AppResourceIds.id.nickname);

        groupSettingsView = view.findViewById(AppResourceIds.id.nickname_layout);
        pinCheckBox = (CheckBox) view.findViewById(AppResourceIds.id.pin_check_box);
        muteCheckBox = (CheckBox) view.findViewById(AppResourceIds.id.mute_check_box);
        View callInfoView = view.findViewById(AppResourceIds.id.chat_background);
        View deleteHistoryView = view.findViewById(AppResourceIds.id.clear_history);
        View expandView = view.findViewById(AppResourceIds.id.more_members_divider);
        View privacyView = view.findViewById(AppResourceIds.id.group_section);
        TextView viewMoreText = (TextView) view.findViewById(AppResourceIds.id.view_more_members);
        View groupInfoView = view.findViewById(AppResourceIds.id.group_name_layout);
        inviteView = view.findViewById(AppResourceIds.id.manage_group);

        expandView.setVisibility(showExpand ? View.VISIBLE : View.GONE);
        viewMoreText.setVisibility(showExpand ? View.VISIBLE : View.GONE);
        privacyView.setVisibility(person.isGroup() ? View.VISIBLE : View.GONE);
        groupInfoView.setVisibility(person.isGroup() ? View.VISIBLE : View.GONE);
        groupInfoView.setOnClickListener(this::onGroupInfoClick);
        ViewCompat.setBackground(groupInfoView, ThemeColors.createBackground(this, ContextCompat.getColor(this, AppResourceIds.color.background_item)));
        inviteView.setOnClickListener(this::onManageClick);
        ViewCompat.setBackground(inviteView, ThemeColors.createBackground(this, ContextCompat.getColor(this, AppResourceIds.color.background_item)));
        clearHistoryText.setOnClickListener(this::onDeleteChatClick);
        groupSettingsView.setOnClickListener(this::onMemberSettingClick);
        pinCheckBox.setOnCheckedChangeListener(this::onPinChanged);
        muteCheckBox.setOnCheckedChangeListener(this::onMuteChanged);
        deleteHistoryView.setOnClickListener(this::onClearHistoryClick);
        callInfoView.setOnClickListener(this::onBackgroundClick);
        ViewCompat.setBackground(callInfoView, ThemeColors.createBackground(this, ContextCompat.getColor(this, AppResourceIds.color.background_item)));
        // The lambda captures the two views so the expand handler can hide them after the list
        // grows.
        viewMoreText.setOnClickListener(v -> onExpandMembers(expandView, viewMoreText, v));
        return view;
    }

    private void onGroupInfoClick(View view) {
        openGroupInfo();
    }

    private void onManageClick(View view) {
        openManageGroup();
    }

    private void onDeleteChatClick(View view) {
        confirmDeleteChat();
    }

    private void onMemberSettingClick(View view) {
        openMemberSettings();
    }

    private void onPinChanged(CompoundButton buttonView, boolean isChecked) {
        scheduleSavePin();
    }

    private void onMuteChanged(CompoundButton buttonView, boolean isChecked) {
        scheduleSaveMute();
    }

    private void onClearHistoryClick(View view) {
        confirmClearHistory();
    }

    private void onBackgroundClick(View view) {
        openBackgroundPicker();
    }

    /**
     * The flag is set before collectMembers runs, so the full list comes back. Hiding the expand
     * row is posted so it happens after the adapter has taken the new data. This can only run for
     * a group, because friend footers never show the row.
     */
    private void onExpandMembers(View expandView, TextView viewMoreText, View v) {
        membersExpanded = true;
        memberAdapter.setNewData(collectMembers(group.getMembers()));
        expandView.post(() -> hideViews(expandView, viewMoreText));
    }

    private static void hideViews(View expandView, TextView viewMoreText) {
        expandView.setVisibility(View.GONE);
        viewMoreText.setVisibility(View.GONE);
    }

    /**
     * Friend chat: opens the info card. Group: nothing happens unless invites are open or the user
     * can invite; otherwise a parental-control check runs first, and only a true result goes on.
     */
    private void onProfileClick() {
        if (!person.isGroup()) {
            InfoActivity.Companion.start(this, person.setFrom(getPageKey()));
            return;
        }
        if (!group.isInviteOpen() && !group.canInvite()) {
            return;
        }
        ProHelper.getInstance().checkKidsParentControl(this)
                .filter(MessageDetailsActivity::isKidsCheckPassed)
                .map(this::canInviteMembers)
                .flatMap(this::pickInviteContacts)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private static boolean isKidsCheckPassed(Boolean a) throws Exception {
        return a;
    }

    /**
     * Replaces the check result with group.canInvite(). If invites are open but the user cannot
     * invite, this gives false and pickInviteContacts shows an explanation dialog.
     */
    private Boolean canInviteMembers(Boolean a) throws Exception {
        return group.canInvite();
    }

    private ObservableSource<?> pickInviteContacts(Boolean isAllow) throws Exception {
        // Admins see a message that names the invite setting and the add-members action; other
        // members see a plain "disabled" message.
        if (!isAllow) {
            return new RxBasicConfirmDialog.Builder(this)
                    .setMessage(group.isAdmin() ? getString(AppResourceIds.string.invite_not_allowed_format, getString(AppResourceIds.string.group_setting_invite),
                            getString(AppResourceIds.string.add_members)
                    ) : getString(AppResourceIds.string.invite_disabled))
                    .setPositiveButtonText(getString(AppResourceIds.string.ok)).build().request();
        }
        // Opens the contact picker in mode 3, passing a list that holds only this chat's uid. Each
        // picked list goes on to shareGroupInvite.
        return new ContactPickerRequest(this, 3,
                        (ArrayList) com.google.common.collect.Lists.newArrayList(new String[]{person.getUid()}))
                .pick()
                .doOnNext(this::shareGroupInvite);
    }

    /**
     * The invite JSON is built once and sent as a "GroupShare" message to every picked contact;
     * the raw List is cast, so the picker has to emit Person items.
     */
    private void shareGroupInvite(List contacts) throws Exception {
        final String link = QrCodeUtils.toJson(new ServerGroupInviteInfo(
                group.getInfo().withInviteCode(group.getInviteCode())));
        for (Person contact : (List<Person>) contacts) {
            PresenceHelper.sendMessage(this, contact, "[" +
                    getString(AppResourceIds.string.group_invite_text, group.getName()) + "]", link, "GroupShare");
        }
    }

    private void openGroupInfo() {
        UiGroupHelper.showGroupInfo(this, group.getInfo())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private void openManageGroup() {
        // A RESULT_OK from this screen comes back as REQ_MANAGE_GROUP and closes the details
        // screen.
        ManageGroupActivity.start(this, REQ_MANAGE_GROUP, groupId);
    }

    /**
     * Only the positive button emits true, so the filter passes only when the user confirms, and
     * then this chat's call-log history is cleared.
     */
    private void confirmClearHistory() {
        new RxBasicConfirmDialog.Builder(this).setMessage(getString(AppResourceIds.string.clear_history_message))
                .setPositiveButtonText(getString(AppResourceIds.string.clear))
                .setNegativeButtonText(getString(AppResourceIds.string.cancel)).build().request()
                .filter(MessageDetailsActivity::isClearConfirmed)
                .doOnNext(this::clearCallLog)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private static boolean isClearConfirmed(Boolean a) throws Exception {
        return a;
    }

    private void clearCallLog(Boolean ignored) throws Exception {
        CallLogUtils.clearHistory(this, person.getUid(), true);
    }

    /**
     * After confirmation the user leaves the group; the button text says "delete and leave".
     */
    private void confirmDeleteChat() {
        new RxBasicConfirmDialog.Builder(this).setMessage(getString(AppResourceIds.string.delete_and_leave_message))
                .setPositiveButtonText(getString(AppResourceIds.string.delete_and_leave))
                .setNegativeButtonText(getString(AppResourceIds.string.cancel)).build().request()
                .filter(MessageDetailsActivity::isDeleteConfirmed)
                .doOnNext(this::deleteChat)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private static boolean isDeleteConfirmed(Boolean a) throws Exception {
        return a;
    }

    private void deleteChat(Boolean ignored) throws Exception {
        leaveGroup();
    }

    /**
     * If the group is already gone, the screen simply closes. Otherwise, on success the id
     * returned by the server has its notification cancelled, and then the screen closes with the
     * drop-out result. On failure a toast is shown and the screen stays open.
     */
    private void leaveGroup() {
        if (null == group || !group.isValid()) {
            finishWithDropOut();
            return;
        }
        GroupApi.leaveGroup(group)
                .doOnNext(this::dismissNotification)
                .doOnNext(this::onGroupLeft)
                .doOnError(this::onLeaveError)
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private void dismissNotification(String id) throws Exception {
        CallLogUpdater.cancel(this, id);
    }

    private void onGroupLeft(String s) throws Exception {
        finishWithDropOut();
    }

    private void onLeaveError(Throwable error) throws Exception {
        ToastUtils.show(this, AppResourceIds.string.leave_group_failed);
    }

    /**
     * Nothing happens when the current user has no member entry in the group.
     */
    private void openMemberSettings() {
        ServerMember member = group.getMyMember();
        if (null == member) {
            return;
        }
        UiGroupHelper.editNickname(this, group.getId(), member)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    // debounce quick toggles before saving
    private void scheduleSavePin() {
        // Removing before sending restarts the 500 ms wait; for example, three taps 200 ms apart
        // produce one save, 500 ms after the last tap, that uses the box's final state.
        handler.removeMessages(MSG_SAVE_SETTINGS);
        handler.sendEmptyMessageDelayed(MSG_SAVE_SETTINGS, 500L);
    }

    /**
     * Reads the checkbox when the save runs, not when it was tapped, and turns it into 1 or 0. The
     * local call-log pin is set right away, whether or not the remote requests succeed.
     */
    private void saveCheckedSettings() {
        final int pin = pinCheckBox.isChecked() ? 1 : 0;
        if (person.isGroup()) {
            // Groups send two requests in parallel: a group-info update with the pin value, and a
            // pin request whose errors go through handleGroupError and are then dropped.
            Observable.merge(
                    GroupApi.updateGroupInfo(group.getInfo().withPinned(pin)),
                    GroupRequests.updatePin(group.getId(), pinCheckBox.isChecked())
                            .compose(GroupApi.handleGroupError(group.getId(), Observable::just))
                            .onErrorResumeNext(Observable.empty())
            ).subscribe();
        } else {
            // Friends are updated with a copy of the friend object with the pin set, sent through
            // PresenceHelper.
            Observable.just(pin)
                    .map(this::getFriendOption)
                    .flatMap(PresenceHelper::updateFriend)
                    .subscribe();
        }
        CallLogUtils.setPinned(person.getUid(), pin);
    }

    private ServerFriend getFriendOption(Integer pin) throws Exception {
        return friend.copy().withPinned(pin);
    }

    // debounce quick toggles before saving
    private void scheduleSaveMute() {
        handler.removeMessages(MSG_SAVE_MUTE_SETTINGS);
        handler.sendEmptyMessageDelayed(MSG_SAVE_MUTE_SETTINGS, 500L);
    }

    /**
     * Within the chain, the call-log write runs before the remote request; the value is 1 for
     * muted and 0 otherwise.
     */
    private void saveMuteSettings() {
        Observable.just(muteCheckBox.isChecked() ? 1 : 0)
                .doOnNext(this::writeCallLog)
                .compose(RxTransformers.ioScheduler())
                .flatMap(this::buildMuteRequest)
                .subscribe();
    }

    private void writeCallLog(Integer mute) throws Exception {
        // try-with-resources closes this separate Realm instance after the write, leaving the
        // activity's own realm untouched.
        try (Realm callLogRealm = RealmHelper.getInstance()) {
            CallLogUtils.setMuted(callLogRealm, person.getUid(), person.getName(), mute);
        }
    }

    private ObservableSource<?> buildMuteRequest(Integer value) throws Exception {
        if (person.isGroup()) {
            return GroupApi.updateGroupInfo(group.getInfo().withMuted(value));
        } else {
            return PresenceHelper.updateFriend(friend.copy().withMuted(value));
        }
    }

    private void openBackgroundPicker() {
        // A RESULT_OK from the background screen comes back as REQ_BACKGROUND_GROUP and closes
        // this screen.
        BackgroundCategoryActivity.start(this, person.getUid(), REQ_BACKGROUND_GROUP);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns without action when the adapter has no member at this position.
        ServerMember item = (ServerMember) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Opens the member's info card with the group name and the current user's role, so that
        // screen knows the group context.
        InfoActivity.Companion.startWithGroup(this, Person.fromMember(item).setFrom(getPageKey()).setFromType("Group").setEntrance("group").setTrackFrom("group").setGroupName(group.getName()).setMyRole(group.getMyMember().getRole()), groupId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the avatar acts like a tap on the row; of the other child views, only the
        // action button is handled.
        if (view.getId() == AppResourceIds.id.member_avatar) {
            onItemClick(adapter, view, position);
            return;
        }
        if (view.getId() != AppResourceIds.id.member_action) {
            return;
        }
        ServerMember item = (ServerMember) adapter.getItem(position);
        if (item == null) {
            return;
        }
        Person p = Person.fromMember(item).setFrom(getPageKey()).setFromType("Group").setGroupName(group.getName()).setMyRole(group.getMyMember().getRole());
        // Members whose uid is a phone number get a friend request, with a loading dialog while it
        // runs; everyone else is opened as a friend. Both paths run only when the parental-control
        // check returns true.
        if (PhoneUtils.isPhoneNumber(p.getUid())) {
            ProHelper.getInstance().checkKidsParentControl(this)
                    .filter(MessageDetailsActivity::isAllowed)
                    .zipWith(Observable.just(p), MessageDetailsActivity::passPersonAgain)
                    .flatMap(this::showFriendPicker)
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
            return;
        }
        ProHelper.getInstance().checkKidsParentControl(this)
                .filter(MessageDetailsActivity::isPassed)
                .zipWith(Observable.just(p), MessageDetailsActivity::passPerson)
                .flatMap(this::openFriendDetail)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private static boolean isAllowed(Boolean a) throws Exception {
        return a;
    }

    /**
     * doOnSubscribe shows the loading dialog as soon as the request is subscribed, and the first
     * result hides it before the shared result handler runs.
     */
    private ObservableSource<?> showFriendPicker(Person p) throws Exception {
        return new FriendRequestBuilder(this)
                .build().send(p, this)
                .doOnNext(this::hideProgress)
                .compose(FriendRequestLifecycle.handleResult(this, p))
                .doOnSubscribe(this::showProgress);
    }

    private void hideProgress(Integer integer) throws Exception {
        LoadingDialog.dismiss(this);
    }

    private void showProgress(Disposable disposable) throws Exception {
        LoadingDialog.show(this);
    }

    private static boolean isPassed(Boolean allow) throws Exception {
        return allow;
    }

    private ObservableSource<?> openFriendDetail(Person p) throws Exception {
        return FriendManager.openFriend(this, p, false, getPageKey());
    }

    /**
     * Only admins can remove members, and never themselves. Returning true consumes the long click
     * once the confirm dialog is shown.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!group.isAdmin()) {
            return false;
        }
        ServerMember item = (ServerMember) adapter.getItem(position);
        if (item != null && !item.isMe()) {
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(AppResourceIds.string.remove_member_message))
                    .setPositiveButtonText(getString(AppResourceIds.string.ok)).setNegativeButtonText(getString(AppResourceIds.string.cancel))
                    .setButtonClickFunction(new DeleteMemberClickFunction(this, item))
                    .build()
                    .request()
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
            return true;
        }
        return false;
    }

    private void refreshNames() {
        updateDisplayName();
        updateFriendInfo();
    }

    /**
     * An alias set on the friend takes precedence over the person's name; for example, name "A"
     * with alias "B" gives the title "B". The avatar is redrawn here only when no avatar value is
     * cached, because updateFriendInfo redraws it otherwise.
     */
    private void updateDisplayName() {
        String newDisplayName = person.getName();
        if (friend != null) {
            String alias = friend.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                newDisplayName = alias;
            }
        }

        boolean changed = false;
        if (!TextUtils.equals(displayName, newDisplayName)) {
            displayName = newDisplayName;
            person.setName(newDisplayName);
            changed = true;
        }
        if (changed) {
            titleText.setText(person.getName());
            if (TextUtils.isEmpty(friendName)) {
                avatarView.setPerson(person);
            }
        }
    }

    /**
     * Each avatar value falls back to the person's own when the friend has none or is null. Both
     * values are also written back to person, and the view is redrawn once if either value
     * changed.
     */
    private void updateFriendInfo() {
        String newFriendName = null;
        String newFriendAlias = null;
        if (friend != null) {
            newFriendName = friend.getAvatar();
            newFriendAlias = friend.getAvatarThumb();
        }
        if (TextUtils.isEmpty(newFriendName)) {
            newFriendName = person.getAvatar();
        }
        if (TextUtils.isEmpty(newFriendAlias)) {
            newFriendAlias = person.getAvatarThumb();
        }

        boolean changed = false;
        if (!TextUtils.equals(friendName, newFriendName)) {
            friendName = newFriendName;
            person.setAvatar(newFriendName);
            changed = true;
        }
        if (!TextUtils.equals(alias, newFriendAlias)) {
            alias = newFriendAlias;
            person.setAvatarThumb(newFriendAlias);
            changed = true;
        }

        if (changed) {
            avatarView.setPerson(person);
        }
    }

    /**
     * Watches friends that match the uid or, when a phone number is known, the same non-empty
     * phone. The phone is taken from the friend record if it has one, otherwise parsed from the
     * person's uri.
     */
    private void observeFriend() {
        RealmQuery<ServerFriend> query = realm.where(ServerFriend.class)
                .equalTo("uid", person.getUid());
        if (friend != null && !TextUtils.isEmpty(friend.getPhone())) {
            person.setPhone(friend.getPhone());
        } else {
            person.setPhone(PhoneUtils.getPhoneFromUri(person.getUri()));
        }
        if (!TextUtils.isEmpty(person.getPhone())) {
            query.or().beginGroup().isNotNull("phone").isNotEmpty("phone").equalTo("phone", person.getPhone()).endGroup();
        }
        // The query runs asynchronously; the listener fires once the first results are ready and
        // again after each change.
        friendResults = query.findAllAsync();
        friendResults.addChangeListener((ser, ch) -> onFriendChanged(ser, ch));
    }

    /**
     * The friend is looked up again only when a matching record was added or removed; for a plain
     * edit, the existing friend object is read again through refreshNames.
     */
    private void onFriendChanged(RealmResults<ServerFriend> results, OrderedCollectionChangeSet changeSet) {
        if (changeSet.getDeletions().length > 0 || changeSet.getInsertions().length > 0) {
            friend = FriendManager.findFriend(realm, person);
        }
        refreshNames();
    }

    private void stopObserveFriend() {
        if (friendResults != null) {
            friendResults.removeAllChangeListeners();
        }
    }

    /**
     * The title and the footer group name are updated together, only when the title no longer
     * matches.
     */
    private void refreshGroupHeader() {
        if (null == group || !group.isValid()) {
            finishWithDropOut();
            return;
        }
        if (!TextUtils.equals(titleText.getText().toString(), group.getName())) {
            titleText.setText(group.getName());
            groupNameText.setText(group.getName());
        }
        avatarView.setGroup(group);
        // One member gives member_count and two or more give members_count; zero also falls into
        // member_count.
        int memberCount = group.getMembers().size();
        memberCountText.setText(getString(memberCount > 1 ?
                AppResourceIds.string.members_count : AppResourceIds.string.member_count, memberCount));
        // The QR icon uses the same condition as the early return in onProfileClick, so it is
        // hidden exactly when tapping the header does nothing.
        headerView.findViewById(AppResourceIds.id.qr_code)
                .setVisibility(group.isInviteOpen() || group.canInvite() ? View.VISIBLE : View.GONE);
    }

    private void refreshGroupOwner() {
        if (null == group || !group.isValid()) {
            finishWithDropOut();
            return;
        }
        if (group.getOwner() != null) {
            // The manage-group row is shown only to the owner; when no owner is known, its
            // visibility is left unchanged.
            inviteView.setVisibility(group.getOwner().isMe() ? View.VISIBLE : View.GONE);
        }
        if (group.getMyMember() != null && !ownerNameText.getText().equals(group.getMyMember().getDisplayName())) {
            ownerNameText.setText(group.getMyMember().getDisplayName());
        }
    }

    /**
     * Sorts by relationType in ascending order and adds member.copy() of each member to a new list
     * for the adapter.
     */
    private List<ServerMember> collectMembers(RealmResults<ServerMember> results) {
        results = results.sort("relationType", Sort.ASCENDING);
        List<ServerMember> members = com.google.common.collect.Lists.newArrayList();
        // For example, with 25 members and the list collapsed, the loop stops once 10 have been
        // added; once expanded, all 25 are added.
        for (ServerMember member : results) {
            members.add(member.copy());
            // only the first 10 members until the list is expanded
            if (!membersExpanded && members.size() >= 10) {
                break;
            }
        }
        return members;
    }

    private void observeGroup() {
        // Any change to the group object refreshes the header.
        group.addChangeListener(this::onGroupChanged);
        group.getMembers().a((ser, ch) -> onMembersChanged(ser, ch));
    }

    private void onGroupChanged(ServerGroup group) {
        refreshGroupHeader();
    }

    /**
     * Rebuilds the list and keeps the current expanded or collapsed state. The header count is
     * refreshed only when members were added or removed, while the nickname and owner row is
     * refreshed on every change.
     */
    private void onMembersChanged(RealmResults<ServerMember> results, OrderedCollectionChangeSet changeSet) {
        memberAdapter.setNewData(collectMembers(results));
        if (changeSet.getInsertions().length > 0 || changeSet.getDeletions().length > 0) {
            refreshGroupHeader();
        }
        refreshGroupOwner();
    }

    /**
     * Skipped when the group is gone, because there is nothing left to detach from.
     */
    private void releaseGroup() {
        if (null == group || !group.isValid()) {
            return;
        }
        group.removeAllChangeListeners();
        group.getMembers().j();
    }

    /**
     * Several paths can call this; the isFinishing check keeps the result and finish from being
     * applied twice.
     */
    private void finishWithDropOut() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_drop_out_group_id", groupId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Syncs by person's uid with -1L as the update time, unlike the stored update time used in
     * setupViews.
     */
    @Override
    public void onRefresh() {
        Observable.merge(
                GroupApi.syncGroup(person.getUid()),
                GroupApi.syncMembers(person.getUid(), -1L)
        ).doFinally(this::hideRefreshing).compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    private void hideRefreshing() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public String getPageName() {
        return "MessageDetailsActivity";
    }

    @Override
    public String getPageKey() {
        return "messageDetails";
    }

    /**
     * Runs when the remove-member dialog's button is pressed. The dialog is locked with a loading
     * state, the member is removed, the JTException code 2010 is counted as success, and cancel is
     * re-enabled. The observable emits true on success; on any other error it shows a toast,
     * restores the dialog and emits false.
     */
    private class DeleteMemberClickFunction extends ConfirmDialogButtonClickFunction {

        private Context context;
        private ServerMember member;

        DeleteMemberClickFunction(Context context, ServerMember member) {
            this.context = context;
            this.member = member;
        }

        @Override
        public Observable<Boolean> apply(BasicConfirmDialogFragment dialog) {
            // zipWith pairs the server result with the dialog so enableCancel can reach it;
            // alwaysTrue then drops the pair.
            return Observable.just(dialog)
                    .doOnNext(MessageDetailsActivity.DeleteMemberClickFunction::disableCancel)
                    .flatMap(this::deleteMemberRequest)
                    .onErrorResumeNext(this::handleDeleteError)
                    .zipWith(Observable.just(dialog), RxPair::new)
                    .doOnNext(MessageDetailsActivity.DeleteMemberClickFunction::enableCancel)
                    .map(MessageDetailsActivity.DeleteMemberClickFunction::alwaysTrue)
                    .doOnError(th -> onDeleteFailed(dialog, th))
                    .onErrorReturnItem(false);
        }

        private static void disableCancel(BasicConfirmDialogFragment dialog) throws Exception {
            dialog.setCancelable(false);
            dialog.showLoading();
        }

        /**
         * Sends a list that holds only this member's uid for removal from the current group.
         */
        private ObservableSource<String> deleteMemberRequest(BasicConfirmDialogFragment dialog) throws Exception {
            return GroupApi.removeMembers(context, group, com.google.common.collect.Lists.newArrayList(new String[]{member.getUid()}));
        }

        private ObservableSource<String> handleDeleteError(Throwable th) throws Exception {
            // Only JTException is inspected; every other error passes through unchanged.
            if (!(th instanceof JTException)) {
                return Observable.error(th);
            }
            // server code 2010 is treated as a completed removal
            if (((JTException) th).getCode() == 2010) {
                return Observable.just(group.getId());
            }
            return Observable.error(th);
        }

        private static void enableCancel(RxPair<String, BasicConfirmDialogFragment> pair) throws Exception {
            pair.getSecond().setCancelable(true);
        }

        private static Boolean alwaysTrue(RxPair<String, BasicConfirmDialogFragment> pair) throws Exception {
            return true;
        }

        /**
         * Runs only for errors that get past handleDeleteError; onErrorReturnItem then turns them
         * into false.
         */
        private void onDeleteFailed(BasicConfirmDialogFragment dialog, Throwable th) throws Exception {
            ToastUtils.show(context, AppResourceIds.string.remove_member_failed);
            dialog.setCancelable(true);
            dialog.hideLoading();
        }
    }

    /**
     * Sends each debounced message to its save method on the activity that BaseHandler is given.
     */
    static class MessageHandler extends BaseHandler<MessageDetailsActivity> {

        MessageHandler(MessageDetailsActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, MessageDetailsActivity activity) {
            if (msg.what == MSG_SAVE_SETTINGS) {
                activity.saveCheckedSettings();
            } else if (msg.what == MSG_SAVE_MUTE_SETTINGS) {
                activity.saveMuteSettings();
            }
        }
    }

    /**
     * Started for a result, so the caller receives the drop-out intent from finishWithDropOut.
     */
    public static void start(Activity activity, Person person, int requestCode) {
        Intent intent = new Intent(activity, MessageDetailsActivity.class);
        intent.putExtra("person", person);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * zipWith combiners that drop the first value and pass the second through unchanged.
     */
    private static RxPair<String, Integer> passPair(String s, RxPair<String, Integer> pair) throws Exception {
        return pair;
    }

    private static Person passPerson(Boolean allow, Person p) throws Exception {
        return p;
    }

    private static Person passPersonAgain(Boolean allow, Person p) throws Exception {
        return p;
    }
}
