/*
 * Implements one RxJava Function whose behavior is chosen by kind, each value being one step in
 * the chains that prepare, upload and send CallLog messages or merge friend data. Cases can check
 * or upload a message's file, update its stored copy in Realm, build group call invites, or fold a
 * FriendSnapshot into a stored ServerFriend. Several cases chain into other kinds by building new
 * ActionFunction instances: kind 26 flatMaps into 27 and then 28, and 28 into the default branch.
 * Every Throwable raised inside apply is rethrown unwrapped, so checked errors reach the stream as
 * they are.
 */
package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;

public final class ActionFunction implements io.reactivex.functions.Function {
    /**
     * Selects the switch case in apply; any value other than 0 to 28 falls to the default branch,
     * which expects a ServerFriend as input.
     */
    public final int kind;

    public ActionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        try {
            // Returned by the steps that have nothing of their own to emit, such as the Realm
            // lookups when no stored copy exists.
            Observable defaultResult = DefaultSingle.INSTANCE;
            switch (i) {
                case 0: {
                    // makes sure ChatMessageSender is initialized
                    LinkedList pendingQueue = ChatMessageSender.pendingQueue;
                    return Boolean.TRUE;
                }
                // A message whose file already has an encrypted URL or a preview path is passed on
                // as it is; only one with neither goes through the hooked source and the composed
                // transformer.
                case 1: {
                    CallLog message = (CallLog) obj;
                    Observable result;
                    if (!TextUtils.isEmpty(message.realmGet$fileUrl().getEncryptedUrl())) {
                        result = Observable.just(message);
                    } else if (!TextUtils.isEmpty(message.realmGet$fileUrl().getPreviewFilePath())) {
                        result = Observable.just(message);
                    } else {
                        Observable source = Observable.just(message);
                        MessageCallback callback = new MessageCallback(25);
                        Observable hooked = new HookedSingle(source, callback, NoOps.NO_OP_ACTION, NoOps.NO_OP_CALLBACK);
                        LinkedHashMap cache = EmptyCache.cache;
                        result = hooked.compose(new SingleTransformers(28));
                    }
                    return result;
                }
                // Zips the result of kind 22 for this message with the message itself, so the
                // combiner gets both the mapped value and the original CallLog.
                case 2: {
                    CallLog message = (CallLog) obj;
                    return Observable.zip(Observable.just(message).flatMap(new ActionFunction(22)), Observable.just(message), new ThrowingConsumer2(5));
                }
                case 3: {
                    // Expects a Pair3 whose first is a String, passed as the upload's third
                    // argument, and whose second is the CallLog; the image is uploaded under im
                    // with extension jpg and then zipped with the same CallLog.
                    final Pair3 valuePair = (Pair3) obj;
                    Observable imgSource = MediaUploader.upload("im", ((CallLog) valuePair.second).realmGet$fileUrl(), (String) valuePair.first, "jpg", ((CallLog) valuePair.second).getUploadOption());
                    return Observable.zip(new RecordActionDispatcher(imgSource, 4), Observable.just((CallLog) valuePair.second), new MessageCallback(21));
                }
                case 4: {
                    // Runs the Realm update of kind 21 inside the GroupSyncTask transformer.
                    Observable upload = Observable.just((CallLog) obj).flatMap(new ActionFunction(21));
                    LinkedHashMap cache = EmptyCache.cache;
                    return upload.compose(new GroupSyncTask(2));
                }
                case 5:
                    // Sends under im with true as the third argument, the same call as kind 8;
                    // kind 25 differs only in passing false.
                    return ImMessageSender.send((CallLog) obj, "im", true);
                case 6: {
                    CallLog voiceReq4Upload = (CallLog) obj;
                    // A voice file is uploaded under im_file with a null third argument and an
                    // empty extension, then zipped with the same CallLog.
                    Observable uploadVoice = MediaUploader.upload("im_file", voiceReq4Upload.realmGet$fileUrl(), null, "", voiceReq4Upload.getUploadOption());
                    return Observable.zip(new RecordActionDispatcher(uploadVoice, 4), Observable.just(voiceReq4Upload), new MessageCallback(24));
                }
                case 7: {
                    // Runs the Realm update of kind 20 inside the GroupSyncTask transformer.
                    Observable upload = Observable.just((CallLog) obj).flatMap(new ActionFunction(20));
                    LinkedHashMap cache = EmptyCache.cache;
                    return upload.compose(new GroupSyncTask(2));
                }
                case 8:
                    return ImMessageSender.send((CallLog) obj, "im", true);
                case 9: {
                    // Looks up the stored copy of the message; only when one exists is it updated
                    // and the message emitted, otherwise defaultResult is returned.
                    // try-with-resources closes the Realm on both paths.
                    CallLog message = (CallLog) obj;
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog stored = CallLogQueries.findExisting(realm, message);
                        if (stored != null) {
                            CallLogUpdater.update(realm, stored);
                            defaultResult = Observable.just(message);
                        }
                    }
                    return defaultResult;
                }
                case 10: {
                    // Cached friend info is looked up only for a valid number; an invalid number,
                    // or one with no cached info, falls back to a deferred source built from the
                    // number.
                    String senderNumber = (String) obj;
                    FriendSnapshot friendInfo = null;
                    if (StringUtils.isValid(senderNumber)) {
                        friendInfo = ChatMessageSender.getFriendInfo(senderNumber);
                    }
                    Observable source = friendInfo != null ? Observable.just(friendInfo) : new DeferredSingle(new UrlSource(senderNumber, 24), 5);
                    return source;
                }
                case 11:
                    return MtcConstants.ZOK;
                case 12:
                    // Unwraps the value carried by the JTException into a one-item Observable.
                    return Observable.just(((JTException) obj).value);
                case 13: {
                    // Same lookup and update as kind 9.
                    CallLog message = (CallLog) obj;
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog stored = CallLogQueries.findExisting(realm, message);
                        if (stored != null) {
                            CallLogUpdater.update(realm, stored);
                            defaultResult = Observable.just(message);
                        }
                    }
                    return defaultResult;
                }
                case 14: {
                    // makes sure ChatMessageSender is initialized
                    LinkedList pendingQueue = ChatMessageSender.pendingQueue;
                    // Unlike kinds 0 and 19, which return Boolean.TRUE, this kind returns
                    // defaultResult.
                    return defaultResult;
                }
                case 15: {
                    CallLog message = (CallLog) obj;
                    ROFileUrl ret = message.realmGet$fileUrl();
                    String s = PathResolver.resolve(ret.getLocalUriString());
                    File file;
                    // The file is copied into app storage only when it has no encrypted URL and
                    // its resolved path is empty or lies outside the app directory; otherwise the
                    // resolved path is used as it is.
                    if (TextUtils.isEmpty(ret.getEncryptedUrl()) && (TextUtils.isEmpty(s) || !s.startsWith(StorageHelper.getAppDir()))) {
                        Uri uri = Uri.parse(ret.getLocalUriString());
                        file = new File(StorageHelper.getTargetPath(uri));
                        // A target that already has content is reused; only an empty one triggers
                        // tryCopy, and UriCopier runs only if tryCopy returns false.
                        if (file.length() == 0L && !CubicFactory.tryCopy(uri, file)) {
                            try {
                                UriCopier.copy(uri, file);
                            } catch (IOException e) {
                                // a failed copy ends this step with the error
                                throw e;
                            }
                        }
                    } else {
                        file = new File(s);
                    }
                    CubicFactory.prepare(file);
                    // After the file is prepared, the local URI, size, length and formatted size
                    // are all rewritten from that one file, so they agree with each other.
                    ret.setLocalUriString(Uri.fromFile(file).toString());
                    ret.setSize(file.length());
                    ret.setLength(file.length());
                    ret.setMovieSize(Formatter.formatSize(file.length()));
                    // Replaces the message's file URL with one built from the updated ret, and the
                    // same message object is returned.
                    message.updateFileUrl(FileUrlFactory.create(ret, null, 7));
                    return message;
                }
                case 16: {
                    // Runs kind 5 of CallLogRxFunction inside the GroupSyncTask transformer.
                    Observable voiceAck = Observable.just((CallLog) obj).flatMap(new CallLogRxFunction(5));
                    LinkedHashMap cache = EmptyCache.cache;
                    return voiceAck.compose(new GroupSyncTask(2));
                }
                case 17: {
                    ServerFriend friend = (ServerFriend) obj;
                    try (Realm realm = RealmHelper.getInstance()) {
                        // Saves the friend in one transaction; on any error the transaction is
                        // cancelled and the error is dropped, so the input friend is returned
                        // whether or not the save worked.
                        realm.beginTransaction();
                        try {
                            friend.prepare(realm);
                            FriendWriter.save(realm, (ServerFriend) realm.copyToRealmOrUpdate(friend));
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return friend;
                }
                case 18: {
                    ServerFriend finalSaveRelation = (ServerFriend) obj;
                    // The save is deferred until subscription rather than done here.
                    ValueHolder2 valueGet = new ValueHolder2(finalSaveRelation, 12);
                    return new DeferredSingle(valueGet, 5);
                }
                case 19: {
                    // makes sure ChatMessageSender is initialized
                    LinkedList pendingQueue = ChatMessageSender.pendingQueue;
                    return Boolean.TRUE;
                }
                case 20: {
                    // Same lookup and update as kind 9.
                    CallLog message = (CallLog) obj;
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog stored = CallLogQueries.findExisting(realm, message);
                        if (stored != null) {
                            CallLogUpdater.update(realm, stored);
                            defaultResult = Observable.just(message);
                        }
                    }
                    return defaultResult;
                }
                case 21: {
                    // Same lookup and update as kind 9.
                    CallLog message = (CallLog) obj;
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog stored = CallLogQueries.findExisting(realm, message);
                        if (stored != null) {
                            CallLogUpdater.update(realm, stored);
                            defaultResult = Observable.just(message);
                        }
                    }
                    return defaultResult;
                }
                case 22: {
                    // Maps the message through kind 11 of CallLogRxFunction inside the
                    // GroupSyncTask transformer.
                    Observable singleOtherIdentity = Observable.just((CallLog) obj).map(new CallLogRxFunction(11));
                    LinkedHashMap cache = EmptyCache.cache;
                    return singleOtherIdentity.compose(new GroupSyncTask(4));
                }
                case 23: {
                    final ConfInfo info = (ConfInfo) obj;
                    // The extra JSON is built once and shared by every invite; confVideo is 1 or
                    // 0, ignore is the string true, and the candidate list holds each
                    // participant's uid and display name, self included.
                    final JSONObject extra = new JSONObject();
                    extra.put("ignore", Boolean.TRUE.toString());
                    extra.put("GroupName", info.groupName);
                    extra.put("GroupUid", info.groupUid);
                    extra.put("MtcConfNumberKey", info.confNumber);
                    extra.put("confVideo", info.video ? "1" : "0");
                    JSONArray candlist = new JSONArray();
                    for (ConfParticipant p : info.participants) {
                        JSONObject cand = new JSONObject();
                        cand.put("MtcConfInfoUserIdKey", p.user.uid);
                        cand.put("MtcConfDisplayNameKey", p.user.displayName);
                        candlist.put(cand);
                    }
                    extra.put("MtcConfCandListKey", candlist);
                    String serialize = extra.toString();
                    // Picks the video or voice invite text by info.video and fills it with the
                    // inviter's display name.
                    String content = AppContext2.get().getString(info.video ? R.string.invite_to_group_video_call_format : R.string.invite_to_group_call_format, info.inviter.user.displayName);
                    ArrayList<CallLog> messages = new ArrayList<>();
                    // One ConfInvite CallLog is made per participant other than self: with three
                    // participants of whom one is self, two messages result.
                    for (ConfParticipant participant : info.participants) {
                        if (!participant.isSelf) {
                            CallLog message = CallLog.create(participant.user, "ConfInvite", content);
                            message.confId = info.confId;
                            message.extra = serialize;
                            messages.add(message);
                        }
                    }
                    // If every participant is self, the array is empty.
                    return (CallLog[]) messages.toArray(new CallLog[0]);
                }
                case 24: {
                    CallLog[] messages = (CallLog[]) obj;
                    // Emits each invite message on its own so later steps handle them one at a
                    // time.
                    return Observable.fromArray(messages);
                }
                case 25:
                    // Sends with false as the third argument and, once the send is done, continues
                    // with defaultResult.
                    return ImMessageSender.send((CallLog) obj, "im", false).andThen(defaultResult);
                case 26: {
                    // Merges the snapshot into storage through kind 27 inside the GroupSyncTask
                    // transformer, then kind 28 decides whether a friend refresh must follow.
                    Observable map = Observable.just((FriendSnapshot) obj).flatMap(new ActionFunction(27));
                    LinkedHashMap cache = EmptyCache.cache;
                    return map.compose(new GroupSyncTask(2)).flatMap(new ActionFunction(28));
                }
                case 27: {
                    // Each snapshot field is read into a local here; the query and the setters
                    // below use these locals, so which snapshot field ends up in which
                    // ServerFriend field is fixed by these assignments together with the setter
                    // calls, not by the local names.
                    FriendSnapshot snapshot = (FriendSnapshot) obj;
                    String friendNumber = snapshot.uid;
                    String nickName = snapshot.nickName;
                    long birthday = snapshot.birthday;
                    String gender = snapshot.gender;
                    String avatarUrl = snapshot.avatarUrl;
                    String version = snapshot.version;
                    String loginCountry = snapshot.loginCountry;
                    long ts_login = 0L;
                    String cyvabexId = snapshot.cyvabexId;
                    String remarkPinyin = snapshot.suspect;
                    long ts_update = snapshot.banEndTime;
                    String packageName = snapshot.packageName;
                    String remark = snapshot.accountType;
                    String aliasName = snapshot.outPhone;
                    String signature = snapshot.parentPhone;
                    long familyDue = snapshot.familyDue;
                    long platinumFamilyOwnerDue = snapshot.platinumFamilyOwnerDue;
                    long platinumFamilyMemberDue = snapshot.platinumFamilyMemberDue;
                    long premiumDue = snapshot.premiumDue;
                    long kidsPremiumDue = snapshot.kidsPremiumDue;
                    long educationDue = snapshot.educationDue;
                    long plusDue = snapshot.plusDue;
                    int featrueFlag = snapshot.requireOrgInvite;
                    int state;
                    // Derives state and ts_login from onlineStates, a JSON object of numbers. A
                    // value of 0 gives state 3 and the current time at once. Values above 2 count
                    // as seconds, turned into milliseconds with the largest kept, and values of 1
                    // or below also count. Example: {"a":2,"b":5} skips a, gives latest 5000, so
                    // state 2 with ts_login 5000. No counted entry, or JSON that can't be parsed,
                    // gives state 1.
                    parse: {
                        try {
                            JSONObject stateObj = new JSONObject(snapshot.onlineStates);
                            Iterator<String> iter = stateObj.keys();
                            long latest = 0L;
                            boolean hasState = false;
                            while (iter.hasNext()) {
                                String key = iter.next();
                                // A missing or non-numeric entry reads as 2 and is skipped like a
                                // real 2.
                                long value = stateObj.optLong(key, 2L);
                                if (value == 0L) {
                                    state = 3;
                                    try {
                                        ts_login = Clock.now();
                                    } catch (Throwable ignored) {
                                        // the time stays 0
                                    }
                                    break parse;
                                }
                                if (value > 2L) {
                                    ts_login = ts_login;
                                    latest = Math.max(latest, value * 1000L);
                                } else {
                                    int code = (int) value;
                                    if (code == 0 || code == 2) {
                                        continue;
                                    }
                                }
                                hasState = true;
                            }
                            // If only entries of 1 or below were counted, latest stays 0, so
                            // ts_login becomes 0 with state 2.
                            if (hasState) {
                                ts_login = latest;
                                state = 2;
                                break parse;
                            }
                        } catch (Throwable e) {
                            // a state that can't be read counts as state 1
                        }
                        state = 1;
                    }
                    boolean nameChanged = false;
                    ServerFriend oldFriend = null;
                    // Matches the stored friend with this uid only if at least one stored field
                    // differs from the snapshot, its lastOnlineTime is older than ts_login, or its
                    // name is empty; a record that is already up to date gives no match, and
                    // nothing is written.
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmQuery query = realm.where(ServerFriend.class);
                        query.equalTo("uid", friendNumber, Case.SENSITIVE);
                        query.beginGroup();
                        query.notEqualTo("avatarUrl", avatarUrl, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("version", version, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("loginCountry", loginCountry, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("nickName", nickName, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("birthday", birthday);
                        query.or();
                        query.notEqualTo("gender", gender, Case.SENSITIVE);
                        query.or();
                        // A null cyvabexId is passed as an empty string with INSENSITIVE, where
                        // the other text fields use SENSITIVE.
                        query.notEqualTo("cyvabexId", cyvabexId != null ? cyvabexId : "", Case.INSENSITIVE);
                        query.or();
                        query.notEqualTo("suspect", remarkPinyin, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("banEndTime", ts_update);
                        query.or();
                        query.notEqualTo("packageName", packageName, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("accountType", remark, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("outPhone", aliasName, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("parentPhone", signature, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("familyDue", familyDue);
                        query.or();
                        query.notEqualTo("platinumFamilyOwnerDue", platinumFamilyOwnerDue);
                        query.or();
                        query.notEqualTo("platinumFamilyMemberDue", platinumFamilyMemberDue);
                        query.or();
                        query.notEqualTo("premiumDue", premiumDue);
                        query.or();
                        query.notEqualTo("kidsPremiumDue", kidsPremiumDue);
                        query.or();
                        query.notEqualTo("educationDue", educationDue);
                        query.or();
                        query.notEqualTo("plusDue", plusDue);
                        query.or();
                        query.notEqualTo("onlineState", state);
                        query.or();
                        // A lastOnlineTime equal to or later than ts_login does not by itself
                        // cause a match.
                        query.lessThan("lastOnlineTime", ts_login);
                        query.or();
                        query.notEqualTo("requireOrgInvite", featrueFlag);
                        query.or();
                        query.isEmpty("name");
                        query.endGroup();
                        ServerFriend found = (ServerFriend) query.findFirst();
                        if (found != null) {
                            // Works on a detached copy, so the setters below run outside a
                            // transaction and reach the database only through copyToRealmOrUpdate.
                            oldFriend = (ServerFriend) realm.copyFromRealm(found);
                            // nameChanged marks a snapshot that brings a nickname for a stored
                            // friend whose name is still empty.
                            if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(oldFriend.getName())) {
                                nameChanged = true;
                            }
                            if (!TextUtils.isEmpty(nickName)) {
                                oldFriend.setNickName(nickName);
                                // Name and note are filled from the nickname only for a real
                                // friend with no name, so an existing name is never replaced.
                                if (TextUtils.isEmpty(oldFriend.getName()) && oldFriend.isFriend()) {
                                    oldFriend.setName(nickName);
                                    oldFriend.setNote(NameFormatter.format(nickName));
                                }
                            }
                            oldFriend.setAvatarUrl(avatarUrl);
                            oldFriend.setVersion(version);
                            oldFriend.setLoginCountry(loginCountry);
                            oldFriend.setCyvabexId(cyvabexId);
                            oldFriend.setPackageName(packageName);
                            oldFriend.setRemarkPinyin(remark);
                            oldFriend.setSignature(signature);
                            oldFriend.setCreateTime(birthday);
                            oldFriend.setPinyin(gender);
                            oldFriend.setRemark(remarkPinyin);
                            oldFriend.setServerTime(ts_update);
                            oldFriend.setAlias(aliasName);
                            oldFriend.setServerUpdateTime(familyDue);
                            oldFriend.setBlockTime(platinumFamilyOwnerDue);
                            oldFriend.setLastLoginTime(platinumFamilyMemberDue);
                            oldFriend.setLastContactTime(premiumDue);
                            oldFriend.setLastCallTime(kidsPremiumDue);
                            oldFriend.setAddTime(educationDue);
                            oldFriend.setInviteTime(plusDue);
                            oldFriend.setExtraFlag(featrueFlag);
                            oldFriend.setOnlineState(state);
                            // lastOnlineTime only moves forward; an older ts_login leaves it as it
                            // is.
                            if (oldFriend.getLastOnlineTime() < ts_login) {
                                oldFriend.setLastOnlineTime(ts_login);
                            }
                            // a friend that just got its name is handed on instead of saved here
                            if (!nameChanged || !oldFriend.isFriend()) {
                                // The save is skipped only for a real friend that just got its
                                // name, which keeps oldFriend set for kind 28; a save error
                                // cancels the transaction and is dropped.
                                realm.beginTransaction();
                                try {
                                    FriendWriter.save(realm, (ServerFriend) realm.copyToRealmOrUpdate(oldFriend));
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                                // Clearing oldFriend after a save makes the FriendResult carry
                                // null, telling kind 28 that no refresh is needed.
                                oldFriend = null;
                            }
                        }
                    }
                    final FriendResult target = new FriendResult(snapshot, oldFriend);
                    return Observable.just(target);
                }
                case 28: {
                    FriendResult friendResult = (FriendResult) obj;
                    // With a pending friend, the snapshot is zipped with that friend's result from
                    // kind 29, which is the default branch; otherwise the snapshot is emitted
                    // alone.
                    return friendResult.friend != null ? Observable.zip(Observable.just(friendResult.snapshot), Observable.just(friendResult.friend).flatMap(new ActionFunction(29)), new ThrowingConsumer2(8)) : Observable.just(friendResult.snapshot);
                }
                default: {
                    ServerFriend friend = (ServerFriend) obj;
                    // Only a real friend is refreshed; any other ServerFriend emits Boolean.FALSE.
                    return friend.isFriend() ? ChatMessageSender.refreshFriend(friend) : Observable.just(Boolean.FALSE);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws itself, so this throw is never reached; it only lets the compiler
            // see that apply ends here.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the generic type T is unchecked and erased, so the compiler allows a checked
        // Throwable out without a throws clause, and the original object propagates unchanged.
        throw (T) thrown;
    }
}
