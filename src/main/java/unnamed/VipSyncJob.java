package unnamed;

import com.zenrimex.cyvabex.manager.MtcGroupManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine block the server VIP sync starts when a family (or platinum family) membership was
 * extended (VipCallbackFunction kind 1): the family groups' properties (their VIP due) are fetched
 * again. arity and continuation are the compiled lambda's; kind 1 is the only job.
 */
public final class VipSyncJob implements Function2<Object, Continuation<? super Unit>, Object> {
    public final int arity;
    public final Continuation continuation;
    public final int kind;

    public VipSyncJob(int arity, Continuation continuation, int kind) {
        this.arity = arity;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        MtcGroupManager.refreshAllFamilyGroupProperties().subscribe();
        return Unit.INSTANCE;
    }
}
