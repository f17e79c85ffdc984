/*
 * Shows a chat group's details page as a child of a JTRelationDetailsSupportFragment host: a
 * header with the group's avatar, name and member count, a row of action entries, and a grid of up
 * to two rows of members. The group is read from Realm by the uid of the Person passed in the
 * arguments. onCreate checks that the group still exists and whether the current user is its
 * owner. onViewCreated registers the Realm and EventBus listeners, wires the clicks and builds the
 * grid once the list has a width, and onDestroyView removes them again; both skip all of this when
 * the group was gone. Changes to the group row, its member list and the async member query feed
 * back into refreshHeader, exitPage or the adapter.
 */
package com.zenrimex.cyvabex.ui.infocard;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import android.graphics.Rect;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.talkie.JTTalkieSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import kotlin.Unit;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.chad.library.adapter.base.BaseViewHolder;
import unnamed.ImRingtoneNotificationFragment;
import unnamed.MemberUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent.JTFeedbackCategory;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper.RenameGroupAliasFunction;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper.RenameGroupFunction;
import com.zenrimex.cyvabex.ui.group.GroupPickerFunction;
import com.zenrimex.cyvabex.ui.group.GroupPickerHelper;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SlsLogUtil;
import io.realm.RealmObjectChangeListener;
import io.realm.ObjectChangeSet;
import io.realm.RealmResults;
import io.realm.Sort;
import unnamed.AccountIds;
import org.greenrobot.eventbus.Subscribe;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.databinding.FragmentRelationGroupDetailsBinding;
import unnamed.SupportGroupManagerFragment;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import io.realm.Case;
import unnamed.EditTextDialogBuilder;
import unnamed.AppUtils;
import unnamed.Pair3;
import unnamed.CollectionChangeListener;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ClickConsumer;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.RealmList;
import unnamed.EventMessage;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.base.BaseFragmentKt;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.rx.RxAction;
import com.cyvabex.databinding.HeaderRelationGroupDetailsMemberBinding;
import io.realm.Realm;
import unnamed.PremiumRxFunction;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.os.BundleCompat;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import unnamed.ActionPopupMenu;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingUtil;
import unnamed.GroupMemberMenu;
import unnamed.GroupChatActions;
import unnamed.TalkiePodsUtil;
import me.yokeyword.fragmentation.SupportHelper;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.ServiceAccountDetailsSupportFragment;
import kotlin.reflect.KProperty;
import unnamed.GroupCodes;
import unnamed.StringUtils2;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ServiceStartTask;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * 群组详情
 */
public final class RelationGroupDetailsSupportFragment extends BaseFragmentKt implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, PopupMenu.OnMenuItemClickListener, RealmObjectChangeListener<ServerGroup> {
    /**
     * Holds the KProperty for the binding delegate; getBinding passes element 0 to
     * bindingDelegate.getValue.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Shared GroupChatActions instance; the menu handlers only null-check it before calling
     * GroupChatActions' static methods.
     */
    public static final GroupChatActions ACTIONS;

    /**
     * Supplies the view binding through getBinding, keyed by delegatedProperties[0].
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Person read from the "key_person" argument on first use; its uid doubles as the group id.
     */
    public final Lazy person;
    /**
     * The managed ServerGroup whose id equals the person's uid, fetched once on first access; it
     * can become invalid if the row is deleted later.
     */
    public final Lazy group;
    /**
     * Cached result of GroupCodes.isFamily for the group; it drives the plural strings, the
     * leave-menu label and the delete action's visibility.
     */
    public final Lazy isFamily;
    /**
     * Set in onCreate when no group row matches the uid; onViewCreated and onDestroyView then skip
     * all setup and teardown.
     */
    public boolean isGroupGone;
    /**
     * True only when the group's owner uid equals the current user's uid; it gates the owner-only
     * menu items, the settings entry and the adapter's extra remove cell.
     */
    public boolean isSelfMember;

    /**
     * Inflated once and reused as the adapter header; setupMemberGrid detaches it from any earlier
     * parent before adding it again.
     */
    public final Lazy headerView;

    /**
     * Async Realm query for the grid's members, capped at two rows; the adapter uses it as its
     * data, so it must be assigned before the adapter is built.
     */
    public RealmResults<ServerMember> memberQuery;
    public GroupMemberAdapter memberAdapter;
    /**
     * The more-menu popup while it is open; onPause dismisses it, and the popup's dismiss listener
     * clears this back to null.
     */
    public ActionPopupMenu pauseCallback;

    static {
        // Kotlin-style property reference that lets bindingDelegate resolve the "binding"
        // property.
        PropertyReference1Impl binding = new PropertyReference1Impl(RelationGroupDetailsSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentRelationGroupDetailsBinding;", 0);
        delegatedProperties = new KProperty[]{binding};
        ACTIONS = new GroupChatActions(20);
    }

    /**
     * Each lazy only runs when first read, so the arguments and Realm are touched no earlier than
     * onCreate.
     */
    public RelationGroupDetailsSupportFragment() {
        super(R.layout.fragment_relation_group_details);
        person = LazyKt.lazy(() -> BundleCompat.getParcelable(requireArguments(), "key_person", Person.class));
        group = LazyKt.lazy(() -> ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), getPerson().uid));
        isFamily = LazyKt.lazy(() -> GroupCodes.isFamily(getGroup()));
        headerView = LazyKt.lazy(() -> DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_relation_group_details_member, null, false).getRoot());
    }

    public final FragmentRelationGroupDetailsBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentRelationGroupDetailsBinding) bindingDelegate.getValue(this, property);
    }

    public final Person getPerson() {
        return (Person) person.getValue();
    }

    public final ServerGroup getGroup() {
        return (ServerGroup) group.getValue();
    }

    /**
     * The parent must be a JTRelationDetailsSupportFragment; any other parent makes this cast
     * throw ClassCastException.
     */
    public final JTRelationDetailsSupportFragment getRelationDetailsFragment() {
        Fragment parentFragment = getParentFragment();
        return (JTRelationDetailsSupportFragment) parentFragment;
    }

    public final boolean isFamilyGroup() {
        return ((Boolean) isFamily.getValue()).booleanValue();
    }

    /**
     * Leaves the page in one of three ways: finish the dedicated details activity, pop back to an
     * open ChatSupportFragment, or pop the host itself.
     */
    public final void exitPage() {
        com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment relationDetailsFragment = getRelationDetailsFragment();
        FragmentActivity activity = relationDetailsFragment.getActivity();
        if (activity instanceof com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity) {
            ((com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity) activity).finish();
        } else if (SupportHelper.findFragment(relationDetailsFragment.getParentFragmentManager(), ChatSupportFragment.class) != null) {
            // The true flag also pops the chat fragment, so the user does not land on a chat of a
            // group that is gone.
            relationDetailsFragment.popTo(ChatSupportFragment.class, true);
        } else {
            // Pops the host fragment together with everything above it.
            relationDetailsFragment.popTo(relationDetailsFragment.getClass(), true);
        }
    }

    /**
     * Each part is refreshed only on request: the avatar when updateGroup is set, the name when
     * updateName is set, and both count texts only for a non-null memberCount.
     */
    public final void refreshHeader(boolean updateGroup, boolean updateName, Integer memberCount) {
        if (updateGroup) getBinding().groupAvatar.bindGroup(getGroup());
        if (updateName) getBinding().groupNameText.setText(getGroup().getName());
        if (memberCount != null) {
            // Chooses the family or ordinary plural; with memberCount 3 the quantity string is
            // picked for 3 and 3 is also its format argument.
            getBinding().memberCountText.setText(getResources().getQuantityString(isFamilyGroup() ? R.plurals.family_member_format : R.plurals.member_format, memberCount, memberCount));
            View header = (View) headerView.getValue();
            // The header cell is a data-bound view, so its binding is looked up from the inflated
            // root; a missing binding or text view is skipped.
            HeaderRelationGroupDetailsMemberBinding dataBinding = (HeaderRelationGroupDetailsMemberBinding) DataBindingUtil.getBinding(header);
            if (dataBinding != null) {
                TextView textView = dataBinding.memberCountText;
                if (textView != null) {
                    textView.setText(memberCount.toString());
                }
            }
        }
    }

    public final void updateShareEntryVisibility() {
        View shareEntryView = getBinding().shareEntryView;
        // The entry is hidden only when both checks are
        // false; either one alone keeps it visible.
        shareEntryView.setVisibility(!AppUtils.isCustomImRingtoneUpdateNeeded(requireContext()) && !AppUtils.isCustomCallRingtoneUpdateNeeded(requireContext()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /**
     * The only view registered for this listener is the toolbar navigation icon, so any click
     * means back.
     */
    @Override
    public final void onClick(View v) {
        // Back is routed through the host so its own back handling decides what closes.
        getRelationDetailsFragment().onBackPressedSupport();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() on uid here and elsewhere throws NullPointerException for null and serves as
        // a not-null check.
        Realm realm = RealmHelper.getInstance();
        String uid = getPerson().uid;
        uid.getClass();
        // Exact, case-sensitive id match; a null result means the group was deleted before the
        // page opened.
        if ((ServerGroup) StringUtils2.findFirstEqualTo(realm.where(ServerGroup.class), "id", uid, Case.SENSITIVE) == null) {
            isGroupGone = true;
            // Returning early leaves isSelfMember false and all listeners unregistered, which the
            // view callbacks rely on.
            exitPage();
            return;
        }
        ServerMember owner = GroupCodes.getOwner(getGroup());
        // An ownerless group gives a null uid, which compares unequal, so isSelfMember stays
        // false.
        isSelfMember = Intrinsics.areEqual(owner != null ? owner.getUid() : null, JTProfileManager.getInstance().getUeUid());
    }

    @Override
    public final void onDestroyView() {
        // Nothing was registered for a missing group, so only the superclass teardown runs.
        if (isGroupGone) {
            super.onDestroyView();
            return;
        }
        // A group row deleted while the page was shown can no longer be read.
        if (getGroup().isValid()) {
            // Removes the group listener and the member-list listener added in onViewCreated, so
            // Realm stops calling back into a dead view.
            getGroup().removeAllChangeListeners();
            RealmList s = getGroup().getMembers();
            s.getClass();
            s.removeAllChangeListeners();
        }
        // memberQuery stays null if setupMemberGrid never ran with a non-zero width.
        RealmResults<ServerMember> results = this.memberQuery;
        if (results != null) {
            results.removeAllChangeListeners();
        }
        // Detaching the adapter drops the list's hold on the adapter and its header view.
        getBinding().memberList.setAdapter(null);
        // Matches the register call in onViewCreated; the group-gone path never registered.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(EventMessage message) {
        // Only message types 6 and 7 re-check the share entry; every other type is ignored.
        switch (message.type) {
            case 6:
            case 7:
                updateShareEntryVisibility();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupMemberAdapter groupAdapter = (GroupMemberAdapter) adapter;
        // position is a data index, while getItemViewType counts the header, so the header count
        // is added first; with one header, data position 0 is adapter position 1.
        int viewType = groupAdapter.getItemViewType(groupAdapter.getHeaderLayoutCount() + position);
        if (viewType == 3) {
            // The add cell (type 3) opens the group member picker.
            GroupPickerHelper.createGroupMemberList(this, getGroup()).subscribe();
            return;
        }
        if (viewType == 4) {
            ServerGroup group = getGroup();
            FragmentActivity requireActivity = requireActivity();
            // The owner's remove cell: the delete-members picker.
            Observable.just(new Pair3(group, requireActivity, null)).flatMap(new GroupPickerFunction(2)).subscribe();
            return;
        }
        // Any other cell is a member; getItem yields null for positions past the data, which are
        // ignored.
        ServerMember serverMember = (ServerMember) groupAdapter.getItem(position);
        if (serverMember != null) {
            JTSupportFragment host = getRelationDetailsFragment();
            Person fromServerMember = Person.fromServerMember(serverMember);
            // Tags the opened profile with where it came from and with the group's name.
            fromServerMember.setFrom("Group");
            fromServerMember.setFromPage("groupMembers");
            fromServerMember.setPreviousPage("chats");
            fromServerMember.setGroupName(getGroup().getName());
            ServerGroup group = getGroup();
            String selfUid = JTProfileManager.getInstance().getUeUid();
            selfUid.getClass();
            // The current user's own member record supplies the group member name.
            ServerMember selfMember = GroupCodes.findMember(group, selfUid);
            String memberName;
            if (selfMember != null) {
                memberName = selfMember.getName();
            } else {
                // A user missing from their own group is logged and gets an empty member name
                // instead of failing.
                SlsLogUtil.sendEvent(JTFeedbackCategory.GROUP.getValue(), "self_not_in_group", null, null, null, 60);
                memberName = "";
            }
            fromServerMember.setGroupMemberName(memberName);
            // Service-account uids open the service-account page; all other uids open a normal
            // relation details page.
            JTRelationDetailsSupportFragment create = AccountIds.isServiceAccountHyphen(fromServerMember.uid) ? new ServiceAccountDetailsSupportFragment() : new JTRelationDetailsSupportFragment();
            // The same bundle is set as the arguments and also passed to putNewBundle.
            Bundle createWithArgs = BundleKt.bundleOf(new Pair("key_relation", fromServerMember));
            create.setArguments(createWithArgs);
            create.putNewBundle(createWithArgs);
            host.start(create, 2);
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        GroupMemberAdapter groupAdapter = (GroupMemberAdapter) adapter;
        int itemViewType = groupAdapter.getItemViewType(groupAdapter.getHeaderLayoutCount() + position);
        // Returning false for the add and remove cells leaves the long press unconsumed.
        if (itemViewType == 3 || itemViewType == 4) return false;
        ServerMember serverMember = (ServerMember) adapter.getItem(position);
        if (serverMember != null) {
            Object imageLoaderNode = JTGroupMemberListSupportFragment.memberActions;
            com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment relationDetailsFragment = getRelationDetailsFragment();
            // Shows the member's action menu anchored at the pressed cell, through the host
            // fragment.
            GroupMemberMenu.show(relationDetailsFragment, view, serverMember);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Each branch below handles one of the ids added by showMoreMenu and returns true; unknown
        // ids return false.
        if (item.getItemId() == R.id.action_edit_name) {
            FragmentActivity requireActivity = requireActivity();
            // copyFromRealm gives an unmanaged copy, so the dialog and rename function hold a
            // detached snapshot instead of the live row.
            ServerGroup group = RealmHelper.getInstance().copyFromRealm(getGroup());
            EditTextDialogBuilder builder = new EditTextDialogBuilder(requireActivity);
            builder.title = requireActivity.getString(R.string.title_edit_group_name, group.getName());
            builder.hint = requireActivity.getString(R.string.group_new_hint);
            builder.confirmText = requireActivity.getString(R.string.Save);
            builder.cancelText = requireActivity.getString(R.string.Cancel);
            // Names are capped at 32 characters in the dialog.
            builder.maxLength = 32;
            builder.defaultText = group.getName();
            builder.confirmClickFunction = new RenameGroupFunction(requireActivity, group);
            // The builder's settings are copied into a new builder, which shows the dialog as an
            // Observable.
            new EditTextDialogBuilder(builder).show().doOnNext(new PremiumRxFunction(25)::apply).subscribe();
            return true;
        }
        if (item.getItemId() == R.id.action_edit_alias) {
            ServerGroup group = getGroup();
            String selfUid = JTProfileManager.getInstance().getUeUid();
            selfUid.getClass();
            // The alias being edited is the current user's own member name in this group, so this
            // requires the user to be a member; a missing record throws at the null check below.
            ServerMember selfMember = GroupCodes.findMember(group, selfUid);
            selfMember.getClass();
            FragmentActivity requireActivity = requireActivity();
            String id = getGroup().getId();
            EditTextDialogBuilder builder = new EditTextDialogBuilder(requireActivity);
            builder.title = requireActivity.getString(R.string.title_edit_alias, selfMember.getName());
            builder.hint = requireActivity.getString(R.string.edit_group_alias_hint);
            builder.confirmText = requireActivity.getString(R.string.Save);
            builder.cancelText = requireActivity.getString(R.string.Cancel);
            builder.maxLength = 32;
            builder.defaultText = selfMember.getName();
            // The rename function gets the group id and the member record rather than the group
            // object.
            builder.confirmClickFunction = new RenameGroupAliasFunction(requireActivity, id, selfMember);
            new EditTextDialogBuilder(builder).show().doOnNext(new PremiumRxFunction(27)::apply).subscribe();
            return true;
        }
        if (item.getItemId() == R.id.action_manage_group) {
            com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment relationDetailsFragment = getRelationDetailsFragment();
            String id2 = getGroup().getId();
            id2.getClass();
            // Opens group management for this id on the host's stack, the same screen as onAction
            // case 8.
            SupportGroupManagerFragment supportGroupManagerFragment = new SupportGroupManagerFragment();
            supportGroupManagerFragment.setArguments(BundleKt.bundleOf(new Pair("key_group_id", id2)));
            relationDetailsFragment.start(supportGroupManagerFragment);
            return true;
        }
        if (item.getItemId() == R.id.action_create_shortcut) {
            Person fromServerGroup = Person.fromServerGroup(getGroup());
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            viewLifecycleOwner.getClass();
            // Launched in the view's lifecycle scope, so the coroutine is cancelled when the view
            // is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceStartTask(this, fromServerGroup, null, 24));
            return true;
        }
        if (item.getItemId() == R.id.action_toggle_sticky) {
            ServerGroup group = getGroup();
            GroupChatActions companion = ACTIONS;
            companion.getClass();
            GroupChatActions.toggleGroupNotice(group);
            return true;
        }
        if (item.getItemId() == R.id.action_hide_chat) {
            String uid = getPerson().uid;
            uid.getClass();
            GroupChatActions companion = ACTIONS;
            companion.getClass();
            GroupChatActions.showHideChatDialog(this, uid);
            return true;
        }
        if (item.getItemId() == R.id.action_delete_chat) {
            String uid = getPerson().uid;
            uid.getClass();
            GroupChatActions companion = ACTIONS;
            companion.getClass();
            GroupChatActions.showDeleteChatDialog(this, uid);
            return true;
        }
        if (item.getItemId() == R.id.action_leave_group) {
            ServerGroup group = getGroup();
            // The clicked item's title is passed on, so the dialog uses the same Leave or Leave
            // family wording as the menu.
            CharSequence title = item.getTitle();
            title.getClass();
            GroupChatActions companion = ACTIONS;
            companion.getClass();
            GroupChatActions.showRemoveMemberDialog(this, group, title);
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        // Dismisses an open popup so it does not stay on screen once the page is paused.
        super.onPause();
        ActionPopupMenu actionPopupMenu = this.pauseCallback;
        if (actionPopupMenu != null) {
            actionPopupMenu.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // Only a change to the talkieIconClicked property swaps the talkie badge; other profile
        // changes are ignored.
        if (event.mChangedProperties.has("talkieIconClicked")) {
            boolean iconClicked = JTProfileManager.getInstance().mLocalProps.optBoolean("talkieIconClicked", false);
            // Once clicked, the "new" badge is hidden and the plain icon shown; onViewCreated
            // applies the same rule at startup.
            getBinding().talkieNewView.setVisibility(iconClicked ? View.GONE : View.VISIBLE);
            getBinding().talkieIconView.setVisibility(iconClicked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is wired for a group that is gone, matching the early return in onDestroyView.
        if (isGroupGone) return;
        EventBus.getDefault().register(this);
        // Group changes reach onChange below: a deleted row exits the page and a renamed one
        // refreshes the title.
        getGroup().addChangeListener(this);
        RealmList s = getGroup().getMembers();
        s.getClass();
        CollectionChangeListener listener = new CollectionChangeListener(this, 8);
        s.addChangeListener(listener);
        getBinding().toolbar.setNavigationOnClickListener(this);
        // Item id 1 is the overflow button; showMoreMenu matches this id and uses the view with id
        // 1 as the popup anchor.
        MenuItem menuItem = getBinding().toolbar.getMenu().add(0, 1, 0, "").setIcon(TalkiePodsUtil.getAttrDrawable(this, R.attr.JTOverflowIcon24));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getBinding().toolbar.setOnMenuItemClickListener(this::showMoreMenu);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        VectorCompatTextView primaryAction = getBinding().primaryAction;
        primaryAction.getClass();
        io.reactivex.functions.Function from = click -> onAction(0);
        // Each entry's clicks are turned into an onAction code and disposed at DESTROY_VIEW, so no
        // click reaches a destroyed view.
        RxView.clicks(primaryAction).map(from).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        VectorCompatTextView primaryView = getBinding().primaryAction;
        primaryView.getClass();
        CardStyleUtil.applyTouchFeedback(primaryView);
        VectorCompatTextView secondaryAction = getBinding().secondaryAction;
        secondaryAction.getClass();
        io.reactivex.functions.Function from2 = click -> onAction(1);
        RxView.clicks(secondaryAction).map(from2).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        VectorCompatTextView secondaryView = getBinding().secondaryAction;
        secondaryView.getClass();
        CardStyleUtil.applyTouchFeedback(secondaryView);
        VectorCompatTextView nameAction = getBinding().nameAction;
        nameAction.getClass();
        Consumer from3 = click -> onAction(2);
        // The remaining entries call onAction from doOnEach instead of map, with the same
        // DESTROY_VIEW binding.
        new ObservableDoOnEach(RxView.clicks(nameAction), from3, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        VectorCompatTextView nameView = getBinding().nameAction;
        nameView.getClass();
        CardStyleUtil.applyTouchFeedback(nameView);
        ConstraintLayout talkieEntry = getBinding().talkieEntry;
        talkieEntry.getClass();
        Consumer from4 = click -> onAction(3);
        new ObservableDoOnEach(RxView.clicks(talkieEntry), from4, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        ConstraintLayout talkieView = getBinding().talkieEntry;
        talkieView.getClass();
        CardStyleUtil.applyTouchFeedback(talkieView);
        if (JTProfileManager.getInstance().mLocalProps.optBoolean("talkieIconClicked", false)) {
            getBinding().talkieNewView.setVisibility(View.GONE);
            getBinding().talkieIconView.setVisibility(View.VISIBLE);
        } else {
            getBinding().talkieNewView.setVisibility(View.VISIBLE);
            getBinding().talkieIconView.setVisibility(View.GONE);
            // The animation plays only while the talkie entry is still unvisited.
            getBinding().talkieAnimationView.playAnimation();
        }
        VectorCompatTextView featureAction = getBinding().featureAction;
        featureAction.getClass();
        Consumer from5 = click -> onAction(4);
        new ObservableDoOnEach(RxView.clicks(featureAction), from5, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        VectorCompatTextView featureView = getBinding().featureAction;
        featureView.getClass();
        CardStyleUtil.applyTouchFeedback(featureView);

        ConstraintLayout settingsEntry = getBinding().settingsEntry;
        settingsEntry.getClass();
        Consumer from6 = click -> onAction(8);
        new ObservableDoOnEach(RxView.clicks(settingsEntry), from6, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        ConstraintLayout settingsView = getBinding().settingsEntry;
        settingsView.getClass();
        CardStyleUtil.applyTouchFeedback(settingsView);
        // The Manage group page is the owner's, as in the more menu (isSelfMember is set in onCreate).
        settingsView.setVisibility(isSelfMember ? View.VISIBLE : View.GONE);
        updateShareEntryVisibility();

        VectorCompatTextView deleteAction = getBinding().deleteAction;
        deleteAction.getClass();
        Consumer from7 = click -> onAction(9);
        // Code 9 reaches onAction's default branch, the delete-chat dialog.
        new ObservableDoOnEach(RxView.clicks(deleteAction), from7, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        VectorCompatTextView deleteView = getBinding().deleteAction;
        deleteView.getClass();
        CardStyleUtil.applyTouchFeedback(deleteView);
        View deleteActionView = getBinding().deleteAction;
        deleteActionView.getClass();
        // The delete action is hidden for family groups.
        deleteActionView.setVisibility(!isFamilyGroup() ? View.VISIBLE : View.GONE);

        RecyclerView memberList = getBinding().memberList;
        memberList.getClass();
        ProHelper.getInstance().setBackgroundWithCardViewStyle(memberList, false);

        View memberListView = getBinding().memberList;
        memberListView.getClass();
        // The list width is only known after layout, so the grid waits for the next layout pass
        // unless the list is already laid out with no layout pending.
        if (!memberListView.isLaidOut() || memberListView.isLayoutRequested()) {
            memberListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Set up on the first layout pass only.
                    v.removeOnLayoutChangeListener(this);
                    setupMemberGrid(v.getWidth());
                }
            });
        } else {
            setupMemberGrid(memberListView.getWidth());
        }

        // Seeds the header with the full member count, which can be larger than the grid shows.
        refreshHeader(true, true, getGroup().getMembers().size());
    }

    // The toolbar's overflow: the group's actions in a popup anchored at it (picked items go to
    // onMenuItemClick). Renaming and managing are the owner's; leaving a family says so.
    public final boolean showMoreMenu(MenuItem item) {
        if (item.getItemId() != 1) {
            return false;
        }
        // Anchors at the toolbar view with id 1, the overflow item added in onViewCreated.
        ActionPopupMenu popup = new ActionPopupMenu(requireContext(), getBinding().toolbar.findViewById(1));
        if (isSelfMember) {
            popup.menu.add(0, R.id.action_edit_name, 0, R.string.Group_name);
        }
        popup.menu.add(0, R.id.action_edit_alias, 0, R.string.My_alias_in_group);
        if (isSelfMember) {
            popup.menu.add(0, R.id.action_manage_group, 0, R.string.Manage_group);
        }
        popup.menu.add(0, R.id.action_create_shortcut, 0, R.string.Create_shortcut);
        popup.menu.add(0, R.id.action_toggle_sticky, 0, R.string.Sticky_on_top);
        popup.menu.add(0, R.id.action_hide_chat, 0, R.string.Hide_chat_title);
        popup.menu.add(0, R.id.action_delete_chat, 0, R.string.Delete_chat_title);
        popup.menu.add(0, R.id.action_leave_group, 0, isFamilyGroup() ? R.string.Leave_family : R.string.Leave);
        // Picked items go to onMenuItemClick on this fragment.
        popup.itemClickListener = this;
        popup.dismissListener = menu -> pauseCallback = null;
        // Kept so onPause can dismiss it; the dismiss listener above clears it again.
        pauseCallback = popup;
        popup.show();
        return true;
    }

    // The page's actions: chat, group call, members, talkie, chat settings, group settings and
    // deleting the chat.
    public final Object onAction(int action) {
        // Returns Unit so the method can serve as the Rx map function for the first two entries.
        JTRelationDetailsSupportFragment host = getRelationDetailsFragment();
        switch (action) {
            case 0:
                // Inside the main activity the chat is pushed onto the host's stack; any other
                // activity navigates to the chat instead.
                if (requireActivity() instanceof MainSupportActivity) {
                    host.start(ChatSupportFragment.getNewFragment(getPerson()), 2);
                } else {
                    ExtendNavigationKt.secondaryNavToChat(requireActivity(), getPerson());
                }
                break;
            case 1:
                // Opens a member picker for a group call.
                GroupPickerHelper.createCallMemberPicker(this, getGroup(), 2).subscribe();
                break;
            case 2:
                host.start(JTGroupMemberListSupportFragment.newInstance(getGroup().getId()));
                break;
            case 3:
                // Starts the talkie screen for this group's uid.
                JTTalkieSupportFragment.Companion.start(requireContext(), getPerson().uid);
                break;
            case 4:
                ImRingtoneNotificationFragment settings = new ImRingtoneNotificationFragment();
                // Chat settings get the Person and the "im" source.
                settings.setArguments(BundleKt.bundleOf(new Pair("person", getPerson()), new Pair("from", "im")));
                host.start(settings);
                break;
            case 8:
                SupportGroupManagerFragment manager = new SupportGroupManagerFragment();
                manager.setArguments(BundleKt.bundleOf(new Pair("key_group_id", getGroup().getId())));
                host.start(manager);
                break;
            // Code 9, and any other unknown code, opens the delete-chat dialog.
            default:
                GroupChatActions.showDeleteChatDialog(this, getPerson().uid);
                break;
        }
        return Unit.INSTANCE;
    }

    // The member grid, once the list has its width: as many 40dp cells as fit with 20dp gaps, two
    // rows of the group's first members.
    public final void setupMemberGrid(int width) {
            // A zero width sets up nothing: no query, adapter or decoration.
            if (width != 0) {
                // 根据列表宽度计算每行可显示的成员数
                float paddingPx = (16f * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
                int padding16 = (int) paddingPx;
                // Subtracts 16dp of padding on both sides: with width 720 at density 2, this
                // leaves 720 - 32 - 32 = 656.
                int availableWidth = (width - padding16) - padding16;

                float itemPx = (40f * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
                int itemSize = (int) itemPx;

                float dividerPx = (20f * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
                int dividerSize = (int) dividerPx;

                // One cell plus as many gap-and-cell pairs as fit: itemSize 80 and dividerSize 40
                // give (656 - 80) / 120 + 1 = 4 + 1 = 5 columns.
                int spanCount = ((availableWidth - itemSize) / (dividerSize + itemSize)) + 1;

                // 只加载前两行成员
                RealmQuery query = RealmHelper.getInstance().where(ServerMember.class);
                // Realm's like treats * as a wildcard, so the pattern built from the group id and
                // ".*" picks that group's member rows by id.
                query.like("id", StringUtils2.concat(getGroup().getId(), ".*"), Case.SENSITIVE);
                query.sort("relationType", Sort.ASCENDING);
                // Loads at most two rows of members; 5 columns give a limit of 10.
                query.limit(spanCount * 2);
                // The results fill in asynchronously; the change listener added at the end
                // notifies the adapter when they arrive.
                this.memberQuery = query.findAllAsync();

                // The adapter constructor reads memberQuery, so the query has to be assigned
                // first.
                GroupMemberAdapter groupAdapter = new GroupMemberAdapter(this);
                View header = (View) headerView.getValue();
                // The header view is reused across calls, and Android will not add a view that
                // already has a parent, so it is detached from any earlier one.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                groupAdapter.addHeaderView(header);
                groupAdapter.setOnItemClickListener(this);
                groupAdapter.setOnItemLongClickListener(this);
                groupAdapter.bindToRecyclerView(getBinding().memberList);
                this.memberAdapter = groupAdapter;

                RecyclerView.LayoutManager layoutManager = getBinding().memberList.getLayoutManager();
                GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                // The adapter's getItemCount reads this span count to cap the grid at two rows.
                gridManager.setSpanCount(spanCount);

                // The decoration gets the same availableWidth, itemSize and spanCount used for the
                // span count, so spacing and column count agree.
                // Columns are spread over the free width (none with one column); rows 14dp apart.
                int leftSpacing = spanCount < 2 ? 0 : (availableWidth - itemSize * spanCount) / (spanCount * (spanCount - 1));
                int bottomSpacing = (int) (14f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                        // Adapter position 0 is the header and gets no offset; grid cells start at
                        // position 1.
                        int position = parent.getChildAdapterPosition(child);
                        if (position > 0) {
                            // Each column is shifted by its index times leftSpacing; with 5
                            // columns, positions 1 to 5 get 0, 12, 24, 36 and 48px, and position 6
                            // starts a new row at 0.
                            outRect.left = leftSpacing * ((position - 1) % spanCount);
                            // At density 2, 14dp rounds to a 28px bottom gap under every cell.
                            outRect.bottom = bottomSpacing;
                        }
                    }
                };
                getBinding().memberList.addItemDecoration(spacingDecoration);

                RealmResults<ServerMember> queryResult = this.memberQuery;
                queryResult.getClass();
                // Every result change redraws the whole grid.
                queryResult.addChangeListener(results -> memberAdapter.notifyDataSetChanged());
            }
    }

    @Override
    public final void onChange(ServerGroup saver, ObjectChangeSet response) {
        // A null change set is ignored.
        if (response != null) {
            if (response.isDeleted()) {
                // A deleted group leaves the page.
                exitPage();
            } else if (response.isFieldChanged("name")) {
                // A name change refreshes only the title; other field changes are ignored here.
                refreshHeader(false, true, null);
            }
        }
    }

    /**
     * The member cells (type 2) then the add cell (3) and, for the owner, the remove cell (4),
     * all within the header plus two grid rows.
     */
    public final class GroupMemberAdapter extends BaseQuickAdapter<ServerMember, BaseViewHolder> {

        /**
         * Uses memberQuery as its data, so it sees the async results once they load.
         */
        public GroupMemberAdapter(RelationGroupDetailsSupportFragment fragment) {
            super(R.layout.relation_member, fragment.memberQuery);
        }

        @Override
        public int getItemViewType(int position) {
            // With a header present, adapter position 0 is always the header.
            if (position == 0 && getHeaderLayoutCount() > 0) {
                return HEADER_VIEW;
            }
            // The last one or two positions are action cells: add for everyone, plus remove for
            // the owner.
            int extra = isSelfMember ? 2 : 1;
            int count = getItemCount();
            if (position >= count - extra) {
                // For the owner, count 11 makes position 10 the remove cell (4) and 9 the add cell
                // (3); other users get only the add cell at count - 1.
                return isSelfMember && position == count - 1 ? 4 : 3;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            int columns = ((GridLayoutManager) getRecyclerView().getLayoutManager()).getSpanCount();
            // Adds the action cells to the normal count, but never exceeds the header plus two
            // rows; with 5 columns and one header, 10 members plus 2 cells (13) is capped at 11,
            // so member cells are dropped to make room.
            return Math.min(super.getItemCount() + (isSelfMember ? 2 : 1), getHeaderLayoutCount() + columns * 2);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServerMember member) {
            // Only member cells are filled with data here; action cells keep the icon set when
            // they were created.
            if (helper.getItemViewType() == 2 && member != null) {
                ((AvatarView) helper.getView(R.id.avatar_view)).bindMember(member);
                helper.setText(R.id.tv_name, MemberUtils.getDisplayName(member));
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Member cells use the relation_member layout passed to the constructor.
            if (viewType == 2) {
                return super.onCreateDefViewHolder(parent, viewType);
            }
            // Action cells use relation_action, with one icon for type 3 and another for type 4.
            BaseViewHolder holder = createBaseViewHolder(parent, R.layout.relation_action);
            ((AppCompatImageView) holder.getView(R.id.iv_action)).setImageResource(viewType == 3 ? R.drawable.vector_group_invite_member : R.drawable.vector_group_invite_administrator);
            return holder;
        }

    }
}
