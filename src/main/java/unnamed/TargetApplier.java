/*
 * Applier that stores each u98 value in its target's o field, then calls o() and n(null), always
 * returning null.
 */
package unnamed;

public final class TargetApplier implements Applier {
    public final z76 target;

    public TargetApplier(z76 target) {
        this.target = target;
    }

    @Override // Applier
    public Object applyValue(Object obj) {
        u98 update = (u98) obj;
        xo0 receiver = this.target;
        receiver.o = update;
        receiver.o();
        receiver.n(null);
        return null;
    }
}
