// Dead cases of unnamed/ConfScheduleFunctions.java (17-20, 23-27 and the default: kinds nothing outside the dead cases builds, naming classes and members that exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.text.TextUtils;
import androidx.fragment.app.FragmentActivity;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.kids.android.R;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

            case 17: {
                // If p.second is true, a confirm dialog showing conf_schedule_added with a Confirm
                // button is raised on p.first. p.first is cast both to FragmentActivity and to
                // BaseActivity, so it must be both. If p.second is false, the false flag itself is
                // emitted.
                final Pair3 p = (Pair3) o;
                Observable single;
                if ((Boolean) p.second) {
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder((FragmentActivity) p.first);
                    builder.message = ((BaseActivity) p.first).getString(R.string.conf_schedule_added);
                    builder.positiveText = ((BaseActivity) p.first).getString(R.string.Confirm);
                    single = RxUtils.showDialog(builder);
                } else {
                    single = Observable.just((Boolean) p.second);
                }
                return single;
            }
            case 18: {
                final Pair3 p = (Pair3) o;
                // Turns the reserve info in p.third into a log and copies its fields before the
                // local Realm record with the same uuid is looked up.
                ConfScheduledLog log = ConfScheduledLog.fromScheduleInfo((JCConferenceReserveInfo) p.third);
                ScheduleLogHelper.copyFields(log, (JCConferenceReserveInfo) p.third);
                // 本地没有状态为 0 的记录时为 true
                boolean needsAdd;
                // The record's flags are copied while the Realm is still open, because a managed
                // Realm object cannot be read after its Realm is closed.
                try (Realm realm = RealmHelper.getRealm()) {
                    RealmQuery query = realm.where(ConfScheduledLog.class);
                    query.equalTo("uuid", ((JCConferenceReserveInfo) p.third).uuid, Case.SENSITIVE);
                    ConfScheduledLog record = (ConfScheduledLog) query.findFirst();
                    // For example, no record or a record with status 1 gives needsAdd true and
                    // leaves the log's read and in-conference flags at their defaults. Only a
                    // status-0 record passes its readState and inConf on to the log.
                    needsAdd = record == null || record.getStatus() != 0;
                    if (!needsAdd) {
                        log.readState = record.isReadState();
                        log.inConf = record.isInConf();
                    }
                }
                Context context = (Context) p.first;
                // The result of adding the log is zipped with a Pair3 of needsAdd and the log uuid
                // by ZipFunction(8), and the combined stream is then passed through
                // GroupSyncTask(2).
                return Observable.zip(com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager.addConfScheduled(context, log),
                        Observable.just(new Pair3(needsAdd, log.uuid, null)),
                        new ZipFunction(8))
                        .compose(new GroupSyncTask(2));
            }
            case 19: {
                final ConfScheduledLog confScheduledLog = (ConfScheduledLog) o;
                // Defers a FriendSource of kind 3 for the log's scheduleId, wrapped as Defer2 kind
                // 5.
                return new Defer2(new FriendSource(confScheduledLog.getScheduleId(), 3), 5);
            }
            case 20: {
                final JCConferenceReserveInfo confInfo = (JCConferenceReserveInfo) o;
                // Does the same conversion as case 18, but without the local lookup or any saving.
                ConfScheduledLog log = ConfScheduledLog.fromScheduleInfo(confInfo);
                ScheduleLogHelper.copyFields(log, confInfo);
                return log;
            }
            case 23: {
                final Pair3 p = (Pair3) o;
                String key = (String) p.second;
                // Any error from reserveAddSelf becomes FALSE, so the zip with p always emits one
                // item, carrying TRUE on success or FALSE on failure.
                return Observable.zip(com.zenrimex.cyvabex.rx.RxConf.reserveAddSelf(key).map(added -> Boolean.TRUE).onErrorReturnItem(Boolean.FALSE),
                        Observable.just(p),
                        new ZipFunction(8));
            }
            // 通讯录权限检查
            case 24: {
                final Context context = (Context) o;
                // Keeps bit 1 of PermissionFlags in step with the READ_CONTACTS grant, and writes
                // only when the bit differs. For example, flags 3 without the permission are
                // stored as 2 and an error is thrown; flags 2 with the permission are stored as 3
                // and the context is returned.
                if (!RuntimePermissions.hasPermissions(context, "android.permission.READ_CONTACTS")) {
                    final JTProfileManager profileManager = JTProfileManager.getInstance();
                    final int flags = profileManager.settings.optInt("PermissionFlags");
                    if ((flags & 1) == 1) {
                        profileManager.putInt(flags & ~1, "PermissionFlags");
                    }
                    throw RxUtils.newError("no read contacts permission");
                }
                final JTProfileManager profileManager = JTProfileManager.getInstance();
                final int flags = profileManager.settings.optInt("PermissionFlags");
                if ((flags & 1) != 1) {
                    profileManager.putInt(flags | 1, "PermissionFlags");
                }
                return context;
            }
            case 25: {
                final Pair3 p = (Pair3) o;
                // Items from p.second come first, in their order, followed by every contact in
                // p.third that is not hidden.
                final LinkedList contacts = new LinkedList<>();
                contacts.addAll((Collection) p.second);
                for (Contact c : (LinkedList<Contact>) p.third) {
                    if (!c.isHidden()) {
                        contacts.add(c);
                    }
                }
                return contacts;
            }
            case 26: {
                // Emits the merged list once and flat-maps it through ContactMapper(0).
                return Observable.just((LinkedList) o)
                        .flatMap(new ContactMapper(0));
            }
            // 加载通讯录数据
            case 27: {
                // Reconciles the device contact list with the Realm Contact table into add, update
                // and delete sets, and deletes the removed rows itself. The Realm is closed by
                // try-with-resources on every exit, including the thrown errors.
                Context context = (Context) o;
                try (Realm realm = RealmHelper.getRealm()) {
                    ArrayList<ContactInfo> contactInfoList = ContactLoader.loadRelativeList(context);
                    RealmResults dbContacts = realm.where(Contact.class).findAll();
                    // When both the device list and the table are empty, it fails with error -105
                    // before doing any other work.
                    if (contactInfoList.isEmpty() && dbContacts.isEmpty()) {
                        throw ErrorWrapper.wrap(new JTException(-105, "empty contact relative list"));
                    }

                    Map<String, Contact> addressBookMap = new HashMap<>();
                    Map<String, Contact> dbContactMap = new HashMap<>();
                    LinkedList<String> updateKeyList = new LinkedList<>();
                    LinkedList<Contact> addList = new LinkedList<>();
                    LinkedList<Contact> updateList = new LinkedList<>();
                    LinkedList<String> deleteUidArray = new LinkedList<>();

                    // 去掉自己
                    String selfUid = JTProfileManager.getInstance().getUeUid();

                    try {
                        // 通讯录联系人转换为contact放入addressBookMap
                        for (ContactInfo contactInfo : contactInfoList) {
                            String uid = contactInfo.uid;
                            // Entries with the user's own uid or with no phone value never enter
                            // addressBookMap.
                            if (TextUtils.equals(uid, selfUid)) {
                                continue;
                            }
                            String phone = contactInfo.value;
                            if (TextUtils.isEmpty(phone)) {
                                continue;
                            }

                            Contact contact = new Contact();
                            contact.uid = uid;
                            contact.avatar = contactInfo.avatar;
                            contact.phone = phone;
                            contact.formattedName = NameFormatter.format(phone);
                            // Address-book entries are keyed by uid, while database rows are keyed
                            // below by getValue(). Matching between the two maps depends on those
                            // keys being equal.
                            addressBookMap.put(uid, contact);
                        }
                    } catch (OutOfMemoryError error) {
                        Logger.warn("ContactManager", "oom1", error);
                    }
                    try {
                        // 数据库联系人按每批 200 个处理
                        LinkedList<Contact> temp = new LinkedList<>();
                        // Rows are handled in batches of 200. A batch is flushed when it reaches
                        // 200 or at the last index, so 450 rows flush at i=199, 399 and 449.
                        // Service-account rows are still recorded in dbContactMap but skipped for
                        // the update lists.
                        for (int i = 0; i < dbContacts.size(); i++) {
                            temp.add((Contact) dbContacts.get(i));
                            if (temp.size() == 200 || i == (dbContacts.size() - 1)) {
                                for (Contact contact : temp) {
                                    dbContactMap.put(contact.getValue(), contact);
                                    if (!TextUtils.isEmpty(contact.getNormalizedName()) && AccountIds.isServiceAccountUnderscore(contact.getNormalizedName())) {
                                        continue;
                                    }
                                    Contact contact1 = (Contact) realm.copyToRealmOrUpdate(contact);
                                    updateList.add(contact1);
                                    updateKeyList.add(contact.getKey());
                                }
                                temp.clear();
                            }
                        }
                    } catch (OutOfMemoryError error) {
                        Logger.warn("ContactManager", "oom2", error);
                    }

                    // Keys present on the device but not in the database go to addList, and their
                    // keys go to updateKeyList.
                    for (Map.Entry<String, Contact> entry1 : addressBookMap.entrySet()) {
                        if (!dbContactMap.containsKey(entry1.getKey())) {
                            // 新增数据
                            addList.add(entry1.getValue());
                            updateKeyList.add(entry1.getValue().getKey());
                        }
                    }
                    // Database keys missing from the device are queued for deletion and taken out
                    // of both update lists.
                    for (Map.Entry<String, Contact> entry2 : dbContactMap.entrySet()) {
                        if (!addressBookMap.containsKey(entry2.getKey())) {
                            deleteUidArray.add(entry2.getKey());
                            updateList.remove(entry2.getValue());
                            updateKeyList.remove(entry2.getValue().getKey());
                        }
                    }
                    // When a key is present in both maps and the names differ, the device version
                    // is added to updateList.
                    for (Map.Entry<String, Contact> entry2 : dbContactMap.entrySet()) {
                        if (addressBookMap.containsKey(entry2.getKey())) {
                            // 对比修改
                            if (!android.text.TextUtils.equals(addressBookMap.get(entry2.getKey()).getName(), entry2.getValue().getName())) {
                                updateList.add(addressBookMap.get(entry2.getKey()));
                            }
                        }
                    }

                    // Fails with -105 when there is nothing to add, delete or update.
                    if (addList.isEmpty() && deleteUidArray.isEmpty() && updateList.isEmpty()) {
                        throw ErrorWrapper.wrap(new JTException(-105, "all list size is 0"));
                    }

                    // Removed rows are deleted by their value inside a transaction. If the delete
                    // fails, any open transaction is cancelled and execution continues.
                    if (!deleteUidArray.isEmpty()) {
                        realm.beginTransaction();
                        try {
                            RealmQuery query = realm.where(Contact.class);
                            query.in("value", deleteUidArray.toArray(new String[0]));
                            query.findAll().deleteAllFromRealm();
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    // This check runs after the deletion. For example, a run that only removes
                    // contacts commits the deletes and still fails here with -105.
                    if (addList.isEmpty() && updateList.isEmpty()) {
                        throw ErrorWrapper.wrap(new JTException(-105, "added list and update list size is 0"));
                    }
                    return new Pair3(updateKeyList, addList, updateList);
                }
            }
            default: {
                // Bit 1 of AnalyticFlags decides the path. When it is set, p is merged by kind 25,
                // mapped by kind 26 and zipped with p. Otherwise TRUE is zipped with p directly.
                // Both paths are combined by ZipCallback(24).
                final Pair3 p = (Pair3) o;
                return (JTProfileManager.getInstance().settings.optInt("AnalyticFlags") & 1) == 1
                        ? Observable.zip(Observable.just(p).map(new ConfScheduleFunctions(25)).flatMap(new ConfScheduleFunctions(26)),
                                Observable.just(p), new ZipCallback(24))
                        : Observable.zip(Observable.just(Boolean.TRUE), Observable.just(p), new ZipCallback(24));
            }
