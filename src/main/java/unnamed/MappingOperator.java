package unnamed;

import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;

/**
 * An Rx flatMap function built as {@code new MappingOperator(step, kind)}: it hands each item to
 * the Kotlin step and returns the stream the step gives. Kinds 17 and 19 (VerifyPhoneLambda), 3 and 4
 * (ParentPhoneLoginCallbacks 1 and 2: the parent phone log-in's steps); kind
 * 10 is an error handler for VerifyParentPhoneLoginNavFragment (see there).
 */
public final class MappingOperator implements io.reactivex.functions.Function {
    public final int kind;
    public final Object delegate;

    public MappingOperator(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 3:
            case 4:
            case 17:
            case 19:
                input.getClass();
                return (ObservableSource) ((Function1) delegate).invoke(input);
            case 10: {
                // The parent phone's membership check failed (ParentPhoneLoginCallbacks' update
                // step): a server refusal offers the purchase (code 3 taken as expired: renew),
                // anything else goes on as the error.
                Throwable error = (Throwable) input;
                if (!(error instanceof com.zenrimex.cyvabex.exception.JTException)) {
                    return io.reactivex.Observable.error(error);
                }
                return com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment.showMembershipDialog(
                        (com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment) delegate,
                        ((com.zenrimex.cyvabex.exception.JTException) error).getReason() == 3);
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
