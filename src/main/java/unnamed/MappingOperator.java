package unnamed;

import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;

/**
 * An Rx flatMap function built as {@code new MappingOperator(step, kind)}: it hands each item to
 * the Kotlin step and returns the stream the step gives. Kinds 17 and 19 (VerifyPhoneLambda).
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
            case 17:
            case 19:
                input.getClass();
                return (ObservableSource) ((Function1) delegate).invoke(input);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
