/*
 * Identifies a listener registration by its target instance and descriptor. Targets compare by
 * reference and descriptors by equals. The volatile enabled flag, true at construction, plays no
 * part in equality or hashing.
 */
package unnamed;

public final class ListenerKey {
    public final Object target;
    public final ListenerTarget descriptor;
    public volatile boolean enabled;

    public ListenerKey(Object obj, ListenerTarget descriptor) {
        this.target = obj;
        this.descriptor = descriptor;
        this.enabled = true;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ListenerKey) && this.target == ((ListenerKey) obj).target && descriptor.equals(((ListenerKey) obj).descriptor);
    }

    @Override
    public final int hashCode() {
        return descriptor.handle.hashCode() + target.hashCode();
    }
}
