/*
 * An AtomicReference subclass that also carries a plain value field outside the atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder extends AtomicReference {
    public Object value;
}
