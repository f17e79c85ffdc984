/*
 * Immutable event carrying a non-null session id, with equality, hash and text form based only on
 * that id.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StripeSuccessEvent {

    public final String sessionId;

    public StripeSuccessEvent(String sessionId) {
        // A null id throws NullPointerException here, so equals and hashCode can rely on a
        // non-null value.
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StripeSuccessEvent)) {
            return false;
        }
        StripeSuccessEvent stripeSuccessEvent = (StripeSuccessEvent) obj;
        if (!Intrinsics.areEqual(this.sessionId, stripeSuccessEvent.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        // For example, id "abc" gives "StripeSuccessEvent(sessionId=abc)".
        return StringFormatter.concat("StripeSuccessEvent(sessionId=", sessionId, ")");
    }
}
