package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: an error that reached the end of a page's stream: the page's progress goes and the error
 * is logged.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        ProgressDialogFragment.Companion.hide((Fragment) target);
        Logger.log(android.util.Log.WARN, "SocialAccounts", String.valueOf(error));
    }
}
