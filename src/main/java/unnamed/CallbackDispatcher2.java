/*
 * Adapts one stored Function1 to several callback interfaces, so the same object can be passed
 * where a Consumer or a Predicate is expected. The kind chosen at construction decides, on each
 * call, which concrete lambda type target is cast to before its invoke runs with the incoming
 * value. target is held only as Function1, so a kind that does not match the target's real type
 * fails with ClassCastException when a value arrives, not at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Lambda-to-interface adapter used across multiple SAM types.
 * Source: VerifyParentPhoneLoginNavFragment (+ VerifyPhoneNavFragment, VerifySmsCodeNavFragment) lambdas.
 */
public final class CallbackDispatcher2 implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate {
    /**
     * Dispatch selector fixed for the object's lifetime; several kinds lead to the same target
     * type and differ only in which number the caller picked.
     */
    public final int kind;
    /**
     * Receives each value; its runtime type must be the type that the kind's case casts to.
     */
    public final Function1 target;

    public CallbackDispatcher2(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value$) {
        // Kinds 0 to 5, 7, 9 to 13, 15 to 19 and 21 to 24 are handled here. Any other value throws
        // (the Action1/Action9/Action10/kta calls of kinds 8, 14, 20 and 25 to 28 stand in
        // CallbackDispatcher2.2.java).
        switch (kind) {
            // The cast is repeated on every call and never checked up front, so a mismatched kind
            // and target pair shows up only on first use.
            case 0:
                ((Action1) target).invoke(value$);
                break;
            case 1:
                ((TaskInvoker) target).invoke(value$);
                break;
            case 2:
                ((ParentPhoneLoginCallbacks) target).invoke(value$);
                break;
            case 3:
                ((ParentPhoneLoginCallbacks) target).invoke(value$);
                break;
            // Kinds 2, 3 and 4 run identical code; other groups that share a target type behave
            // the same way.
            case 4:
                ((ParentPhoneLoginCallbacks) target).invoke(value$);
                break;
            case 5:
                ((VerifyPhoneStep) target).invoke(value$);
                break;
            case 7:
                ((PageActionStep) target).invoke(value$);
                break;
            case 9:
                ((VerifyPhoneLambda) target).invoke(value$);
                break;
            case 10:
                ((VerifyPhoneLambda) target).invoke(value$);
                break;
            case 11:
                ((AuthSuccessStep) target).invoke(value$);
                break;
            case 12:
                ((AuthSuccessStep) target).invoke(value$);
                break;
            case 13:
                ((PhoneAuthFailStep) target).invoke(value$);
                break;
            case 15:
                ((VerifyPhoneLambda) target).invoke(value$);
                break;
            case 16:
                ((VerifyPhoneLambda) target).invoke(value$);
                break;
            case 17:
                ((VerifyPhoneLambda) target).invoke(value$);
                break;
            case 18:
                ((AuthSuccessStep) target).invoke(value$);
                break;
            case 19:
                ((PhoneAuthFailStep) target).invoke(value$);
                break;
            case 21:
                ((VerifyPhoneLambda) target).invoke(value$);
                break;
            case 22:
                ((VerifyPhoneStep) target).invoke(value$);
                break;
            case 23:
                ((VerifyPhoneStep) target).invoke(value$);
                break;
            case 24:
                ((VerifyPhoneStep) target).invoke(value$);
                break;
            // The message carries the kind number, so a bad selector can be traced from the stack
            // trace.
            default: throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean test(Object value$) {
        // Nothing builds a predicate kind; the kta calls of kind 6 and the default stand in
        // CallbackDispatcher2.2.java.
        switch (kind) {
            // With only a default branch, test throws for every kind and never returns a boolean.
            default: throw new IllegalStateException("kind " + kind);
        }
    }
}
