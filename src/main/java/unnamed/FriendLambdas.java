package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 13: the logout filter of MultiTaskHandler 26's chains (the friend refresh on wake-up, the
 * config fetch): every JTConnectOutEvent ends them, as AccountNavFragment's logout wait takes any.
 */
public final class FriendLambdas implements Function1 {
    public final int kind;

    public FriendLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object event) {
        if (kind != 13) {
            throw new IllegalStateException("kind " + kind);
        }
        return event instanceof com.zenrimex.cyvabex.event.JTConnectOutEvent;
    }
}
