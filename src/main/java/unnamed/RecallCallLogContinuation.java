package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmQuery;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RecallCallLogContinuation extends SuspendLambda implements BinaryCallback {
    public final CallLog $callLog;
    public final int variant;

    public RecallCallLogContinuation(final CallLog callLog, final Continuation continuation, final int variant) {
        super(2, continuation);
        this.variant = variant;
        this.$callLog = callLog;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        switch (variant) {
            case 0:
                return new RecallCallLogContinuation(this.$callLog, continuation, 0);
            case 1:
                return new RecallCallLogContinuation(this.$callLog, continuation, 1);
            default:
                return new RecallCallLogContinuation(this.$callLog, continuation, 2);
        }
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final int variant = this.variant;

        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                return ((RecallCallLogContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
            case 1:
                ((RecallCallLogContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
                unit = Unit.INSTANCE;
                return unit;
            default:
                return ((RecallCallLogContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        var suspended = CoroutineState.COROUTINE_SUSPENDED;
        CallLog callLog;
        boolean hasFile;
        CallLog recalled;
        switch (variant) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                Realm readSession = RealmHelper.getInstance();

                try {
                    callLog = CallLogLookup.find(readSession, $callLog);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(readSession, e);
                    }
                }

                readSession.close();
                return callLog;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                CallLogUpdater.update(CollectionsKt.listOf(new CallLog[]{$callLog}));
                result = Unit.INSTANCE;

                return result;
            default:
                kotlin.ResultKt.throwOnFailure(result);
                Realm session = RealmHelper.getInstance();

                try {
                    RealmQuery query = session.where(CallLog.class);
                    query.equalTo("logId", new Integer($callLog.getLogId()));
                    query.lessThan("state", 110);
                    callLog = (CallLog) query.findFirst();
                    ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                    hasFile = false;
                    if (fileUrl != null) {
                        hasFile = false;
                        if (FileUrlFactory.isValid(fileUrl, callLog)) {
                            hasFile = true;
                        }
                    }

                    if (hasFile) {
                        recalled = (CallLog) session.copyFromRealm(callLog);
                    } else {
                        recalled = null;
                    }

                    $callLog.realmGet$type();
                    $callLog.realmSet$type("Recall");
                    $callLog.setState(110);
                    session.executeTransaction(new RecallTransaction(callLog, hasFile));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(session, e);
                    }
                }

                session.close();
                return recalled;
        }
    }
}
