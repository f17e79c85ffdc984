/*
 * Shows the owner fragment's loading indicator each time it is invoked.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 0: the avatar upload starts (its subscription), so the loading indicator shows. */
public final class UserCenterResultAction implements Function1<Object, Object> {

    public final UserCenterNavFragment owner;
    public final int kind;

    public UserCenterResultAction(UserCenterNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The disposable argument is never read, and kind is not checked, so every call just shows the
     * loading indicator and returns Unit.
     */
    @Override
    public Object invoke(Object disposable) {
        LoadingDialogFragmentKt.showLoading(owner);
        return Unit.INSTANCE;
    }
}
