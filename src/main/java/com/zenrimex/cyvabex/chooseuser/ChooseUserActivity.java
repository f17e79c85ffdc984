/*
 * Shows a searchable list of recent call-log groups, friends and device contacts from Realm, and
 * turns a tap or a multi-selection into whatever the launching intent asked for: returning a
 * picked person, opening a chat or profile, sharing text, image or video, sending a name card,
 * starting calls or creating a group. onCreate copies the intent flags into fields, initViews
 * wires the adapter and chip field, and loadData opens live Realm queries. Their change listeners,
 * the search box, the chip text watcher and the contact-sync event all call search, which filters
 * and hands results to rebuildItems to rebuild one flat item list. In multi-select mode the
 * adapter's selection and the chips stay in step through the token callbacks and setItemChecked,
 * and the selected count shows or hides the bottom action bar; group creation and premium checks
 * run as Rx chains bound to the destroy event.
 */
package com.zenrimex.cyvabex.chooseuser;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.cyvabex.AppResourceIds;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.NameCardPreviewActivity;
import com.zenrimex.cyvabex.TipDialogs;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.GroupTracker;
import com.zenrimex.cyvabex.analytics.TrackSource;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.chooseuser.adapter.ChooseUserAdapter;
import com.zenrimex.cyvabex.chooseuser.model.ChooseUserItem;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactSyncDoneEvent;
import com.zenrimex.cyvabex.contact.ContactSyncManager;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.loading.LoadingDialog;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.fix.KeyboardObserver;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.namecard.NameCardSender;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.plus.PremiumDialog;
import com.zenrimex.cyvabex.plus.PremiumPurchaseFlow;
import com.zenrimex.cyvabex.rx.ContextConsumer;
import com.zenrimex.cyvabex.rx.Tuple;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.group.GroupNewActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.GroupUtils;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.LocaleUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.UidUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.spantextview.NoFocusTokenCompleteTextView;
import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.cyvabex.R;
import com.cyvabex.ui.AppInfo;
import com.cyvabex.ui.CallLauncher;
import com.cyvabex.ui.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

/**
 * Acts as its own search-query listener, keyboard-focus listener and chip-token listener, so every
 * input source funnels into the same search and selection methods below.
 */
public class ChooseUserActivity extends BaseActivity
    implements SearchView.OnQueryTextListener, KeyboardObserver.OnFocusChangedListener,
        NoFocusTokenCompleteTextView.TokenListener {

    @BindView(AppResourceIds.id.lT)
    Toolbar toolbar;

    @BindView(AppResourceIds.id.jA)
    RecyclerView mRecyclerView;

    /**
     * Bottom bar holding the voice, video and message buttons; it is visible only while the
     * adapter reports at least one selected item (see updateCallButtons).
     */
    @BindView(AppResourceIds.id.bf)
    RelativeLayout mCallButtons;

    /**
     * Chip field listing the selected persons; it is shown only in SEL_MULTIPLE, and its text also
     * acts as a second search input through tokenTextWatcher.
     */
    @BindView(AppResourceIds.id.le)
    SpanTextView mSpanChooseUser;

    @BindView(AppResourceIds.id.la)
    ImageView mImgVoice;

    @BindView(AppResourceIds.id.kZ)
    ImageView mImgVideo;

    @BindView(AppResourceIds.id.kY)
    ImageView mImgMessage;

    private ChooseUserAdapter adapter;
    private FixLinearLayoutManager layoutManager;
    /**
     * Live, unfiltered friend query; search narrows it, and the chip pruning in rebuildItems
     * checks uids against it rather than against the filtered list.
     */
    private RealmResults<ServerFriend> friendResults;
    /**
     * Recent call-log entries; this stays null unless loadData decides to load them, so every user
     * of it checks for null first.
     */
    private RealmResults<CallLogEntry> groupResults;
    private RealmResults<Contact> contactResults;
    /**
     * Reused backing list that rebuildItems clears and refills on every rebuild before passing it
     * to adapter.updateData.
     */
    private final List<ChooseUserItem> items = Lists.newArrayList();

    /**
     * Last query applied by search; a search from a text input with the same text returns early,
     * which keeps repeated watcher callbacks from rebuilding the list.
     */
    private String query = "";
    private boolean searchExpand;
    private AutoCompleteTextView searchInput;
    private boolean contactPermissionDenied = false;
    /**
     * One of SEL_DEFAULT, SEL_SINGLE or SEL_MULTIPLE; it is read from the intent and fixed for the
     * activity's lifetime.
     */
    private int selectionMode;
    private boolean hasSend;
    private boolean hasVideo;
    private boolean hasFromMedia;
    private boolean hasShareSendAction;
    private boolean hasMultipleKids;
    private boolean hasMultipleKidsVideo;
    /**
     * In one-button mode the bar shows only the message button (or a single voice/video button in
     * media mode), and that button runs the share, send or group action instead of opening a chat.
     */
    private boolean hasShowOneButton;
    /**
     * Uids passed in by the caller; in one-button mode a non-empty list makes the message button
     * create a group directly instead of going through GroupNewActivity.
     */
    private ArrayList<String> joinedUids;
    private Person sharePerson;
    private boolean shareFromOtherApp;
    private String shareText;
    private String shareVideoPath;
    private String shareImgPath;
    /**
     * Bottom-bar height in pixels, used as the slide distance when the call buttons animate in and
     * out.
     */
    private int translationOffset;
    /**
     * Toolbar inset captured before the search view changes it, so collapsing the search can
     * restore it.
     */
    private int contentInsetStart;
    private boolean createGroupForIm;
    /**
     * Selection cap handed to adapter.selectItem; it defaults to Integer.MAX_VALUE when the extra
     * is absent, which is the case for both Fragment launchers.
     */
    private int maxLimit;
    private boolean showGroup;
    private boolean hasSearch;

    /**
     * Held in final fields because removeChangeListener needs the same instance that was added; a
     * fresh method reference in onDestroy would be a different object and would leave the listener
     * attached.
     */
    private final RealmChangeListener<RealmResults<ServerFriend>> friendsListener = this::onFriendsChanged;
    private final RealmChangeListener<RealmResults<CallLogEntry>> groupsListener = this::onGroupsChanged;
    private final RealmChangeListener<RealmResults<Contact>> contactsListener = this::onContactsChanged;

    /**
     * All three Realm listeners re-run the current query with fromSearch false, which skips the
     * duplicate-query shortcut, and with forceStartOver true, so chips for users who left the
     * friend list are pruned.
     */
    private void onFriendsChanged(RealmResults friends) {
        search(query, false, true);
    }

    private void onGroupsChanged(RealmResults groups) {
        search(query, false, true);
    }

    private void onContactsChanged(RealmResults contacts) {
        search(query, false, true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_choose_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onContactSyncDone to receive events and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Watches the first child of the content frame and reports focus changes to
        // onFocusChanged, which toggles scroll-to-dismiss for the keyboard.
        KeyboardObserver.observe(this, this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), false);
        translationOffset = PreferenceUtils.getBottomBarHeight(this);
        // Captured here, before any search expansion sets the inset to 0, so
        // onMenuItemActionCollapse has the original value to put back.
        contentInsetStart = toolbar.getContentInsetStartWithNavigation();
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        shareFromOtherApp = intent.getBooleanExtra(EXTRA_SHARE_FROM_OTHER_APP, false);
        shareText = intent.getStringExtra(EXTRA_SHARE_TEXT);
        shareImgPath = intent.getStringExtra(EXTRA_SHARE_IMG_PATH);
        shareVideoPath = intent.getStringExtra(EXTRA_SHARE_VIDEO_PATH);
        hasSearch = intent.getBooleanExtra(EXTRA_HAS_SEARCH, false);
        searchExpand = intent.getBooleanExtra(EXTRA_HAS_SEARCH_EXPAND, false);
        // Without the extra the screen runs in SEL_DEFAULT, where a row tap is routed by the
        // boolean flags below.
        selectionMode = intent.getIntExtra(EXTRA_SELECTION_MODE, SEL_DEFAULT);
        hasMultipleKids = intent.getBooleanExtra(EXTRA_HAS_MULTIPLE_KIDS, false);
        hasMultipleKidsVideo = intent.getBooleanExtra(EXTRA_HAS_MULTIPLE_KIDS_VIDEO, false);
        hasShowOneButton = intent.getBooleanExtra(EXTRA_HAS_SHOW_ONE_BUTTON, false);
        joinedUids = intent.getStringArrayListExtra(EXTRA_JOINED_UIDS);
        hasVideo = intent.getBooleanExtra(EXTRA_HAS_VIDEO, false);
        hasFromMedia = intent.getBooleanExtra(EXTRA_HAS_FROM_MEDIA, false);
        hasSend = intent.getBooleanExtra(EXTRA_HAS_SEND, false);
        sharePerson = intent.getParcelableExtra(EXTRA_SHARE_PERSON);
        hasShareSendAction = intent.getBooleanExtra(EXTRA_HAS_SHARE_SEND_ACTION, false);
        createGroupForIm = intent.getBooleanExtra(EXTRA_HAS_CREATE_GROUP_FOR_IM, false);
        showGroup = intent.getBooleanExtra(EXTRA_HAS_SHOW_GROUP, false);
        maxLimit = intent.getIntExtra(EXTRA_MAX_LIMIT, Integer.MAX_VALUE);
        // initViews must run first because loadData ends in rebuildItems, which calls
        // adapter.updateData on the adapter that initViews creates.
        initViews();
        loadData();
    }

    private void initViews() {
        ViewUtils.applyLayoutDirection((View) mImgVoice);
        ViewUtils.applyLayoutDirection((View) mImgVideo);
        ViewUtils.applyLayoutDirection((View) mImgMessage);
        mImgVoice.setImageResource(R.drawable.ic_choose_user_voice);
        mImgVideo.setImageResource(R.drawable.ic_choose_user_video);
        mImgMessage.setImageResource(R.drawable.ic_choose_user_message);

        // The watcher turns chip-field typing into searches, and the token listener turns chip
        // add/remove into row check changes.
        mSpanChooseUser.addTextChangedListener(tokenTextWatcher);
        mSpanChooseUser.setTokenListener(this);
        mSpanChooseUser.setTokenClickStyle(NoFocusTokenCompleteTextView.TokenClickStyle.Select);
        ViewUtils.applyLayoutDirection(mSpanChooseUser);

        mSpanChooseUser.setVisibility(selectionMode == SEL_MULTIPLE ? View.VISIBLE : View.GONE);
        // The adapter is told whether to show checkboxes; that is the only place the mode reaches
        // row layout.
        adapter = new ChooseUserAdapter(selectionMode == SEL_MULTIPLE);
        adapter.setEmptyView(createEmptyView());
        layoutManager = new FixLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // Dragging the list hides the keyboard only while keyboardDismissOnScroll is true, and
        // onFocusChanged sets that to the current focus state.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (keyboardDismissOnScroll && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(ChooseUserActivity.this);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Routes a row tap in this order: invite entry, entries without data, frozen account, then the
     * selection mode, then the SEL_DEFAULT flags (kids, share-send, name card, plain profile).
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChooseUserItem item = (ChooseUserItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Type-2 items are the extra entry that rebuildItems appends after the contacts section;
        // they carry no person, so they are handled before the data check.
        if (item.getType() == 2) {
            ChooseUserRouter.openInvite(this);
            return;
        }
        if (item.getData() == null) {
            return;
        }
        Person person = toPerson(item);
        // The frozen check runs before every mode branch, so a frozen account can't be returned,
        // selected, messaged or shared to; the dialog is bound to DESTROY so it doesn't outlive
        // the screen.
        if (person.getFrozenUntil() > System.currentTimeMillis()) {
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(R.string.account_frozen_tip, AppInfo.getAppName(this)))
                    .setPositiveButtonText(getString(R.string.ok)).build().request()
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
            return;
        }
        if (selectionMode == SEL_SINGLE) {
            returnPersonResult(person);
        } else if (selectionMode == SEL_MULTIPLE) {
            // The row's checkbox still shows the old state, so its negation is the requested new
            // state; selectItem gets maxLimit and the live results to enforce the cap and update
            // the chips.
            CheckBox checkBox = view.findViewById(R.id.check_box);
            this.adapter.selectItem(
                !checkBox.isChecked(), maxLimit, item, mSpanChooseUser,
                groupResults, friendResults, contactResults
            );
            KeyboardUtils.hideKeyboard(this);
        } else if (hasMultipleKids) {
            // In kids mode the tapped person must have a friend record in Realm; otherwise the
            // user only sees a tip and nothing opens.
            if (FriendManager.findFriend(realm, person, true, false) == null) {
                new RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.kids_not_friend_tip, person.getName()))
                        .setPositiveButtonText(getString(R.string.ok)).build().request()
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                        .subscribe();
                return;
            }
            if (hasMultipleKidsVideo) {
                ChooseUserRouter.openKidsVideo(this, person);
            } else {
                openMessage(person);
            }
        } else if (hasShareSendAction) {
            if (shareText != null) {
                ShareManager.shareTextToIm(shareText, person);
                // When shared from another app, MainActivity is launched before MessageActivity so
                // the chat ends up above the main screen in the back stack.
                if (shareFromOtherApp) {
                    MainActivity.launch(this);
                }
                MessageActivity.launch(this, person, shareFromOtherApp);
                ToastUtils.show(this, R.string.share_success);
                finish();
            } else if (shareImgPath != null) {
                ChooseUserRouter.shareImage(this, person);
            } else if (shareVideoPath != null) {
                ChooseUserRouter.shareVideo(this, person);
            }
        } else {
            if (sharePerson != null) {
                // Request code 9000 is handled in onActivityResult, which finishes this screen
                // when the preview returns RESULT_OK.
                NameCardPreviewActivity.startForResult(this, 9000, person, sharePerson, "im");
            } else {
                openInfo(person);
            }
        }
    }

    /**
     * Avatar taps return the person in SEL_SINGLE (like a row tap) and otherwise open group info
     * for group uids or the profile for everything else; unlike row taps there is no frozen check
     * here.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.avatar) {
            ChooseUserItem item = (ChooseUserItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.getData() != null) {
                Person person = toPerson(item);
                if (selectionMode == SEL_SINGLE) {
                    returnPersonResult(person);
                } else {
                    if (UidUtils.isGroupUid(person.getUid())) {
                        GroupInfoActivity.Companion.start(this, person);
                    } else {
                        openInfo(person);
                    }
                }
            }
        } else if (id == R.id.add_friend) {
            // The add-friend child view goes through the same parental-control gate as the toolbar
            // action.
            checkKidsControl();
        }
    }

    /**
     * Wraps the single pick in a one-element list under "picked_persons", the same key the send
     * path at the message button uses, so callers read one result format for both.
     */
    private void returnPersonResult(Person person) {
        ArrayList<Person> persons = new ArrayList<>(1);
        persons.add(person);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("picked_persons", persons);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void openInfo(Person person) {
        // A copy of the person is tagged with this screen's page id as the source before the
        // profile opens.
        InfoActivity.Companion.start(this, Person.from(person).setSource(getPageId()));
    }

    /**
     * Sets up the three live queries, attaches listeners to each, samples the contacts permission
     * once and builds the first list with no input active.
     */
    private void loadData() {
        friendResults = realm.where(ServerFriend.class)
                .equalTo("relationType", 13)
                .notEqualTo("uid", AccountManager.getInstance(this).getUid())
                .d("uid", "9999_*")
                .sort("sortKey", Sort.ASCENDING)
                .g();
        friendResults.addChangeListener(friendsListener);
        // Recent entries load only when the caller asked for them or at least 5 friends exist;
        // with, say, 4 friends and showGroup false, groupResults stays null and no Recent section
        // is ever built.
        if (showGroup || friendResults.size() >= 5) {
            groupResults = CallLogManager.queryRecent(realm, showGroup);
            groupResults.addChangeListener(groupsListener);
        }
        // Contacts whose linked server friend has relationType 13 are left out, which is the same
        // value the friend query selects, so such people appear only under Friends.
        contactResults = realm.where(Contact.class)
            .d("uid", "9999_*")
            .notEqualTo("serverFriend.relationType", 13)
            .sort("nameSortKey", Sort.ASCENDING)
            .g();
        contactResults.addChangeListener(contactsListener);
        // The permission is read only here; afterwards the flag changes only through
        // requestContacts, onContactsAllowed and onContactsSynced.
        contactPermissionDenied = !PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_CONTACTS});
        rebuildItems(friendResults, groupResults, contactResults, false, false);
    }

    /**
     * Applies a query to the live results; fromSearch marks calls from a text input
     * (deduplicated), and forceStartOver asks rebuildItems to prune stale chips.
     */
    private void search(String query, boolean fromSearch, boolean forceStartOver) {
        if (fromSearch && TextUtils.equals(query, this.query)) {
            return;
        }
        this.query = query;
        // A non-empty query refines the live results with case-insensitive substring matches
        // (contact value matching is case-sensitive) and drops the Recent section by passing an
        // empty list; for example "555" keeps friends whose phone contains it and contacts whose
        // value contains it.
        if (!TextUtils.isEmpty(query)) {
            RealmResults<ServerFriend> friend = friendResults.where()
                    .contains("sortKey", query, Case.INSENSITIVE)
                    .or().contains("name", query, Case.INSENSITIVE)
                    .or().contains("phone", query, Case.INSENSITIVE)
                    .sort("sortKey", Sort.ASCENDING)
                    .findAll();
            RealmResults<Contact> contact = contactResults.where()
                    .contains("name", query, Case.INSENSITIVE)
                    .or().contains("nameSortKey", query, Case.INSENSITIVE)
                    .or().contains("value", query)
                    .sort("nameSortKey", Sort.ASCENDING)
                    .findAll();
            rebuildItems(friend, Lists.newArrayList(), contact, fromSearch, forceStartOver);
        } else {
            rebuildItems(friendResults, groupResults, contactResults, fromSearch, forceStartOver);
        }
    }

    /**
     * Builds sections in a fixed order: Recent (type-1 call-log entries), Friends, then Contacts,
     * each preceded by a type-0 entry carrying a title string, and then the optional type-2 and
     * type-3 entries.
     */
    private void rebuildItems(RealmResults<ServerFriend> friendItems, List<CallLogEntry> groupItems,
        RealmResults<Contact> contactItems, boolean hasInput, boolean forceStartOver
    ) {
        items.clear();

        if (groupItems != null && groupItems.size() > 0) {
            items.add(new ChooseUserItem(0, getString(R.string.recent)));
            for (CallLogEntry result : groupItems) {
                items.add(new ChooseUserItem(1, result));
            }
        }
        if (friendItems.size() > 0) {
            items.add(new ChooseUserItem(0, getString(R.string.friends)));
            for (ServerFriend result : friendItems) {
                items.add(new ChooseUserItem(1, result));
            }
        }
        // SEL_SINGLE never lists contacts, so single picks always come from Recent or Friends.
        if (selectionMode != SEL_SINGLE) {
            if (contactItems.size() > 0) {
                items.add(new ChooseUserItem(0, getString(R.string.contacts)));
                for (Contact contact : contactItems) {
                    items.add(new ChooseUserItem(1, contact));
                }
            }
        }
        // drop chips of users that are no longer in the friend list
        if (forceStartOver && adapter.isFiltered(items) && mSpanChooseUser.getObjects().size() > 0) {
            for (int i = 0; i < mSpanChooseUser.getObjects().size(); i++) {
                Person person = (Person) mSpanChooseUser.getObjects().get(i);
                if (friendResults.where().beginGroup().equalTo("uid", person.getUid()).endGroup().findFirst() == null) {
                    mSpanChooseUser.removeObject(person);
                }
            }
        }
        // The type-2 entry is appended only outside SEL_SINGLE, while contacts aren't marked
        // denied, and when no query is active.
        if (selectionMode != SEL_SINGLE && !contactPermissionDenied) {
            if (!hasInput || TextUtils.isEmpty(query)) {
                items.add(new ChooseUserItem(2,
                    getString(R.string.contacts), true));
            }
        }
        // Both counts refer to the lists passed in, so during a search with no hits this tip is
        // suppressed by the query check, not by the counts.
        if (contactItems.size() == 0 && friendItems.size() == 0) {
            if (!hasInput || TextUtils.isEmpty(query)) {
                items.add(new ChooseUserItem(3, getString(R.string.no_friends_tip), false));
            }
        }
        adapter.updateData(items, joinedUids, createGroupForIm, realm);
        // When an input was just cleared the list jumps back to the top, provided the adapter has
        // any rows.
        if (hasInput && TextUtils.isEmpty(query) && adapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Handles the bottom-bar buttons; every branch acts on the adapter's current selection, and a
     * count of zero makes the voice and video buttons do nothing.
     */
    @OnClick
    void onItemClicked(View view) {
        ArrayList<Person> persons = adapter.getSelectedPersons();
        int id = view.getId();
        if (id == R.id.img_voice) {
            if (persons.size() > 1) {
                ChooseUserRouter.openMultiMessage(this);
            } else if (persons.size() == 1) {
                ChooseUserRouter.openSingleMessage(this);
            }
        } else if (id == R.id.img_video) {
            if (persons.size() > 1) {
                ChooseUserRouter.openMultiCall(this);
            } else if (persons.size() == 1) {
                ChooseUserRouter.openSingleCall(this);
            }
        } else if (id == R.id.img_message) {
            // One-button mode gives the message button the caller's action: share-send takes
            // priority, then name-card or result sending, then group creation.
            if (hasShowOneButton) {
                if (hasShareSendAction) {
                    if (shareText != null) {
                        for (Person person : persons) {
                            ShareManager.shareTextToIm(shareText, person);
                        }
                        if (shareFromOtherApp) {
                            MainActivity.launch(this);
                        }
                        ToastUtils.show(this, R.string.share_success);
                        finish();
                    } else if (shareImgPath != null) {
                        ChooseUserRouter.shareImages(this, persons);
                    } else if (shareVideoPath != null) {
                        ChooseUserRouter.shareVideos(this, persons);
                    }
                } else if (hasSend) {
                    if (sharePerson != null) {
                        // Each selected person gets the name card one at a time, then the screen
                        // finishes without setting a result.
                        for (int i = 0; i < persons.size(); ++i) {
                            NameCardSender.send(sharePerson, persons.get(i));
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("picked_persons", persons);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                } else {
                    // A non-empty caller list creates the group directly; otherwise
                    // GroupNewActivity returns the group via request code 9001 and
                    // onActivityResult opens its chat.
                    if (joinedUids.size() > 0) {
                        createGroups("im");
                    } else {
                        GroupNewActivity.startForResult(this, persons, "groups", 9001);
                    }

                }
            } else if (persons.size() > 1) {
                createGroups("selectIm");
            } else if (persons.size() == 1) {
                openMessage(Person.from(persons.get(0)));
            }
        }
    }

    /**
     * Finishing after the launch leaves the chat in place of this screen in the back stack.
     */
    private void openMessage(Person person) {
        MessageActivity.launch(this, person);
        finish();
    }

    /**
     * Inflates the menu and configures the search view; the search item is the only thing the
     * hasSearch flag controls.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_user, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        // Returning early skips the rest, so searchInput stays null when search is off;
        // onFocusChanged guards against that.
        if (!hasSearch) {
            searchItem.setVisible(false);
            return super.onCreateOptionsMenu(menu);
        } else if ((selectionMode == SEL_DEFAULT && !hasMultipleKids
            && !hasShareSendAction && sharePerson != null) || selectionMode == SEL_SINGLE) {
            menu.findItem(R.id.action_add_friend).setVisible(false);
        }

        final SearchView searchView = (SearchView) searchItem.getActionView();
        View closeBtn = searchView.findViewById(R.id.search_close_btn);
        if (closeBtn instanceof ImageView) {
            ImageView closeBtnIcon = (ImageView) closeBtn;
            closeBtnIcon.setImageDrawable(DrawableUtils.tint(
                closeBtnIcon.getDrawable(), ExtendContextKt.getAttrColor(this, R.attr.toolbarIconColor)));
        }
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search_query_hint));
        // Clears the underline plate background so the search field blends into the toolbar.
        ViewCompat.setBackground(searchView.findViewById(R.id.search_plate), null);

        // Expanding the search drops the toolbar inset to 0 so the field gets full width, and
        // collapsing restores the saved inset.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                toolbar.setContentInsetStartWithNavigation(0);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // A screen opened with search already expanded has nothing behind the search, so
                // collapsing it finishes the activity; returning false keeps the view from
                // collapsing first.
                if (searchExpand) {
                    finish();
                    return false;
                }
                toolbar.setContentInsetStartWithNavigation(contentInsetStart);
                return true;
            }
        });
        // The expand listener is set before expanding, so the inset change above also applies to
        // this initial expansion.
        if (searchExpand) {
            searchItem.expandActionView();
        }

        // the text field is nested inside the SearchView's own layouts
        searchInput = (AutoCompleteTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0))
                .getChildAt(2)).getChildAt(1)).getChildAt(0);
        searchInput.setHintTextColor(ContextCompat.getColor(this, R.color.search_hint_text));
        searchInput.setTextColor(ContextCompat.getColor(this, R.color.search_text));
        searchInput.setHint(R.string.search_input_hint);
        if (LocaleUtils.isRtl()) {
            searchInput.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // The trimmed text is searched with fromSearch true, so typing a trailing space doesn't
        // trigger a rebuild; the scroll check gets the untrimmed text.
        search(query.trim(), true, false);
        scrollToTopIfEmpty(query);
        // Returning false lets SearchView keep its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit does nothing extra because the list already filters on each keystroke.
        return false;
    }

    private View createEmptyView() {
        return View.inflate(this, R.layout.choose_user_empty_view, null);
    }

    /**
     * A new footer view is inflated each time the bar appears; hideCallButtons removes all footers
     * again.
     */
    private View createFooterView() {
        return View.inflate(this, R.layout.choose_user_footer_view, null);
    }

    /**
     * Scrolls only when the query is empty and a Recent section exists, since that section sits
     * above Friends at the top of the list.
     */
    private void scrollToTopIfEmpty(String query) {
        if (TextUtils.isEmpty(query) && groupResults != null
                && groupResults.size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onTokenRemoved(Object token) {
        deselectPerson((Person) token);
    }

    @Override
    public void onTokenAdded(Object token) {
        selectPerson((Person) token);
    }

    public void selectPerson(Person person) {
        setItemChecked(person.getUid(), true);
    }

    /**
     * Only a uid that is currently selected is unchecked, so removing a chip for an already
     * cleared person does no list work.
     */
    public void deselectPerson(Person person) {
        if (adapter.selectedPersons.containsKey(person.getUid())) {
            setItemChecked(person.getUid(), false);
        }
    }

    /**
     * Updates only rows inside the window from findPrefetchIndex; a bound, visible row has its
     * checkbox flipped directly, while a row in the window with no view is rebound through
     * notifyItemChanged, and rows outside the window pick up the state when they bind later.
     */
    private void setItemChecked(String uid, boolean checked) {
        int start = findPrefetchIndex(true);
        int end = findPrefetchIndex(false);
        int matchCount = 0;
        // Deselection removes the uid from the adapter's map before the scan, so the bar update at
        // the end sees the new count.
        if (!checked) {
            adapter.selectedPersons.remove(uid);
        }
        for (int i = start; i < end; i++) {
            ChooseUserItem item = adapter.getData().get(i);
            if (TextUtils.equals(item.getUid(), uid)) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    CheckBox checkBox = view.findViewById(R.id.check_box);
                    if (checkBox != null) {
                        checkBox.setChecked(checked);
                    }
                } else {
                    adapter.notifyItemChanged(i);
                }
                // The scan stops at the second row with this uid, so at most two rows are touched
                // per call.
                if (++matchCount == 2) {
                    break;
                }
            }
        }
        updateCallButtons();
    }

    /**
     * Converts any row's data into a Person, preferring the linked server friend record over
     * call-log or contact fields; unknown data yields an empty Person, so the result is never
     * null.
     */
    public static Person toPerson(ChooseUserItem item) {
        Person person = null;
        Object object = item.getData();
        if (object instanceof CallLogEntry) {
            CallLogEntry group = (CallLogEntry) object;
            if (group.getServerFriend() != null) {
                person = Person.from(group.getServerFriend());
            } else {
                person = Person.from(group);
            }
        } else if (object instanceof ServerFriend) {
            person = Person.from((ServerFriend) object);
        } else if (object instanceof Contact) {
            Contact contact = (Contact) object;
            if (contact.getServerFriend() != null) {
                person = Person.from(contact.getServerFriend());
            } else {
                person = Person.from((Contact) object);
            }
        } else {
            person = new Person();
        }
        return person;
    }

    /**
     * Clearing the chip text when nothing is selected removes leftover typed text together with
     * the bar.
     */
    private void updateCallButtons() {
        if (adapter.getSelectedCount() > 0) {
            showCallButtons(mCallButtons);
        } else {
            mSpanChooseUser.setText("");
            hideCallButtons(mCallButtons);
        }
    }

    private void showCallButtons(View view) {
        // Cancels a slide that is still running, so a quick select/deselect doesn't leave the bar
        // mid-animation.
        view.clearAnimation();
        if (view.getVisibility() != View.VISIBLE) {
            adapter.addFooterView(createFooterView());
            view.setVisibility(View.VISIBLE);
            // Slides the bar up from translationOffset pixels below to its place over 200 ms; the
            // footer is added in the same step so the last rows can scroll clear of the bar.
            TranslateAnimation anim = new TranslateAnimation(0, 0, translationOffset, 0);
            anim.setDuration(200L);
            anim.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(anim);
        }
        // Button visibility is reset on every call, not only on first show, because the one-button
        // and media flags decide which single button remains.
        mImgVoice.setVisibility(hasShowOneButton ? View.GONE : View.VISIBLE);
        mImgVideo.setVisibility(hasShowOneButton ? View.GONE : View.VISIBLE);

        if (hasShowOneButton) {
            // In media one-button mode the video flag picks either the video or the voice button
            // and the message button is hidden; otherwise the message icon reflects send versus
            // create-group.
            if (hasFromMedia) {
                if (hasVideo) {
                    mImgVideo.setVisibility(View.VISIBLE);
                } else {
                    mImgVoice.setVisibility(View.VISIBLE);
                }
                mImgMessage.setVisibility(View.GONE);
            } else {
                if (hasSend) {
                    mImgMessage.setImageResource(R.drawable.ic_choose_user_send);
                } else {
                    mImgMessage.setImageResource(R.drawable.ic_choose_user_create_group);
                }
            }
        }
    }

    /**
     * Mirror of showCallButtons: removes the footer, hides the bar and slides it down by
     * translationOffset with an accelerating curve.
     */
    private void hideCallButtons(View view) {
        view.clearAnimation();
        if (view.getVisibility() != View.GONE) {
            adapter.removeAllFooterView();
            view.setVisibility(View.GONE);
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, translationOffset);
            anim.setDuration(200L);
            anim.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(anim);
        }
    }

    /**
     * Creates an unnamed group from the selection; on success it records tracking, opens the group
     * chat and finishes, in that order. Errors are tracked, then swallowed by onErrorResumeNext,
     * and doFinally dismisses the loading dialog on completion, error or disposal.
     */
    private void createGroups(final String as) {
        GroupUtils.createGroup(this, "", adapter.getSelectedPersons())
                .doOnNext(group -> showGroupInfoToast(as, group))
                .doOnNext(group -> openGroupMessage(group))
                .doOnNext(group -> finishAfterGroup(group))
                .doOnError(e -> showGroupError(as, e))
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(this::showLoading)
                .doFinally(this::hideLoading)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Records a successful creation with the given source tag, whether the name is empty and the
     * member count; no toast is shown here.
     */
    private void showGroupInfoToast(String as, ServerGroup group) throws Exception {
        GroupTracker.trackCreate(this, as, TextUtils.isEmpty(group.getName()), group.getMembers().size(), true);
    }

    private void openGroupMessage(ServerGroup group) throws Exception {
        MessageActivity.launch(this, Person.from(null, group.getUid(), group.getName()));
    }

    private void finishAfterGroup(ServerGroup group) throws Exception {
        finish();
    }

    private void showGroupError(String as, Throwable throwable) throws Exception {
        // The failure event reports the selected count plus one as the member count and an empty
        // name.
        GroupTracker.trackCreate(this, as, true, adapter.getSelectedPersons().size() + 1, false);
    }

    private void showLoading(Disposable disposable) throws Exception {
        LoadingDialog.show(this);
    }

    private void hideLoading() throws Exception {
        LoadingDialog.dismiss(this);
    }

    /**
     * In media one-button mode video returns the selection to the caller through
     * finishWithCameraResult; otherwise it goes through the premium size check and group call.
     */
    void onVideoClick() {
        if (hasShowOneButton && hasFromMedia) {
            finishWithCameraResult(true);
        } else {
            sendWithLimit("selectVideo", true);
        }
    }

    void onVoiceClick() {
        if (hasShowOneButton && hasFromMedia) {
            // With the media flags set, voice returns a camera-off result when video isn't
            // requested; when it is, each selected person gets a separate call and the screen
            // finishes.
            if (!hasVideo) {
                finishWithCameraResult(false);
            } else {
                for (int i = 0; i < adapter.getSelectedPersons().size(); i++) {
                    CallLauncher.startCall(this, Person.from(adapter.getSelectedPersons().get(i)),
                            hasVideo, "choose_user_button");
                }
                finish();
            }
        } else {
            sendWithLimit("selectVoice", false);
        }
    }

    /**
     * Both single-call handlers use the first selected person, so they need a non-empty selection;
     * get(0) throws on an empty one.
     */
    void onVideoSingleClick() {
        CallLauncher.startCall(this,
            adapter.getSelectedPersons().get(0), true, "choose_user_button");
        finish();
    }

    void onVoiceSingleClick() {
        CallLauncher.startCall(this,
            adapter.getSelectedPersons().get(0), false, "choose_user_button");
        finish();
    }

    void callPersonOffline(Person person) {
        // Offline calls always start with video on and carry the "offline" source tag.
        CallLauncher.startCall(this, person, true, "offline");
        finish();
    }

    /**
     * Single-target shares open the recipient's chat through finishWithMessage, while the ToAll
     * variants only toast and finish.
     */
    public void sendImageTo(Person person) {
        ShareManager.shareImageToIm(shareImgPath, person);
        finishWithMessage(person);
    }

    /**
     * Every selected person gets the same image; from another app the contacts tab is opened first
     * so the user lands somewhere after finish.
     */
    public void sendImageToAll(ArrayList<Person> persons) {
        for (Person person : persons) {
            ShareManager.shareImageToIm(shareImgPath, person);
        }
        if (shareFromOtherApp) {
            MainActivity.launchTab(this, MainActivity.contactsTabIndex);
        }
        ToastUtils.show(this, R.string.share_success);
        finish();
    }

    public void sendVideoTo(Person person) {
        ShareManager.shareVideoToIm(shareVideoPath, person);
        finishWithMessage(person);
    }

    public void sendVideoToAll(ArrayList<Person> persons) {
        for (Person person : persons) {
            ShareManager.shareVideoToIm(shareVideoPath, person);
        }
        if (shareFromOtherApp) {
            MainActivity.launchTab(this, MainActivity.contactsTabIndex);
        }
        ToastUtils.show(this, R.string.share_success);
        finish();
    }

    /**
     * Each tip dialog is bound to DESTROY so its subscription ends with the screen.
     */
    void showInviteTip() {
        TipDialogs.show(this,
                getString(R.string.invite_tip_title),
                getString(R.string.invite_tip_message))
                .compose(this.bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    void showFriendTip() {
        TipDialogs.show(this,
                getString(R.string.friend_tip_title),
                getString(R.string.friend_tip_message))
                .compose(this.bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    void showRemindTip() {
        TipDialogs.show(this,
                getString(R.string.remind_tip_title),
                getString(R.string.remind_tip_message))
                .compose(this.bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Marks contacts as denied while the sync runs, which hides the type-2 entry until
     * onContactsAllowed or onContactsSynced clears the flag and rebuilds.
     */
    public void requestContacts() {
        ContactSyncManager.startSync(this);
        contactPermissionDenied = true;
    }

    public void onContactsAllowed() {
        contactPermissionDenied = false;
        // Rebuilds with forceStartOver so the contacts section and type-2 entry reflect the new
        // permission state.
        search(query, false, true);
    }

    public void onContactsSynced() {
        contactPermissionDenied = false;
        // After a sync the list is rebuilt first, then the permission tip is shown.
        search(query, false, true);

        TipDialogs.showContactsPermissionTip(this)
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe();
    }

    /**
     * Delivered on the main thread, which the adapter and views need, because the search rebuilds
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSyncDone(ContactSyncDoneEvent event) {
        search(query, false, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission outcomes are routed through ChooseUserRouter rather than handled here.
        ChooseUserRouter.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * When shared from another app the main contacts tab is launched first, then the chat, so back
     * from the chat returns to the app instead of the other app.
     */
    private void finishWithMessage(Person person) {
        if (shareFromOtherApp) {
            MainActivity.launchTab(this, MainActivity.contactsTabIndex);
        }
        MessageActivity.launch(this, person, shareFromOtherApp);
        finish();
    }

    /**
     * Selections above 16 require premium; for example 17 people on a non-premium account show the
     * upgrade dialog, and only "upgrade" followed by a granted purchase reaches
     * createGroupAndSend, while 16 or fewer (or a premium account) go straight there.
     */
    private void sendWithLimit(final String from, final boolean hasVideo) {
        if (adapter.getSelectedPersons().size() > 16
                && !PlusHelper.isPremium(this)) {
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(hasVideo ? R.string.video_call_member_limit : R.string.voice_call_member_limit))
                    .setPositiveButtonText(getString(R.string.upgrade)).setNegativeButtonText(getString(R.string.not_now))
                    .build().request()
                    .filter(ChooseUserActivity::isPremiumConfirmed)
                    .flatMap(this::showPremiumDialog)
                    .filter(ChooseUserActivity::isPremiumGranted)
                    .zipWith(Observable.just(new Tuple(from, hasVideo)), ChooseUserActivity::pairPremium)
                    .doOnNext(this::sendAfterPremium)
                    .compose(this.bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
        } else {
            createGroupAndSend(from, hasVideo);
        }
    }

    /**
     * Used as a filter, so a false (declined) answer ends the chain without an action.
     */
    private static boolean isPremiumConfirmed(Boolean result) throws Exception {
        return result;
    }

    /**
     * The confirm value is ignored; reaching this point already means the user chose to upgrade.
     */
    private ObservableSource<Boolean> showPremiumDialog(Boolean confirmed) throws Exception {
        return new PremiumPurchaseFlow<>(this, PremiumDialog.class, getSupportFragmentManager(),
                PremiumDialog.newInstance(2, TrackSource.build("largeMeeting", "group"))).start();
    }

    private static boolean isPremiumGranted(Boolean result) throws Exception {
        return result;
    }

    private void sendAfterPremium(Tuple pair) throws Exception {
        createGroupAndSend((String) pair.getFirst(), (Boolean) pair.getSecond());
    }

    /**
     * Like createGroups, but zips the new group with the source tag and video flag and starts a
     * group call instead of a chat; the error consumer carries the tag as its extra for tracking.
     */
    private void createGroupAndSend(final String as, final boolean hasVideo) {
        GroupUtils.createGroup(this, "", adapter.getSelectedPersons())
                .zipWith(Observable.just(new Tuple(as, hasVideo)), ChooseUserActivity::pairGroup)
                .doOnNext(this::showGroupToast)
                .doOnNext(this::openGroupChat)
                .doOnNext(this::finishAfterGroupChat)
                .doOnError(new ContextConsumer(this, as) {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        showError((Throwable) throwable);
                    }

                    public void showError(Throwable throwable) {
                        GroupTracker.trackCreate((Context) getContext(), (String) getExtra(), true,
                                adapter.getSelectedPersons().size() + 1, false);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(this::showPremiumLoading)
                .doFinally(this::hidePremiumLoading)
                .compose(this.bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Builds a three-element Tuple of (group, source tag, video flag); showGroupToast reads the
     * tag as the second element and openGroupChat reads the video flag as the third.
     */
    private static Tuple pairGroup(ServerGroup group, Tuple pair) throws Exception {
        return new Tuple(group, pair.getFirst(), pair.getSecond());
    }

    private void showGroupToast(Tuple pair) throws Exception {
        GroupTracker.trackCreate(this, (String) pair.getSecond(), TextUtils.isEmpty(((ServerGroup) pair.getFirst()).getName()),
                ((ServerGroup) pair.getFirst()).getMembers().size(), true);
    }

    /**
     * Starts a group call for the new group, passing its members copied into a new ArrayList and
     * the video flag from the tuple.
     */
    private void openGroupChat(Tuple pair) throws Exception {
        CallLauncher.startGroupCall(this, Person.from("", ((ServerGroup) pair.getFirst()).getUid(),
                ((ServerGroup) pair.getFirst()).getName()), (Boolean) pair.getThird(),
                new ArrayList<ServerMember>(((ServerGroup) pair.getFirst()).getMembers()));
    }

    private void finishAfterGroupChat(Tuple pair) throws Exception {
        finish();
    }

    private void showPremiumLoading(Disposable disposable) throws Exception {
        LoadingDialog.show(this);
    }

    private void hidePremiumLoading() throws Exception {
        LoadingDialog.dismiss(this);
    }

    /**
     * Returns the window setItemChecked scans: the start is three rows above the first visible
     * one, floored at 0, and the end is an exclusive bound past the last visible row.
     */
    private int findPrefetchIndex(boolean first) {
        int index = 0;
        if (first) {
            index = layoutManager.findFirstVisibleItemPosition();
            // For example a first visible position of 10 gives 7, and 2 gives 0.
            if (index >= 3) {
                index -= 3;
            } else {
                index = 0;
            }
        } else {
            int imageMultipleSelect = 3; // prefetch 3
            int keyboardPrefetch = 0;
            // With the keyboard up the end reaches 9 rows past the last visible one instead of 3.
            if (KeyboardUtils.isKeyboardShown(this)) {
                keyboardPrefetch = 6; // prefetch 6
            }
            index = layoutManager.findLastVisibleItemPosition();
            // For example with 50 rows, last visible 20 and the keyboard shown, 30 >= 9 gives 29;
            // with 25 rows the gap 5 < 9, so the index becomes 25, the list size.
            if (adapter.getData().size() - index >= imageMultipleSelect + keyboardPrefetch) {
                index += imageMultipleSelect + keyboardPrefetch;
            } else {
                index += adapter.getData().size() - index;
            }
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 9000 is the name-card preview started from onItemClick; a RESULT_OK there means the
            // card went out, so this screen closes too.
            if (requestCode == 9000) {
                finish();
            } else if (requestCode == 9001) {
                // 9001 comes from GroupNewActivity, which must return the group under
                // "extra_server_group"; its chat opens and this screen closes.
                ServerGroup group = (ServerGroup) data
                        .getParcelableExtra("extra_server_group");
                MessageActivity.launch(this, Person.from(null, group.getUid(), group.getName()));
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When this is the only activity in the task, the main contacts tab is launched before
            // finishing so Up has somewhere to go.
            if (PreferenceUtils.isOnlyActivity(this)) {
                MainActivity.launchTab(this, MainActivity.contactsTabIndex);
            }
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_add_friend) {
            checkKidsControl();
        }
        // Add-friend falls through to super after starting the gate, so its return value comes
        // from the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only a share from another app, with other activities present, consults isBackAllowed
        // before allowing back.
        if (shareFromOtherApp && !PreferenceUtils.isOnlyActivity(this)) {
            if (!isBackAllowed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Listeners, the chip watcher and the EventBus registration are all released before
        // super.onDestroy, so no rebuild reaches a destroyed screen.
        unregisterListeners();
        mSpanChooseUser.removeTextChangedListener(tokenTextWatcher);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void unregisterListeners() {
        if (friendResults != null) {
            friendResults.removeChangeListener(friendsListener);
        }
        // groupResults may never have been created (see loadData), hence the null checks.
        if (groupResults != null) {
            groupResults.removeChangeListener(groupsListener);
        }
        if (contactResults != null) {
            contactResults.removeChangeListener(contactsListener);
        }
    }

    private void finishWithCameraResult(boolean hasVideo) {
        ArrayList<Person> persons = adapter.getSelectedPersons();
        // The launching intent itself becomes the result, so the caller gets back its own extras
        // plus the selection and camera flag.
        Intent result = getIntent();
        // The source tag is "selectVoice" for both the camera-on and camera-off cases.
        result.putExtra("extra_as_from", "selectVoice");
        result.putExtra("extra_choose_person", persons);
        result.putExtra("extra_camera_on", hasVideo);
        // The result code is 1, not RESULT_OK, so the caller must check for that value.
        setResult(1, result);
        finish();
    }

    private void checkKidsControl() {
        // Add Friends opens only when the parental-control check emits true; false is filtered out
        // silently.
        ProHelper.getInstance().checkKidsParentControl(this)
                .filter(ChooseUserActivity::isKidsControlPassed)
                .doOnNext(this::openAddFriends)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private static boolean isKidsControlPassed(Boolean success) throws Exception {
        return success;
    }

    private void openAddFriends(Boolean aBoolean) throws Exception {
        AddFriendsActivity.Companion.start(this, "friendsNewChat");
    }

    /**
     * Losing focus clears focus from whichever of the chip field and search field is visible; the
     * same flag then enables scroll-to-dismiss only while something has focus.
     */
    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            if (mSpanChooseUser != null && mSpanChooseUser.getVisibility() == View.VISIBLE) {
                mSpanChooseUser.clearFocus();
            }
            if (searchInput != null && searchInput.getVisibility() == View.VISIBLE) {
                searchInput.clearFocus();
            }
        }
        keyboardDismissOnScroll = hasFocus;
    }

    /**
     * Starts true so the first drag hides the keyboard before any focus callback has arrived.
     */
    private boolean keyboardDismissOnScroll = true;

    /**
     * Turns chip-field edits into search text by removing the chip separators.
     */
    private final TextWatcher tokenTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String newString = editable.toString();
            // Text is written back into the field only when it differs from what the field holds
            // and isn't empty or a lone comma, with the cursor moved to the end.
            if (!TextUtils.equals(newString, mSpanChooseUser.getText().toString()) &&
                    !TextUtils.isEmpty(newString) && !TextUtils.equals(newString, ",")) {
                mSpanChooseUser.setText(newString);
                mSpanChooseUser.setSelection(newString.length());
            }
            // ",, " is removed before single commas; for example "ab,, cd" becomes "abcd", while
            // "ab, cd" becomes "ab cd" after the comma is removed and the text trimmed.
            if (newString.contains(",, ")) {
                newString = newString.replaceAll(",, ", "");
            }
            if (newString.contains(",")) {
                newString = newString.replaceAll(",", "");
            }
            newString = newString.trim();
            // fromSearch true means the same text arriving twice only rebuilds once.
            search(newString, true, false);
        }
    };

    /**
     * Intent keys read in onCreate; the launch overloads below are the writers.
     */
    public static final String EXTRA_TITLE = "choose_title";
    public static final String EXTRA_SHARE_FROM_OTHER_APP = "share_from_other_app";
    public static final String EXTRA_SHARE_TEXT = "share_text";
    public static final String EXTRA_SHARE_IMG_PATH = "share_img_path";
    public static final String EXTRA_SHARE_VIDEO_PATH = "share_video_path";

    public static final String EXTRA_SHARE_PERSON = "choose_share_person";
    public static final String EXTRA_HAS_SEND = "choose_has_send";

    public static final String EXTRA_HAS_SEARCH = "choose_has_search";
    public static final String EXTRA_HAS_SEARCH_EXPAND = "choose_has_search_expand";
    public static final String EXTRA_SELECTION_MODE = "choose_selection_mode";
    public static final String EXTRA_HAS_MULTIPLE_KIDS = "choose_has_multiple_kids";
    public static final String EXTRA_HAS_MULTIPLE_KIDS_VIDEO = "choose_has_multiple_kids_video";
    public static final String EXTRA_HAS_SHARE_SEND_ACTION = "choose_has_share_send_action";
    public static final String EXTRA_HAS_CREATE_GROUP_FOR_IM = "choose_has_create_group_for_im";
    public static final String EXTRA_HAS_SHOW_GROUP = "choose_has_show_group";
    public static final String EXTRA_HAS_SHOW_ONE_BUTTON = "choose_has_show_one_button";
    public static final String EXTRA_JOINED_UIDS = "choose_joined_uids";
    public static final String EXTRA_HAS_VIDEO = "choose_has_video";
    public static final String EXTRA_HAS_FROM_MEDIA = "choose_has_from_media";
    public static final String EXTRA_MAX_LIMIT = "choose_max_limit";


    /**
     * SEL_DEFAULT routes taps by the boolean flags, SEL_SINGLE returns one person and hides
     * contacts, and SEL_MULTIPLE shows checkboxes and the chip field.
     */
    public static final int SEL_DEFAULT = 0;
    public static final int SEL_SINGLE = 1;
    public static final int SEL_MULTIPLE = 2;

    /**
     * Shortest launcher: no title, one-button mode on, an empty joined list, no cap and -300, so
     * the screen starts without a result.
     */
    public static void launch(Activity activity, boolean hasSearch, boolean hasSearchExpand, int selectionMode) {
        launch(activity, hasSearch, hasSearchExpand, selectionMode, false, false, "",
                true, new ArrayList<String>(), false, false, false, null, false, false,
            Integer.MAX_VALUE, -300);
    }

    /**
     * Every Activity launcher ends here; a requestCode of -300 means plain startActivity, any
     * other value starts for result.
     */
    public static void launch(Activity activity, boolean hasSearch, boolean hasSearchExpand, int selectionMode,
                                 boolean hasMultipleKids, boolean hasMultipleKidsVideo, String title,
                                 boolean hasShowOneButton, ArrayList<String> joinedUids,
                                 boolean hasFromMedia, boolean hasVideo, boolean hasSend, Person sharePerson,
                                 boolean hasCreateGroupForIm, boolean hasShowGroup, int maxLimit, int requestCode) {
        Intent intent = new Intent(activity, ChooseUserActivity.class);
        intent.putExtra(EXTRA_HAS_SEARCH, hasSearch);
        intent.putExtra(EXTRA_HAS_SEARCH_EXPAND, hasSearchExpand);
        intent.putExtra(EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(EXTRA_HAS_MULTIPLE_KIDS, hasMultipleKids);
        intent.putExtra(EXTRA_HAS_MULTIPLE_KIDS_VIDEO, hasMultipleKidsVideo);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HAS_SHOW_ONE_BUTTON, hasShowOneButton);
        intent.putStringArrayListExtra(EXTRA_JOINED_UIDS, joinedUids);
        intent.putExtra(EXTRA_HAS_VIDEO, hasVideo);
        intent.putExtra(EXTRA_HAS_FROM_MEDIA, hasFromMedia);
        intent.putExtra(EXTRA_HAS_SEND, hasSend);
        intent.putExtra(EXTRA_SHARE_PERSON, sharePerson);
        intent.putExtra(EXTRA_HAS_CREATE_GROUP_FOR_IM, hasCreateGroupForIm);
        intent.putExtra(EXTRA_HAS_SHOW_GROUP, hasShowGroup);
        intent.putExtra(EXTRA_MAX_LIMIT, maxLimit);
        if (requestCode == -300) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Name-card sending setup: no search expansion, one-button mode on, and the hasSend flag and
     * person to share passed through.
     */
    public static void launch(Activity activity, boolean hasSearch, int selectionMode, String title,
                              Person sharePerson, boolean hasSend) {
        launch(activity, hasSearch, false, selectionMode, false, false, title,
                true, new ArrayList<String>(), false, false, hasSend, sharePerson, false, false,
            Integer.MAX_VALUE, -300);
    }

    /**
     * Lets the caller choose one-button mode, send and the Recent section, with an optional
     * request code.
     */
    public static void launch(Activity activity, boolean hasSearch, int selectionMode,
                              String title, boolean hasShowOneButton, boolean hasSend,
                              boolean hasShowGroup, int requestCode) {
        launch(activity, hasSearch, false, selectionMode, false, false, title,
                hasShowOneButton, new ArrayList<String>(), false, false, hasSend, null, false,
            hasShowGroup, Integer.MAX_VALUE, requestCode);
    }

    /**
     * Carries the caller's joined uids and a selection cap, which reaches the adapter as maxLimit.
     */
    public static void launch(Activity activity, boolean hasSearch, int selectionMode, String title,
        boolean hasShowOneButton, ArrayList<String> joinedUids, boolean hasSend,
        int maxLimit, int requestCode) {
        launch(activity, hasSearch, false, selectionMode, false, false, title, hasShowOneButton,
                joinedUids, false, false, hasSend, null, false, false, maxLimit, requestCode);
    }

    /**
     * Kids launcher: one-button mode is off and the kids flags route row taps to chat or kids
     * video.
     */
    public static void launch(Activity activity, boolean hasSearch, int selectionMode,
                              boolean hasMultipleKids, boolean hasMultipleKidsVideo, String title) {
        launch(activity, hasSearch, false, selectionMode, hasMultipleKids,
                hasMultipleKidsVideo, title, false, new ArrayList<String>(),
                false, false, false, null, false, false, Integer.MAX_VALUE, -300);
    }

    /**
     * Fragment variant for media flows; it always sets hasCreateGroupForIm to true.
     */
    public static void launch(Fragment fragment, boolean hasSearch, int selectionMode, String title,
                              boolean hasShowOneButton, ArrayList<String> joinedUids,
                              boolean hasFromMedia, boolean hasVideo, int requestCode) {
        launch(fragment, hasSearch, false, selectionMode, false, false, title, hasShowOneButton, joinedUids,
                hasFromMedia, hasVideo, false, null, true, false, requestCode);
    }

    /**
     * Same extras as the Activity launcher except EXTRA_MAX_LIMIT, which isn't written, so
     * onCreate falls back to Integer.MAX_VALUE; -300 again selects plain startActivity.
     */
    public static void launch(Fragment fragment, boolean hasSearch, boolean hasSearchExpand, int selectionMode,
                              boolean hasMultipleKids, boolean hasMultipleKidsVideo, String title,
                              boolean hasShowOneButton, ArrayList<String> joinedUids,
                              boolean hasFromMedia, boolean hasVideo, boolean hasSend, Person sharePerson,
                              boolean hasCreateGroupForIm, boolean hasShowGroup, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChooseUserActivity.class);
        intent.putExtra(EXTRA_HAS_SEARCH, hasSearch);
        intent.putExtra(EXTRA_HAS_SEARCH_EXPAND, hasSearchExpand);
        intent.putExtra(EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(EXTRA_HAS_MULTIPLE_KIDS, hasMultipleKids);
        intent.putExtra(EXTRA_HAS_MULTIPLE_KIDS_VIDEO, hasMultipleKidsVideo);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HAS_SHOW_ONE_BUTTON, hasShowOneButton);
        intent.putStringArrayListExtra(EXTRA_JOINED_UIDS, joinedUids);
        intent.putExtra(EXTRA_HAS_VIDEO, hasVideo);
        intent.putExtra(EXTRA_HAS_FROM_MEDIA, hasFromMedia);
        intent.putExtra(EXTRA_HAS_SEND, hasSend);
        intent.putExtra(EXTRA_SHARE_PERSON, sharePerson);
        intent.putExtra(EXTRA_HAS_CREATE_GROUP_FOR_IM, hasCreateGroupForIm);
        intent.putExtra(EXTRA_HAS_SHOW_GROUP, hasShowGroup);
        if (requestCode == -300) {
            fragment.startActivity(intent);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The purchase result is already known to be true after the filter, so only the carried tuple
     * is kept.
     */
    private static Tuple pairPremium(Boolean result, Tuple pair) throws Exception {
        return pair;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    public String getPageName() {
        return "ChooseUserActivity";
    }

    @Override
    public String getPageId() {
        // Also used by openInfo as the source tag on the Person passed to the profile screen.
        return "chooseUserList";
    }

    @Override
    protected String getTitleText() {
        return "CyvaBex";
    }
    @Override
    protected boolean isNavEnabled() {
        return true;
    }
}
