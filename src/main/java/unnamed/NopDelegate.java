/*
 * Schema delegate whose every callback null-checks its database argument and then throws
 * IllegalStateException, so any call reaching it fails loudly instead of doing nothing.
 */
package unnamed;

public final class NopDelegate extends SchemaDelegate {
    @Override
    public final void onTransitionStart(SupportDatabase supportDatabase) {
        // getClass() throws NullPointerException for a null database, so a null argument fails
        // before the IllegalStateException.
        supportDatabase.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onTransitionEnd(SupportDatabase supportDatabase) {
        supportDatabase.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onTransitionPause(SupportDatabase supportDatabase) {
        supportDatabase.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onTransitionResume(SupportDatabase supportDatabase) {
        supportDatabase.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onTransitionCancel(SupportDatabase supportDatabase) {
        supportDatabase.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onTransitionStartLoad(SupportDatabase supportDatabase) {
        supportDatabase.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final SchemaCheckResult createAnimator(SupportDatabase supportDatabase) {
        supportDatabase.getClass();
        // Even the method with a result type throws and never returns a value.
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public NopDelegate(int i, String str, String str2) {
        // Version and both strings go unchanged to the base class.
        super(i, str, str2);
    }
}
