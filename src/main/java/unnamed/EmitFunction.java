/*
 * A singleton function reference to SuspendAction3.emit, so Function3 callers can invoke emit with
 * a receiver, a value and a continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class EmitFunction extends FunctionRef implements Function3 {
    public static final EmitFunction INSTANCE = new EmitFunction(3, SuspendAction3.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object action, Object target, Object subscriber) {
        // The first argument must be a SuspendAction3 and the third a Continuation2, or a
        // ClassCastException follows.
        return ((SuspendAction3) action).emit(target, (Continuation2) subscriber);
    }
}
