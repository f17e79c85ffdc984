/*
 * Lets a caller observe one of three sources held by a PodsBleManager. The kind set at
 * construction picks the source: 0 uses owner.m1, 1 uses owner.f1, and any other value uses
 * owner.i1. Each call to e wraps the observer in an rl5 carrying the owner and 0, 1 or 2, then
 * registers it on the chosen source under the same lifecycle owner through co4(5, ...).
 */
package unnamed;

public final class ChildStateForwarder extends cc6 {
    public final int kind;
    public final PodsBleManager owner;

    public ChildStateForwarder(PodsBleManager owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void e(q86 lifecycleOwner, im7 observer) {
        int kind = this.kind;
        PodsBleManager owner = this.owner;
        // getClass makes a null lifecycleOwner throw before anything is registered.
        lifecycleOwner.getClass();
        switch (kind) {
            case 0:
                {
                    cc6 source = owner.m1;
                    rl5 callback = new rl5(observer, owner, 0);
                    source.e(lifecycleOwner, new co4(5, callback));
                    return;
                }
            case 1:
                {
                    cc6 source = owner.f1;
                    rl5 callback = new rl5(observer, owner, 1);
                    source.e(lifecycleOwner, new co4(5, callback));
                    return;
                }
            default:
                {
                    cc6 source = owner.i1;
                    rl5 callback = new rl5(observer, owner, 2);
                    source.e(lifecycleOwner, new co4(5, callback));
                    return;
                }
        }
    }
}
