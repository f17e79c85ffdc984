/*
 * An RxJava Function whose work is fixed by the integer given to its constructor: apply casts its
 * input to what that opcode expects (a CallLog, or a Pair3 of conference data) and returns an
 * Observable, an array of CallLogs, a String or the changed input. Several opcodes build pipelines
 * out of further instances, so one step chains to another: 4 runs 10, 21 runs 3, 17 ends in 4, and
 * 14 chains 24, 25 and 16. Opcodes with no case, including 24 and 25, fall to the default upload.
 * Database steps open a Realm in try-with-resources, so it is closed once apply returns.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.video.JTProxyCacheManager;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

// Each opcode selects one of the call-log steps below.
public final class CallLogRxFunction implements io.reactivex.functions.Function {

    /**
     * Fixed at construction, so one instance always runs the same case.
     */
    public final int opcode;

    public CallLogRxFunction(int id) {
        opcode = id;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // Paths that produce nothing return this empty Observable, so a flatMap over it emits
        // nothing for that item and completes without error.
        Observable single = Observable.empty();

        switch (opcode) {
            case 3: {
                CallLog l = (CallLog) o;

                try (Realm realm = RealmHelper.getInstance()) {
                    // A null result from updateMessage makes the step emit nothing instead of the
                    // log.
                    if (CallLogRepository.updateMessage(realm, l) == null) {
                        return single;
                    }

                    return Observable.just(l);
                }
            }
            case 4: {
                // Runs opcode 10 (store and update the conversation) on the log, then composes the
                // result with GroupSyncTask(2).
                single = Observable.just((CallLog) o).flatMap(new CallLogRxFunction(10));
                LinkedHashMap registry = SyncRegistry.entries;
                return single.compose(new GroupSyncTask(2));
            }
            case 5: {
                CallLog l = (CallLog) o;

                // Same steps as opcode 3.
                try (Realm realm = RealmHelper.getInstance()) {
                    if (CallLogRepository.updateMessage(realm, l) == null) {
                        return single;
                    }

                    return Observable.just(l);
                }
            }
            // Builds one ConfInvite log per new participant in p.second. Each log carries the same
            // extra-info JSON, whose MtcConfCandListKey array lists the existing participants
            // first and then the new ones. Example: existing A and B, new C and D gives the list
            // A, B, C, D and two logs, one for C and one for D. An empty p.second gives an empty
            // array.
            case 6: {
                Pair3 p = (Pair3) o;
                ConfInfo ci = (ConfInfo) p.first;
                List<ConfParticipant> cuL = (List<ConfParticipant>) p.second;

                JSONObject jsonObject = new JSONObject();
                // The flag is stored as the string "true", not as a JSON boolean.
                jsonObject.put("ignore", Boolean.TRUE.toString());
                jsonObject.put("GroupName", ci.getName());
                jsonObject.put("GroupUid", ci.getGroupUid());
                jsonObject.put("MtcConfNumberKey", ci.confNumber);
                // Video is written as the string "1" or "0".
                jsonObject.put("confVideo", ci.video ? "1" : "0");

                JSONArray cuJA = new JSONArray();
                Iterator<ConfParticipant> it = ci.getParticipants().iterator();
                while (it.hasNext()) {
                    ConfParticipant cuParticipant = it.next();
                    JSONObject cuJO = new JSONObject();
                    cuJO.put("MtcConfInfoUserIdKey", cuParticipant.person.uid);
                    cuJO.put("MtcConfDisplayNameKey", cuParticipant.person.displayName);
                    cuJA.put(cuJO);
                }
                it = cuL.iterator();
                while (it.hasNext()) {
                    ConfParticipant cuParticipant = it.next();
                    JSONObject cuJO = new JSONObject();
                    cuJO.put("MtcConfInfoUserIdKey", cuParticipant.person.uid);
                    cuJO.put("MtcConfDisplayNameKey", cuParticipant.person.displayName);
                    cuJA.put(cuJO);
                }
                jsonObject.put("MtcConfCandListKey", cuJA);

                String finalExtraInfo = jsonObject.toString();
                // The text uses the video or the voice invite format, with the chairman's name as
                // its argument.
                String d = AppContext2.get().getString(ci.video ? R.string.invite_to_group_video_call_format : R.string.invite_to_group_call_format, ci.getChairmanName());

                Iterator<ConfParticipant> iterator = cuL.iterator();
                ArrayList<CallLog> cuIL = new ArrayList();
                while (iterator.hasNext()) {
                    ConfParticipant co = (ConfParticipant) iterator.next();
                    CallLog l = CallLog.create(co.person, "ConfInvite", d);
                    // Each invite gets the conference's imdn id as its inviteTag.
                    l.inviteTag = ci.getImdnId();
                    l.setExtraInfo(finalExtraInfo);
                    cuIL.add(l);
                }

                return cuIL.toArray(new CallLog[0]);
            }
            // Same JSON header as opcode 6, but a single invite log is addressed to the group
            // itself, and participants are written as one uid string instead of an array.
            case 8: {
                Pair3 p = (Pair3) o;
                ConfInfo ci = (ConfInfo) p.first;
                List<ConfParticipant> cuL = (List<ConfParticipant>) p.second;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ignore", Boolean.TRUE.toString());
                jsonObject.put("GroupName", ci.getName());
                jsonObject.put("GroupUid", ci.getGroupUid());
                jsonObject.put("MtcConfNumberKey", ci.confNumber);
                jsonObject.put("confVideo", ci.video ? "1" : "0");

                StringBuilder cuSB = new StringBuilder();
                Iterator<ConfParticipant> it = ci.getParticipants().iterator();
                while (it.hasNext()) {
                    ConfParticipant cuParticipant = it.next();
                    cuSB.append(cuParticipant.person.uid);
                    // Each uid is followed by ";", including the last. Example: existing A and B
                    // plus new C gives "A;B;C;". With no participants at all the string is "".
                    cuSB.append(";");
                }
                it = cuL.iterator();
                while (it.hasNext()) {
                    ConfParticipant cuParticipant = it.next();
                    cuSB.append(cuParticipant.person.uid);
                    cuSB.append(";");
                }
                // The StringBuilder is stored as an object, and its text becomes the value when
                // the JSON is turned into a string.
                jsonObject.put("uid", cuSB);

                String finalExtraInfo = jsonObject.toString();
                String d = AppContext2.get().getString(ci.video ? R.string.invite_to_group_video_call_format : R.string.invite_to_group_call_format, ci.getChairmanName());

                Person person = Person.create("", ci.getGroupUid(), ci.getName());
                CallLog l = CallLog.create(person, "ConfInvite", d);
                l.inviteTag = ci.getImdnId();
                l.setExtraInfo(finalExtraInfo);

                ArrayList<CallLog> cuIL = new ArrayList();
                cuIL.add(l);
                return cuIL.toArray(new CallLog[0]);
            }
            case 9: {
                // onErrorResumeNext switches to the empty Observable, so a failed upload completes
                // without emitting instead of signalling an error.
                return CallLogUploader.upload((CallLog) o, "im", false).onErrorResumeNext(single);
            }
            case 10: {
                CallLog l = (CallLog) o;

                try (Realm realm = RealmHelper.getInstance()) {
                    // Like opcode 3, but the stored object returned by updateMessage also updates
                    // the conversation. The original input l is what gets emitted.
                    CallLog updated = CallLogRepository.updateMessage(realm, l);
                    if (updated != null) {
                        com.zenrimex.cyvabex.calllog.JTConversationManager.INSTANCE.updateToConversation(realm, updated);
                        return Observable.just(l);
                    }
                    return single;
                }
            }
            case 11: {
                CallLog l = (CallLog) o;
                // Returns the absolute path of the cached file for the log's URL, or "" when the
                // URL is empty, nothing is cached, or any error occurs.
                ROFileUrl cuRfU = l.realmGet$fileUrl();
                String d = FileUrlFactory.resolveUrl(cuRfU);
                String fl = "";
                if (!TextUtils.isEmpty(d)) {
                    try {
                        // onlyRetrieveFromCache stops Glide from downloading, and get() blocks the
                        // calling thread until the cache lookup finishes.
                        File file = com.bumptech.glide.Glide.with(AppContext2.get()).downloadOnly().load(d).onlyRetrieveFromCache(true).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        if (file != null) {
                            fl = file.getAbsolutePath();
                        }
                    } catch (Throwable th) {
                    }
                }
                return fl;
            }
            case 14: {
                CallLog l = (CallLog) o;

                // Doodles are uploaded only when url2 is empty and either there is no encrypted
                // URL or an md5 is present. Example: empty url2, an encrypted URL and no md5 skip
                // the upload, and the log passes through unchanged.
                if ("Doodle".equals(l.realmGet$type())) {
                    ROFileUrl cuRfU4 = l.realmGet$fileUrl();
                    if (TextUtils.isEmpty(cuRfU4.getUrl2())
                            && (TextUtils.isEmpty(cuRfU4.getEncryptedUrl())
                            || !TextUtils.isEmpty(cuRfU4.getMd5()))) {
                        single = MediaUploader.load("im", cuRfU4, null, "json", l.getMessageId());

                        // Zip pairs the upload result with the log through CallLogHandler(8).
                        // Observable.just emits once, so at most one combined item comes out.
                        single = Observable.zip(
                                new RecordActionDispatcher(single, 4),
                                Observable.just(l),
                                new CallLogHandler(8));

                        // CallLogHandler(9) runs on each combined item, then opcode 24, which has
                        // no case, runs the default upload.
                        single = new ObservableDoOnEach(single,
                                new CallLogHandler(9),
                                Functions.emptyConsumer(),
                                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).flatMap(new CallLogRxFunction(24));
                    } else {
                        return Observable.just(l);
                    }
                } else if ("Sticker".equals(l.realmGet$type())) {
                    String fl2 = null;
                    // Stickers without a file URL or an md5 pass through unchanged.
                    if (l.realmGet$fileUrl() == null || TextUtils.isEmpty(l.realmGet$fileUrl().getMd5())) {
                        return Observable.just(l);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(l.getContent());
                            String stickType = jsonObject.optString("stickerType");
                            // Store stickers are not uploaded.
                            if ("store".equals(stickType)) {
                                return Observable.just(l);
                            }
                            // Content with no stickerType and no fileUrl, while the log has a
                            // local file URL, skips the upload. CallLogHandler(10) then runs on
                            // the io scheduler, and the result is delivered on the main thread.
                            if (TextUtils.isEmpty(stickType) && (!TextUtils.isEmpty(l.realmGet$fileUrl().getFileUrl())
                                    && TextUtils.isEmpty(jsonObject.optString("fileUrl")))) {
                                single = Observable.just(l).observeOn(io.reactivex.schedulers.Schedulers.io());

                                single = new ObservableDoOnEach(single,
                                        new CallLogHandler(10),
                                        Functions.emptyConsumer(),
                                        Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).observeOn(AndroidSchedulers.mainThread());
                                return single;
                            }
                        } catch (JSONException e) {
                            // Malformed content: fall through to the file URL checks.
                        }
                        // Reached when the branch above did not return. A non-empty file URL still
                        // lets the log pass through unchanged.
                        if (!TextUtils.isEmpty(l.realmGet$fileUrl().getFileUrl())) {
                            return Observable.just(l);
                        } else if (!TextUtils.isEmpty(l.realmGet$fileUrl().getEncryptedUrl())) {
                            try {
                                HashMap encryptedUrls = EncryptedUrlUtils.cache;
                                File gotFile = com.bumptech.glide.Glide.with(AppContext2.get())
                                        .downloadOnly()
                                        .load("encrypted://".concat(l.realmGet$fileUrl().getEncryptedUrl()))
                                        .onlyRetrieveFromCache(true).submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .get();
                                if (gotFile != null) {
                                    fl2 = gotFile.getAbsolutePath();
                                }
                            } catch (Throwable th2) {
                            }
                        }

                        // Uploads under "stickers" as webp, passing the local path fl2, which may
                        // be null. Then CallLogHandler(11) zips the result with the log,
                        // CallLogHandler(12) runs, opcode 25 does the default upload,
                        // CallLogHandler(13) runs, and opcode 16 checks sensitive content, in that
                        // order.
                        single = MediaUploader.load("stickers", l.realmGet$fileUrl(), fl2, "webp", l.getMessageId());

                        single = Observable.zip(
                                new RecordActionDispatcher(single, 4),
                                Observable.just(l),
                                new CallLogHandler(11));

                        single = new ObservableDoOnEach(single,
                                new CallLogHandler(12),
                                Functions.emptyConsumer(),
                                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).flatMap(new CallLogRxFunction(25));

                        single = new ObservableDoOnEach(single,
                                new CallLogHandler(13),
                                Functions.emptyConsumer(),
                                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).flatMap(new CallLogRxFunction(16));
                    }
                } else {
                    return Observable.just(l);
                }

                // Only the doodle upload and the sticker upload pipelines reach this line.
                return single;
            }
            case 16: {
                CallLog l = (CallLog) o;
                // Returns whatever the sensitive-content check yields for the log.
                return com.zenrimex.cyvabex.manager.MtcUserManager.checkSensitiveContent(l);
            }
            case 17: {
                CallLog l = (CallLog) o;
                single = Observable.just(l);
                ROFileUrl cuRfU3 = l.realmGet$fileUrl();

                Observable singl = MediaUploader.load("im", cuRfU3, null, "m4a", l.getMessageId());

                // Here the log is the first zip source and the m4a upload the second, combined by
                // CallLogStep(16). Opcode 4 then stores the result and composes it.
                single = Observable.zip(single, new RecordActionDispatcher(singl, 4), new CallLogStep(16))
                        .flatMap(new CallLogRxFunction(4));
                return single;
            }
            case 18: {
                CallLog l = (CallLog) o;
                // Logs the message id, state and target, then runs CallLogHandler(28) and then
                // CallLogHandler(29) on the single item.
                Logger.log(Log.DEBUG, "MtcUserManager", "sendImplOk:" + l.getMessageId() + ", " + l.getState() + ", " + l.getTarget());

                single = Observable.just(l);
                single = new ObservableDoOnEach(single, new CallLogHandler(28), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                single = new ObservableDoOnEach(single, new CallLogHandler(29), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                LinkedHashMap registry = SyncRegistry.entries;
                // Off the main thread and back, as the other send steps here (GroupSyncTask 2).
                return single.compose(new GroupSyncTask(2));
            }
            case 20: {
                CallLog l = (CallLog) o;
                ROFileUrl cuRfU3 = l.realmGet$fileUrl();
                // The proxy cache file is used as the local path only if it exists. Otherwise the
                // mp4 upload gets null.
                String d = FileUrlFactory.resolveUrl(cuRfU3);
                String fl = null;
                if (!TextUtils.isEmpty(d)) {
                    Object proxyCache = JTProxyCacheManager.Companion;
                    File file = JTProxyCacheManager.Companion.getCacheFile(d);
                    if (file.exists()) {
                        fl = file.getAbsolutePath();
                    }
                }

                Observable singl = MediaUploader.load("im", cuRfU3, fl, "mp4", l.getMessageId());
                // CallHistoryTask runs on each upload item before it is zipped with the log by
                // CallLogHandler(20).
                singl = new ObservableDoOnEach(singl, new CallHistoryTask(l, null, 20), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                single = Observable.zip(new RecordActionDispatcher(singl, 4), Observable.just(l), new CallLogHandler(20));

                return single;
            }
            case 21: {
                CallLog l = (CallLog) o;
                // Like opcode 4, but it chains opcode 3, which does not update the conversation.
                single = Observable.just(l).flatMap(new CallLogRxFunction(3));
                LinkedHashMap registry = SyncRegistry.entries;
                return single.compose(new GroupSyncTask(2));
            }
            case 22: {
                // Uploads with the flag true. Unlike opcode 9, errors reach the subscriber.
                return CallLogUploader.upload((CallLog) o, "im", true);
            }
            case 27: {
                Pair3 p = (Pair3) o;
                // p.third must hold a JSON object string, or the JSONException leaves apply. The pair
                // is changed in place and returned.
                final String retJsonStr = (String) p.third;

                JSONObject jsonObject = new JSONObject(retJsonStr);
                jsonObject.put("ignore", Boolean.TRUE.toString());

                p.third = jsonObject.toString();
                return p;
            }
            case 28: {
                Pair3 p = (Pair3) o;

                // Expects p.first to be a Person, p.second the type and p.third the extra info.
                // The new log has empty content.
                CallLog l = CallLog.create((Person) p.first, (String) p.second, "");
                l.setExtraInfo((String) p.third);

                return l;
            }
            default: {
                CallLog l = (CallLog) o;
                // Also reached by opcodes 24 and 25. Casts to CallLog, so any other input throws
                // ClassCastException.
                return CallLogUploader.upload(l, "im", false);
            }
        }
    }
}
