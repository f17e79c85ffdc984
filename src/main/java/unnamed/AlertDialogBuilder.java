package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The confirm dialog's builder ({@link ConfirmDialogBuilder}) under the name the settings pages
 * use; DialogBuilderKt shows it.
 */
public class AlertDialogBuilder extends ConfirmDialogBuilder {
    public AlertDialogBuilder(Fragment fragment) {
        super(fragment);
    }
}
