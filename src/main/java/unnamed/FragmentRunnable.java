package unnamed;

/**
 * Work that ParentalPasscodeDialogFragment posts to the main thread. Kind 6 (focusInputDelayed)
 * gives the passcode field the focus.
 */
public final class FragmentRunnable implements Runnable {
    public final ParentalPasscodeDialogFragment fragment;
    public final int kind;

    public FragmentRunnable(ParentalPasscodeDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                fragment.getPasscodeBinding().pvPasscode.requestFocus();
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
