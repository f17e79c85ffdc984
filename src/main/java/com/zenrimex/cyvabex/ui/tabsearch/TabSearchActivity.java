/*
 * Searches friends, groups, contacts and conversations as the user types and shows the matches in
 * one list with actions for each entry. Each change to the query, and each change to the friend
 * list, posts a SearchEvent on the RxBus. A subscription set up in onCreate debounces these
 * events, runs the Realm queries on a private Realm instance, and passes a SearchResult to
 * updateResults on the main thread. updateResults creates the adapter on the first non-empty query
 * and updates it after that. Tapping an entry is routed by the tab the screen was opened from and
 * by the entry's uid: a message screen, a group, a call or an invite share. The tab index arrives
 * as an intent extra from start and survives recreation through the saved state.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.CallInviter;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.db.GroupDao;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.fix.KeyboardHelper;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.SingleChoiceDialog;
import com.zenrimex.cyvabex.snsshare.ShareConstants;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.PhoneUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class TabSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        KeyboardHelper.Listener {
    /**
     * Fixed at true, so the null guard in searchFriends never throws.
     */
    private static final boolean $assertionsDisabled = true;
    /**
     * Every search query matches text regardless of letter case.
     */
    static final Case sensitivity = Case.INSENSITIVE;
    /**
     * Used when neither the saved state nor the launching intent carries a tab index, so the
     * screen then behaves as if opened from the call log tab.
     */
    private static final int defaultTabIndex = MainActivity.callLogTabIndex;

    @BindView(com.cyvabex.AppResourceIds.id.search_recycler_view) RecyclerView recyclerView;

    /**
     * Created lazily by updateResults on the first non-empty query and null until then.
     */
    private TabSearchAdapter adapter;
    /**
     * Set once the options menu is built; it is null before that, which
     * onKeyboardVisibilityChanged checks for.
     */
    private AutoCompleteTextView searchText;
    /**
     * Kept as a field so its change listener can be removed in onDestroy.
     */
    private RealmResults<ServerFriend> friendResults;
    private int tabIndex = defaultTabIndex;
    /**
     * Latest text from the search box, re-posted when friends change so the results follow the
     * data.
     */
    private String query = "";
    /**
     * Mirrors keyboard visibility; the scroll listener hides the keyboard only while this is true.
     */
    private boolean searchExpanded = true;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_tab_search;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the intent so a recreated screen keeps its tab; both
        // fall back to the call log tab.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("extra_tab_index", defaultTabIndex);
        } else {
            tabIndex = getIntent().getIntExtra("extra_tab_index", defaultTabIndex);
        }

        // debounce emits only after 500 ms with no newer event, so typing three letters quickly
        // runs one search, not three. switchMap drops a search still in flight when a newer query
        // arrives. debounce emits on RxJava's computation scheduler, so the queries run off the
        // main thread and the result is moved back before touching views. The chain is disposed on
        // destroy.
        RxBus.getInstance().toObservable(SearchEvent.class)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map(SearchEvent::getQuery)
            .switchMap(text -> searchFriends(text))
            .map(SearchResult::new)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(result -> this.updateResults(result))
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe();

        // Any change to the friend set re-runs the current query through the same debounced
        // pipeline.
        friendResults = FriendManager.getFriends(realm);
        friendResults.addChangeListener(results -> this.onFriendsChanged(results));

        // Watches the first child of the content view to learn when the soft keyboard shows or
        // hides.
        KeyboardHelper.observe(this, this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A drag that starts while the keyboard is shown hides the keyboard; other scroll
                // states are ignored.
                if (searchExpanded && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(TabSearchActivity.this);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Builds SearchData for one query. An empty query returns empty data at once without opening
     * Realm. Because this runs on the debounce thread, it opens its own Realm instance instead of
     * using the activity's, and try-with-resources closes it afterwards. A JTException from any of
     * the queries yields empty results instead of ending the stream.
     */
    private ObservableSource searchFriends(String text) throws Exception {
        if (TextUtils.isEmpty(text)) {
            return Observable.just(SearchData.empty());
        }

        SearchData data = null;
        try (Realm realm = RealmHelper.getInstance()) {
            data = SearchData.create(
                text,
                SearchQueries.queryFriends(realm, text, sensitivity),
                SearchQueries.queryGroups(realm, text, sensitivity),
                SearchQueries.queryContacts(realm, text, sensitivity),
                SearchQueries.queryConversations(realm, text, sensitivity));
        } catch (JTException ignored) {
            data = SearchData.empty();
        }

        if (!$assertionsDisabled && data == null) {
            throw new AssertionError();
        }

        return Observable.just(data);
    }

    /**
     * Ignores which friends changed and simply re-posts the stored query.
     */
    private void onFriendsChanged(RealmResults results) {
        RxBus.getInstance().post(new SearchEvent(query));
    }

    @Override
    protected void onDestroy() {
        // Detaches the friend listener so Realm stops calling back into a destroyed activity.
        friendResults.removeAllChangeListeners();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the intent extra, so onCreate reads it back either way.
        outState.putInt("extra_tab_index", tabIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResourceIds.menu.tab_search, menu);
        // Keeps the search text view so its focus can be cleared when the keyboard hides; this
        // activity is passed as the query listener.
        searchText = setupSearchView(menu.findItem(AppResourceIds.id.action_search), this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so the SearchView does its default submit handling; searching already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Stored before posting so a later friend change re-runs exactly this text.
        query = newText;
        RxBus.getInstance().post(new SearchEvent(newText));
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to ContactActions, which also handles the permission-checked group
        // and call actions started in onItemClick.
        ContactActions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void openGroup(Person item) {
        // Looks the group up by the entry's uid in the activity's Realm; the open chain is
        // disposed on destroy.
        UiGroupHelper.openGroup(GroupDao.findGroup(realm, item.getUid()), this, true)
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe();
    }

    public void showPersonDialog(Person person) {
        // Starts a call to the person through CallInviter, tagged with this page's name.
        CallInviter.startCall((Context) this, person, true, getPageName());
    }

    /**
     * Routes a tap on a person entry; non-person rows and rows without a person do nothing. The
     * checks run in order: the restriction applies only outside the contacts tab, and the contacts
     * tab always opens messaging. For example, on the call log tab with restrictedUntil one hour
     * ahead of now, the restricted notice is shown. With restrictedUntil 0 the check fails, and
     * the uid then decides between group, app user and invite.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchItem item = (SearchItem) adapter.getItem(position);
        if (item == null || !item.isPerson()) {
            return;
        }
        Person person = item.getPerson();
        if (person == null) {
            return;
        }
        if (tabIndex != MainActivity.contactsTabIndex && person.getRestrictedUntil() > System.currentTimeMillis()) {
            new RxBasicConfirmDialog.Builder(this).setMessage(getString(AppResourceIds.string.person_restricted_message,
                    AppUtils.getAppName(this))).setPositiveButtonText(
                    getString(AppResourceIds.string.ok)).build().request().compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
        } else if (tabIndex == MainActivity.contactsTabIndex) {
            MessageActivity.launch(this, person);
        } else if (PhoneUtils.isGroupUid(person.getUid())) {
            ContactActions.openGroupWithPermissionCheck(this, person);
        } else if (PhoneUtils.isAppUser(person.getUid())) {
            ContactActions.showPersonDialogWithPermissionCheck(this, person);
        } else {
            // Invite flow: filter lets only a true answer through, zipWith attaches the person
            // (pairPerson drops the boolean), and flatMap opens the share dialog; any other answer
            // goes no further.
            new RxBasicConfirmDialog.Builder(this).setMessage(getString(AppResourceIds.string.invite_person_message,
                    person.getName()))
                .setPositiveButtonText(getString(AppResourceIds.string.invite))
                .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                .build()
                .request()
                .filter(TabSearchActivity::isTrue)
                .zipWith(Observable.just(person), (confirmed, pair) -> TabSearchActivity.pairPerson(confirmed, pair))
                .flatMap(this::createInviteDialog)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
        }
    }

    /**
     * Predicate for filter that returns the dialog answer unchanged.
     */
    private static boolean isTrue(Boolean value) throws Exception {
        return value;
    }

    /**
     * Picks the invite's phone number: the person's own phone, else one read from their uri, else
     * an empty string, so the share content is never given null.
     */
    private ObservableSource createInviteDialog(Person person) throws Exception {
        String number = person.getPhone();
        if (TextUtils.isEmpty(number)) {
            number = PhoneUtils.getPhoneNumber(person.getUri());
        }
        if (number == null) {
            number = "";
        }
        return new SingleChoiceDialog.RxShareDialog(this, getString(AppResourceIds.string.invite) + " " + person.getName(),
                new SnsShareConfig.ShareContent(2, "personInfoRemind",
                        new ShareConstants.ShareTarget(ShareConstants.getInviteTitle(), ShareConstants.getInviteLink()).build()).setPhoneNumber(number).build()).build().show()
            .compose(SingleChoiceDialog.RxDialogLifecycle.bind(this));
    }

    /**
     * Only taps on the item_info view react. Group uids open group info, and other people open
     * their info card tagged with this page's key.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchItem item = (SearchItem) adapter.getItem(position);
        if (item == null || !item.isPerson()) {
            return;
        }
        if (view.getId() == AppResourceIds.id.item_info) {
            Person person = item.getPerson();
            if (person == null) {
                return;
            }
            if (PhoneUtils.isGroupUid(person.getUid())) {
                GroupInfoActivity.Companion.start(this, person);
            } else {
                InfoActivity.Companion.start(this, person.withSource(getPageKey()));
            }
        }
    }

    /**
     * Handles three cases. An empty query turns off the empty view and passes the empty data on,
     * but only once the adapter exists; before the first real query nothing is shown. The first
     * non-empty query builds the adapter and sets up the list. Later queries turn the empty view
     * back on so that no matches shows it, and scroll to the top when updateData returns true.
     */
    private void updateResults(SearchResult result) {
        if (TextUtils.isEmpty(result.getQuery())) {
            if (adapter != null) {
                adapter.isUseEmpty(false);
                adapter.updateData(result.getQuery(), result.getData());
            }
        } else if (adapter == null) {
            adapter = new TabSearchAdapter(result.getQuery(), result.getData());
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setEmptyView(createEmptyView());
            adapter.isUseEmpty(true);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            // Turns off the cross-fade on changed items so refreshed rows update in place.
            animator.setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
            recyclerView.setItemAnimator(animator);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.isUseEmpty(true);
            if (adapter.updateData(result.getQuery(), result.getData())) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    private View createEmptyView() {
        // Inflated without a parent; the adapter takes it as its empty view.
        return View.inflate(this, AppResourceIds.layout.tab_search_empty_view, null);
    }

    /**
     * Launches the screen with the tab index that onCreate reads back.
     */
    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, TabSearchActivity.class);
        intent.putExtra("extra_tab_index", tabIndex);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "TabSearchActivity";
    }

    @Override
    public String getPageKey() {
        return "tabSearch";
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // When the keyboard hides, the search box drops its focus.
        if (!keyboardVisible && searchText != null) {
            searchText.clearFocus();
        }
        searchExpanded = keyboardVisible;
    }

    /**
     * Combiner for zipWith that keeps the person and discards the confirmation value.
     */
    private static Person pairPerson(Boolean confirmed, Person pair) throws Exception {
        return pair;
    }
}
