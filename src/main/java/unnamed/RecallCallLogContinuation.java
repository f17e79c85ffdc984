/*
 * Runs one coroutine body over a CallLog, with an integer variant choosing which body. invoke
 * builds a fresh copy through create and starts it by calling invokeSuspend with Unit, so every
 * call runs on a new object carrying the same CallLog and variant.
 */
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
        // The arity of two matches invoke's scope and continuation parameters.
        super(2, continuation);
        this.variant = variant;
        this.$callLog = callLog;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // Variants other than 0 and 1 fall to the default branch and become 2 in the copy; for
        // example, variant 5 produces a copy whose variant is 2.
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
            // Variant 1 throws away the body's result and always returns Unit, while the other
            // variants return whatever invokeSuspend gives.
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
            default:
                throw new IllegalStateException("kind " + variant);
        }
    }
}
