/*
 * Runs one of several callbacks chosen by the integer kind given at construction. As an RxJava
 * consumer it records analytics for sent messages or marks a call log read. As a BiFunction it
 * writes a result code into a call log or builds a Pair3. As a Realm transaction it creates a
 * placeholder media row, resets or copies media selection, or remaps stored call log states. As an
 * error callback it logs or ignores the error, and as a predicate it unboxes a Boolean;
 * getCachedMp4Path does not depend on kind.
 */
package unnamed;

import io.reactivex.ObservableSource;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationReceiver;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.video.JTProxyCacheManager;

import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.Iterator;
import io.reactivex.Observable;

public final class CallLogActions2 implements Realm.Transaction.OnError, Realm.Transaction, io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction, ResultConverter, ItemPredicate, io.reactivex.functions.Predicate {
    /**
     * Fixed at construction and read by every switching method to pick its branch; the values are
     * plain numbers with no named constants.
     */
    public final int kind;

    public CallLogActions2(int kind) {
        this.kind = kind;
    }

    private final void ignoreError(Throwable th) {
    }

    /**
     * Builds a cache file name for a video URL by normalizing the scheme, cutting the "?fromUid="
     * part off "/file/v3" URLs, then swapping the extension for ".mp4". If the name helper yields
     * "abc.mov", the extension "mov" is found at index 4, the cut moves to 3, and the result is
     * "abc.mp4".
     */
    public String getCachedMp4Path(String url) {
        JTProxyCacheManager.Companion companion = JTProxyCacheManager.Companion;
        // Throws NullPointerException for a null url before it is parsed.
        url.getClass();
        String path = android.net.Uri.parse(url).normalizeScheme().toString();
        // Only paths containing "/file/v3" (case-sensitive) lose the fromUid query, so one file
        // gets one name whatever uid requested it; other URLs keep their query text.
        if (kotlin.text.StringsKt.contains(path, "/file/v3", false)) {
            HashMap cache = EncryptedUrlUtils.cache;
            int index = kotlin.text.StringsKt.indexOf(path, "?fromUid=", 0, false);
            if (index != -1) {
                path = path.substring(0, index);
            }
        }
        String fileName = com.zenrimex.cyvabex.utils.FileUtils.getFileNameWithSuffix(path);
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(path);
        // With no detectable extension the whole name is kept, so "abc" becomes "abc.mp4".
        if (!TextUtils.isEmpty(extension)) {
            int lastIndexOf = fileName.lastIndexOf(extension);
            // An index of 0 is not cut, so a name equal to its extension such as "mov" is never
            // cut to empty and becomes "mov.mp4".
            if (lastIndexOf > 0) {
                // Also drop the separator in front of the extension
                lastIndexOf--;
                fileName = fileName.substring(0, lastIndexOf);
            }
        }
        return fileName.concat(".mp4");
    }

    /**
     * Kinds 6 and 10 record "imSend", plus "ImUsed" the first time the static flag is unset. Kinds
     * 8 and 12 record a successful "imSendResult" and report it through ImLogHelper, differing
     * only in the last argument ("im" or null). Any other kind marks the call log read.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 6: {
                CallLog log = (CallLog) obj;
                Person person = ImTracker.calLog2Person(log);
                String type = ImTracker.getInfoTypeValue(log.getType());
                String target = ImTracker.person2value(person);
                String country = person.loginCountry;
                // A null login country is reported as "none", so the event never carries a null
                // value.
                Tracker.track("imSend", "type", type, "to", target, "country", country == null ? "none" : country, "from", "im");
                if (!ImTracker.sImUsed) {
                    Tracker.track("ImUsed");
                    ImTracker.sImUsed = true;
                }
                return;
            }
            case 8: {
                CallLog log = (CallLog) obj;
                Person person = ImTracker.calLog2Person(log);
                String type = ImTracker.getInfoTypeValue(log.getType());
                String target = ImTracker.person2value(person);
                String country = person.loginCountry;
                Tracker.track("imSendResult", "type", type, "to", target, "country", country == null ? "none" : country, "from", "im",
                        "result", "ok");
                ImLogHelper.reportResult(log, true, 0, null, "im");
                return;
            }
            case 10: {
                CallLog log = (CallLog) obj;
                Person person = ImTracker.calLog2Person(log);
                String type = ImTracker.getInfoTypeValue(log.getType());
                String target = ImTracker.person2value(person);
                String country = person.loginCountry;
                Tracker.track("imSend", "type", type, "to", target, "country", country == null ? "none" : country, "from", "im");
                if (!ImTracker.sImUsed) {
                    Tracker.track("ImUsed");
                    ImTracker.sImUsed = true;
                }
                return;
            }
            case 12: {
                CallLog log = (CallLog) obj;
                Person person = ImTracker.calLog2Person(log);
                String type = ImTracker.getInfoTypeValue(log.getType());
                String target = ImTracker.person2value(person);
                String country = person.loginCountry;
                Tracker.track("imSendResult", "type", type, "to", target, "country", country == null ? "none" : country, "from", "im",
                        "result", "ok");
                ImLogHelper.reportResult(log, true, 0, null, null);
                return;
            }
            default:
                JTNotificationReceiver.markAsRead((CallLog) obj);
                return;
        }
    }

    /**
     * Kind 7 returns the call log unchanged, and kind 11 stores the Integer as result code with
     * state 104 and returns the same object. Other kinds wrap the first value and the String
     * second value in a Pair3 with a null third. A wrong argument type throws ClassCastException.
     */
    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 7: {
                Integer code = (Integer) obj;
                return (CallLog) obj2;
            }
            case 11: {
                Integer code = (Integer) obj;
                CallLog existsCallLog = (CallLog) obj2;
                existsCallLog.setResultCode(code);
                existsCallLog.setState(104);
                return existsCallLog;
            }
            default:
                return new Pair3(obj, (String) obj2, null);
        }
    }

    /**
     * Kind 0 inserts a ROMediaFile with primary key -1, media type -1 and the largest
     * dateModified; Realm rejects a second insert with the same key. Kind 1 clears selections,
     * kind 2 copies selection into preview, and every other kind remaps stored states.
     */
    @Override
    public void execute(Realm session) {
        int i = kind;
        if (i == 0) {
            ROMediaFile mediaFile = (ROMediaFile) session.createObject(ROMediaFile.class, -1L);
            mediaFile.setMediaType(-1);
            mediaFile.setDateModified(Long.MAX_VALUE);
        } else {
            if (i != 1) {
                if (i == 2) {
                    // A row matches if either index is above 0. Each match gets its preview index
                    // overwritten by selectedIndex, so a row with preview 2 and selectedIndex 0
                    // ends with preview 0.
                    RealmResults results = session.where(ROMediaFile.class).greaterThan("selectedIndex", 0).or().greaterThan("selectedIndexForPreview", 0).findAll();
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        ROMediaFile mediaFile2 = (ROMediaFile) iterator.next();
                        mediaFile2.setSelectedIndexForPreview(mediaFile2.getSelectedIndex());
                    }
                    return;
                }
                // Each query moves rows from one state to another: 100 to 109, 110 to 111, 0 to 3
                // or 2, 4 to 200 and 115 to 117. No target state is a source of a later query, so
                // the order of the queries does not change the outcome.
                RealmQuery query = session.where(CallLog.class);
                query.equalTo("state", 100);
                // not() negates only the in() after it, so rows match when state is 100 and
                // parentalControl is neither 3 nor 4.
                query.not();
                query.in("parentalControl", new Integer[]{3, 4});
                query.findAll().setInt("state", 109);
                RealmQuery query2 = session.where(CallLog.class);
                query2.equalTo("state", 110);
                query2.findAll().setInt("state", 111);
                RealmQuery query3 = session.where(CallLog.class);
                query3.equalTo("incoming", Boolean.TRUE);
                query3.equalTo("state", 0);
                query3.beginGroup();
                // The group keeps the or() between the two uid prefixes from swallowing the
                // incoming and state conditions. "*" is Realm's wildcard, so any uid starting with
                // either prefix matches.
                query3.like("uid", "9999_*", Case.SENSITIVE);
                query3.or();
                query3.like("uid", "9999-*", Case.SENSITIVE);
                query3.endGroup();
                query3.findAll().setInt("state", 3);
                RealmQuery query4 = session.where(CallLog.class);
                query4.equalTo("incoming", Boolean.FALSE);
                query4.equalTo("state", 0);
                query4.beginGroup();
                query4.like("uid", "9999_*", Case.SENSITIVE);
                query4.or();
                query4.like("uid", "9999-*", Case.SENSITIVE);
                query4.endGroup();
                query4.findAll().setInt("state", 2);
                RealmQuery query5 = session.where(CallLog.class);
                query5.equalTo("state", 4);
                query5.beginGroup();
                query5.like("uid", "9999_*", Case.SENSITIVE);
                query5.or();
                query5.like("uid", "9999-*", Case.SENSITIVE);
                query5.endGroup();
                query5.findAll().setInt("state", 200);
                RealmQuery query6 = session.where(CallLog.class);
                query6.equalTo("state", 115);
                query6.findAll().setInt("state", 117);
                // Conversations get the same 0 to 3 or 2 and 4 to 200 moves, but with no uid
                // filter.
                RealmQuery query7 = session.where(com.zenrimex.cyvabex.calllog.CallConversation.class);
                query7.equalTo("incoming", Boolean.TRUE);
                query7.equalTo("state", 0);
                query7.findAll().setInt("state", 3);
                RealmQuery query8 = session.where(com.zenrimex.cyvabex.calllog.CallConversation.class);
                query8.equalTo("incoming", Boolean.FALSE);
                query8.equalTo("state", 0);
                query8.findAll().setInt("state", 2);
                RealmQuery query9 = session.where(com.zenrimex.cyvabex.calllog.CallConversation.class);
                query9.equalTo("state", 4);
                query9.findAll().setInt("state", 200);
                // Every scheduled conference log still flagged inConf is cleared.
                RealmQuery query10 = session.where(ConfScheduledLog.class);
                query10.equalTo("inConf", Boolean.TRUE);
                query10.findAll().setBoolean("inConf", false);
                return;
            }
            // Kind 1 matches rows with selectedIndex above 0, or with an editUri that is both
            // non-null and non-empty. Each match gets both indices set to 0 and editUri set to
            // null.
            RealmQuery query11 = session.where(ROMediaFile.class);
            query11.greaterThan("selectedIndex", 0).or().beginGroup().isNotNull("editUri").isNotEmpty("editUri").endGroup();
            Iterator iterator2 = query11.findAll().iterator();
            while (iterator2.hasNext()) {
                ROMediaFile mediaFile3 = (ROMediaFile) iterator2.next();
                mediaFile3.setSelectedIndex(0);
                mediaFile3.setSelectedIndexForPreview(0);
                mediaFile3.setEditUri(null);
            }
        }
    }

    /**
     * Kind 3 drops the error silently; every other kind logs it at DEBUG level.
     */
    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 3:
                return;
            default:
                Logger.log(Log.DEBUG, "JTMessager", "updateVoiceMessageDownloadState fail:" + th);
                return;
        }
    }

    /**
     * Every kind returns obj unboxed as a Boolean, so a null throws NullPointerException and a
     * non-Boolean throws ClassCastException.
     */
    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 20:
                return (Boolean) obj;
            case 22:
                obj.getClass();
                return (Boolean) obj;
            case 23:
                obj.getClass();
                return (Boolean) obj;
            case 24:
                obj.getClass();
                return (Boolean) obj;
            case 25:
                obj.getClass();
                return (Boolean) obj;
            case 26:
                obj.getClass();
                return (Boolean) obj;
            case 27:
                obj.getClass();
                return (Boolean) obj;
            default:
                obj.getClass();
                return (Boolean) obj;
        }
    }

    /**
     * Ignores source and always throws, with the kind in the message.
     */
    @Override
    public ObservableSource convert(Observable source) {
        throw new IllegalStateException("kind " + kind);
    }

    public CallLogActions2(int kind, Function1 function) {
        this.kind = kind;
    }
}
