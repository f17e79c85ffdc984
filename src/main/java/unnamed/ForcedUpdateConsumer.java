package unnamed;

import com.zenrimex.cyvabex.login.LaunchActivity;

import io.reactivex.functions.Consumer;

/**
 * After the forced-update dialog's Update has sent the user to the store (kind 0), the dialog
 * comes back, so this version stays closed until it is updated.
 */
public final class ForcedUpdateConsumer implements Consumer<Object> {

    public final LaunchActivity activity;
    public final int kind;

    public ForcedUpdateConsumer(LaunchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        activity.onDialogAction(2);
    }
}
