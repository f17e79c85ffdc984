package unnamed;

public abstract class CompatBase extends ModeBase {
    /**
     * Mode 0 is also what the other constructor always passes upward.
     */
    public CompatBase() {
        super(0);
    }

    // The argument is ignored; the base class always receives 0.
    public CompatBase(int mode) {
        super(0);
    }
}
