package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Functions that keep no state. Kind 27: whether the typed passcode is complete (PASSCODE_LENGTH
 * digits).
 */
public final class StatelessFunctions implements Function1 {
    public static final int PASSCODE_LENGTH = 4;
    public final int kind;

    public StatelessFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 27:
                return ((CharSequence) value).length() == PASSCODE_LENGTH;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
