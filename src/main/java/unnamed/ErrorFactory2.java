package unnamed;

import com.zenrimex.cyvabex.exception.JTException;

/**
 * Shows an error dialog; its answer is not needed.
 */
public final class ErrorFactory2 {

    private ErrorFactory2() {
    }

    public static void showDialog(ConfirmDialogBuilder builder) {
        DialogBuilderKt.show(builder).subscribe();
    }

    public static void show(ConfirmDialogBuilder builder) {
        showDialog(builder);
    }

    public static void showAlert(ConfirmDialogBuilder builder) {
        showDialog(builder);
    }

    /** The app error with this reason code and message, to throw or emit. */
    public static JTException create(int reason, String message) {
        return new JTException(reason, message);
    }

    public static JTException createError(int reason, String message) {
        return new JTException(reason, message);
    }

    /** Appends label, value and the next label to builder (a toString's middle). */
    public static void appendField(long value, String label, String nextLabel, StringBuilder builder) {
        builder.append(label).append(value).append(nextLabel);
    }
}
