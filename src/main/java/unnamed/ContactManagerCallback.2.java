// Dead cases of unnamed/ContactManagerCallback.java (apply: 9, 10, 16, 17; accept: 5, 21, 22, 27; test: 6, 12, 15: kinds nothing builds (only 1, 11, 18, 25 and 26 are built), naming ReservedConf/InvalidPhoneNumberException/StringRecorder/ContactSyncState/ContactObserverRegistry, and BenefitVideoEffectsData.enabled and ConfScheduledLog members, that exist nowhere, or assigning Pair3's final third), moved here unchanged; kept out of the build (out-of-build.txt).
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
             * Kind 9 puts the conference and the Boolean into a Pair3 and leaves the third slot
             * null, for a later step to fill.
             */
            case 9:
                return new Pair3((ReservedConf) obj, (Boolean) obj2, null);
            /**
             * Kind 10 pairs two ReservedConf values the same way, again with the third slot left
             * null.
             */
            case 10:
                return new Pair3((ReservedConf) obj, (ReservedConf) obj2, null);
            case 16:
                Pair3 pair34 = (Pair3) obj;
                pair34.third = (Context) obj2;
                return pair34;
            /**
             * Kind 17 builds a new triple from an earlier Pair3 and the ReservedConf that arrives
             * now. The first two slots are cast back to BaseActivity and Boolean, so the earlier
             * step must have stored those types in that order.
             */
            case 17:
                Pair3 pair35 = (Pair3) obj;
                ReservedConf reservedConf = (ReservedConf) obj2;
                return new Pair3((BaseActivity) pair35.first, (Boolean) pair35.second, reservedConf);
            /**
             * Kind 5 handles an error: it picks one of two toasts and returns nothing, so the
             * failure goes no further.
             */
            case 5:
                Throwable th = (Throwable) obj;
                /**
                 * The start-time reminder is shown only for an InvalidPhoneNumberException with
                 * code -126. Any other failure gets the network toast, and so does the same
                 * exception with a different code.
                 */
                if ((th instanceof InvalidPhoneNumberException) && ((InvalidPhoneNumberException) th).code == -126) {
                    ToastUtils.show(R.string.conf_scheduled_start_time_remind, R.drawable.ic_custom_toast_scheduled_error);
                    return;
                } else {
                    ToastUtils.show(R.string.Please_check_the_network_and_try_again, R.drawable.ic_custom_toast_net_error);
                    return;
                }
            /**
             * Kind 21 hands the incoming String to the shared StringRecorder.
             */
            case 21:
                StringRecorder.instance.record((String) obj);
                return;
            /**
             * Kind 22 only raises the shared started flag.
             */
            case 22:
                ContactSyncState.started = true;
                return;
            /**
             * Kind 27 registers a contacts observer on the application's content resolver. The
             * true argument also reports changes under descendant URIs of the Contacts tree.
             */
            case 27:
                Context context = (Context) obj;
                ContactObserverRegistry registry = ContactObserverRegistryHolder.registry;
                /**
                 * The null check limits registration to one observer per registry. A second call
                 * made while an observer is held does nothing.
                 */
                if (registry.observer == null) {
                    registry.observer = new ContactsObserver(new Handler(), 0);
                    try {
                        context.getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, registry.observer);
                    } catch (Throwable th5) {
                        // After a failed registration the observer is cleared, so a later call can
                        // try again. The error is logged and the rest of the setup is skipped.
                        registry.observer = null;
                        Logger.logError("JTError", "register", th5);
                        return;
                    }
                    // This runs only after a successful registration and pushes the registry's
                    // current state through its update.
                    registry.update(registry.state);
                    // Contact changes are debounced and handled on the main thread until the lifecycle stops
                    Observable debounced = EventBusProvider.bus.observe(ContactsChangedEvent.class).j(3000L, TimeUnit.MILLISECONDS, u79.b);
                    fr2 defaults = g39.a;
                    xj7 onMain = debounced.A(hf.a());
                    // Each change that gets through is handed to a CallHistoryTask of kind 5,
                    // built on the application context rather than on the context passed in.
                    CallHistoryTask onChanged = new CallHistoryTask(context.getApplicationContext(), null, 5);
                    tx3 errorHandler = pm3.d;
                    mm3 completeAction = pm3.c;
                    new hj7(onMain, onChanged, errorHandler, completeAction).f(hjc.b((k70) registry.lifecycle, hi6.STOP)).H();
                }
                return;
            /**
             * Kind 6 tests the enabled flag of the benefit video effects data.
             */
            case 6:
                return ((BenefitVideoEffectsData) obj).enabled;
            /**
             * Kind 12 keeps only logs with a conference id. TextUtils.isEmpty treats null and ""
             * alike, so both are dropped.
             */
            case 12:
                return !TextUtils.isEmpty(((ConfScheduledLog) obj).getConfId());
            /**
             * Kind 15 compares the logs in a Pair3's first and second slots and passes when they
             * differ.
             */
            case 15:
                Pair3 pair3 = (Pair3) obj;
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) pair3.second;
                ConfScheduledLog confScheduledLog2 = (ConfScheduledLog) pair3.first;
                /**
                 * The result is true when any one of these differs: title, start time, duration,
                 * repeat type, password or invitees. Strings are compared null-safe, so two null
                 * titles count as equal. For example, two logs that match except for durations of
                 * 30 and 60 give true.
                 */
                return (TextUtils.equals(confScheduledLog2.realmGet$title(), confScheduledLog.realmGet$title()) && confScheduledLog2.getStartTime() == confScheduledLog.getStartTime() && confScheduledLog2.getDuration() == confScheduledLog.getDuration() && confScheduledLog2.getRepeatType() == confScheduledLog.getRepeatType() && TextUtils.equals(confScheduledLog2.getPassword(), confScheduledLog.getPassword()) && TextUtils.equals(confScheduledLog2.getInvitees(), confScheduledLog.getInvitees())) ? false : true;
// Also moved (appended): accept case 26 (a contact sync pass). Kind 26 is built only by unnamed/PipelineFunction's case 1, a kind that nothing builds (no PipelineFunction is built outside its own cases); the app's contact sync runs in com.zenrimex.cyvabex.contact.ContactManager.startSync. The case names ContactStore/AccountManager and members of Contact/ServerFriend/Person/AccountIds/MessageManager/DurationFormatter that exist nowhere.
            case 26:
                /**
                 * The triple holds three things: a map from contact lookup key to account id, the
                 * contacts saved in this pass, and a second list that is matched against stored
                 * contacts by value.
                 */
                Pair3 pair3 = (Pair3) obj;
                LinkedList linkedList = (LinkedList) pair3.second;
                LinkedList linkedList2 = (LinkedList) pair3.third;
                Map map = (Map) pair3.first;
                /**
                 * One Realm and one transaction cover the whole pass. If a step inside fails, none
                 * of the pass's changes are committed.
                 */
                Realm realm = RealmHelper.getRealm();
                try {
                    realm.beginTransaction();
                    try {
                        // This collects registered contacts whose server friend is neither a
                        // friend yet nor blocked.
                        ArrayList arrayList = new ArrayList();
                        Iterator it = linkedList.iterator();
                        while (it.hasNext()) {
                            Contact contact = (Contact) it.next();
                            // A contact with no entry in the map gets a null account id, and the
                            // validity check below rejects it.
                            String str = (String) map.get(contact.getLookupKey());
                            Person temp = Person.from(contact);
                            temp.accountId = str;
                            // Every contact is linked to a server friend that is found or created
                            // for it, whether or not its account id turns out to be valid.
                            contact.setServerFriend(FriendFactory.findOrCreate(realm, temp, true));
                            if (AccountIds.isValid(str)) {
                                contact.setAccountId(str);
                                contact.setRegistered(true);
                                // A null server friend keeps the contact out of the list, so the
                                // calls on that list never meet null.
                                if (!(contact.getServerFriend() == null || contact.getServerFriend().isFriend() || contact.getServerFriend().isBlocked())) {
                                    arrayList.add(contact);
                                }
                            }
                        }
                        // This step runs only when such contacts exist, the silent flag is off and
                        // the sign-up screen is not on top. At most three names are read: with
                        // five contacts, indexes 0, 1 and 2.
                        if (!arrayList.isEmpty() && !FeatureFlags2.silent && !(JTApp.getTopActivity() instanceof JTSignUpSupportActivity)) {
                            ((Contact) arrayList.get(0)).getName();
                            if (arrayList.size() > 1) {
                                for (int i = 1; i < Math.min(arrayList.size(), 3); i++) {
                                    ((Contact) arrayList.get(i)).getName();
                                }
                            }
                        }
                        // The first list is stored before the second list is matched. That way the
                        // value lookups below can find contacts saved earlier in this same pass.
                        ContactStore.save(realm, linkedList);
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it2 = linkedList2.iterator();
                        while (it2.hasNext()) {
                            Contact contact2 = (Contact) it2.next();
                            String str2 = (String) map.get(contact2.getLookupKey());
                            // Values with a valid account id are collected for the relinking step.
                            // A contact without one, and with no server friend, gets a friend
                            // linked onto the stored contact that has the same value.
                            if (AccountIds.isValid(str2)) {
                                arrayList2.add(contact2.getValue());
                            } else if (contact2.getServerFriend() == null) {
                                ServerFriend friend = FriendFactory.findOrCreate(realm, Person.from(contact2), true);
                                if (friend != null) {
                                    RealmQuery friendQuery = realm.where(Contact.class);
                                    // Case.SENSITIVE requires an exact match, letter case
                                    // included, and findFirst takes only the first stored contact
                                    // that matches.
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
                            // Only the first stored contact with this value and a different name
                            // is renamed. Any other contacts with the same value keep their names.
                            if (renamedContact != null) {
                                renamedContact.setName(contact2.getName());
                            }
                        }
                        // This relinking step covers the values whose contacts now carry a valid
                        // account id.
                        if (!arrayList2.isEmpty()) {
                            ArrayList arrayList3 = new ArrayList();
                            Iterator it3 = arrayList2.iterator();
                            while (it3.hasNext()) {
                                RealmQuery valueQuery = realm.where(Contact.class);
                                valueQuery.equalTo("value", (String) it3.next(), Case.SENSITIVE);
                                Contact contact3 = (Contact) valueQuery.findFirst();
                                if (contact3 != null) {
                                    String str3 = (String) map.get(contact3.getLookupKey());
                                    // The lookup passes false, so nothing is created here. If a
                                    // friend exists, it is copied out of the Realm, given the new
                                    // account id, and the managed one is deleted, so the save
                                    // below stores it again with that id.
                                    ServerFriend friend2 = FriendFactory.findOrCreate(realm, Person.from(contact3), false);
                                    if (friend2 != null) {
                                        ServerFriend svrFriend = (ServerFriend) realm.copyFromRealm(friend2);
                                        svrFriend.setAccountId(str3);
                                        friend2.deleteFromRealm();
                                        friend2 = svrFriend;
                                    } else {
                                        // If no friend is stored, one is created from a Person
                                        // that already carries the account id.
                                        Person temp2 = Person.from(contact3);
                                        temp2.accountId = str3;
                                        friend2 = FriendFactory.findOrCreate(realm, temp2, true);
                                    }
                                    // The saved friend is linked to the stored contact, which is
                                    // marked registered with the account id. The unsaved friend
                                    // object goes into the list for the loop below.
                                    ServerFriend friend3 = ServerFriend.save(realm, friend2);
                                    contact3.setAccountId(str3);
                                    contact3.setServerFriend(friend3);
                                    contact3.setRegistered(true);
                                    arrayList3.add(friend2);
                                }
                            }
                            // For each relinked friend, every call log and conversation with its
                            // uid takes on its account id.
                            Iterator it4 = arrayList3.iterator();
                            while (it4.hasNext()) {
                                ServerFriend oldSrvFriend = (ServerFriend) it4.next();
                                ServerFriend newSrvFriend = (ServerFriend) realm.copyFromRealm(oldSrvFriend);
                                RealmQuery callLogQuery = realm.where(CallLog.class);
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
                                // Friends go to the message manager. Non-friends that are not
                                // blocked are processed only after the current user has finished a
                                // first sync, which is marked by the "contact_synced_" key plus
                                // the user id.
                                if (newSrvFriend.isFriend()) {
                                    MessageManager.handleFriend(realm, newSrvFriend);
                                } else if (!newSrvFriend.isBlocked()) {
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
                        // The synced flag is written only after a successful commit. A failure
                        // before that point skips the flag, so the next pass still treats the user
                        // as not yet synced.
                        realm.commitTransaction();
                        AccountManager.putBoolean("contact_synced_" + JTProfileManager.getInstance().getUeUid(), true);
                    } catch (Throwable th2) {
                        // A failed sync rolls back the transaction without rethrowing
                        if (realm.isInTransaction()) {
                            // The check skips the cancel when no transaction is open, for example
                            // when the failure came from writing the flag after the commit.
                            realm.cancelTransaction();
                        }
                    }
                } catch (Throwable th3) {
                    // A failure in the outer part closes the Realm and rethrows. An error raised
                    // while closing is attached as suppressed, so the first failure is the one
                    // thrown.
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                    }
                    throw th3;
                }
                /**
                 * The normal path closes the Realm here, including after a failure that was caught
                 * and not rethrown.
                 */
                realm.close();
                return;
