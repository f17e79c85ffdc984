package unnamed;

/**
 * Shows an error dialog; its answer is not needed.
 */
public final class ErrorFactory2 {

    private ErrorFactory2() {
    }

    public static void showDialog(ConfirmDialogBuilder builder) {
        DialogBuilderKt.show(builder).subscribe();
    }
}
