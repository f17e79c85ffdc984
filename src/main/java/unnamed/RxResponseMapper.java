/*
 * Implements an RxJava function whose behavior is picked by mode, and whose instances chain into
 * each other to run an auth-code request. Mode 11 routes a request by its type: type 0 goes
 * through mode 12 and then mode 20 to requestAuthCode, type 1 goes through mode 6 to a
 * SendSMSCodeBody call, and modes 13 and 7 reduce each path's success to 0 or 1. Mode 17 marks
 * unread call-log rows as read in Realm and emits how many matched. Mode 23 checks a list of
 * permission results, and mode 14 narrows error codes.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;





import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import io.reactivex.Observable;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody;
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.Iterator;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class RxResponseMapper implements io.reactivex.functions.Function {
    /**
     * Fixed at construction, so each instance always takes the same branch of apply. Any mode
     * without a case falls to the default branch, which needs a String input.
     */
    public final int mode;

    public RxResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        try {
            int mode = this.mode;
            // Empty callbacks that fill the error, completion and after-terminate slots of each
            // ObservableDoOnEach below, so only the given onNext handler does work.
            Action computation = Functions.EMPTY_ACTION;
            Consumer io = Functions.emptyConsumer();
            // Read before the switch but used only by mode 17, whose query leaves out rows whose
            // type is in this array.
            String[] callTypes = com.zenrimex.cyvabex.rx.RxCallLog.CALL_TYPES;
            switch (mode) {
                case 3:
                    // Unwraps the value held by a Kotlin ObjectRef.
                    return ((kotlin.jvm.internal.Ref.ObjectRef) o).element;
                case 4:
                    return Boolean.TRUE;
                case 6:
                    {
                        String phone = ((com.zenrimex.cyvabex.sms.RxAuthCode.RequestBean) o).phone;
                        String type = AuthCodeTypeResponse.TYPE_YUNPIAN;
                        // This is the type 1 path of mode 11. The phone and the
                        // AuthCodeTypeResponse constant become a SendSMSCodeBody, which is sent
                        // through ApiRequestMapper 22 with flatMap, mapped by ApiRequestMapper 23,
                        // and finished with the shared io transformer.
                        Observable single = Observable.just(new SendSMSCodeBody(phone, type));
                        ApiRequestMapper responseMapper = new ApiRequestMapper(22);
                        Observable checked = single.flatMap(new FunctionAdapter(12, responseMapper));
                        ApiRequestMapper resultMapper = new ApiRequestMapper(23);
                        Observable mapped = checked.map(new FunctionAdapter(13, resultMapper));
                        return mapped.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.ioTransformer());
                    }
                case 7:
                    {
                        AtomicInteger counter = com.zenrimex.cyvabex.sms.RxAuthCode.sResendCnt;
                        // Reading the static counter only forces RxAuthCode's class
                        // initialization. The constant 1 tells the caller of case 11 that the type
                        // 1 path finished.
                        return 1;
                    }
                case 11:
                    {
                        // The request's type picks the chain. Each chain runs a MultiTaskOperator
                        // on the request, a CallHistoryTask on the result, another CallHistoryTask
                        // as the error fallback, and a final map to a number.
                        com.zenrimex.cyvabex.sms.RxAuthCode.RequestBean request = (com.zenrimex.cyvabex.sms.RxAuthCode.RequestBean) o;
                        int type = request.type;
                        Observable result;
                        if (type == 0) {
                            Observable source = Observable.just(request);
                            MultiTaskOperator handler = new MultiTaskOperator(22);
                            // For type 0, MultiTaskOperator 22 sees the request and mode 12 turns
                            // it into the requestAuthCode call. CallHistoryTask 25 sees the
                            // outcome, task 24 handles errors, and mode 13 maps success to 0.
                            Observable handled = new ObservableDoOnEach(source, handler, io, computation, computation).flatMap(new RxResponseMapper(12));
                            CallHistoryTask task = new CallHistoryTask(request, null, 25);
                            result = new ObservableDoOnEach(handled, task, io, computation, computation).onErrorResumeNext(new CallHistoryTask(request, null, 24)).map(new RxResponseMapper(13));
                        } else if (type == 1) {
                            Observable source = Observable.just(request);
                            MultiTaskOperator handler = new MultiTaskOperator(23);
                            // Type 1 has the same shape, with MultiTaskOperator 23, mode 6, tasks
                            // 27 and 26, and mode 7 mapping success to 1.
                            Observable handled = new ObservableDoOnEach(source, handler, io, computation, computation).flatMap(new RxResponseMapper(6));
                            CallHistoryTask task = new CallHistoryTask(request, null, 27);
                            result = new ObservableDoOnEach(handled, task, io, computation, computation).onErrorResumeNext(new CallHistoryTask(request, null, 26)).map(new RxResponseMapper(7));
                        } else {
                            // Any other type, such as 2, fails the stream at once.
                            result = Observable.error(new JTException("Not implement"));
                        }
                        return result;
                    }
                case 12:
                    {
                        com.zenrimex.cyvabex.sms.RxAuthCode.RequestBean request = (com.zenrimex.cyvabex.sms.RxAuthCode.RequestBean) o;
                        Activity activity = request.activity;
                        String phone = request.phone;
                        // Puts the activity and phone in the first two Pair3 slots;
                        // ConfActionHandler 5 sees the pair before mode 20 uses it.
                        Observable source = Observable.just(new Pair3(activity, phone, null));
                        ConfActionHandler handler = new ConfActionHandler(5);
                        return new ObservableDoOnEach(source, handler, io, computation, computation).flatMap(new RxResponseMapper(20));
                    }
                case 13:
                    {
                        AtomicInteger counter = com.zenrimex.cyvabex.sms.RxAuthCode.sResendCnt;
                        // Counterpart of mode 7 for the type 0 path of mode 11, which maps its
                        // successes through here.
                        return 0;
                    }
                case 14:
                    {
                        Throwable error = (Throwable) o;
                        // The error must be an JTException, otherwise the cast throws. Codes 2
                        // and 3 pass through unchanged; every other code is replaced by an
                        // JTException with code 2.
                        int code = ((JTException) error).code();
                        return code != 2 && code != 3 ? Observable.error(new JTException(2, null)) : Observable.error(error);
                    }
                case 15:
                    return ((BasicConfirmDialogFragment) o).subject;
                case 17:
                    {
                        Pair3 pair = (Pair3) o;
                        // pair.first is the uid and pair.second an Integer msgId bound. The realm
                        // opened here is closed on both the normal and the failing path.
                        Realm realm = RealmHelper.getRealm();
                        int size;
                        try {
                            RealmQuery query = realm.where(CallLog.class);
                            query.equalTo("uid", (String) pair.first, Case.SENSITIVE);
                            query.lessThan("readState", 1);
                            query.beginGroup();
                            query.not();
                            query.in("type", callTypes);
                            query.endGroup();
                            // A negative bound means no msgId limit. With bound -1 every unread
                            // row of the uid matches; with bound 40 only rows whose msgId is at
                            // most 40 match.
                            if (((Integer) pair.second).intValue() >= 0) {
                                Integer msgId = (Integer) pair.second;
                                query.lessThanOrEqualTo("msgId", msgId);
                            }
                            query.sort("msgId", Sort.ASCENDING);
                            RealmResults results = query.findAll();
                            size = results.size();
                            // The write transaction is opened only when rows matched, so an empty
                            // result changes nothing.
                            if (size > 0) {
                                realm.beginTransaction();
                                try {
                                    Iterator iterator = results.iterator();
                                    while (iterator.hasNext()) {
                                        ((CallLog) iterator.next()).setReadState(1);
                                    }
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    Logger.logError("RxCallLog", "mark im as notification invisible fail", e);
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Query failures close the realm and rethrow, keeping any close
                            // failure as a suppressed exception.
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                            }
                            throw e;
                        }
                        realm.close();
                        // Emits the number of rows matched, which equals the number updated only
                        // when the transaction committed.
                        return Observable.just(size);
                    }
                case 19:
                    {
                        SparseArray callbacks = com.zenrimex.cyvabex.rx.RxConf.sCallback;
                        return Boolean.TRUE;
                    }
                case 20:
                    {
                        Pair3 pair = (Pair3) o;
                        // Mode 20 needs pair.first to be an Activity and pair.second the phone
                        // String.
                        return com.zenrimex.cyvabex.sms.firebase.RxFirebaseAuthentication.requestAuthCode((Activity) pair.first, (String) pair.second);
                    }
                case 21:
                    return Observable.error(new JTException(-154, null));
                case 23:
                    {
                        List list = (List) o;
                        int denied = 0;
                        // Any entry other than the exact string "true", including null, counts as
                        // denied; an all-true or empty list emits TRUE.
                        for (String s : (List<String>) list) {
                            if (!"true".equals(s)) {
                                denied++;
                            }
                        }
                        if (denied == 0) {
                            return Observable.just(Boolean.TRUE);
                        }
                        StringBuilder builder = new StringBuilder();
                        // Only entries that are neither "true" nor "false" go into the message,
                        // joined after one prefix with no separator; ["true","a","b"] gives
                        // "permission-denied:ab".
                        for (String s : (List<String>) list) {
                            if (!"true".equals(s) && !"false".equals(s)) {
                                if (builder.length() == 0) {
                                    builder.append("permission-denied:");
                                }
                                builder.append(s);
                            }
                        }
                        throw Exceptions.propagate(new JTException(builder.toString()));
                    }
                case 27:
                    return "true";
                default:
                    {
                        // Any mode without a case wraps the String input as the first Pair3 slot,
                        // with the other two null; a non-String input throws ClassCastException.
                        String s = (String) o;
                        return new Pair3(s, null, null);
                    }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this outer throw is never reached; it only lets apply end
            // without returning a value. Every Throwable raised in apply reaches the caller
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged whatever its type.
        throw (T) thrown;
    }
}
