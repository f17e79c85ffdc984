/*
 * Copies the device address book into Realm and finds out which numbers belong to registered
 * users. startSync runs one RxJava chain with these steps: a permission check and observer
 * registration, a diff of device contacts against stored Contact rows, an optional upload, a uid
 * lookup, and one Realm transaction that writes additions, renames and friend links. The volatile
 * isSyncing flag turns away new calls while a chain is subscribed. Each subscribed chain ends by
 * posting ContactSyncDoneEvent. A per-user MMKV flag records that a sync transaction has
 * committed.
 */
package com.zenrimex.cyvabex.contact;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUidManager;
import com.zenrimex.cyvabex.rx.RxUploadContactManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class ContactManager {
    /**
     * Set to true on subscribe and back to false in doFinally. The check in startSync happens
     * before subscribing, so it only blocks calls made after an earlier chain has subscribed.
     */
    public static volatile boolean isSyncing;

    /**
     * Errors are logged and replaced by an empty stream, so callers never see a failure.
     * Completion is reported only through ContactSyncDoneEvent.
     */
    public static void startSync(Context context) {
        if (isSyncing) {
            return;
        }
        Observable.just(context.getApplicationContext()).map(context1 -> {
            // A missing READ_CONTACTS permission clears permission flag bit 1 and ends the chain
            // with an error. When the permission is granted, the bit is set.
            if (!JTPermissions.Companion.checkSelfPermission(context1, Manifest.permission.READ_CONTACTS)) {
                JTProfileManager.getInstance().clearPermissionFlags(1);
                throw Exceptions.propagate(new JTException("no read contacts permission"));
            }
            JTProfileManager.getInstance().addPermissionFlags(1);
            return context1;
        }).doOnNext(context12 -> ContactObserverManager.getInstance().register(context12)).flatMap(context13 -> {
            return Observable.just(context13).map(context131 -> {
                try (Realm realm = RealmHelper.getInstance()) {
                    List<ContactInfo> infos = ContactsUtils.getAllContacts(context131);
                    RealmResults<Contact> allContacts = realm.where(Contact.class).findAll();
                    // The chain stops only when both lists are empty. An empty device list with
                    // stored rows still continues, so those stored rows get deleted.
                    if (infos.size() == 0 && allContacts.size() == 0) {
                        throw Exceptions.propagate(new JTException(-105, "empty contact relative list"));
                    }

                    // contactMap is keyed by phone number from the device. relativeContactMap is
                    // keyed by the value of rows already stored in Realm.
                    HashMap<String, Contact> contactMap = new HashMap<>();
                    HashMap<String, Contact> relativeContactMap = new HashMap<>();

                    // Despite its name, deleteList holds contact URIs. It becomes RxSource param X
                    // and is the list later passed to RxUidManager.queryImpl for uid lookup.
                    LinkedList<String> deleteList = new LinkedList<>();
                    LinkedList<Contact> updateList = new LinkedList<>();
                    LinkedList<Contact> addList = new LinkedList<>();
                    // Holds numbers that are stored in Realm but no longer on the device. They are
                    // removed from Realm before any upload.
                    LinkedList<String> registeredList = new LinkedList<>();

                    String uePhone = JTProfileManager.getInstance().getPhone();
                    try {
                        for (ContactInfo item : infos) {
                            final String value = item.getNumber();
                            String tmpName = item.getName();
                            // The user's own number and unnamed entries are skipped. When a number
                            // appears twice on the device, the later entry replaces the earlier
                            // one in contactMap.
                            if (TextUtils.equals(value, uePhone) || TextUtils.isEmpty(tmpName)) {
                                continue;
                            }
                            final String name = tmpName;

                            Contact contact = new Contact();
                            contact.setValue(value);
                            contact.setAndroidContactId(item.getId());
                            contact.setName(name);
                            contact.setNameSortKey(StringUtils.toPinyin(name));

                            contactMap.put(value, contact);
                        }
                    } catch (OutOfMemoryError oom1) {
                        LogUtils.e("ContactManager", "oom1", oom1);
                        throw Exceptions.propagate(new JTException("incomplete contact list"));
                    }

                    try {
                        LinkedList<Contact> itemList = new LinkedList<>();
                        // Stored rows are handled in batches of 200. With 450 rows, batches are
                        // flushed at i = 199, 399 and 449, and the last check catches the short
                        // tail.
                        for (int i = 0; i < allContacts.size(); i++) {
                            itemList.add(allContacts.get(i));
                            if (itemList.size() == 200 || i == allContacts.size() - 1) {
                                for (Contact item : itemList) {
                                    relativeContactMap.put(item.getValue(), item);
                                    // A stored row with no valid server-friend uid is queued for
                                    // another uid lookup. A detached copy goes to updateList and
                                    // its URI goes to deleteList.
                                    if (TextUtils.isEmpty(item.getServerFriendUid()) || !MtcExtUtils.Mtc_UserIsValidUid(item.getServerFriendUid())) {
                                        updateList.add(realm.copyFromRealm(item));
                                        deleteList.add(item.getUri());
                                    }
                                }
                                itemList.clear();
                            }
                        }
                    } catch (OutOfMemoryError oom2) {
                        LogUtils.e("ContactManager", "oom2", oom2);
                    }

                    // Numbers on the device but not yet stored become additions, and their URIs
                    // are added to the lookup list.
                    for (Map.Entry<String, Contact> item : contactMap.entrySet()) {
                        if (!relativeContactMap.containsKey(item.getKey())) {
                            addList.add(item.getValue());
                            deleteList.add(item.getValue().getUri());
                        }
                    }

                    for (Map.Entry<String, Contact> item : relativeContactMap.entrySet()) {
                        if (!contactMap.containsKey(item.getKey())) {
                            registeredList.add(item.getKey());
                            updateList.remove(item.getValue());
                            deleteList.remove(item.getValue().getUri());
                        }
                    }

                    // When a number exists in both places but the names differ, the device version
                    // is queued so the stored name can be updated later.
                    for (Map.Entry<String, Contact> item : relativeContactMap.entrySet()) {
                        if (contactMap.containsKey(item.getKey())) {
                            if (!TextUtils.equals(contactMap.get(item.getKey()).getName(), item.getValue().getName())) {
                                updateList.add(contactMap.get(item.getKey()));
                            }
                        }
                    }

                    // If nothing is to be added, deleted or updated, the chain ends with error
                    // -105 and no Realm work is done.
                    if (addList.size() == 0 && registeredList.size() == 0 && updateList.size() == 0) {
                        throw Exceptions.propagate(new JTException(-105, "all list size is 0"));
                    }

                    if (registeredList.size() > 0) {
                        ContactStorage.deleteContacts(realm, registeredList);
                    }

                    if (addList.size() > 0 || updateList.size() > 0) {
                        // RxSource carries X = lookup URIs, Y = additions and Z = updates into the
                        // later steps.
                        return new RxSource(deleteList, addList, updateList);
                    } else {
                        throw Exceptions.propagate(new JTException(-105, "added list and update list size is 0"));
                    }
                }
            }).compose(RxUtilsKt.realmTransformer());
        }).flatMap(rxSource -> {
            // When analytic flag bit 1 is set, all additions plus the updates not yet uploaded are
            // sent. The upload result is zipped with the source, so the next step reads the source
            // from param Y.
            if ((JTProfileManager.getInstance().getAnalyticFlags() & 1) == 1) {
                return Observable.just(rxSource).map(rxSource1 -> {
                    List<Contact> uploadList = new LinkedList<>();
                    uploadList.addAll((Collection<Contact>) rxSource1.getParamY());
                    for (Contact item : (List<Contact>) rxSource1.getParamZ()) {
                        if (!item.isUploaded()) {
                            uploadList.add(item);
                        }
                    }
                    return uploadList;
                }).flatMap(RxUploadContactManager::uploadContacts).zipWith(Observable.just(rxSource), (result, source) -> new RxSource(result, source));
            } else {
                return Observable.just(true).zipWith(Observable.just(rxSource), (result, source) -> new RxSource(result, source));
            }
        }).flatMap(booleanRxSourceRxSource -> {
            // query result
            return Observable.zip(RxUidManager.queryImpl((List) ((RxSource) booleanRxSourceRxSource.getParamY()).getParamX()),
                    Observable.just(booleanRxSourceRxSource), (rxSource, rxSource2) -> new RxSource(rxSource, ((RxSource) rxSource2.getParamY()).getParamY(), ((RxSource) rxSource2.getParamY()).getParamZ())
            );
        }).flatMap(rxSource -> {
            // The input here is RxSource(X = the map from queryImpl, keyed by URI to uid; Y =
            // additions; Z = updates), built from the lookup of the source's URI list.
            return Observable.just(rxSource).doOnNext(mapRxSource -> {
                LinkedList<Contact> addList = (LinkedList<Contact>) ((RxSource) rxSource).getParamY();
                List<Contact> updateList = (List<Contact>) ((RxSource) rxSource).getParamZ();
                Map<String, String> resultMap = (Map<String, String>) ((RxSource) rxSource).getParamX();
                try (Realm realm = RealmHelper.getInstance()) {
                    // All writes share this one transaction. Any throwable cancels it and is
                    // swallowed, so the chain still emits true but the success flag is not set.
                    realm.beginTransaction();
                    try {
                        List<Contact> mayFriendList = new ArrayList<>();
                        for (Contact item : addList) {
                            // Every addition gets a ServerFriend link, whether or not the uid is
                            // valid. Only a valid uid marks the contact as registered.
                            String uid = resultMap.get(item.getUri());
                            ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(item).setUid(uid));
                            item.setServerFriend(friend);
                            if (MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                                item.setUid(uid);
                                item.setRegistered(true);
                                // This collects registered contacts whose server friend is neither
                                // a friend nor blocked.
                                if (item.getServerFriend() != null && !item.getServerFriend().isFriendPeople() && !item.getServerFriend().isBlockedPeople()) {
                                    mayFriendList.add(item);
                                }
                            }
                        }
                        if (mayFriendList.size() > 0 && !ChannelHelper.isKids() && !(JTApp.getTopActivity() instanceof SignUpNavActivity)) {
                            mayFriendList.get(0).getName();
                            if (mayFriendList.size() > 1) {
                                for (int i = 1; i < Math.min(mayFriendList.size(), 3); i++) {
                                    mayFriendList.get(i).getName();
                                }
                            }
                        }
                        ContactStorage.addContactsInTransaction(realm, addList);
                        List<String> addRelatedList = new ArrayList<>();
                        for (Contact item : updateList) {
                            String uid = resultMap.get(item.getUri());
                            // An update with a valid uid is handled in the registered block below,
                            // looked up by number. Otherwise the stored row is only linked to an
                            // existing server friend if it has none.
                            if (MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                                addRelatedList.add(item.getValue());
                            } else if (item.getServerFriend() == null) {
                                final ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(item));
                                if (friend != null) {
                                    Contact contact = realm.where(Contact.class).equalTo("value", item.getValue()).findFirst();
                                    if (contact != null) {
                                        contact.setServerFriend(friend);
                                    }
                                }
                            }
                            // This applies a device-side rename to the stored row, matched by
                            // number.
                            Contact local = realm.where(Contact.class).equalTo("value", item.getValue()).and().notEqualTo("name", item.getName()).findFirst();
                            if (local != null) {
                                local.setName(item.getName());
                            }
                        }

                        if (addRelatedList.size() > 0) {
                            List<ServerFriend> friendList = new ArrayList<>();

                            for (String contactValue : addRelatedList) {
                                final Contact contact = realm.where(Contact.class).equalTo("value", contactValue).findFirst();
                                if (contact == null) {
                                    continue;
                                }

                                String uid = resultMap.get(contact.getUri());
                                // An existing friend record is not edited in place. A detached
                                // copy gets the new uid, the old record is deleted, and the copy
                                // is saved.
                                RealmObject object = ServerFriendManager.getFriend(realm, Person.create(contact), false);
                                ServerFriend friend;
                                if (object != null) {
                                    friend = (ServerFriend) realm.copyFromRealm(object);
                                    friend = friend.withUid(uid);
                                    object.deleteFromRealm();
                                } else {
                                    friend = ServerFriendManager.getFriend(realm, Person.create(contact).setUid(uid));
                                }
                                ServerFriend resultFriend = ServerFriend.saveToRealm(realm, friend);
                                contact.setUid(uid);
                                contact.setServerFriend(resultFriend);
                                contact.setRegistered(true);
                                friendList.add(resultFriend);
                            }

                            for (ServerFriend item : friendList) {
                                ServerFriend friend = realm.copyFromRealm(item);
                                // Call logs and conversations stored under the phone number are
                                // moved to the newly found uid.
                                RealmResults<CallLog> callLogs = realm.where(CallLog.class).equalTo("uid", friend.getPhone()).findAll();
                                for (CallLog callLog : callLogs) {
                                    callLog.setUid(friend.getUid());
                                }

                                RealmResults<Conversation> conversations = realm.where(Conversation.class).equalTo("uid", friend.getPhone()).findAll();
                                for (Conversation conversation : conversations) {
                                    conversation.setUid(friend.getUid());
                                }

                                if (friend.isFriendPeople()) {
                                    // Only contacts that are already friends get the registered
                                    // notification and message.
                                    MessageManager.sendFriendRegisteredNotificationAndAddMessage(realm, friend);
                                } else if (!friend.isBlockedPeople()) {
                                    if (hasContactSyncSuccess()) {
                                        friend.getDisplayName();
                                        Contact contact = (Contact) item.getLinkedResults().first(null);
                                        if (contact != null) {
                                            contact.getName();
                                        }
                                    }
                                }
                            }

                            if (mayFriendList.size() > 0) {
                                mayFriendList.get(0).getName();
                                if (mayFriendList.size() > 1) {
                                    for (int i = 1; i < Math.min(mayFriendList.size(), 3); i++) {
                                        mayFriendList.get(i).getName();
                                    }
                                }
                            }
                        }

                        realm.commitTransaction();
                        // Set only after the commit succeeds, so a cancelled transaction leaves
                        // the flag as it was.
                        setContactSyncSuccess();
                    } catch (Throwable e) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                }
            }).map(mapRxSource -> true).compose(RxUtilsKt.realmTransformer());
        }).doOnNext(aBoolean -> LogUtils.d("ContactManager", "start ok"))
                .doOnError(throwable -> LogUtils.e("ContactManager", "start fail", (Throwable) throwable))
                .onErrorResumeNext(Observable.<Boolean>empty())
                .doOnSubscribe(disposable -> isSyncing = true)
                .doOnSubscribe(disposable -> LogUtils.d("ContactManager", "start"))
                .doFinally(() -> isSyncing = false)
                .doFinally(ContactManager::setSyncDone)
                .subscribe();
    }

    /**
     * The key includes the current user's uid, so each account keeps its own flag.
     */
    public static boolean hasContactSyncSuccess() {
        return MMKVUtils.getBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid());
    }

    public static void setContactSyncSuccess() {
        MMKVUtils.setBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid(), true);
    }

    /**
     * Called from doFinally, so the event is posted on completion and on disposal. Errors have
     * already been turned into completion by onErrorResumeNext.
     */
    public static void setSyncDone() {
        EventBus.getDefault().post(new ContactSyncDoneEvent());
    }
}
