/*
 * A plain record of a kind, an enabled flag and a count, where only the count can change after
 * construction.
 */
package unnamed;

public final class ElementInfo {
    public final int kind;
    public final boolean enabled;
    public int count;

    public ElementInfo(int kind, boolean enabled, int count) {
        this.kind = kind;
        this.enabled = enabled;
        this.count = count;
    }
}
