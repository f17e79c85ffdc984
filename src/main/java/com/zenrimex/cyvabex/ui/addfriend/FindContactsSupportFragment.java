/*
 * Lists the contacts stored in Realm, lets the user search them, add registered contacts as
 * friends or send an invite to the others, and open a contact's details page. onViewCreatedSupport
 * registers with EventBus, builds the adapter and change listener, and either starts a contact
 * sync behind the refresh spinner (READ_CONTACTS granted) or shows the empty view. The
 * ContactSyncDoneEvent handler stops the spinner, marks contacts as refreshed so the search item
 * is updated, and loads the full list through filterContacts. filterContacts is the single place
 * that replaces the live RealmResults; it moves the change listener from the old results to the
 * new ones. The adapter and changeListener fields are set in onViewCreatedSupport and must exist
 * before filterContacts or updateEmptyView run, or the Kotlin-style null checks throw.
 */
package com.zenrimex.cyvabex.ui.addfriend;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import org.greenrobot.eventbus.ThreadMode;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.Analytics;
import io.realm.Sort;
import unnamed.AccountIds;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyValuePair;
import unnamed.PermissionChecker;
import unnamed.LayoutEmptyFindContactsBinding;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import io.realm.Case;
import unnamed.FragmentViewBindingDelegate;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.databinding.FragmentSupportFindFriendsBinding;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.contact.ContactManager;
import unnamed.DisplayMetricsHelper;
import unnamed.ProgressHolder;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import io.realm.RealmResults;
import kotlin.Unit;
import androidx.databinding.DataBindingUtil;
import unnamed.AddFriendsNavigation;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig.ShareContent;
import com.zenrimex.cyvabex.contact.ContactSyncDoneEvent;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import kotlin.jvm.internal.Reflection;
import unnamed.SearchCloseListener;
import unnamed.SearchQueryListener;
import unnamed.ServiceAccountDetailsSupportFragment;
import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.RuntimePermissions;
import kotlin.reflect.KProperty;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.text.StringsKt;

/**
 * Search text changes re-query the list; closing the search goes back to the unfiltered list.
 */
public final class FindContactsSupportFragment extends BaseSupportFragment
    implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        SearchView.OnQueryTextListener, SearchCloseListener, SearchView.OnCloseListener {
    static {
        // Builds the Kotlin property reference that getBinding passes to bindingDelegate as its
        // key.
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(FindContactsSupportFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportFindFriendsBinding;", 0);
        Reflection.property1(bindingReference);
        bindingProperties = new KProperty[] { bindingReference };
    }
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    /**
     * emptyViewState starts with count 2 and the query starts empty, so the change listener treats
     * the first list as unfiltered.
     */
    public FindContactsSupportFragment() {
        super(R.layout.fragment_support_find_friends);
        ProgressHolder state = new ProgressHolder();
        state.count = 2;
        this.emptyViewState = state;
        this.query = "";
    }

    @Override
    public final String getClassName() {
        return "FindContactsSupportFragment";
    }
    /**
     * updateEmptyView sets count to 0 when the permission is granted, 2 while the guide flag is
     * false and 1 once it is true, and calls setState(2) in every case.
     */
    public final ProgressHolder emptyViewState;
    public FindContactResultAdapter adapter;
    /**
     * Last text given to filterContacts; empty means the unfiltered list, which is the only case
     * where the empty view is used.
     */
    public String query;
    /**
     * Set to true after a sync finishes while the spinner is showing; it is not reset in this
     * class and drives the search menu item.
     */
    public boolean contactsRefreshed;
    public boolean pendingContactsLoad;
    /**
     * Current live results; the change listener is attached only to this set.
     */
    public RealmResults contacts;
    public FindContactsChangeListener changeListener;
    public static final KProperty[] bindingProperties;

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "contactList";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        Toolbar toolbar = this.getBinding().toolbar;
        return toolbar;
    }

    public final FragmentSupportFindFriendsBinding getBinding() {
        // The delegate resolves the binding from the single property in bindingProperties.
        KProperty kProperty = FindContactsSupportFragment.bindingProperties[0];
        return (FragmentSupportFindFriendsBinding) bindingDelegate.getValue(this, kProperty);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false lets SearchView keep its default behaviour for text changes.
        this.filterContacts(newText);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit does nothing extra; filtering already happens on each text change.
        return false;
    }

    @Override
    public final void onSearchClose() {
        this.filterContacts("");
    }

    @Override
    public final boolean onClose() {
        // Returning false keeps SearchView's default close behaviour of clearing and collapsing
        // the field.
        this.onSearchClose();
        return false;
    }

    public final void onSearchEvent(String keyWord) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onContactRefreshComplete(ContactSyncDoneEvent event) {
        // When refreshLayout is not refreshing the event changes nothing here.
        if (this.getBinding().refreshLayout.isRefreshing()) {
            // Order matters: stop the spinner, set the flag, load the full list, then invalidate
            // the menu so onPrepareOptionsMenuSupport sees the new flag.
            this.getBinding().refreshLayout.setRefreshing(false);
            this.contactsRefreshed = true;
            this.filterContacts("");
            this.invalidateOptionsMenuSupport();
        }
    }


    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        final Toolbar toolbar = this.getBinding().toolbar;
        toolbar.inflateMenu(R.menu.menu_find_contacts);
        // Saved so that collapsing the search restores the toolbar's original inset after
        // expanding set it to 0.
        final int startContentWithNavigating = toolbar.getContentInsetStartWithNavigation();
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                toolbar.setContentInsetStartWithNavigation(0);
                // Returning true allows the expand to go ahead.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                toolbar.setContentInsetStartWithNavigation(startContentWithNavigating);
                return true;
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The fragment handles both text changes and the close button.
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        String hint = searchView.getResources().getString(R.string.Search);
        searchView.setQueryHint(hint);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.setBackground(null);
        // Walk the SearchView's internal layout down to its text field
        View searchBar = searchView.getChildAt(0);
        // Children at indexes 0, 2, 1 and 0 lead from the SearchView down to its
        // AutoCompleteTextView.
        View searchEditFrame = ((LinearLayout) searchBar).getChildAt(2);
        View searchPlateFrame = ((LinearLayout) searchEditFrame).getChildAt(1);
        View searchText = ((LinearLayout) searchPlateFrame).getChildAt(0);
        AutoCompleteTextView searchInput = (AutoCompleteTextView) searchText;
        searchInput.setHintTextColor(this.requireContext().getColor(R.color.text_color_secondary));
        searchInput.setTextColor(this.requireContext().getColor(R.color.text_color_primary));
        searchInput.setHint(R.string.Search);
        searchInput.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // Undoes the register in onViewCreatedSupport and detaches the Realm listener, so no event
        // or change reaches this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        RealmResults results = this.contacts;
        if (results != null) {
            results.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // tvHeader clicks are also delivered here but match no branch.
        if (view.getId() == R.id.tvAction) {
            Object item = adapter.getItem(position);
            Contact contact = (Contact) item;
            // Registered contacts get a friend request; all others get the invite share sheet.
            if (contact.isRegistered()) {
                Person person = Person.fromContact(contact);
                person.setFrom("Contacts");
                // The two callbacks show and hide the progress dialog around the request; they
                // return Unit because they are Kotlin function types.
                new RxAddFriend(this).addFriend(person, this, () -> {
                    ProgressDialogFragment.Companion.show(this);
                    return Unit.INSTANCE;
                }, () -> {
                    ProgressDialogFragment.Companion.hide(this);
                    return Unit.INSTANCE;
                }).subscribe();
                return;
            }
            Context context = requireContext();
            Context shareContext = requireContext();
            String subject = SnsShareContentConfig.getInviteTitle();
            String text = SnsShareContentConfig.getInviteUrl();
            // The invite content carries the invite title and URL with no image; only its title
            // and text go into the share config.
            ShareContent content = new ShareContent(1);
            content.title = subject;
            content.text = text;
            content.imageUrl = null;
            InvitationUtils.onShare(context, new SnsShareConfig.Builder(2, new SnsShareContentConfig.Builder(content.title, content.text).build()).build()).subscribe();
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Person is tagged with "Contacts" as its source before opening its page.
        Person person = Person.fromContact((Contact) item);
        person.setFrom("Contacts");
        JTRelationDetailsSupportFragment frag;
        // Uids matching isServiceAccountHyphen open ServiceAccountDetailsSupportFragment instead of the
        // details page.
        if (AccountIds.isServiceAccountHyphen(person.uid)) {
            frag = new ServiceAccountDetailsSupportFragment();
        } else {
            frag = new JTRelationDetailsSupportFragment();
        }
        // The same bundle, holding the person under "key_relation", is set as the arguments and
        // also passed to putNewBundle.
        Bundle arguments = BundleKt.bundleOf(new kotlin.Pair<>("key_relation", person));
        frag.setArguments(arguments);
        frag.putNewBundle(arguments);
        this.start(frag, 2);
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        // The search item depends on contactsRefreshed, so it changes only after a sync has
        // completed.
        DisplayMetricsHelper.updateMenuItem(menu, R.id.search, this.contactsRefreshed);

    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // The flag is cleared first, so the reload runs at most once for each time it is set, and
        // only if the permission is now granted.
        if (this.pendingContactsLoad) {
            this.pendingContactsLoad = false;
            RuntimePermissions checker = RuntimePermissions.INSTANCE;
            Context context = requireContext();
            if (PermissionChecker.hasPermission(context, "android.permission.READ_CONTACTS")) {
                FindContactResultAdapter adapter = this.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                // The empty view is turned off while the sync runs, so an empty list under the
                // spinner shows nothing.
                adapter.isUseEmpty(false);
                this.getBinding().refreshLayout.setRefreshing(true);
                ContactManager.startSync(this.requireContext());
            }
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        String trackFromPath = this.trackFromPath;
        // from is the value found for trackFromPath among the contact-list routes; null is logged
        // as "none".
        String from = (String) TrackerUtilsKt.getTrackValue(trackFromPath, AddFriendsNavigation.CONTACT_LIST_ROUTES);
        Analytics.logEvent("newContacts_page", "from", from == null ? "none" : from);
        // Registered before ContactManager.startSync so the completion event cannot be missed.
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = this.getBinding().recyclerView;
        FindContactResultAdapter adapter = new FindContactResultAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // The listener holds the adapter and this fragment; it is kept here and attached to each
        // new result set in filterContacts.
        this.changeListener = new FindContactsChangeListener(adapter, this);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        RuntimePermissions checker = RuntimePermissions.INSTANCE;
        Context context = requireContext();
        // With the permission, the list is filled only when ContactSyncDoneEvent arrives; without
        // it, no query runs and only the empty view is shown.
        if (PermissionChecker.hasPermission(context, "android.permission.READ_CONTACTS")) {
            this.getBinding().refreshLayout.setRefreshing(true);
            ContactManager.startSync(this.requireContext());
        } else {
            this.updateEmptyView();
        }

    }

    /**
     * Swaps the live result set for one matching query, with registered contacts sorted first and
     * each group ordered by nameSortKey; the adapter's header logic depends on this grouping.
     */
    public final void filterContacts(String query) {
        this.query = query;
        RealmResults previous = this.contacts;
        if (previous != null) {
            // Removing the old listeners keeps only one result set driving the change listener.
            previous.removeAllChangeListeners();
        }
        boolean hasQuery = query.length() > 0;
        RealmResults results;
        if (!hasQuery) {
            RealmQuery realmQuery = RealmHelper.getInstance().where(Contact.class);
            realmQuery.sort(new String[]{"registered", "nameSortKey" }, new Sort[]{Sort.DESCENDING, Sort.ASCENDING });
            results = realmQuery.findAll();
        } else {
            RealmQuery realmQuery = RealmHelper.getInstance().where(Contact.class);
            realmQuery.contains("name", this.query, Case.INSENSITIVE);
            // or() joins the conditions, so a contact matches if any of the three fields contains
            // the query.
            realmQuery.or();
            realmQuery.contains("nameSortKey", this.query, Case.INSENSITIVE);
            realmQuery.or();
            // Unlike name and nameSortKey, value is matched case-sensitively: with query "an", a
            // name of "ANNA" matches but a value of "ANNA" alone does not.
            realmQuery.contains("value", this.query, Case.SENSITIVE);
            realmQuery.sort(new String[]{"registered", "nameSortKey" }, new Sort[]{Sort.DESCENDING, Sort.ASCENDING });
            results = realmQuery.findAll();
        }
        this.contacts = results;
        // Only an empty unfiltered list refreshes the empty view; an empty search result just
        // shows no rows.
        if (!hasQuery && results.isEmpty()) {
            this.updateEmptyView();
        }
        FindContactResultAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // The empty view is enabled only without a query, so a search with no matches shows a
        // blank list rather than the permission guide.
        adapter.isUseEmpty(!hasQuery);
        adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // The adapter gets the live RealmResults, so its data is the same collection the listener
        // watches.
        adapter.setNewData(this.contacts);
        RealmResults current = this.contacts;
        FindContactsChangeListener listener = this.changeListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("realmListener");
        }

        // Later Realm changes to these results call onItemChanged on the listener.
        current.addChangeListener(listener);

    }

    /**
     * Picks the empty view's count from the permission and the guide flag, then inflates and
     * attaches the empty view once; on later calls only emptyViewState changes, and the binding
     * received it through registerState.
     */
    public final void updateEmptyView() {
        RuntimePermissions checker = RuntimePermissions.INSTANCE;
        Context context = requireContext();
        if (PermissionChecker.hasPermission(context, "android.permission.READ_CONTACTS")) {
            this.emptyViewState.count = 0;
            this.emptyViewState.setState(2);
        } else if (!MMKVUtils.getBoolean("key_connect_contact_guide_show")) {
            this.emptyViewState.count = 2;
            this.emptyViewState.setState(2);
        } else {
            this.emptyViewState.count = 1;
            this.emptyViewState.setState(2);
        }

        BaseQuickAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // An empty-view count of 0 means no empty view has been attached yet, so inflation happens
        // only on the first call.
        if (adapter.getEmptyViewCount() == 0) {
            adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            // Inflated with no parent and without attaching, because the adapter places the empty
            // view itself.
            LayoutEmptyFindContactsBinding emptyViewBinding = (LayoutEmptyFindContactsBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_empty_find_contacts,
                    null, false);
            // Bind the empty view state and trigger a rebind
            ProgressHolder state = this.emptyViewState;
            emptyViewBinding.registerState(state);
            emptyViewBinding.state = state;
            synchronized (emptyViewBinding) {
                // The dirty flag is set while holding the binding's lock, then the notify and
                // rebind request make the first rebind use the state.
                emptyViewBinding.dirtyFlags |= 1L;
            }
            emptyViewBinding.notifyPropertyChanged(1);
            emptyViewBinding.requestRebind();
            // The empty view's button starts the permission flow.
            emptyViewBinding.action.setOnClickListener(v -> requestContactsPermission());
            adapter.setEmptyView(emptyViewBinding.getRoot());
        }

    }

    /**
     * The empty view's button: asks for the contacts permission (the permission helper's dialog
     * leads to the settings once it is denied for good) and marks the guide as shown; granted
     * starts the sync, otherwise the empty view shows the new state.
     */
    public final void requestContactsPermission() {
        JTPermissions.Companion.requestForContacts(this).subscribe(permission -> {
            MMKVUtils.onReadContactGuideShowed();
            if (permission.granted) {
                // Same steps as the other sync starts: hide the empty view, show the spinner, then
                // sync.
                adapter.isUseEmpty(false);
                getBinding().refreshLayout.setRefreshing(true);
                ContactManager.startSync(requireContext());
            } else {
                updateEmptyView();
            }
        });
    }

    /**
     * Binds one contact row: a section header, an avatar, the name, a second line, and either an
     * Add/Invite button or a status label.
     */
    public static final class FindContactResultAdapter extends BaseQuickAdapter {
        public FindContactResultAdapter() {
            super(R.layout.row_item_find_common);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            Contact contact = (Contact) item;
            boolean onContact = contact.isRegistered();
            // The first row always shows a header, chosen by its own status, with no top margin.
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.tvHeader, onContact ? R.string.Contact_on_CyvaBex : R.string.Invite_to_Cyvabex)
                        .setGone(R.id.tvHeader, true);
                View header = (TextView) helper.getView(R.id.tvHeader);
                ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.topMargin = 0;
                header.setLayoutParams(params);
            } else {
                Contact previous = (Contact) getItem(helper.getAdapterPosition() - 1);
                // A header appears only where the registered status differs from the row above.
                // With sorted rows [registered, registered, unregistered], row 0 shows
                // Contact_on_CyvaBex, row 1 has none and row 2 shows Invite_to_Cyvabex.
                if (onContact == previous.isRegistered()) {
                    helper.setGone(R.id.tvHeader, false);
                } else {
                    // Because registered contacts sort first, a status change after row 0 can only
                    // go to unregistered, so this header is always the invite one.
                    helper.setText(R.id.tvHeader, R.string.Invite_to_Cyvabex).setGone(R.id.tvHeader, true);
                    View header = (TextView) helper.getView(R.id.tvHeader);
                    ViewGroup.LayoutParams lp = header.getLayoutParams();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                    // 20dp in pixels
                    params.topMargin = (int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                    header.setLayoutParams(params);
                }
            }

            Context context = this.mContext;
            int actionColor;
            if (onContact) {
                // Registered contacts use the theme colour and the others use the invite colour,
                // for both the touch feedback and the button text.
                actionColor = ExtendContextKt.getAttrColor(context, R.attr.themeColor);
            } else {
                actionColor = context.getColor(R.color.add_friend_invite_text_color);
            }

            View actionView = helper.getView(R.id.tvAction);
            CardStyleUtil.applyTouchFeedback(actionView, 0.0F, actionColor);

            AvatarView avatarView = (AvatarView) helper.getView(R.id.avatar);
            // The accessibility description falls back to the name when the display value is
            // empty.
            String description = TextUtils.isEmpty(contact.getDisplayValue()) ? contact.getName() : contact.getDisplayValue();
            String avatarUrl = contact.getRelation() != null ? contact.getRelation().getAvatarUrl() : null;
            avatarView.showAvatar(contact.getValue(), avatarUrl, AvatarView.getDisplayName(contact));
            avatarView.updateBadge(contact);
            avatarView.setContentDescription(description);

            JTNameTextView nameTextView = (JTNameTextView) helper.getView(R.id.tvName);
            nameTextView.setText(contact.getName());
            nameTextView.setStatusObject(contact);

            // The button shows unless the relation is blocked or the contact is a registered
            // friend. The label is then shown exactly when the button is not VISIBLE, reading
            // "Added" for friends and "blocked" otherwise. This check works only because the
            // button's visibility is set earlier in the same chain.
            BaseViewHolder result = helper.setVisible(R.id.tvAction,
                    (contact.getRelation() == null || !contact.getRelation().isBlocked())
                    && (!contact.isRegistered() || contact.getRelation() == null || !contact.getRelation().isFriend()))
                    .setText(R.id.tvAction, contact.isRegistered() ? R.string.Add : R.string.Invite)
                    .setTextColor(R.id.tvAction, actionColor)
                    .setVisible(R.id.textResult, helper.getView(R.id.tvAction).getVisibility() != View.VISIBLE)
                    .setText(R.id.textResult,
                    contact.getRelation() != null && contact.getRelation().isFriend() ? R.string.Added : R.string.blocked);
            String displayValue = contact.getDisplayValue();
            // The second line shows the display value unless it is null, blank or equal to the
            // name, in which case it shows the raw value. The click listeners on tvAction and
            // tvHeader feed onItemChildClick.
            result.setText(R.id.tvIDorPhone,
                    displayValue != null && !StringsKt.isBlank(displayValue)
                    && !Intrinsics.areEqual(contact.getDisplayValue(), contact.getName()) ? contact.getDisplayValue() : contact.getValue())
                    .addOnClickListener(R.id.tvAction).addOnClickListener(R.id.tvHeader);
        }
    }
}
