package unnamed;

/**
 * Hears that a confirm dialog (ConfirmDialogFragment.dismissListener) has been dismissed.
 */
public interface DialogResult {
    void onComplete();
}
