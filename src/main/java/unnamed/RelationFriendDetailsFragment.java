/*
 * Shows one contact's relation details: avatar, name, online status, phone row, relation button,
 * option rows and an overflow menu, plus a nested bottom-sheet profile card. Both fragments read a
 * lazily built Person and an optional ServerFriend, and prefer the ServerFriend's values whenever
 * it is non-null. updateViews redraws only the sections whose flag is set: onViewCreated sets
 * every flag, and onResult sets the flags that match the changed property names. The outer
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroyView. Every click
 * stream is disposed at DESTROY_VIEW, so none of them outlive the view they observe.
 */
package unnamed;



import com.cyvabex.databinding.DialogFragmentFriendProfileBinding;
import com.cyvabex.databinding.FragmentRelationFriendDetailsBinding;
import io.reactivex.Observable;

import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;


import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.text.StringsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class RelationFriendDetailsFragment extends BaseFragment implements View.OnClickListener, TrackFromProvider, ResultCallback3 {
    /**
     * Property reference that getBinding passes to bindingDelegate as the key for the binding it
     * resolves.
     */
    public static final PropertyReference1Impl[] bindingProperties = {
            new PropertyRefImpl("binding", "getBinding()Lcom/cyvabex/databinding/FragmentRelationFriendDetailsBinding;", RelationFriendDetailsFragment.class)
    };
    public static final TypedSlot friendActions = new TypedSlot(20);
    /**
     * Popup dismissed in onPause when set, so it is not left open while the fragment is paused.
     */
    public ActionPopupMenu pauseTask;
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Built on the first getPerson call by the supplier with index 0, then cached. Every section
     * of updateViews reads it as the fallback when no ServerFriend exists.
     */
    public final Lazy personLazy = LazyKt.lazy(
            new ValueSupplier(this, 0)
    );
    /**
     * Built on the first getServerFriend call by the supplier with index 1. The result can be
     * null, and every caller either checks for null or requires it to be non-null.
     */
    public final Lazy serverFriendLazy = LazyKt.lazy(
            new ValueSupplier(this, 1)
    );

    public RelationFriendDetailsFragment() {
        // The layout id goes to the superclass, which inflates it; getBinding then reads the views
        // from that layout.
        super(R.layout.fragment_relation_friend_details);
    }

    public final FragmentRelationFriendDetailsBinding getBinding() {
        return (FragmentRelationFriendDetailsBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final String getFriendName() {
        // Reads the name as currently displayed, so it reflects whatever the name branch of
        // updateViews last wrote rather than the model.
        return this.getBinding().nameText.getText().toString();
    }

    public final Person getPerson() {
        return (Person) personLazy.getValue();
    }

    public final ServerFriend getServerFriend() {
        return (ServerFriend) serverFriendLazy.getValue();
    }

    public final JTRelationDetailsSupportFragment getRelationDetailsFragment() {
        // This fragment must be hosted as a child of JTRelationDetailsSupportFragment. With no
        // parent, requireNonNull throws a NullPointerException, and with any other parent type the
        // cast throws.
        Fragment parentFragment = getParentFragment();
        Objects.requireNonNull(parentFragment);
        return (JTRelationDetailsSupportFragment) parentFragment;
    }

    public final void updateViews(boolean relationChanged, boolean avatarChanged, boolean nameChanged, boolean statusChanged, boolean phoneChanged) {
        if (relationChanged) {
            // Relation controls and the friend options group are shown only when the uid passes
            // the AccountIds check and is not the signed-in user's own uid.
            boolean isFriendInfoSupported = AccountIds.isServiceAccountUnderscore(getPerson().uid) && !Intrinsics.areEqual(getPerson().uid, JTProfileManager.getInstance().getUeUid());
            ServerFriend serverFriend = this.getServerFriend();
            // 13: friend, 15: not a friend yet, 16: blocked
            int relationType = serverFriend != null ? serverFriend.getRelationType() : 15;
            // Writes the resolved relation type back onto the Person, so later reads of it match
            // what this pass drew, including the default used when there is no ServerFriend.
            getPerson().relationType = relationType;
            Group friendOptionsGroup = getBinding().friendOptionsGroup;
            // The options group needs both the account check and relation type 13. Any other type,
            // or a failed check, collapses it.
            friendOptionsGroup.setVisibility(isFriendInfoSupported && relationType == 13 ? View.VISIBLE : View.GONE);
            // Only types 16 and 15 give the action button content, as unblock or add friend. Every
            // other case hides the button, so its style is applied below only when it is visible.
            if (isFriendInfoSupported && relationType == 16) {
                getBinding().relationActionButton.setVectorDrawableStart(TalkiePodsUtil.getIcon(this, R.attr.JTBlockIcon24));
                getBinding().relationActionButton.setText(R.string.unblock_friend);
                getBinding().relationActionButton.setVisibility(View.VISIBLE);
            } else if (isFriendInfoSupported && relationType == 15) {
                getBinding().relationActionButton.setVectorDrawableStart(TalkiePodsUtil.getIcon(this, R.attr.JTAddFriendIcon24));
                getBinding().relationActionButton.setText(R.string.Add_friends);
                getBinding().relationActionButton.setVisibility(View.VISIBLE);
            } else {
                getBinding().relationActionButton.setVisibility(View.GONE);
            }
            if (getBinding().relationActionButton.getVisibility() == View.VISIBLE) {
                // In dark mode the icon keeps its own color and only the text is forced to white.
                if (!TalkiePodsUtil.isDarkMode(this)) {
                    getBinding().relationActionButton.setIconColor(Color.WHITE);
                }
                getBinding().relationActionButton.setTextColor(Color.WHITE);
                CardStyleUtil.applyCardStyle(getBinding().relationActionButton);
            }
        }
        if (avatarChanged) {
            ServerFriend serverFriend = getServerFriend();
            if (serverFriend != null) {
                getBinding().avatarView.bindFriend(serverFriend);
            } else {
                getBinding().avatarView.bindPerson(getPerson());
            }
        }
        if (nameChanged) {
            // Name resolution falls through three sources: the special-account text for the uid,
            // then the ServerFriend's display text, then the Person's displayName. A null from one
            // source moves on to the next.
            CharSequence name = IconTextHelper.getSpecialAccountText(requireContext(), 36, getPerson().uid);
            if (name == null) {
                ServerFriend serverFriend = getServerFriend();
                name = serverFriend != null ? DurationFormatter.getFriendDisplayText(serverFriend, null) : null;
                if (name == null) {
                    name = getPerson().displayName;
                }
            }
            getBinding().nameText.setText(name);
            JTNameTextView jTNameTextView = getBinding().nameText;
            ServerFriend serverFriend = getServerFriend();
            jTNameTextView.setStatusObject(serverFriend != null ? serverFriend : getPerson());
            // The create-group row embeds the resolved name, which is why it is rebuilt inside the
            // name branch rather than with the other options.
            getBinding().createGroupOption.setText(getString(R.string.Create_group_with, name));
        }
        if (statusChanged) {
            Context context = requireContext();
            ServerFriend serverFriend = getServerFriend();
            // Both online state and last-online time come from the ServerFriend when one exists
            // and from the Person otherwise, so the status text never mixes the two sources.
            int onlineState = serverFriend != null ? serverFriend.getOnlineState() : getPerson().onlineState;
            ServerFriend serverFriend2 = getServerFriend();
            long lastOnlineTime = serverFriend2 != null ? serverFriend2.getLastOnlineTime() : getPerson().lastOnlineTime;
            String statusText = TypedSlot.getAccountStatusText(context, onlineState, lastOnlineTime);
            // An empty status string hides the row rather than showing a blank line.
            if (statusText.length() > 0) {
                getBinding().onlineStatusText.setText(statusText);
                getBinding().onlineStatusText.setVisibility(View.VISIBLE);
            } else {
                getBinding().onlineStatusText.setVisibility(View.GONE);
            }
        }
        // The phone row also depends on the relation, so a relation change re-evaluates it. When
        // AppFlags.disablePhone is set, the row is never touched here.
        if ((phoneChanged || relationChanged) && !AppFlags.disablePhone) {
            ServerFriend serverFriend = getServerFriend();
            // The row is shown only for a ServerFriend with relation type 13 whose status text is
            // non-empty. Every other path falls through to hiding it.
            if (serverFriend != null && serverFriend.getRelationType() == 13) {
                ServerFriend serverFriend2 = getServerFriend();
                String statusText = serverFriend2 != null ? DurationFormatter.getFriendStatusText(serverFriend2) : null;
                if (statusText != null && statusText.length() != 0) {
                    getBinding().phoneOption.setText(statusText);
                    getBinding().phoneOption.setVisibility(View.VISIBLE);
                    // The early return skips the hide call below. This block is the last one in
                    // the method, so no other section is skipped.
                    return;
                }
            }
            getBinding().phoneOption.setVisibility(View.GONE);
        }
    }

    public final void toggleBlock() {
        ServerFriend serverFriend = this.getServerFriend();
        // A missing ServerFriend or any relationship other than "parent" gives false. The flag is
        // handed to both steps of the chain.
        boolean isParent = Intrinsics.areEqual(serverFriend != null ? serverFriend.getRelationship() : null, "parent");
        // The chain starts from a single false value and runs two steps in sequence, each through
        // flatMap. An error in either step is replaced by onErrorResumeWith instead of reaching
        // the subscriber.
        JusObservable.just(Boolean.FALSE)
                .flatMap(new IndexedFunction(4, new FriendDetailsStep(isParent, this, 0)))
                .flatMap(new IndexedFunction(5, new FriendDetailsStep(this, isParent, 1)))
                .onErrorResumeWith(ObservableDefaults.EMPTY)
                .start();
    }

    public final void updateOptionVisibility() {
        // The dot is visible when either the message ringtone or the call ringtone reports that it
        // needs an update, and hidden only when neither does.
        getBinding().ringtoneDot.setVisibility(!AppUtils.isCustomImRingtoneUpdateNeeded(requireContext()) && !AppUtils.isCustomCallRingtoneUpdateNeeded(requireContext()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onClick(View v) {
        // Registered as the toolbar's navigation listener, so the back arrow delegates to the
        // parent's back handling.
        getRelationDetailsFragment().onBackPressedSupport();
    }

    @Override
    public final void onDestroyView() {
        // Change listeners on the ServerFriend are cleared before the view goes away, so later
        // changes cannot call into a destroyed binding.
        ServerFriend serverFriend = this.getServerFriend();
        if (serverFriend != null) {
            serverFriend.removeAllChangeListeners();
        }
        // Matches the register call in onViewCreated. Without it, the bus would keep delivering
        // events to this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(EventMessage eventMessage) {
        // Only event kinds 6 and 7 refresh the ringtone dot. All other kinds are ignored.
        switch (eventMessage.kind) {
            case 6:
            case 7:
                updateOptionVisibility();
                break;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_name) {
            ServerFriend serverFriend = this.getServerFriend();
            // Edit name requires a ServerFriend. If the item is selected without one,
            // requireNonNull throws a NullPointerException.
            Objects.requireNonNull(serverFriend);
            String friendName = serverFriend.getName();
            FragmentActivity activity = requireActivity();
            EditTextDialog dialogBuilder = new EditTextDialog(activity);
            dialogBuilder.title = getString(R.string.title_edit_name, friendName);
            dialogBuilder.hint = getString(R.string.Friend_name);
            dialogBuilder.confirmText = getString(R.string.Save);
            dialogBuilder.cancelText = getString(R.string.Cancel);
            // Input is limited to 32 characters and starts with the current name, which is also
            // shown in the title.
            dialogBuilder.maxLength = 32;
            dialogBuilder.defaultText = friendName;
            DialogObservable dialogResult = new EditTextDialog(dialogBuilder).show();
            // The dialog result passes through a predicate built from the current name before the
            // map and flatMap steps run. Because start is called, the chain is not tied to the
            // view lifecycle.
            JusObservable changedName = new ObservableFilter(dialogResult, new CaseFunction(new TextPredicate(friendName, 25), 25));
            changedName.map(new IndexedFunction(9, new FragmentCallback(this, 17)))
                    .flatMap(new IndexedFunction(10, new StaticCallback(26)))
                    .start();
            return true;
        }
        if (item.getItemId() == R.id.action_remove_friend) {
            ServerFriend serverFriend = this.getServerFriend();
            // Remove friend follows the same two-step structure as toggleBlock, using step indices
            // 2 and 3 and the same "parent" check.
            boolean isParent = Intrinsics.areEqual(serverFriend != null ? serverFriend.getRelationship() : null, "parent");
            JusObservable.just(Boolean.FALSE)
                    .flatMap(new IndexedFunction(6, new FriendDetailsStep(isParent, this, 2)))
                    .flatMap(new IndexedFunction(7, new FriendDetailsStep(this, isParent, 3)))
                    .onErrorResumeWith(ObservableDefaults.EMPTY)
                    .start();
            return true;
        }
        if (item.getItemId() == R.id.action_toggle_block) {
            toggleBlock();
            return true;
        }
        if (item.getItemId() == R.id.action_report_friend) {
            // When the remote flag is on, a dialog shows the report message with the official
            // email highlighted. Otherwise the report goes straight to ReportHelper for the uid.
            if (AdConfigHolder.getFlag("emailReportEnabled", false)) {
                String emailMessage = getString(R.string.report_message, getString(R.string.official_email));
                SpannableStringBuilder spannableString = new SpannableStringBuilder(emailMessage);
                String strContentRegex = getString(R.string.report_message);
                // The span start is the index of "%s" in the unformatted template. The email
                // replaces that placeholder, so the text before it keeps its positions. For
                // example, a template "Mail %s" gives start 5, and a 20-character email gives end
                // 25.
                int start = StringsKt.indexOf(strContentRegex, "%s", 0, false);
                int end = getString(R.string.official_email).length() + start;
                int colorPrimary = TalkiePodsUtil.getThemeColor(this, R.attr.themeColor);
                spannableString.setSpan(new ForegroundColorSpan(colorPrimary), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                MessageDialog dialog = new MessageDialog(this);
                dialog.title = getString(R.string.title_report, getFriendName());
                dialog.message = spannableString;
                dialog.positiveText = getString(R.string.OK);
                ErrorFactory2.show(dialog);
                return true;
            }
            ReportHelper.reportUser(getContext(), getPerson().uid);
            return true;
        }
        if (item.getItemId() == R.id.action_create_shortcut) {
            // The shortcut is built from the ServerFriend. The coroutine runs in the view
            // lifecycle scope, so it is cancelled when the view is destroyed.
            Person build = Person.fromServerFriend(getServerFriend());
            CoroutinesKt.launchWithDefaults(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                    null, null, new ServiceStartTask(this, build, null, 24), 3);
            return true;
        }
        if (item.getItemId() == R.id.action_toggle_sticky) {
            ServerFriend serverFriend = this.getServerFriend();
            Objects.requireNonNull(serverFriend);
            // Sticky toggling also requires a ServerFriend and throws a NullPointerException if
            // there is none.
            TypedSlot.updateFriendStatus(serverFriend);
            return true;
        }
        if (item.getItemId() == R.id.action_hide_chat) {
            String person = getPerson().uid;
            Objects.requireNonNull(person);
            TypedSlot.showHideChatDialog(this, person);
            return true;
        }
        if (item.getItemId() == R.id.action_delete_chat) {
            String person = getPerson().uid;
            Objects.requireNonNull(person);
            ServerFriend serverFriend = this.getServerFriend();
            // Deleting a chat passes relation type 15 when no ServerFriend exists, the same
            // default updateViews uses, so the dialog treats the contact as a non-friend.
            int relationType = serverFriend != null ? serverFriend.getRelationType() : 15;
            TypedSlot.showDeleteChatDialog(relationType, this, person);
            return true;
        }
        // Returning false tells the menu that none of the handled ids matched.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.pauseTask != null) {
            this.pauseTask.dismiss();
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // Reacts only when the "talkieIconClicked" setting changed. A missing setting reads as
        // false, which keeps the "new" icon shown.
        if (event.mChangedProperties.has("talkieIconClicked")) {
            boolean boolValue = JTProfileManager.getInstance().settings.optBoolean("talkieIconClicked", false);
            getBinding().talkieNewIcon.setVisibility(boolValue ? View.GONE : View.VISIBLE);
            getBinding().talkieIcon.setVisibility(boolValue ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes first, so events that arrive while the rows are being bound are still
        // delivered. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        getBinding().toolbar.setNavigationOnClickListener(this);
        // The overflow item, with id 1, is added only for contacts that pass the same account
        // check updateViews uses for relation controls. Other contacts get no menu listener at
        // all.
        if (AccountIds.isServiceAccountUnderscore(getPerson().uid) && !Intrinsics.areEqual(getPerson().uid, JTProfileManager.getInstance().getUeUid())) {
            MenuItem menuItem = getBinding().toolbar.getMenu().add(0, 1, 0, R.string.More)
                    .setIcon(TalkiePodsUtil.getIcon(this, R.attr.JTOverflowIcon24));
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            getBinding().toolbar.setOnMenuItemClickListener(new DispatchTask(7, this, menuItem));
        }
        // Each row gets its own click stream composed with bindUntilEvent(DESTROY_VIEW). Each
        // stream stops at view destruction instead of holding the old views after a view is
        // re-created.
        new ObservableDoOnEach(new ObservableFilter(ViewEvents.observe(getBinding().avatarView), new CaseFunction(new FragmentCallback(this, 2), 14)), new CaseFunction(new FragmentCallback(this, 9), 16), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        new ObservableDoOnEach(ViewEvents.observe(getBinding().nameText), new CaseFunction(new FragmentCallback(this, 10), 17), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        new ObservableDoOnEach(ViewEvents.observe(getBinding().nameActionIcon), new CaseFunction(new FragmentCallback(this, 11), 18), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        // Call and video call first filter the click, then flatMap into a follow-up step. The rows
        // bound with ObservableDoOnEach only run a side effect per click.
        new ObservableFilter(ViewEvents.observe(getBinding().callOption), new CaseFunction(new FragmentCallback(this, 12), 19)).flatMap(new IndexedFunction(11, new FragmentCallback(this, 15))).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        // Each row is styled by its position in its card group: top, middle, bottom, or flat for
        // the standalone phone row.
        CardStyleUtil.applyCardStyleTop(getBinding().callOption);
        new ObservableFilter(ViewEvents.observe(getBinding().videoCallOption), new CaseFunction(new FragmentCallback(this, 20), 28)).flatMap(new IndexedFunction(19, new FragmentCallback(this, 24))).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleTop(getBinding().videoCallOption);
        new ObservableDoOnEach(ViewEvents.observe(getBinding().messageOption), new CaseFunction(new FragmentCallback(this, 0), 10), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleTop(getBinding().messageOption);
        new ObservableDoOnEach(ViewEvents.observe(getBinding().talkieOption), new CaseFunction(new FragmentCallback(this, 1), 11), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleTop(getBinding().talkieOption);
        // The same setting drives both icons, so exactly one of the two is visible. The animation
        // plays only while the "new" icon shows.
        boolean boolSetting = JTProfileManager.getInstance().settings.optBoolean("talkieIconClicked", false);
        getBinding().talkieNewIcon.setVisibility(boolSetting ? View.GONE : View.VISIBLE);
        getBinding().talkieIcon.setVisibility(boolSetting ? View.VISIBLE : View.GONE);
        if (!boolSetting) {
            getBinding().talkieAnimationView.playAnimation();
        }
        ViewEvents.observe(getBinding().phoneOption).flatMap(new IndexedFunction(1, new FragmentCallback(this, 3))).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleFlat(getBinding().phoneOption);
        new ObservableDoOnEach(ViewEvents.observe(getBinding().historyOption), new CaseFunction(new FragmentCallback(this, 4), 12), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleMiddle(getBinding().historyOption);
        new ObservableDoOnEach(ViewEvents.observe(getBinding().ringtoneOption), new CaseFunction(new FragmentCallback(this, 5), 13), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleBottom(getBinding().ringtoneOption);
        // Sets the ringtone dot once at creation. Later changes arrive through onDotChangedEvent.
        updateOptionVisibility();
        ViewEvents.observe(getBinding().createGroupOption).flatMap(new IndexedFunction(2, new FragmentCallback(this, 6))).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleMiddle(getBinding().createGroupOption);
        ViewEvents.observe(getBinding().shareOption).flatMap(new IndexedFunction(3, new FragmentCallback(this, 7))).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        CardStyleUtil.applyCardStyleBottom(getBinding().shareOption);
        new ObservableDoOnEach(ViewEvents.observe(getBinding().relationActionButton), new CaseFunction(new FragmentCallback(this, 8), 15), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).start();
        // Draws every section once after all listeners are bound, because the first draw does not
        // wait for any onResult change.
        updateViews(true, true, true, true, true);
    }

    @Override
    public final void onResult(GroupSaver source, Response2 response) {
        // For example, a response whose only change is "relationType" sets relation, name and
        // phone to true. Phone follows inside updateViews because it tests phoneChanged or
        // relationChanged. A change only to "nickName" redraws just the name section.
        ServerFriend serverFriend = (ServerFriend) source;
        if (response != null) {
            updateViews(response.hasChanged("relationType"),
                    response.hasChanged("avatarUrl") || response.hasChanged("relationship"),
                    response.hasChanged("relationType")
                            || response.hasChanged("name") || response.hasChanged("nickName"),
                    response.hasChanged("onlineState")
                            || response.hasChanged("lastOnlineTime"),
                    response.hasChanged("phone")
                            || response.hasChanged("outPhone"));
        }
    }

    /**
     * Bottom-sheet profile card that shows avatar, name, nickname, group alias and CyvaBex ID for
     * the same person and server friend.
     */
    public static final class FriendProfileFragment extends BaseBottomSheetFragment implements ResultCallback3 {

        /**
         * Key that getBinding passes to bindingDelegate for the profile card's binding.
         */
        public static final PropertyReference1Impl[] bindingProperties = {
                new PropertyRefImpl("binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentFriendProfileBinding;", FriendProfileFragment.class)
        };
        public static final FriendProfileCompanion companion = new FriendProfileCompanion();
        public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
        /**
         * Same lazy pattern as the outer fragment, with index 0 for the Person and index 1 for the
         * possibly null ServerFriend.
         */
        public final Lazy personLazy = LazyKt.lazy(new FriendProfileInit(this, 0));
        public final Lazy serverFriendLazy = LazyKt.lazy(new FriendProfileInit(this, 1));

        @Override
        public final boolean isEmbedded() {
            return true;
        }

        public final DialogFragmentFriendProfileBinding getBinding() {
            return (DialogFragmentFriendProfileBinding) bindingDelegate.getValue(this, bindingProperties[0]);
        }

        @Override
        public final int getLayoutId() {
            return R.layout.dialog_fragment_friend_profile;
        }

        @Override
        public final String getTrackFrom() {
            return "";
        }

        public final Person getPerson() {
            return (Person) personLazy.getValue();
        }

        public final ServerFriend getServerFriend() {
            return (ServerFriend) serverFriendLazy.getValue();
        }

        public final void updateViews(boolean avatarChanged, boolean nameChanged, boolean aliasChanged, boolean cyvabexIdChanged) {
            if (avatarChanged) {
                ServerFriend serverFriend = getServerFriend();
                if (serverFriend != null) {
                    getBinding().avatarView.bindFriend(serverFriend);
                } else {
                    getBinding().avatarView.bindPerson(getPerson());
                }
            }
            if (nameChanged) {
                // Uses the same three-step name fallback as the outer fragment's updateViews.
                CharSequence name = IconTextHelper.getSpecialAccountText(requireContext(), 36, getPerson().uid);
                if (name == null) {
                    ServerFriend serverFriend = getServerFriend();
                    name = serverFriend != null ? DurationFormatter.getFriendDisplayText(serverFriend, null) : null;
                    if (name == null) {
                        name = getPerson().displayName;
                    }
                }
                getBinding().nameText.setText(name);
                JTNameTextView jTNameTextView = getBinding().nameText;
                ServerFriend serverFriend = getServerFriend();
                jTNameTextView.setStatusObject(serverFriend != null ? serverFriend : getPerson());
                ServerFriend serverFriend2 = getServerFriend();
                String nickName = serverFriend2 != null ? serverFriend2.getNickName() : null;
                if (nickName == null) {
                    nickName = "";
                }
                // The nickname row is hidden when the nickname is null, empty, or equal to the
                // displayed name. For example, name "Sam" with nickname "Sam" hides the row, while
                // nickname "Sammy" shows it through the Name_colon string.
                if (nickName.length() <= 0 || nickName.equals(name)) {
                    getBinding().nickNameText.setVisibility(View.GONE);
                } else {
                    getBinding().nickNameText.setText(getString(R.string.Name_colon, nickName));
                    getBinding().nickNameText.setVisibility(View.VISIBLE);
                }
            }
            if (aliasChanged) {
                // The group alias comes only from the Person's memberRole. Null or empty hides the
                // row.
                String memberRole = getPerson().memberRole;
                if (memberRole == null || memberRole.length() == 0) {
                    getBinding().groupAliasText.setVisibility(View.GONE);
                } else {
                    getBinding().groupAliasText.setText(getString(R.string.Group_alias_colon, getPerson().memberRole));
                    getBinding().groupAliasText.setVisibility(View.VISIBLE);
                }
            }
            if (cyvabexIdChanged) {
                ServerFriend serverFriend = this.getServerFriend();
                String cyvabexId = null;
                if (serverFriend != null) {
                    cyvabexId = serverFriend.getCyvabexId();
                }
                if (cyvabexId == null) {
                    cyvabexId = "";
                }
                // A missing or empty CyvaBex ID hides its row.
                if (cyvabexId.length() > 0) {
                    getBinding().cyvabexIdText.setText(getString(R.string.CyvaBex_ID_colon, cyvabexId));
                    getBinding().cyvabexIdText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().cyvabexIdText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final void onDestroyView() {
            // Unlike the outer fragment, the superclass runs first here and the ServerFriend's
            // change listeners are cleared afterwards.
            super.onDestroyView();
            ServerFriend serverFriend = this.getServerFriend();
            if (serverFriend != null) {
                serverFriend.removeAllChangeListeners();
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Avatar clicks are debounced by 500 ms, so a burst of taps emits only the last one
            // after half a second with no further taps.
            Observable debounce = RxView.clicks(getBinding().avatarView).map(new ViewClickMapper(getBinding().avatarView, 3)).debounce(500L, TimeUnit.MILLISECONDS);

            // The debounced click is filtered and then handled as a side effect. The stream ends
            // at DESTROY_VIEW through lifecycleSubject.
            new ObservableDoOnEach(
                    new ObservableFilter(debounce,
                            new IndexedCallback(new FragmentAction(this, 0), 1)),
                    new IndexedCallback(new FragmentAction(this, 1), 2),
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(LifecycleUtils.asObservableTransformer(lifecycleSubject, LifecycleEvent.DESTROY_VIEW)).start();
            ViewUtils4.attachListener(getBinding().insetGuideline, new ViewCallback(getBinding().insetGuideline, 16));
            // Draws all four sections once after the avatar stream and inset listener are set up.
            updateViews(true, true, true, true);
        }

        @Override
        public final void onResult(GroupSaver source, Response2 response) {
            ServerFriend serverFriend = (ServerFriend) source;
            if (response != null) {
                // The alias flag is always false here, so the group alias is drawn only from
                // onViewCreated. An "accountType" change redraws the name because it can change
                // the special-account text.
                updateViews(response.hasChanged("avatarUrl") || response.hasChanged("relationship"),
                        response.hasChanged("relationType") || response.hasChanged("name") || response.hasChanged("nickName") || response.hasChanged("accountType"), false,
                        response.hasChanged("cyvabexId"));
            }
        }
    }
}
