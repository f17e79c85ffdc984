/*
 * Routes taps and long presses on chat message rows to an action chosen by the tapped child view
 * and the message's CallLog type string. A tap on the content view opens relation detail pages,
 * replays doodles, runs parental-control checks before location and link actions, and opens group
 * invites, scheduled conferences, chat history or a swipeable media viewer. A tap on any other
 * child view handles avatars, resending failed messages, and the approve, deny, upgrade and media
 * buttons of the control cards. A long press picks an ancestor view as anchor and calls
 * showItemMenu, which shows a single Delete entry. Every screen is opened through the one host
 * fragment field.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.Observable;
import kotlin.text.StringsKt;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.im.viewholder.SensitivityControlViewHolder;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountMessageInfo;
import com.cyvabex.kids.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class ChatItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, ChatClickHandler {

    /**
     * Fragment used for everything here: the context, the lifecycle that ends the link
     * subscription, the child fragment manager, string lookups and navigation through start.
     */
    public final BaseFragment2 host;

    public ChatItemChildClickListener(BaseFragment2 host) {
        this.host = host;
    }

    // Position of the clicked log inside the browsable list, or defReturn when it is not there.
    public static final int indexOfLog(int itemPosition, int defReturn, List source, List browsableList) {
        // Matching uses ==, not equals, so only the exact object from source counts. The caller
        // builds browsableList from the same source objects, so a hit is found whenever the
        // clicked row passed the image/video filter. Example: source [text, photoA, photoB] with
        // itemPosition 2 gives browsableList [photoA, photoB] and returns 1. A hidden clicked item
        // is not in the list and gets defReturn.
        final CallLog targetLog = (CallLog) source.get(itemPosition);
        int index = 0;
        for (CallLog log : (Iterable<CallLog>) browsableList) {
            if (log == targetLog) {
                return index;
            }
            index++;
        }
        return defReturn;
    }

    public final void openLink(CallLog log) {
        // Uses the ROLink already on the log and falls back to parsing the message content as
        // JSON. When neither gives a link, or its URL is null or empty, the tap does nothing.
        ROLink link = log.getRoLink();
        if (link == null) {
            link = (ROLink) JsonParser.parse(ROLink.class, log.getContent());
            if (link == null) {
                return;
            }
        }
        String jumpUrl = link.getLink();
        if (jumpUrl != null && jumpUrl.length() > 0) {
            String finalTitle = link.getTitle();
            // The tracking result is captured here so the final callback can use it together with
            // the title and URL.
            SystemImTracker _onSysMsgClickTracking = SysMsgTracker.onSysMsgClick(log);
            LifecycleHost lifecycleHost = host;
            // The link opens only if the chain allows it: a parental-control request for ClickLink
            // with the URL, then flatMap, a filter, and a doOnEach whose callback gets this
            // listener, the title, the tracking object and the URL.
            Observable<Boolean> parentalCheck = ProHelper.getInstance().requestParentalControl(
                    lifecycleHost,
                    JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink,
                    jumpUrl
            );
            Observable allowed = parentalCheck.flatMap(new LambdaFunction(18, new CallbackDispatcher3(jumpUrl, 24, this)));
            ObservableFilter checked = new ObservableFilter(allowed, new ConsumerAdapter(new IndexedCallback(28), 26));
            ConsumerAdapter onAllowed = new ConsumerAdapter(
                    new LinkClickCallback(4, this, finalTitle, _onSysMsgClickTracking, jumpUrl), 27);
            // The chain does nothing until subscribe(). Binding to DESTROY_VIEW ties it to the
            // host's view, so a pending check ends when that view is destroyed.
            new ObservableDoOnEach(checked, onAllowed, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .compose(lifecycleHost.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    public final boolean showItemMenu(BaseQuickAdapter baseQuickAdapter, View anchor, int position) {
        // A missing item returns false, so the long press is not consumed.
        final CallLog log = (CallLog) baseQuickAdapter.getItem(position);
        if (log == null) {
            return false;
        }

        // The menu has one entry: Delete, with its icon taken from the host theme's JTDeleteIcon24
        // attribute.
        ArrayList<PopupMenuItem> menuItems = CollectionsKt.arrayListOf(new PopupMenuItem[]{
                new PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.getAttrResId(host, R.attr.JTDeleteIcon24))
        });
        // The popup is anchored at anchor. Each selection is passed to MenuActionCallback with the
        // pressed log. The method then returns true and consumes the long press.
        new ObservableDoOnEach(
                new FlexPopupController(
                        anchor,
                        menuItems,
                        true
                ),
                new ConsumerAdapter(new MenuActionCallback(log, 4), 29),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe();
        return true;
    }

    @Override
    public final void openRelationDetails(Person person) {
        ServerGroup group;
        // A uid that passes isServiceAccountHyphen opens only if a ServerGroup with exactly that
        // id (case-sensitive) is stored locally; otherwise the method returns without navigating.
        // Any other uid is labelled as a stranger reached from im and chats.
        if (AccountIds.isServiceAccountHyphen(person.uid)) {
            final Realm mainRealm = RealmHelper.getInstance();

            String o = person.uid;
            group = (ServerGroup) StringUtils2.findFirst(
                    mainRealm.where(ServerGroup.class),
                    "id",
                    o,
                    Case.SENSITIVE
            );
            if (group == null) {
                return;
            }
        }
        else {
            person.setFrom("Stranger");
            person.setFromPage("im");
            person.setPreviousPage("chats");
        }

        // The same uid check picks the group details fragment over the plain relation fragment.
        JTRelationDetailsSupportFragment fragment = AccountIds.isServiceAccountHyphen(person.uid) ? new GroupRelationDetailsFragment() : new JTRelationDetailsSupportFragment();
        // The bundle under "key_relation" is both set as arguments and handed to putNewBundle. The
        // same pattern is repeated in the name card and group share branches.
        final var bundle = BundleKt.bundleOf(new Pair("key_relation", person));
        fragment.setArguments(bundle);
        fragment.putNewBundle(bundle);
        host.start(fragment, 2);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A null adapter or view fails here with NullPointerException instead of later inside a
        // branch.
        baseQuickAdapter = Objects.requireNonNull(baseQuickAdapter);
        view = Objects.requireNonNull(view);

        // A tap on the content view is dispatched by message type. A tap on any other child view
        // goes to the else branch, which checks the view id first.
        if (view.getId() == R.id.content) {
            final CallLog item = (CallLog) baseQuickAdapter.getItem(i);
            if (item == null) {
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "NameCard")) {
                // Name cards carry the person in the content. The person is opened like
                // openRelationDetails but skips the local group check, so a service-account uid
                // opens the group page even when no such group is stored.
                Person person = ChatMessageSender.parsePerson(item.getContent());
                person.setFrom("Name Card");
                person.setFromPage("im");
                person.setPreviousPage("im");
                JTRelationDetailsSupportFragment nameCardFragment = AccountIds.isServiceAccountHyphen(person.uid) ? new GroupRelationDetailsFragment() : new JTRelationDetailsSupportFragment();
                Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
                nameCardFragment.setArguments(bundle);
                nameCardFragment.putNewBundle(bundle);
                host.start(nameCardFragment, 2);
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "Doodle")) {
                // This assumes the adapter is a JTChatsListAdapter. The view holder at position i
                // must be attached to the RecyclerView, or requireNonNull throws.
                JTChatsListAdapter chatListAdapter = (JTChatsListAdapter) baseQuickAdapter;
                CallLog callLog = (CallLog) chatListAdapter.getItem(i);
                if (callLog == null) {
                    return;
                }
                Intrinsics.areEqual(callLog.realmGet$type(), "Doodle");
                DoodleLayout dl = (DoodleLayout) ((BaseViewHolder) Objects.requireNonNull(chatListAdapter.getRecyclerView().findViewHolderForAdapterPosition(i)))
                        .getView(R.id.doodle_layout);
                // Playback starts only when the DoodleLayout's tag holds a DoodlePlayback. The
                // layout is given to it as a WeakReference, so the playback does not keep the view
                // alive.
                Object dbTag = dl.getTag();
                if (dbTag instanceof DoodlePlayback) {
                    ((DoodlePlayback) dbTag).layoutRef = new WeakReference<>(dl);
                    DoodlePlayer.INSTANCE.play((DoodlePlayback) dbTag, false);
                }
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "Location")) {
                // Sends a parental-control request for Location and passes each emitted value,
                // with the item and this listener, to the callback.
                new ObservableDoOnEach(
                        ProHelper
                                .getInstance()
                                .requestParentalControl(host, JTKidsParentControlManager.JTKidsParentControlFrom.Location),
                        new ConsumerAdapter(new CallbackDispatcher3(23, item, this), 28),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .subscribe();
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "GroupShare")) {
                // Invite data comes from the info JSON, and a parse failure ignores the tap.
                ServerGroupInviteInfo info = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, item.getInfo());
                if (info == null) {
                    return;
                }
                boolean existGroup;
                Realm database = RealmHelper.getInstance();
                String groupId = info.getGroupId();
                existGroup = StringUtils2.findFirst(
                        database.where(ServerGroup.class),
                        "id",
                        groupId,
                        Case.SENSITIVE) != null;
                // There are three outcomes. If the group is already stored locally, its details
                // open. If now is strictly later than expiredDate, an expiry dialog shows.
                // Otherwise an invite preview loads on the child fragment manager. With the strict
                // comparison, a link whose expiredDate equals now still gets the preview.
                if (existGroup) {
                    Person person = Person.create(null, info.getGroupId(), info.getGroupName());
                    JTRelationDetailsSupportFragment f = AccountIds.isServiceAccountHyphen(person.uid) ? new GroupRelationDetailsFragment() : new JTRelationDetailsSupportFragment();
                    Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
                    f.setArguments(bundle);
                    f.putNewBundle(bundle);
                    host.start(f, 2);
                } else if (Clock.now() > info.getExpiredDate()) {
                    ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(host);
                    dialogBuilder.message = host.getString(R.string.group_shared_link_expired);
                    dialogBuilder.positiveText = host.getString(R.string.OK);
                    ErrorFactory2.show(dialogBuilder);
                } else {
                    GroupInvitePreviewFragment.companion.getClass();
                    new GroupInvitePreviewTask(host.getChildFragmentManager(), item)
                            .subscribe();
                }
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "ConfSchedule")) {
                // The info JSON is converted to a ConfScheduledLog and opened with the "more"
                // option turned off through extra_show_more.
                ConfScheduledLog scheduledLog = ConfScheduleConverter.toScheduledLog((ImConfScheduleInfo) JsonParser.parse(ImConfScheduleInfo.class, item.getInfo()));
                ConfScheduledInfoSupportFragment f = new ConfScheduledInfoSupportFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("arg_scheduled_info", scheduledLog);
                bundle.putBoolean("extra_show_more", false);
                f.setArguments(bundle);
                host.start(f);
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "ChatHistory")) {
                JSONArray arr;
                try {
                    // The content must be a JSON object with a "chatList" array. Any parse error
                    // silently ignores the tap.
                    arr = new JSONObject(item.getContent()).getJSONArray("chatList");
                }
                catch (Throwable ignored) {
                    return;
                }
                SupportChatHistoryFragment.viewBindingFactory.getClass();
                ChatHistoryLauncher.showChatHistory(host, arr);
                return;
            } else if (CallLogUtilsKt.isImage(item) || CallLogUtilsKt.isVideo(item)) {
                // When chatCollectOn is set, ChatHistoryStore first gets a chance to open the
                // item, using the history count and search text stored on
                // SupportChatHistoryFragment. If it returns true, the media viewer below is
                // skipped.
                boolean chatCollectOn = FeatureFlags2.chatCollectOn;
                if (chatCollectOn) {
                    SupportChatHistoryFragment.viewBindingFactory.getClass();
                    Integer instanceCount = SupportChatHistoryFragment.instanceCount;
                    String searchText = SupportChatHistoryFragment.searchText;
                    String msg = item.getContent();
                    final var context = host;

                    LinkedHashSet hashSet = ChatHistoryStore.cache;
                    if (ChatHistoryStore.tryOpen(item, context, instanceCount, searchText,
                            ChatHistoryStore.parseContent(msg))) {
                        return;
                    }
                }

                var source = baseQuickAdapter.getData();
                source = Objects.requireNonNull(source);
                List browsableList = new ArrayList<CallLog>();

                // The viewer pages only through non-hidden image and video messages, kept in
                // adapter order. toList makes a copy, so the viewer does not share the mutable
                // list built here.
                for (Object element : source) {
                    CallLog item2 = (CallLog) element;
                    if ((CallLogUtilsKt.isImage(item2) || CallLogUtilsKt.isVideo(item2)) && !CallLogUtilsKt.isHidden(item2)) {
                        browsableList.add(item2);
                    }
                }
                browsableList = CollectionsKt.toList(browsableList);

                // The two holders start empty so the overlay's exit and more listeners can be
                // attached before the viewer exists. They are filled after construction: the more
                // listener gets the viewer, and the exit listener gets setupViewer's result.
                var _exitMediaViewer = new BitmapRef(0);
                var _avatarMediaViewer = new BitmapRef(0);
                var navigatorView = new JTChatOverlayView(Objects.requireNonNull(host.requireContext()), null, 6, 0);
                navigatorView.setExitClickListener(new ViewerClickListener(_exitMediaViewer, 4));
                navigatorView.setMoreClickListener(new ViewerClickListener(_avatarMediaViewer, 5));

                // The start page comes from indexOfLog with a default of 0, so a clicked item
                // missing from the list opens the first media item.
                var _xRef = new CallLogImageViewer(
                        host, browsableList, view,
                        indexOfLog(i, 0, source, browsableList),
                        false,
                        navigatorView,
                        new ViewerPageLoader(browsableList, navigatorView, source, baseQuickAdapter, _exitMediaViewer, 3),
                        new ViewerPageListener(item, navigatorView, 1),
                        null,
                        null,
                        1616);
                // The viewer must be stored before setupViewer, and setupViewer must run before
                // the exit holder is filled. Until both are set, the overlay listeners see empty
                // holders.
                _avatarMediaViewer.value = _xRef;
                _exitMediaViewer.value = _xRef.setupViewer();
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "Sticker")) {
                // Stickers are handled only when chatCollectOn is set, and the info field is
                // parsed instead of the content. tryOpen's result is ignored, and the tap is
                // consumed either way.
                boolean chatCollectOn = FeatureFlags2.chatCollectOn;
                if (chatCollectOn) {
                    SupportChatHistoryFragment.viewBindingFactory.getClass();
                    Integer instanceCount = SupportChatHistoryFragment.instanceCount;
                    String searchText = SupportChatHistoryFragment.searchText;
                    String msg = item.getInfo();
                    final var context = host;

                    LinkedHashSet hashSet = ChatHistoryStore.cache;
                    ChatHistoryStore.tryOpen(item, context, instanceCount, searchText,
                            ChatHistoryStore.parseContent(msg));
                }
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "Link")) {
                openLink(item);
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "GuideFixed")) {
                // Opens a PrivacyNavFragment2 whatever the content holds.
                item.getContent();
                GuideHelper.getInstance();
                host.start(new PrivacyNavFragment2());
                return;
            }
        } else {
            // For child views other than content, the item is looked up again, and a null item
            // ignores the tap.
            final CallLog item = (CallLog) baseQuickAdapter.getItem(i);
            if (item == null) {
                return;
            } else if (view.getId() == R.id.iv_avatar) {
                // Sender name and uid must both be non-null. The adapter resolves them to a
                // Person, and openRelationDetails then applies its service-account group check.
                JTChatsListAdapter listAdapter = (JTChatsListAdapter) baseQuickAdapter;
                String name = item.getSenderName();
                name = Objects.requireNonNull(name);
                String uid = item.getSenderUid();
                uid = Objects.requireNonNull(uid);
                String finalName = name;
                String finalUid = uid;
                Person realPerson = Objects.requireNonNull(listAdapter.getPerson(finalName, finalUid));
                openRelationDetails(
                        realPerson
                );
                return;
            } else if (view.getId() == R.id.iv_failed) {
                final Realm realm = RealmHelper.getInstance();
                // copyFromRealm makes an unmanaged copy, so the resend works on a detached object
                // instead of the live managed row.
                var sendInfo = (CallLog) realm.copyFromRealm(item);
                ChatMessageSender.sendByContentType(
                        sendInfo
                );
                return;
            } else if (Intrinsics.areEqual(item.realmGet$type(), "SensitivityControl")) {
                int id = view.getId();
                // The allow and deny buttons call the same check, with true and false.
                if (id == R.id.tvAllowButton) {
                    int _type = SensitivityControlViewHolder.TYPE_DEFAULT;
                    ChatSensitivityChecks.checkParentalControl(host, item, true);
                    return;
                }
                if (id == R.id.tvDenyButton) {
                    int _type = SensitivityControlViewHolder.TYPE_DEFAULT;
                    ChatSensitivityChecks.checkParentalControl(host, item, false);
                    return;
                }
                if (id == R.id.tvUpgradeButton) {
                    int _type = SensitivityControlViewHolder.TYPE_DEFAULT;

                    SensitivityConfig sensitivityConfig = item.getSensitivity();
                    // The upgrade check gets true only when the message has a sensitivity config
                    // that needsUpgrade.
                    boolean isKidsSensitivityControl =
                            sensitivityConfig != null && sensitivityConfig.needsUpgrade()
                    ;
                    ChatSensitivityChecks.createSensitiveCheck(host, isKidsSensitivityControl).subscribe();
                    return;
                } else if (id == R.id.ivMedia) {
                    SensitivityConfig config = item.getSensitivity();
                    // A media tap on a config that needs an upgrade shows the upgrade check
                    // instead of the media.
                    boolean _showVipBox = config != null && config.needsUpgrade()
                    ;
                    if (_showVipBox) {
                        int _type = SensitivityControlViewHolder.TYPE_DEFAULT;
                        ChatSensitivityChecks.createSensitiveCheck(host, true).subscribe();
                        return;
                    }
                    config = item.getSensitivity();
                    // Nothing is shown when there is no sensitivity config or when its type is
                    // "Stickers".
                    if (config == null || Intrinsics.areEqual(config
                            .realmGet$type(), "Stickers")) {
                        return;
                    }
                    // Builds a one-item CallLog of type Movie or Photo from the sensitivity
                    // config's encrypted URL, times and file URL, so the media viewer can show the
                    // blocked media.
                    boolean isVideoMessage = SensitiveMessageUtil.isVideoMessage(config);
                    String callLogType = (isVideoMessage) ? "Movie" : "Photo";
                    final CallLog fakeCallLog = CallLog.create(Person.fromCallLog(item), callLogType, "");
                    final ROFileUrl rfu = new ROFileUrl();
                    rfu.setEncryptedUrl(config.realmGet$encryptedUrl());
                    rfu.setMovieTime(config.realmGet$movieTime());
                    rfu.setDuration(config.realmGet$duration());
                    // The file URL goes into movieUrl for video and into originalUrl for photos.
                    if (isVideoMessage) {
                        rfu.setMovieUrl(config.realmGet$fileUrl());
                    } else {
                        rfu.setOriginalUrl(config.realmGet$fileUrl());
                    }
                    fakeCallLog.fileUrl = rfu;
                    var navigatorView = new JTChatOverlayView(
                            Objects.requireNonNull(host.requireContext()), null, 6, 0
                    );
                    CallLogImageViewer _xRef = new CallLogImageViewer(
                            host, CollectionsKt.arrayListOf(
                            new CallLog[]{ fakeCallLog }
                    ),
                            view, 0,
                            isVideoMessage,
                            navigatorView,
                            null, null, null, null,
                            1920
                    );
                    // The overlay exit listener, built from setupViewer's result, is attached only
                    // for video. The page-change callback is set after setup in both cases.
                    var hx = _xRef.setupViewer();
                    if (isVideoMessage) {
                        navigatorView.setExitClickListener(new ViewerExitListener(hx, 0));
                    }
                    _xRef.onPageChanged = new OverlayPageCallback(isVideoMessage, navigatorView, 0);
                    return;
                } else if (id == R.id.chatHistoryContainer) {
                    JSONArray arr;
                    try {
                        // This branch reads the info field, not the content as the ChatHistory
                        // branch does.
                        arr = new JSONObject(item.getInfo()).getJSONArray("chatList");
                    }
                    catch (Throwable ignored) {
                        return;
                    }
                    SupportChatHistoryFragment.viewBindingFactory.getClass();
                    // The launcher state is cleared, then the history count and the non-null
                    // keyword are written into static fields on SupportChatHistoryFragment. These
                    // are the same static fields the image/video and sticker branches read before
                    // opening anything.
                    ChatHistoryLauncher.clearState();
                    SupportChatHistoryFragment.instanceCount = item.getHistoryCount();
                    String currentKeyword = item.getKeyword();
                    currentKeyword = Objects.requireNonNull(currentKeyword);
                    SupportChatHistoryFragment.searchText = currentKeyword;
                    ChatHistoryLauncher.showChatHistory(host, arr);
                }
            }
            else if (Intrinsics.areEqual(item.realmGet$type(), "kidsFriendControl")) {
                // Friend-control cards handle deny, approve and upgrade. Upgrade uses the peer's
                // uid, and its result is subscribed here to start it.
                int id = view.getId();
                if (id == R.id.tvDenyButton) {
                    int _type = KidsFriendViewHolder.TYPE_DEFAULT;
                    KidsFriendControlActions.deny(host, item);
                    return;
                }
                if (id == R.id.tvApproveButton) {
                    int _type = KidsFriendViewHolder.TYPE_DEFAULT;
                    KidsFriendControlActions.approve(host, item);
                    return;
                }
                if (id == R.id.tvUpgradeButton) {
                    int _type = KidsFriendViewHolder.TYPE_DEFAULT;
                    var f = KidsFriendControlActions.upgrade(host, item.getPeer().getUid());
                    f.subscribe();
                    return;
                }
            }
            else if (Intrinsics.areEqual(item.realmGet$type(), "kidsParentControl")) {
                // Parent-control cards use the same three buttons, and upgrade gets the whole
                // item.
                int id = view.getId();
                if (id == R.id.tvDenyButton) {
                    int _type = KidsParentViewHolder.TYPE_DEFAULT;
                    KidsParentControlActions.deny(host, item);
                    return;
                }
                if (id == R.id.tvApproveButton) {
                    int _type = KidsParentViewHolder.TYPE_DEFAULT;
                    KidsParentControlActions.approve(host, item);
                    return;
                }
                if (id == R.id.tvUpgradeButton) {
                    int _type = KidsParentViewHolder.TYPE_DEFAULT;
                    var f = KidsParentControlActions.upgrade(host, item);
                    f.subscribe();
                    return;
                }
                if (id == R.id.ivMedia) {
                    // Media needs the info JSON to parse as JTIMParentalControlUserDataBean;
                    // otherwise the tap is ignored.
                    JTIMParentalControlUserDataBean bean = (JTIMParentalControlUserDataBean) JsonParser
                            .parse(JTIMParentalControlUserDataBean.class, item.getInfo());
                    if (bean == null) {
                        return;
                    }
                    int _type = KidsParentViewHolder.TYPE_DEFAULT;
                    KidsParentControlActions.showMedia(host, Person.fromCallLog(item), view, bean);
                    return;
                }
            }
            else if (Intrinsics.areEqual(item.realmGet$type(), "TalkiePodsControl")) {
                int id = view.getId();
                // Only the tvAction button does anything on these cards.
                if (id == R.id.tvAction) {
                    int _type = CallLogRewardViewHolder.TYPE_DEFAULT;
                    TalkiePodsActions.handle(host, item);
                }
            }
            else if (Intrinsics.areEqual(item.realmGet$type(), "Link")) {
                // On non-content views a link opens only from tvButton. Content taps on links go
                // through the earlier Link branch.
                if (view.getId() != R.id.tvButton) {
                    return;
                }
                openLink(item);
            }
            else if (Intrinsics.areEqual(item.realmGet$type(), "Discount")) {
                if (view.getId() != R.id.tvButton) {
                    return;
                }
                // The discount's start time from the info JSON is passed to the purchase screen as
                // "arg_start_time". A parse failure ignores the tap.
                JTVipDiscountMessageInfo discountMessageInfo = (JTVipDiscountMessageInfo) JsonParser.parse(
                        JTVipDiscountMessageInfo.class, item.getInfo()
                );
                if (discountMessageInfo == null) {
                    return;
                }
                long startTime = discountMessageInfo.getStartTime();
                VipDiscountPurchaseFragment discountFragment = new VipDiscountPurchaseFragment();
                discountFragment.setArguments(BundleKt.bundleOf(new Pair("arg_start_time", startTime)));
                host.start(discountFragment);
            }
            else if (
                    Intrinsics.areEqual(
                            item.realmGet$type(),
                            "Link.Photo"
                    )
            ) {
                if (view.getId() != R.id.tvButton) {
                    return;
                }

                // The link comes from the attached ROLink or from the info JSON; openLink parses
                // the content instead.
                ROLink link = item.getRoLink();
                if (link == null) {
                    link = (ROLink) JsonParser.parse(ROLink.class, item.getInfo());
                    if (link == null) {
                        return;
                    }
                }

                // For message ids starting with "9999~" (case-sensitive), a click is reported
                // before the link is handled. The reported value is linkInfo's activityId, an
                // empty string when that key is absent (optString), or null when linkInfo is
                // missing or is not JSON.
                if (StringsKt.startsWith(
                        item.getMessageId(),
                        "9999~",
                        false
                )) {
                    String jumpUrl = null;
                    String linkInfo = link.getLinkInfo();
                    if (linkInfo != null) {
                        try {
                            jumpUrl = new JSONObject(linkInfo).optString("activityId");
                        }
                        catch (Throwable ignored) {}
                    }
                    ActivityEventTracker.report(item.getMessageId(), "click", jumpUrl);
                }

                // The link is handled whether or not a click was reported.
                SystemInfoMessageHelper.handleLink(
                        Objects.requireNonNull(host.requireContext()),
                        link,
                        item
                );
            }
        }
    }

    @Override
    public final boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A null clicked item returns false, so the long press falls through unconsumed.
        final var clickedItem = (CallLog) DialogBuilderKt.getClickedItem(baseQuickAdapter, view, i);
        if (clickedItem == null) {
            return false;
        }
        // The menu anchor is an ancestor of the pressed view. tvDescription and
        // chatHistoryContainer climb two parents, ivMedia climbs four, and content anchors on
        // itself. Any other id falls through.
        if (Intrinsics.areEqual(clickedItem.realmGet$type(), "SensitivityControl")) {
            if (view.getId() == R.id.tvDescription) {
                return this.showItemMenu(baseQuickAdapter, (View) view.getParent().getParent(), i);
            } else if (view.getId() == R.id.ivMedia) {
                return this.showItemMenu(
                        baseQuickAdapter,
                        (View) view
                                .getParent()
                                .getParent().getParent()
                                .getParent(),
                        i
                );
            } else if (view.getId() == R.id.chatHistoryContainer) {
                return this.showItemMenu(baseQuickAdapter, (View) view.getParent().getParent(), i);
            } else if (view.getId() == R.id.content) {
                return this.showItemMenu(baseQuickAdapter, view, i);
            }
        }

        // The three control card types use the same anchor rules, except that chatHistoryContainer
        // is not handled.
        if (
                Intrinsics.areEqual(clickedItem.realmGet$type(), "kidsFriendControl") ||
                        Intrinsics.areEqual(clickedItem.realmGet$type(), "kidsParentControl") ||
                        Intrinsics.areEqual(clickedItem.realmGet$type(), "TalkiePodsControl")
        ) {
            if (view.getId() == R.id.tvDescription) {
                return this.showItemMenu(baseQuickAdapter, (View) view.getParent().getParent(), i);
            } else if (view.getId() == R.id.ivMedia) {
                return this.showItemMenu(
                        baseQuickAdapter,
                        (View) view
                                .getParent()
                                .getParent().getParent()
                                .getParent(),
                        i
                );
            } else if (view.getId() == R.id.content) {
                return this.showItemMenu(baseQuickAdapter, view, i);
            }
        }
        // Every other type or view id leaves the long press unconsumed.
        return false;
    }
}
