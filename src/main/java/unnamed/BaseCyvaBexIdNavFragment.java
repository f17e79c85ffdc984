package unnamed;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.zenrimex.cyvabex.base.BaseFragmentKt;

/**
 * A CyvaBex ID step of sign-up (typing one's own ID, or taking a proposed one): the page names its
 * toolbar, whether it is the set-id step and the action that leads on to the password step; the
 * steps share the sign-up screen's view model, whose result they observe.
 */
public abstract class BaseCyvaBexIdNavFragment extends BaseFragmentKt {

    public BaseCyvaBexIdNavFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    public abstract String getClassName();

    public abstract Toolbar getToolbar();

    /** True for the step that shows a proposed ID, false for the step where the user types one. */
    public abstract boolean isSetIdStep();

    /** The navigation action to the next (password) step. */
    public abstract int getNavActionId();

    /** The sign-up screen's view model (scoped to the activity, so both ID steps share it). */
    public final SignUpViewModel getSignUpViewModel() {
        return new ViewModelProvider(requireActivity()).get(SignUpViewModel.class);
    }
}
