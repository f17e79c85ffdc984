/*
 * Searches for one user by phone number or CyvaBex ID and shows the match in a list, where the
 * user can be opened or added as a friend. The search row and retry both post a SearchRequestEvent
 * to the event bus. The single bus subscription made in onViewCreatedSupport routes each event to
 * search. Typing resets the screen through closeResults and setFilterMode. search fills the shared
 * adapter and records which kind of query ran, and the item click handlers read that record.
 * onViewCreatedSupport must run before search, because it creates the adapter that search writes
 * to.
 */
package com.zenrimex.cyvabex.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.AccountIds;
import unnamed.ActionClickableSpan;
import unnamed.ActionWrapper;
import unnamed.BaseFragment2;
import unnamed.BaseObserver;
import kotlin.reflect.KProperty;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DurationFormatter;
import unnamed.EventBusProvider;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.cyvabex.databinding.FragmentSupportSearchFriendsBinding;
import unnamed.ServiceAccountDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.trello.rxlifecycle3.android.FragmentEvent;
import io.realm.RealmResults;
import unnamed.MapperWrapper;
import unnamed.ObjectProvider;
import kotlin.jvm.internal.Reflection;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import com.zenrimex.cyvabex.exception.JTException;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Collections;
import unnamed.SearchRequestEvent;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import kotlin.Unit;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig.ShareContent;
import kotlin.text.StringsKt;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ViewClickMapper;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class SearchFriendsSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * Holds the single property reference for binding, filled in by the static block below.
     * getBinding passes it to the view binding delegate on every read.
     */
    public static final KProperty[] $$delegatedProperties;
    public String pendingQuery;
    public SearchResultAdapter resultAdapter;
    public RealmResults searchResults;
    public BaseObserver resultsListener;
    public final FragmentViewBindingDelegate viewBindingDelegate = new FragmentViewBindingDelegate();
    public final Lazy searchDebouncer;
    public String nickQuery;
    /**
     * search sets exactly one of these two to the query and the other to empty. The item click
     * handlers use phoneQuery's length to tell which kind of search found the row.
     */
    public String phoneQuery;
    public String cyvabexIdQuery;

    static {
        PropertyReference1Impl binding = new PropertyReference1Impl(SearchFriendsSupportFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportSearchFriendsBinding;", 0);
        Reflection.property1(binding);
        $$delegatedProperties = new KProperty[]{binding};
    }

    /** The search screen opened from the add-friends page, carrying where that page was opened from (arg_from). */
    public static SearchFriendsSupportFragment newInstance(String from) {
        SearchFriendsSupportFragment fragment = new SearchFriendsSupportFragment();
        Bundle args = new Bundle();
        args.putString("arg_from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the layout to BaseFragment2 and wraps the provider in a Kotlin lazy, so the provider
     * runs only on the first access to searchDebouncer.
     */
    public SearchFriendsSupportFragment() {
        super(R.layout.fragment_support_search_friends);
        ObjectProvider provider = new ObjectProvider(5);
        searchDebouncer = LazyKt.lazy(provider);
        // The query strings start empty, so the length checks in the click handlers never meet
        // null.
        nickQuery = "";
        phoneQuery = "";
        cyvabexIdQuery = "";
    }

    public final FragmentSupportSearchFriendsBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentSupportSearchFriendsBinding) viewBindingDelegate.getValue(this, property);
    }

    /**
     * Covers the first case-sensitive occurrence of match in content with a clickable span. When
     * match does not occur, the plain string comes back unchanged. For content "5550100" and match
     * "555", indexOf gives 0, so the span runs from 0 to 0 + 3 = 3.
     */
    public final CharSequence highlightMatch(String content, String match) {
        if (StringsKt.indexOf(content, match, 0, false) != -1) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            ActionClickableSpan span = new ActionClickableSpan(this, 3);
            int start = StringsKt.indexOf(content, match, 0, false);
            int end = StringsKt.indexOf(content, match, 0, false);
            spannable.setSpan(span, start, match.length() + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return content;
    }

    /**
     * Detaches every change listener from the current Realm results before dropping the reference,
     * so results no longer shown stop calling back. With no results it only clears the field.
     */
    public final void closeResults() {
        RealmResults results = this.searchResults;
        if (results != null) {
            results.removeAllChangeListeners();
        }
        this.searchResults = null;
    }

    /**
     * Rebinds only when the mode actually changes; the binding's setState marks it dirty and
     * requests the rebind.
     */
    public final void setFilterMode(int filterMode) {
        if (getBinding().getState() != filterMode) {
            FragmentSupportSearchFriendsBinding binding = getBinding();
            binding.setState(filterMode);
            return;
        }
    }

    @Override
    public final String getClassName() {
        return "SearchFriendsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "searchFriends";
    }

    @Override
    public final void onClick(View view) {
        // Both ids belong to the empty view that search builds on failure. Retry enters mode 2 and
        // reposts the current field text, which the bus subscription trims and hands back to
        // search.
        if (view.getId() == R.id.llRetry) {
            setFilterMode(2);
            SearchRequestEvent event = new SearchRequestEvent(getBinding().etSearch.getText().toString());
            EventBusProvider.bus.post(event);
            return;
        }
        // Invite shares the app name as title and the app URL as text, with no image.
        if (view.getId() == R.id.vInvite) {
            Context context = requireContext();
            Context context2 = requireContext();
            String title = ShareContent.getAppName(context2);
            String text = ShareContent.getAppUrl(context2);
            ShareContent shareContent = new ShareContent(1);
            shareContent.title = title;
            shareContent.text = text;
            shareContent.imageUrl = null;
            // subscribe() is called with no handlers, so the share outcome is not observed here.
            InvitationUtils.onShare(context, new SnsShareConfig.Builder(2, new SnsShareContentConfig.Builder(shareContent.title, shareContent.text).build()).build()).subscribe();
        }
    }

    @Override
    public final void onDestroyView() {
        // Releases the Realm results and detaches the adapter before the base class tears down the
        // view, so the RecyclerView keeps no adapter past its view.
        closeResults();
        getBinding().rvSearchResult.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // convert registers only tvAction as a clickable child, so this handles a row's add
        // button. RxAddFriend gets two callbacks, one that shows the progress dialog and one that
        // hides it.
        ServerFriend item = (ServerFriend) adapter.getItem(position);
        if (item != null) {
            Person relation = Person.fromServerFriend(item);
            // The source is "Phone Number" when the phone query is non-empty, otherwise
            // "CyvaBex ID".
            relation.setFrom(phoneQuery.length() > 0 ? "Phone Number" : "CyvaBex ID");
            new RxAddFriend(this).addFriend(relation, this, () -> {
                ProgressDialogFragment.Companion.show(this);
                return Unit.INSTANCE;
            }, () -> {
                ProgressDialogFragment.Companion.hide(this);
                return Unit.INSTANCE;
            }).subscribe();
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServerFriend item = (ServerFriend) adapter.getItem(position);
        if (item != null) {
            Person relation = Person.fromServerFriend(item);
            relation.setFrom(phoneQuery.length() > 0 ? "Phone Number" : "CyvaBex ID");
            JTRelationDetailsSupportFragment target;
            // Service account uids open their own details screen. Every other uid opens the
            // regular relation details.
            if (AccountIds.isServiceAccount(relation.uid)) {
                target = new ServiceAccountDetailsSupportFragment();
            } else {
                target = new JTRelationDetailsSupportFragment();
            }
            // The relation goes under "key_relation" both as the fragment's arguments and through
            // putNewBundle.
            Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", relation));
            target.setArguments(bundle);
            target.putNewBundle(bundle);
            start(target, 2);
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Wires the text watcher, opens the keyboard on the search field and creates the result
        // adapter. It then subscribes the clear button, the search row and the bus, each until
        // DESTROY_VIEW.
        TextView inputEdit = getBinding().etSearch;
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // A new text drops the last results: an empty field shows nothing, else the search row.
            @Override public void afterTextChanged(Editable text) {
                closeResults();
                setFilterMode(StringsKt.isBlank(text) ? 0 : 1);
            }
        });
        showSoftInput(inputEdit);
        RecyclerView resultList = getBinding().rvSearchResult;
        SearchResultAdapter adapter = new SearchResultAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        resultsListener = new BaseObserver(adapter, 0, 6);
        resultAdapter = adapter;
        resultList.setAdapter(adapter);
        AppCompatImageView clearButton = getBinding().ivCleanInput;
        Observable clearClicks = RxView.clicks(clearButton).map(new ViewClickMapper(clearButton, 3));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // debounce lets a click through only after 500 ms with no further click, so a burst of
        // taps clears the field once. Clearing fires afterTextChanged, which drops the results and
        // returns to mode 0.
        Observable debouncedClear = clearClicks.debounce(500L, unit);
        Consumer clearConsumer = click -> getBinding().etSearch.setText("");
        Consumer onError;
        Action onComplete;
        // ObservableDoOnEach with an empty error consumer and empty actions runs clearConsumer for
        // each item, the same as doOnNext. onError and onComplete are assigned inside this call
        // and reused by the later streams.
        Observable clearStream = new ObservableDoOnEach(debouncedClear, clearConsumer,
                onError = Functions.emptyConsumer(), onComplete = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        // bindUntilEvent ends the stream at DESTROY_VIEW, so clicks stop being handled with the
        // view.
        clearStream.compose(bindUntilEvent(event)).subscribe();
        ConstraintLayout inviteLayout = getBinding().llSearchAction;
        Observable debouncedInvite = RxView.clicks(inviteLayout)
                .map(new ViewClickMapper(inviteLayout, 3)).debounce(500L, unit);
        // The search row posts to the bus instead of calling search directly, so its query is
        // trimmed by the same subscription as retry's.
        Consumer inviteConsumer = click -> {
            setFilterMode(2);
            EventBusProvider.bus.post(new SearchRequestEvent(getBinding().etSearch.getText().toString()));
        };
        new ObservableDoOnEach(debouncedInvite, inviteConsumer, onError, onComplete, onComplete)
                .compose(bindUntilEvent(event)).subscribe();
        Observable<SearchRequestEvent> requests = EventBusProvider.bus.observe(SearchRequestEvent.class);
        // This is the only call to search. Each request's query is trimmed first, so "  abc "
        // searches for "abc".
        requests.doOnNext(request -> search(request.query.trim())).compose(bindUntilEvent(event)).subscribe();
    }

    /**
     * Runs a search (the search row's tap, the keyboard's search key and retry post it): a query
     * of digits looks up a phone, anything else a CyvaBex ID. The user found is the one result;
     * none found offers an invite, a failed request a retry.
     */
    public final void search(String query) {
        // Drops the old results and enters mode 2 before the request starts.
        closeResults();
        setFilterMode(2);
        // An optional leading plus followed only by digits and spaces counts as a phone. "+1 555
        // 0100" is a phone, while "abc123" or "555-0100" is looked up as an ID.
        boolean byPhone = query.matches("\\+?[0-9 ]+");
        phoneQuery = byPhone ? query : "";
        cyvabexIdQuery = byPhone ? "" : query;
        // The keyword keeps any spaces, since only the phone request strips them. For "+1 555
        // 0100", the keyword stays as typed, the request is sent as "+15550100", and
        // highlightMatch later compares the spaced keyword.
        resultAdapter.keyword = query;
        Observable found = byPhone ? RxSearch.searchByPhone(query.replace(" ", "")) : RxSearch.searchByCyvaBexId(query);
        // Both callbacks change views, so they run on the main thread. The stream ends at
        // DESTROY_VIEW.
        found.observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(friend -> {
                    // singletonList cannot be modified, so the single match is copied into an
                    // ArrayList before the adapter takes it as its data.
                    resultAdapter.setNewData(new ArrayList<>(Collections.singletonList(friend)));
                    setFilterMode(3);
                }, error -> {
                    // A JTException whose reason is anything but -102 is shown as user not found,
                    // with an invite. Reason -102 and every other error show a network failure,
                    // with retry.
                    boolean notFound = error instanceof JTException && ((JTException) error).getReason() != -102;
                    TextView emptyView = new TextView(requireContext());
                    emptyView.setGravity(Gravity.CENTER);
                    emptyView.setPadding(0, 48, 0, 48);
                    // onClick dispatches on this id, so the text view acts as the invite or retry
                    // button.
                    emptyView.setId(notFound ? R.id.vInvite : R.id.llRetry);
                    emptyView.setText(getString(notFound ? R.string.User_not_found : R.string.Network_failed_try_again_later)
                            + "\n" + getString(notFound ? R.string.Invite : R.string.Retry));
                    emptyView.setOnClickListener(this);
                    // With an empty data list, the adapter shows the empty view in place of rows.
                    resultAdapter.setNewData(new ArrayList<>());
                    resultAdapter.setEmptyView(emptyView);
                    setFilterMode(3);
                });
    }

    public final class SearchResultAdapter extends BaseQuickAdapter {
        /**
         * Query of the latest search, which convert compares with each row's ID and phone. It
         * starts empty, so convert never sees null.
         */
        public String keyword = "";

        public SearchResultAdapter() {
            super(R.layout.row_item_search_result);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object object) {
            ServerFriend item = (ServerFriend) object;
            View avatar = helper.getView(R.id.avatar);
            ((AvatarView) avatar).bindFriend(item);
            JTNameTextView tvName = (JTNameTextView) helper.getView(R.id.tvName);
            tvName.setText(DurationFormatter.formatDisplayName(item, null));
            tvName.setStatusObject(item);
            View tvAction = helper.getView(R.id.tvAction);
            CardStyleUtil.applyTouchFeedback(tvAction);
            // setGone shows a view when its flag is true. The add button shows only for someone
            // who is not a friend, not blacklisted and not the current user. The label shows for a
            // friend or blacklisted user other than the current user, reading Added for a friend
            // and blocked otherwise. For the current user, both stay hidden.
            BaseViewHolder resultHolder = helper.setGone(R.id.tvAction,
                    !item.isFriend() && !item.isBlacklisted()
                            && !TextUtils.equals(item.getUid(), JTProfileManager.getInstance().getUeUid()))
                    .setGone(R.id.textResult, !TextUtils.equals(item.getUid(), JTProfileManager.getInstance().getUeUid())
                            && (item.isFriend() || item.isBlacklisted()))
                    .setText(R.id.textResult, item.isFriend() ? R.string.Added : R.string.blocked);
            CharSequence searchKey;
            // Shows the CyvaBex ID when the keyword matches it. Otherwise it shows the phone with
            // the keyword highlighted, or the bare keyword when the phone is null or blank.
            if (StringsKt.equals(this.keyword, item.getCyvabexId(), true)) {
                searchKey = item.getCyvabexId();
            } else {
                String phone = item.getPhone();
                if (phone != null && !StringsKt.isBlank(phone)) {
                    String content = item.getPhone();
                    String match = this.keyword;
                    searchKey = SearchFriendsSupportFragment.this.highlightMatch(content, match);
                } else {
                    searchKey = this.keyword;
                }
            }
            // Registering tvAction as a child click target is what routes its taps to
            // onItemChildClick.
            resultHolder.setText(R.id.tvSearchKey, searchKey).addOnClickListener(R.id.tvAction);
        }
    }
}
