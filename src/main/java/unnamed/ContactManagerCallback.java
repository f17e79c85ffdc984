package unnamed;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.ToastUtils;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.reactivex.Observable;

/**
 * One class stands in for many small callbacks: mode picks the branch in apply, accept and test. A
 * mode a method does not list falls to that method's default branch and gets the default's casts,
 * not an error.
 */
public final class ContactManagerCallback implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.BiFunction, io.reactivex.functions.Predicate {
    public final int mode;

    /**
     * The fragment is not stored, and this constructor always yields mode 4.
     */
    public ContactManagerCallback(ConfScheduledSupportFragment fragment) {
        this.mode = 4;
    }

    public ContactManagerCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Each branch casts its arguments to the types its stream delivers, so a mode paired with
        // the wrong stream throws ClassCastException.
        switch (this.mode) {
            case 0:
                Pair3 pair30 = (Pair3) obj2;
                // The incoming flag goes first, and the earlier pair's first and second move up
                // one slot.
                return new Pair3((Boolean) obj, (Pair3) pair30.first, (Boolean) pair30.second);
            case 1:
                Pair3 pair3 = (Pair3) obj2;
                return new Pair3(pair3, (ConfScheduledLog) obj, null);
            case 2:
                FriendResult friendResult = (FriendResult) obj;
                Long l = (Long) obj2;
                return friendResult;
            case 8:
                return (View) obj2;
            case 11:
                return (ConfScheduledLog) obj2;
            case 13:
                Pair3 pair32 = (Pair3) obj;
                Pair3 pair33 = (Pair3) obj2;
                // The result flag is true only when both flags are true; true with false gives
                // false.
                return new Pair3((BaseActivity) pair33.first, ((Boolean) pair33.second).booleanValue() && ((Boolean) pair32.first).booleanValue(), null);
            case 14:
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) obj;
                ConfScheduledLog confScheduledLog2 = (ConfScheduledLog) obj2;
                return new Pair3(confScheduledLog, confScheduledLog2, null);
            case 18:
                return new Pair3((Integer) obj, (ConfParticipant) obj2, null);
            case 20:
                return (String) obj2;
            case 24:
                return new Pair3((Boolean) obj, (Pair3) obj2, null);
            default:
                Pair3 pair36 = (Pair3) obj2;
                Pair3 pair37 = (Pair3) pair36.second;
                // Only the map and the two lists nested in the second pair's second pair are kept,
                // which is the shape mode 26 unpacks.
                return new Pair3((Map) obj, (LinkedList) pair37.second, (LinkedList) pair37.third);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 4:
                ((Integer) obj).getClass();
                return;
            case 23:
                Logger.log(3, "ContactManager", "start");
                return;
            case 26:
                Pair3 pair3 = (Pair3) obj;
                LinkedList linkedList = (LinkedList) pair3.second;
                LinkedList linkedList2 = (LinkedList) pair3.third;
                Map map = (Map) pair3.first;
                // The realm is closed on every path: at the end after commit or rollback, or in
                // the outer catch.
                Realm realm = RealmHelper.getRealm();
                try {
                    realm.beginTransaction();
                    try {
                        ArrayList arrayList = new ArrayList();
                        Iterator it = linkedList.iterator();
                        while (it.hasNext()) {
                            Contact contact = (Contact) it.next();
                            // The account id is looked up by the contact's lookup key, so a key
                            // missing from the map gives null here.
                            String str = (String) map.get(contact.getLookupKey());
                            Person temp = Person.from(contact);
                            temp.accountId = str;
                            // Every contact in the first list gets a server friend attached,
                            // whether or not its account id is valid.
                            contact.setServerFriend(FriendFactory.findOrCreate(realm, temp, true));
                            if (AccountIds.isValid(str)) {
                                contact.setAccountId(str);
                                contact.setRegistered(true);
                                // Only registered contacts whose friend exists and is neither
                                // already a friend nor blocked are collected.
                                if (!(contact.getServerFriend() == null || contact.getServerFriend().isFriend() || contact.getServerFriend().isBlocked())) {
                                    arrayList.add(contact);
                                }
                            }
                        }
                        // This is skipped when nothing was collected, when silent is set, or
                        // during sign-up. At most three names are read, because Math.min caps the
                        // index at 2.
                        if (!arrayList.isEmpty() && !FeatureFlags2.silent && !(JTApp.getTopActivity() instanceof JTSignUpSupportActivity)) {
                            ((Contact) arrayList.get(0)).getName();
                            if (arrayList.size() > 1) {
                                for (int i = 1; i < Math.min(arrayList.size(), 3); i++) {
                                    ((Contact) arrayList.get(i)).getName();
                                }
                            }
                        }
                        ContactStore.save(realm, linkedList);
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it2 = linkedList2.iterator();
                        while (it2.hasNext()) {
                            Contact contact2 = (Contact) it2.next();
                            String str2 = (String) map.get(contact2.getLookupKey());
                            // Contacts with a valid account id are kept by value for the re-link
                            // pass below. Others without a server friend get one, which is set on
                            // the stored contact with the same value.
                            if (AccountIds.isValid(str2)) {
                                arrayList2.add(contact2.getValue());
                            } else if (contact2.getServerFriend() == null) {
                                ServerFriend friend = FriendFactory.findOrCreate(realm, Person.from(contact2), true);
                                if (friend != null) {
                                    RealmQuery friendQuery = realm.where(Contact.class);
                                    friendQuery.equalTo("value", contact2.getValue(), Case.SENSITIVE);
                                    Contact storedContact = (Contact) friendQuery.findFirst();
                                    if (storedContact != null) {
                                        storedContact.setServerFriend(friend);
                                    }
                                }
                            }
                            // Stored contact with the same value whose name differs
                            RealmQuery nameQuery = realm.where(Contact.class);
                            nameQuery.equalTo("value", contact2.getValue(), Case.SENSITIVE);
                            nameQuery.and();
                            nameQuery.notEqualTo("name", contact2.getName(), Case.SENSITIVE);
                            Contact renamedContact = (Contact) nameQuery.findFirst();
                            if (renamedContact != null) {
                                renamedContact.setName(contact2.getName());
                            }
                        }
                        if (!arrayList2.isEmpty()) {
                            ArrayList arrayList3 = new ArrayList();
                            Iterator it3 = arrayList2.iterator();
                            while (it3.hasNext()) {
                                RealmQuery valueQuery = realm.where(Contact.class);
                                valueQuery.equalTo("value", (String) it3.next(), Case.SENSITIVE);
                                Contact contact3 = (Contact) valueQuery.findFirst();
                                if (contact3 != null) {
                                    String str3 = (String) map.get(contact3.getLookupKey());
                                    // If a friend is found, the object from realm.Q takes the
                                    // account id and the found friend is deleted. friend2 is then
                                    // reassigned, so the deleted object is never saved.
                                    ServerFriend friend2 = FriendFactory.findOrCreate(realm, Person.from(contact3), false);
                                    if (friend2 != null) {
                                        ServerFriend svrFriend = (ServerFriend) realm.copyFromRealm(friend2);
                                        svrFriend.setAccountId(str3);
                                        friend2.deleteFromRealm();
                                        friend2 = svrFriend;
                                    } else {
                                        Person temp2 = Person.from(contact3);
                                        temp2.accountId = str3;
                                        friend2 = FriendFactory.findOrCreate(realm, temp2, true);
                                    }
                                    ServerFriend friend3 = ServerFriend.save(realm, friend2);
                                    contact3.setAccountId(str3);
                                    contact3.setServerFriend(friend3);
                                    contact3.setRegistered(true);
                                    // friend2 is kept here, not friend3. The next pass resolves
                                    // each one through realm.Q before reading its uid and account
                                    // id.
                                    arrayList3.add(friend2);
                                }
                            }
                            Iterator it4 = arrayList3.iterator();
                            while (it4.hasNext()) {
                                ServerFriend oldSrvFriend = (ServerFriend) it4.next();
                                ServerFriend newSrvFriend = (ServerFriend) realm.copyFromRealm(oldSrvFriend);
                                RealmQuery callLogQuery = realm.where(CallLog.class);
                                // Call logs and conversations keyed by this uid take the new
                                // account id, so they follow the re-linked friend.
                                callLogQuery.equalTo("uid", newSrvFriend.getUid(), Case.SENSITIVE);
                                RealmResults callLogs = callLogQuery.findAll();
                                Iterator it5 = callLogs.iterator();
                                while (it5.hasNext()) {
                                    ((CallLog) it5.next()).setAccountId(newSrvFriend.getAccountId());
                                }
                                RealmQuery conversationQuery = realm.where(Conversation.class);
                                conversationQuery.equalTo("uid", newSrvFriend.getUid(), Case.SENSITIVE);
                                RealmResults conversations = conversationQuery.findAll();
                                Iterator it6 = conversations.iterator();
                                while (it6.hasNext()) {
                                    ((Conversation) it6.next()).setAccountId(newSrvFriend.getAccountId());
                                }
                                if (newSrvFriend.isFriend()) {
                                    MessageManager.handleFriend(realm, newSrvFriend);
                                } else if (!newSrvFriend.isBlocked()) {
                                    // This branch runs only once this user's first sync has
                                    // finished. The flag is set below only after a successful
                                    // pass, so the first sync never runs it.
                                    if (AccountManager.getBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid())) {
                                        DurationFormatter.process(newSrvFriend, null);
                                        Contact contact4 = (Contact) oldSrvFriend.getContacts().b();
                                        if (contact4 != null) {
                                            contact4.getName();
                                        }
                                    }
                                }
                            }
                            ((Contact) arrayList.get(0)).getName();
                            if (arrayList.size() > 1) {
                                for (int i2 = 1; i2 < Math.min(arrayList.size(), 3); i2++) {
                                    ((Contact) arrayList.get(i2)).getName();
                                }
                            }
                        }
                        realm.commitTransaction();
                        // The flag is written only after realm.j() returns. Any earlier throw goes
                        // to the catch and skips it, so the next sync still counts as the first.
                        AccountManager.putBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid(), true);
                    } catch (Throwable th2) {
                        // A failed sync rolls back the transaction without rethrowing
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                } catch (Throwable th3) {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable th4) {
                            // The close failure is attached to the original error, so th3 is
                            // rethrown with its own cause.
                            th3.addSuppressed(th4);
                        }
                    }
                    throw th3;
                }
                realm.close();
                return;
            case 28:
                Logger.log(3, "ContactManager", "start ok");
                return;
            default:
                Logger.logError("ContactManager", "start fail", (Throwable) obj);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.mode) {
            case 3:
            case 7:
                // Both modes pass only strings that are neither null nor empty.
                return !TextUtils.isEmpty((String) obj);
            default:
                // The Boolean passes straight through, and a null one throws when unboxed.
                return ((Boolean) obj).booleanValue();
        }
    }
}
