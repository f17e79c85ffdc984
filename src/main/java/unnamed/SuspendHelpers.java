/*
 * Coroutine helpers. One runs a named block on the holder and reduces its outcome to suspended or
 * Unit; the other turns a CompletedWithException into a failure result.
 */
package unnamed;


import com.zenrimex.cyvabex.db.JTOrg;
import kotlin.Unit;

public abstract class SuspendHelpers {
    public static final Object runSuspending(JTOrg coroutineScopeHolder, String str, SuspendContinuation continuation) {
        Object result = coroutineScopeHolder.runNamed(str, new IndexedLambda(12), continuation);
        // Any result other than COROUTINE_SUSPENDED is replaced with Unit.INSTANCE.
        return result == CoroutineState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static final Object unwrapValue(Object obj) {
        // Any value other than CompletedWithException passes through unchanged.
        return obj instanceof CompletedWithException ? kotlin.ResultKt.createFailure(((CompletedWithException) obj).cause) : obj;
    }
}
