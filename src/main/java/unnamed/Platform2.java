/*
 * Picks one of three j4f implementations for a given k4f factory at construction. It exposes five
 * shared instances, built in a fixed order when the class loads.
 */
package unnamed;

public final class Platform2 {
    public final j4f impl;

    public Platform2(k4f factory) {
        if (cid.a()) {
            this.impl = new t2c(factory, 11);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            this.impl = new rfa(factory, 21);
        } else {
            this.impl = new wta(factory, 18);
        }
    }

    public static final Platform2 primaryFactory;
    public static final Platform2 secondaryFactory;
    public static final Platform2 tertiaryFactory;
    public static final Platform2 quaternaryFactory;
    public static final Platform2 quinaryFactory;

    static {
        primaryFactory = new Platform2(new vxd(28));
        secondaryFactory = new Platform2(new vre(28));
        // These two instances are built but not stored.
        new Platform2(new jf0(29));
        new Platform2(new yqe());
        tertiaryFactory = new Platform2(new w2c(12));
        quaternaryFactory = new Platform2(new v2e(28));
        quinaryFactory = new Platform2(new goe(28));
    }
}
