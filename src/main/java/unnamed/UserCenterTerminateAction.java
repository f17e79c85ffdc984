package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/** Kind 0: the avatar upload ended, so the loading indicator goes and the avatar is shown anew. */
public final class UserCenterTerminateAction implements Action {

    public final UserCenterNavFragment owner;
    public final int kind;

    public UserCenterTerminateAction(UserCenterNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // the upload ends on the io thread; the views are touched on the main thread
        AndroidSchedulers.mainThread().scheduleDirect(this::finish);
    }

    void finish() {
        if (!owner.isAdded()) {
            return;
        }
        Fragment loading = owner.getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.class.getName());
        if (loading instanceof LoadingDialogFragment) {
            ((LoadingDialogFragment) loading).dismissLoading();
        }
        owner.updateAvatar();
    }
}
