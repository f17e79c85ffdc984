/*
 * Shows a search screen over people and groups. Typed text is stored and posted to an event bus.
 * onViewCreatedSupport subscribes to that bus, debounces it, filters it and switch-maps it into
 * results, which reach a TabSearchCallback on the main thread until the view is destroyed. The
 * fragment also holds a live Realm query of server friends, whose listener is detached in
 * onDestroyView. A tapped row opens a chat, a call, a call-member picker, an invite dialog or a
 * details screen, depending on the selected bottom-navigation tab and the kind of account.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.GroupPickerHelper;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.tabsearch.TabSearchAdapter;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.concurrent.TimeUnit;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.reflect.KProperty;

public final class TabSearchFragment extends BaseFragment2 implements SearchQueryListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the binding property reference; getBinding passes element 0 to the delegate.
     */
    public static final KProperty[] properties;
    public TabSearchAdapter adapter;
    /**
     * Assigned in onViewCreatedSupport; onDestroyView throws through LateinitErrors if it was
     * never set.
     */
    public FriendList serverFriends;
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Latest text from onQueryTextChange, starting empty.
     */
    public String searchQuery = "";
    public final boolean searchEnabled;

    static {
        PropertyRefImpl bindingProperty = new PropertyRefImpl("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportTabSearchBinding;", TabSearchFragment.class);
        ReflectionHolder.factory.getClass();
        properties = new KProperty[]{bindingProperty};
    }

    public TabSearchFragment() {
        super(R.layout.fragment_support_tab_search);
        searchEnabled = true;
    }

    public final RecyclerToolbarBinding getBinding() {
        return (RecyclerToolbarBinding) this.bindingDelegate.getValue(this, properties[0]);
    }

    @Override
    public final String getClassName() {
        return "TabSearchSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "tabSearch";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        final Toolbar toolbar = getBinding().toolbar;
        toolbar.inflateMenu(R.menu.menu_tab_search);
        MenuItem findItem = menu.findItem(R.id.search);
        Context context = requireContext();
        SearchViewHelper.setupSearchItem(findItem, context, this, R.string.Search, toolbar);
        // Expanding at once opens the search field as soon as the menu is built. The expand
        // listener is attached only afterwards, so it does not see this first expansion.
        findItem.expandActionView();
        View actionView = findItem.getActionView();
        if (actionView != null) {
            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) actionView.findViewById(R.id.search_src_text);
        }
        findItem.setOnActionExpandListener(new SearchActionExpandListener(this));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // Removing listeners stops the change listener added in onViewCreatedSupport from firing
        // after the view is gone. An unset field throws here instead of being skipped.
        FriendList friendList = this.serverFriends;
        if (friendList != null) {
            friendList.removeListeners();
        } else {
            LateinitErrors.throwUninitialized("serverFriends");
            throw null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ContactListItem moveRecyclerView = (ContactListItem) MultiTypeAdapter.moveRecyclerView(adapter, view, position);
        // Only a tap on the avatar of a data row continues. Type 1 is the header layout registered
        // in onViewCreatedSupport; types 2 to 5 are data rows.
        if (moveRecyclerView == null || moveRecyclerView.type <= 1 || view.getId() != R.id.avatarView) {
            return;
        }
        final Person person = moveRecyclerView.getPerson();
        if (person != null) {
            // Group uids open the group variant of the details screen; any other uid opens the
            // regular one.
            JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment = AccountIds.isGroup(person.uid) ? new GroupRelationDetailsFragment() : new JTRelationDetailsSupportFragment();
            // The same bundle is set both as the fragment arguments and through putNewBundle.
            Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
            jTRelationDetailsSupportFragment.setArguments(bundle);
            jTRelationDetailsSupportFragment.putNewBundle(bundle);
            start(jTRelationDetailsSupportFragment, 2);
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        ContactListItem contactListItem = (ContactListItem) item;
        // Header rows (type 1) ignore taps.
        if (contactListItem.type <= 1) {
            return;
        }
        final Person person = contactListItem.getPerson();
        if (person == null) {
            return;
        }
        // The host activity must be a MainSupportActivity; otherwise this cast throws.
        FragmentActivity activity = requireActivity();
        HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
        NavigationHostFragment primaryFragment = homeFragment.primaryFragment;
        // The action depends on the selected bottom tab. The chats tab opens a chat and the calls
        // tab handles a call. Any other tab falls through to the details screen at the end.
        int selectedItemId = primaryFragment.getNavigationView().getSelectedItemId();
        boolean running = MainSupportActivity.isRunning;
        if (selectedItemId == R.id.main_navigation_chats || selectedItemId == R.id.main_navigation_calls) {
            if (selectedItemId == R.id.main_navigation_chats) {
                ChatSupportFragment.Companion.getClass();
                start(ChatSupportFragment.Companion.getNewFragment(person), 2);
                return;
            } else if (AccountIds.isGroup(person.uid)) {
                // On the calls tab, a group uid loads the ServerGroup with the same id through a
                // case-sensitive match and shows a member picker for the call. That subscription
                // is disposed when the view is destroyed.
                Realm realm = RealmHelper.getInstance();
                String uid = person.uid;
                GroupPickerHelper.createCallMemberPicker(this,
                        (ServerGroup) RealmQueryUtils.findFirstEqualTo(realm.where(ServerGroup.class), "id", uid, Case.SENSITIVE), 6)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                return;
            } else if (AccountIds.isAppUser(person.uid)) {
                // An app user is called directly, tagged with the tabSearch source.
                CallLauncher.startCall(this, person, true, "tabSearch");
                return;
            } else {
                // Any other contact gets an invite confirmation. The dialog's emissions pass a
                // filter built from IndexedFunction(7) before each one reaches TabSearchCallback,
                // created with argument 1.
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
                confirmDialogBuilder.title = getString(R.string.title_invite_friend_for_video_call, person.displayName);
                confirmDialogBuilder.positiveText = getString(R.string.Invite);
                confirmDialogBuilder.negativeText = getString(R.string.Cancel);
                Observable dialogResult = MultiTypeAdapter.toConfirmObservable(confirmDialogBuilder);
                IndexedFunction confirmFunction = new IndexedFunction(7);
                FunctionAdapter confirmAdapter = new FunctionAdapter(confirmFunction, 6);
                ObservableFilter zipObserver = new ObservableFilter(dialogResult, confirmAdapter);
                TabSearchCallback callback = new TabSearchCallback(this, 1);
                FunctionAdapter callbackAdapter = new FunctionAdapter(callback, 7);
                new ObservableDoOnEach(zipObserver, callbackAdapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                return;
            }
        }
        // Reached for every tab other than chats and calls. It navigates to details the same way
        // as an avatar tap.
        JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment = AccountIds.isGroup(person.uid) ? new GroupRelationDetailsFragment() : new JTRelationDetailsSupportFragment();
        Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
        jTRelationDetailsSupportFragment.setArguments(bundle);
        jTRelationDetailsSupportFragment.putNewBundle(bundle);
        start(jTRelationDetailsSupportFragment, 2);
    }

    @Override
    public final void onQueryCleared(String searchQuery) {
    }

    @Override
    public final boolean onQueryTextChange(String searchQuery) {
        // Throws NullPointerException for a null query before anything is stored or posted.
        searchQuery.getClass();
        EventChannel bus = EventBusProvider.bus;
        this.searchQuery = searchQuery;
        // The posted event feeds the debounced pipeline built in onViewCreatedSupport. Returning
        // false leaves the search view's default handling in place.
        EventBusProvider.bus.post(new SearchQueryEvent(searchQuery));
        return false;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        TabSearchAdapter tabSearchAdapter = new TabSearchAdapter(null);
        tabSearchAdapter.keyword = "";
        // Item type 1 uses the header layout, and types 2 to 5 all share the data row layout.
        tabSearchAdapter.addItemType(1, R.layout.row_item_tab_search_header);
        tabSearchAdapter.addItemType(2, R.layout.row_item_tab_search_data);
        tabSearchAdapter.addItemType(3, R.layout.row_item_tab_search_data);
        tabSearchAdapter.addItemType(4, R.layout.row_item_tab_search_data);
        tabSearchAdapter.addItemType(5, R.layout.row_item_tab_search_data);
        tabSearchAdapter.setOnItemClickListener(this);
        tabSearchAdapter.setOnItemChildClickListener(this);
        // The adapter is bound to the recycler view before it is stored in the field used
        // elsewhere.
        tabSearchAdapter.bindToRecyclerView(getBinding().recyclerView);
        this.adapter = tabSearchAdapter;
        // Search queries posted on the event bus, debounced before the results are loaded
        Observable debounced = EventBusProvider.bus.ofType(SearchQueryEvent.class).debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation());
        IndexedFunction firstFilter = new IndexedFunction(8);
        // With the 500 ms debounce, typing "abc" quickly emits only "abc", once the user has
        // paused for half a second, and that value then passes the filter built from
        // IndexedFunction(8).
        Observable filtered = debounced.filter(new FunctionAdapter(firstFilter, 25));
        IndexedFunction switchFunction = new IndexedFunction(9);
        // switchMap disposes the work for an older query as soon as a newer one arrives, so only
        // results for the latest text move on to the second filter.
        Observable switched = filtered.switchMap(new FunctionAdapter(switchFunction, 26));
        IndexedFunction secondFilter = new IndexedFunction(10);
        Observable results = switched.filter(new FunctionAdapter(secondFilter, 27));
        TaskScheduler scheduler = SchedulerDefaults.instance;
        // Results are moved to the main thread before TabSearchCallback, created with argument 0,
        // receives them. The whole chain is disposed at DESTROY_VIEW.
        ObservedSingle observed = results.observeOn(SchedulerHolder.mainThread());
        TabSearchCallback callback = new TabSearchCallback(this, 0);
        FunctionAdapter callbackAdapter = new FunctionAdapter(callback, 5);
        new ObservableDoOnEach(observed, callbackAdapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        // A live query of server friends excluding reciprocalState 1. The findAll results are kept
        // in serverFriends so that onDestroyView can remove the listener.
        RealmQuery query = FriendFactory.queryServerFriends(RealmHelper.getInstance());
        query.notEqualTo("reciprocalState", 1);
        (this.serverFriends = query.findAll()).addListener(new FriendsChangeListener(this, 7));
        // A scroll listener on the results list, created with argument 4.
        getBinding().recyclerView.addOnScrollListener(new RecyclerScrollListener(this, 4));
    }
}
