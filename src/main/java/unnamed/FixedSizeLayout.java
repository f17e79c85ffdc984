/*
 * Operation whose a method passes the first two values of the c51 arguments to the target's e
 * method and ignores every other parameter.
 */
package unnamed;

public final class FixedSizeLayout extends gr7 {
    public static final FixedSizeLayout DEFAULT = new FixedSizeLayout(2, 0, 2);

    public FixedSizeLayout(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.gr7
    public final void a(c51 arguments, jn target, tp9 writer, ou1 manager, ir7 context) {
        target.e(arguments.c(0), arguments.c(1));
    }
}
