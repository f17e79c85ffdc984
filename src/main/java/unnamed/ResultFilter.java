package unnamed;

import com.zenrimex.cyvabex.vip.JTPurchaseResult;

import kotlin.jvm.functions.Function1;

/**
 * Reads a purchase flow's result as a yes/no answer. Kind 5 (ParentPhoneLoginCallbacks 4): TRUE
 * only for a completed purchase (code -1, which JTPurchaseResult tracks as "ok").
 */
public final class ResultFilter implements Function1 {
    public final int kind;

    public ResultFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 5:
                return ((JTPurchaseResult) value).getResult() == -1;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
