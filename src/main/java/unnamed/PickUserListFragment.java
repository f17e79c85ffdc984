/*
 * Shows a picker inside a parent sheet (PickUserHost), listing either conversations and friends or
 * group members loaded from Realm. onCreate reads the pick type, action bit mask, selection mode
 * and labels from the arguments, with defaults for labels. onViewCreated builds the Realm queries,
 * adapter, optional header, empty view and call buttons for that type. Item taps either submit at
 * once in single mode or go through an Rx chain in multiple mode. Selection counts update the
 * title, footer spacer and buttons. submitPickedUsers either hands the result to the parent's
 * callback and closes the sheet, or runs a request chain bound to the view lifecycle.
 */
package unnamed;


import io.reactivex.Observable;
import androidx.core.view.ViewKt;
import com.jakewharton.rxbinding2.view.RxView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapter;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import com.zenrimex.cyvabex.calllog.Conversation;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.realm.Case;
import io.realm.Sort;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;

public class PickUserListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Selects the data source and labels by prefix: "type_friends" (the default), "type_share" or
     * "type_members". Exact values such as "type_share_forward" further pick the header and
     * limits.
     */
    public String pickType;
    /**
     * Bit mask, defaulting to 1. When bit 1 is set, a single confirm button is shown. Otherwise a
     * button row is used, where bit 2 adds the voice button and bit 4 adds the video button.
     */
    public int actionType;
    public String groupId;
    public String confNumber;
    public ArrayList disabledUids; // 在 list 中显示但是不可选择的用户 Id
    public PickUserAdapter adapter;
    public TextView titleView;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public ProgressLoadingButton confirmButton;
    /**
     * The three Realm result sets are kept as fields so onDestroyView can remove their change
     * listeners. Each one stays null unless its branch in onViewCreated ran.
     */
    public RealmResults friendResults;
    public RealmResults reciprocalResults;
    public RealmResults memberResults;
    public Space footerSpace; // for footer of recycler list
    public ViewGroup buttonsLayout;
    public AppCompatImageView voiceCallButton;
    public AppCompatImageView videoCallButton;
    /**
     * When null, submitting goes straight to the parent's result callback. Otherwise
     * submitPickedUsers runs the request chain built from it.
     */
    public PickUserButtonClickFunction buttonClickFunction;
    public boolean multipleMode; // true：选中一个后可以继续选；false：选中一个后，直接提交
    public ServerGroup serverGroup; // @ 成员且用户是群主时所属的群，其他为 null
    public boolean isGroupOwner; // 用户是否这个群的owner
    public String titleText; // title
    public String actionText; // action

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pick_list;
    }

    @Override
    public final String getTrackFrom() {
        return "pickUser";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the name-card pick type reacts to a returned activity result, closing the parent
        // sheet on RESULT_OK.
        if (pickType.equals("type_friends_name_card") && resultCode == Activity.RESULT_OK) {
            ((PickUserHost) getParentFragment()).closeSheet();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the fields set from the
        // arguments here survive activity recreation.
        setRetainInstance(true);

        Bundle bundle = requireArguments();
        pickType = bundle.getString("pick_type", "type_friends");
        actionType = bundle.getInt("action_type", 1);
        groupId = bundle.getString("group_id");
        confNumber = bundle.getString("conf_number");
        disabledUids = bundle.getStringArrayList("disabled_uids");
        buttonClickFunction = bundle.getParcelable("button_click_function");
        multipleMode = bundle.getBoolean("multiple_mode", true);
        titleText = bundle.getString("title_text");
        actionText = bundle.getString("action_text");

        // title
        if (TextUtils.isEmpty(titleText)) {
            if (pickType.startsWith(("type_share"))) {
                switch (pickType) {
                    case "type_share_forward":
                        titleText = getString(R.string.Forward);
                        break;
                    case "type_share_group":
                        titleText = getString(R.string.share_group);
                        break;
                    case "type_share_conf":
                        titleText = getString(R.string.invite_friends_to_meeting);
                        break;
                    default:
                        titleText = getString(R.string.Share_to);
                        break;
                }
            } else if (pickType.equals("type_members_at")) {
                titleText = getString(R.string.Select_members);
            } else {
                titleText = "";
            }
        }

        // action
        if (TextUtils.isEmpty(actionText)) {
            if (pickType.startsWith(("type_share"))) {
                String actionName;
                switch (pickType) {
                    case "type_share_conf":
                        actionName = getString(R.string.Invite);
                        break;
                    case "type_share_forward":
                        actionName = getString(R.string.Forward);
                        break;
                    default:
                        actionName = getString(R.string.Share);
                }
                actionText = actionName;
            } else {
                actionText = getString(R.string.Done);
            }
        }

        isGroupOwner = bundle.getBoolean("is_group_owner", false);
    }

    @Override
    public final void onDestroyView() {
        // Removing the listeners stops the Realm results from calling back into views that are
        // being destroyed. Null checks cover the result sets the current pick type never created.
        if (friendResults != null) {
            friendResults.removeAllChangeListeners();
        }
        if (reciprocalResults != null) {
            reciprocalResults.removeAllChangeListeners();
        }
        if (memberResults != null) {
            memberResults.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView rightButton = requireView().findViewById(R.id.iv_top_right);
        rightButton.setVisibility(View.GONE);
        titleView = requireView().findViewById(R.id.tv_title);
        closeButton = requireView().findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new tb5(this, 2));
        recyclerView = requireView().findViewById(R.id.recycler_view);
        confirmButton = requireView().findViewById(R.id.loading_button);
        confirmButton.setText(actionText);
        confirmButton.setOnClickListener(new tb5(this, 3));
        buttonsLayout = requireView().findViewById(R.id.layout_buttons);
        voiceCallButton = requireView().findViewById(R.id.imageVoiceCall);
        videoCallButton = requireView().findViewById(R.id.imageVideoCall);

        updateTitle(0);

        // The close icon is tinted with the theme's primary text colour only in day mode.
        if (!ThemeUtils.isNightMode(requireContext())) {
            closeButton.setImageTintList(ColorStateList.valueOf(requireContext().getColor(TalkiePodsUtil.resolveAttrResId(this, android.R.attr.textColorPrimary))));
        }

        ProHelper.getInstance().setBackgroundWithPositiveFillButtonStyle(confirmButton,
                ThemeUtils.resolveColor(requireContext(), R.attr.themeColor),
                requireContext().getColor(R.color.disabled_color2));
        // Without bit 1, the button row gets a 16dp bottom padding. Each enabled call button emits
        // at most one click per 500 ms, so a double tap within that window counts once, and the
        // subscription ends at DESTROY_VIEW.
        if ((actionType & 1) != 1) {
            buttonsLayout.setPadding(buttonsLayout.getPaddingLeft(), buttonsLayout.getPaddingTop(), buttonsLayout.getPaddingRight(), DensityUtils.dpToPx(16));
            if ((actionType & 2) == 2) {
                voiceCallButton.setVisibility(View.VISIBLE);
                androidx.core.view.ViewCompat.setBackgroundTintList(voiceCallButton, ColorStateList.valueOf(ThemeUtils.resolveColor(requireContext(), R.attr.JTNewChatButtonBackgroundColor)));
                Observable voiceClicks = RxView.clicks(voiceCallButton)
                        .map(new ViewClickMapper(voiceCallButton, 3))
                        .throttleFirst(500L, TimeUnit.MILLISECONDS);
                new ObservableDoOnEach(voiceClicks, new sb5(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
            }
            if ((actionType & 4) == 4) {
                videoCallButton.setVisibility(View.VISIBLE);
                androidx.core.view.ViewCompat.setBackgroundTintList(videoCallButton, ColorStateList.valueOf(ThemeUtils.resolveColor(requireContext(), R.attr.JTNewChatButtonBackgroundColor)));
                Observable videoClicks = RxView.clicks(videoCallButton)
                        .map(new ViewClickMapper(videoCallButton, 3))
                        .throttleFirst(500L, TimeUnit.MILLISECONDS);
                new ObservableDoOnEach(videoClicks, new sb5(this, 3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
            }
        }

        // These literal values are shared by the share, friend and reciprocal queries below.
        Integer reciprocalState = 1;
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        if (pickType.startsWith("type_friends") || pickType.startsWith("type_share")) {
            Realm realm = RealmHelper.getInstance();
            Integer relationType = 13;
            // Share lists conversations with a positive timestamp whose uid matches "9999_*", or
            // matches "9999-*" and has a serverGroup. The final group drops only rows whose
            // serverFriend has both reciprocalState 1 and relationType 13. Results are sorted
            // sticky first, then newest first.
            if (pickType.startsWith("type_share")) {
                RealmQuery query = realm.where(Conversation.class);
                query.greaterThan("timestamp", 0L);
                query.beginGroup();
                query.like("uid", "9999_*", Case.SENSITIVE);
                query.or();
                query.beginGroup();
                query.like("uid", "9999-*", Case.SENSITIVE);
                query.isNotNull("serverGroup");
                query.endGroup();
                query.endGroup();
                query.beginGroup();
                query.isNull("serverFriend");
                query.or();
                query.notEqualTo("serverFriend.reciprocalState", reciprocalState);
                query.or();
                query.notEqualTo("serverFriend.relationType", relationType);
                query.endGroup();
                query.sort(new String[]{"sticky", "timestamp"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
                friendResults = query.findAll();
            } else {
                // The friend list keeps "9999_*" conversations whose friend has relationType 13
                // and a reciprocalState other than 1 and that have a positive timestamp. Results
                // are sorted newest first, then by ascending sortKey.
                RealmQuery query = realm.where(Conversation.class);
                query.like("uid", "9999_*", Case.SENSITIVE);
                query.equalTo("serverFriend.relationType", relationType);
                query.notEqualTo("serverFriend.reciprocalState", reciprocalState);
                query.greaterThan("timestamp", 0L);
                query.sort(new String[]{"timestamp", "serverFriend.sortKey"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
                friendResults = query.findAll();
            }
            friendResults.addChangeListener(new rb5(this, 0));
            // A second result set of "9999_*" friends with a reciprocalState other than 1 is
            // combined with the conversation results into the adapter's item list.
            RealmQuery friendQuery = FriendFactory.queryFriends(RealmHelper.getInstance());
            friendQuery.like("uid", "9999_*", Case.SENSITIVE);
            friendQuery.notEqualTo("reciprocalState", reciprocalState);
            reciprocalResults = friendQuery.findAll();
            reciprocalResults.addChangeListener(new rb5(this, 1));
            ContactListItems items = new ContactListItems(friendResults, reciprocalResults);
            adapter = new PickUserAdapter(items.items, disabledUids, multipleMode, true, this);
        } else if (pickType.startsWith("type_members")) {
            // The member list leaves out the current user. The group is looked up only for
            // "type_members_at" when the user is the owner, so serverGroup stays null for every
            // other case.
            RealmQuery query = com.zenrimex.cyvabex.db.ServerGroupHelpers.getServerMemberList(RealmHelper.getInstance(), groupId, false).where();
            query.notEqualTo("uid", JTProfileManager.getInstance().getUeUid(), Case.SENSITIVE);
            memberResults = query.findAll();
            if (pickType.startsWith("type_members_at") && isGroupOwner) {
                RealmQuery groupQuery = RealmHelper.getInstance().where(ServerGroup.class);
                groupQuery.equalTo("id", groupId, Case.SENSITIVE);
                serverGroup = (ServerGroup) CollectionsKt.firstOrNull(groupQuery.findAll());
            }
            memberResults.addChangeListener(new rb5(this, 2));
            Context context = requireContext();
            ContactListItems items = new ContactListItems(context, serverGroup, memberResults);
            adapter = new PickUserAdapter(items.items, disabledUids, multipleMode, pickType.startsWith("type_members_at"), this);
        }

        View headerView = null;
        // Only conference sharing and group sharing get a header row. The group header is
        // relabelled as a group QR code entry with its own icon.
        switch (pickType) {
            case "type_share_conf":
                headerView = View.inflate(requireContext(), R.layout.header_pick_user, null);
                headerView.findViewById(R.id.llOperation).setOnClickListener(new tb5(this, 0));
                break;
            case "type_share_group":
                headerView = View.inflate(requireContext(), R.layout.header_pick_user, null);
                VectorCompatTextView textView = headerView.findViewById(R.id.vtvTitle);
                textView.setText(R.string.group_qr_code);
                textView.setVectorDrawableStart(R.drawable.ic_pick_qrcode);
                headerView.findViewById(R.id.llOperation).setOnClickListener(new tb5(this, 1));
                break;
            default:
                break;
        }
        if (headerView != null) {
            adapter.addHeaderView(headerView);
        }

        View emptyView = View.inflate(requireContext(), R.layout.layout_empty_user_pick, null);
        // Member pick types keep the layout's own empty text, and all other types show the
        // no-friends text.
        if (!pickType.startsWith("type_members")) {
            ((TextView) emptyView.findViewById(R.id.tvDescription)).setText(R.string.No_friends);
        }
        adapter.setEmptyView(emptyView);
        // The header stays visible even while the empty view is shown.
        adapter.setHeaderAndEmpty(true);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while a submit is loading. Rows whose itemType is 1 or less are not
        // user rows and open nothing.
        if (confirmButton.isLoading()) {
            return;
        }
        PickUserAdapterItem item = (PickUserAdapterItem) adapter.getItem(position);
        if (item.itemType <= 1) {
            return;
        }
        Person user = item.getNewPerson();
        // When both AccountIds checks pass and the group exists locally, the person opens with
        // group source details. The member name falls back to the user's nickname when the user is
        // not found among the group's members.
        if (AccountIds.isServiceAccountUnderscore(user.uid) && AccountIds.isServiceAccountHyphen(groupId)) {
            ServerGroup serverGroup = (ServerGroup) QueryHelper.findFirst(
                    RealmHelper.getInstance().where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
            if (serverGroup != null) {
                user.setFrom("Group");
                user.setGroupName(serverGroup.getName());
                user.setGroupMemberName(JTProfileManager.getInstance().getNickName());
                ServerMember groupMember = GroupCodes.findMember(serverGroup, JTProfileManager.getInstance().getUeUid());
                if (groupMember != null) {
                    user.setGroupMemberName(groupMember.getName());
                }
            }

        }
        Activity activity = requireActivity();
        Intent intent = new Intent(activity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
        intent.putExtra("key_relation", user);
        activity.startActivity(intent);
    }

    /**
     * Nothing happens when the row is already in the requested state. Otherwise any running
     * animation is cleared and the row slides 100dp from below (decelerating) to show, or 100dp
     * down (accelerating) to hide, over 200 ms.
     */
    public final void animateButtonsVisible(boolean visible) {
        buttonsLayout.clearAnimation();
        if ((buttonsLayout.getVisibility() == View.VISIBLE) != visible) {
            ViewKt.setVisible(buttonsLayout, visible);
            // y start, y end offset
            int offset = DensityUtils.dpToPx(100);
            Animation animation;
            if (visible) {
                animation = new TranslateAnimation(0, 0, offset, 0);
                animation.setInterpolator(new DecelerateInterpolator());
            } else {
                animation = new TranslateAnimation(0, 0, 0, offset);
                animation.setInterpolator(new AccelerateInterpolator());
            }
            animation.setDuration(200);
            buttonsLayout.startAnimation(animation);
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (confirmButton.isLoading()) {
            return;
        }

        // 不可选中直接拦截
        PickUserAdapterItem item = (PickUserAdapterItem) adapter.getItem(position);
        if (item.itemType <= 1) {
            return;
        }
        // 单选模式直接提交
        if (!multipleMode) {
            submitPickedUsers(actionType, CollectionsKt.arrayListOf(new PickUserAdapterItem[]{item}));
            return;
        }
        // In multiple mode the tapped item is emitted through an Rx chain whose side effect runs
        // once, and the subscription is tied to DESTROY_VIEW.
        Observable clickedItem = Observable.just(item);
        new ObservableDoOnEach(clickedItem, new sb5(this, 4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * At zero selected, the confirm button or button row is hidden and the footer is removed.
     * Going from zero to any count adds a spacer footer of 64dp for the confirm button or 92dp for
     * the button row, so the last rows are not hidden behind the buttons.
     */
    public final void onSelectedCountChanged(int lastSelectedCount, int selectedCount) {
        updateTitle(selectedCount);
        if (selectedCount == 0) {
            if ((actionType & 1) == 1) {
                confirmButton.setVisibility(View.GONE);
            } else {
                animateButtonsVisible(false);
            }
            adapter.removeAllFooterView();
            return;
        }
        if (lastSelectedCount == 0) {
            Space footer = footerSpace;
            if (footer == null) {
                footerSpace = new Space(requireContext());
                footerSpace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx((actionType & 1) == 1 ? 64 : 92)));
                footer = footerSpace;
            }
            // The cached Space is reused between selections, so it is detached from any previous
            // parent before being set as the footer again.
            ViewRemover.removeFromParent(footer);
            adapter.setFooterView(footer);
        }

        if ((actionType & 1) == 1) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            animateButtonsVisible(true);
        }

        // Forwarding allows at most 10 targets. Going from 10 to 11 disables the button and shows
        // the toast once. Going from 11 to 12 keeps the button disabled without a toast, and
        // dropping back to 10 enables it again.
        if (TextUtils.equals(pickType, "type_share_forward")) {
            int maxUserCount = 10;
            confirmButton.setEnabled(selectedCount <= maxUserCount);
            if (lastSelectedCount < selectedCount && selectedCount == maxUserCount + 1) {
                ToastUtils.show(getString(R.string.forward_too_many_conversation_hint, maxUserCount));
            }
        }
    }

    /**
     * Each picked item is turned into a Person and wrapped in one PickResultEvent with the action
     * value. A missing parent callback is skipped, but the sheet is still closed.
     */
    public final void submitPickedUsers(final int action, final ArrayList<PickUserAdapterItem> pickedUsers) {
        // 发送点击事件
        final ArrayList<Person> participants = new ArrayList<>();
        for (PickUserAdapterItem pickedUser : pickedUsers) {
            participants.add(pickedUser.getNewPerson());
        }
        final PickResultEvent event = new PickResultEvent(action, participants);
        if (buttonClickFunction == null) {
            PickResultCallback callback = ((PickUserHost) getParentFragment()).resultCallback;
            if (callback != null) {
                callback.onResult(event);
            }
            // 关闭底部弹块
            ((PickUserHost) getParentFragment()).closeSheet();
            return;
        }
        // The request result is mapped and then zipped with the original event. Two side-effect
        // steps then run on each zipped value, and the whole chain is disposed at DESTROY_VIEW.
        Observable request = Observable.just(event).flatMap(new qa5(this, 21));
        Observable zipped = Observable.zip(new MappedSource(request, new w25(20), 3), Observable.just(event), new w25(19));
        ObservableDoOnEach submitting = new ObservableDoOnEach(zipped, new sb5(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        new ObservableDoOnEach(submitting, new sb5(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * The loading state also makes onItemClick and onItemChildClick return early, and closing is
     * disabled both here and in the parent sheet.
     */
    public final void showSubmitting() {
        closeButton.setEnabled(false);
        confirmButton.startLoading();
        ((PickUserHost) getParentFragment()).setCloseEnabled(false);
    }

    /**
     * A zero count shows the plain title. Otherwise the count is appended in parentheses with no
     * space, for example "Share to" with 3 picked becomes "Share to(3)".
     */
    public final void updateTitle(final int picked) {
        String title = titleText;
        if (picked != 0) {
            title = titleText + "(" + picked + ")";
        }
        titleView.setText(title);
    }
}
