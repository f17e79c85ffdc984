package unnamed;

import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import com.zenrimex.cyvabex.utils.KeyboardUtils;

/**
 * A CyvaBex ID step of sign-up (typing one's own ID, or taking a proposed one): the page names its
 * toolbar, whether it is the set-id step and the action that leads on to the password step; the
 * steps share the sign-up screen's view model, whose result they observe. A page of the sign-up
 * graph: its nav host hands Back to it, and Back goes to the step before.
 */
public abstract class BaseCyvaBexIdNavFragment extends BaseNavFragment {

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
    public final JTSignUpViewModel getSignUpViewModel() {
        return new ViewModelProvider(requireActivity()).get(JTSignUpViewModel.class);
    }

    /** The same view model, under the name the steps' handlers read it. */
    public final JTSignUpViewModel getViewModel() {
        return getSignUpViewModel();
    }

    /**
     * Takes the ID for the new account, as CyvaBexIdSignUpBaseIdNavFragment.onContinueClick does (the
     * account is a username account; the set-id step's ID is the proposed one), and goes on to the
     * password step, where the sign-up itself tells whether the ID is still free.
     */
    public final void checkCyvaBexId(String cyvaBexId) {
        // The steps' clicks arrive debounced, off the main thread; the view model and the
        // navigation are touched on it.
        Observable.just(cyvaBexId).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(id -> {
                    KeyboardUtils.hideKeyboard(requireContext());
                    JTSignUpViewModel viewModel = getSignUpViewModel();
                    viewModel.setCyvaBexId((String) id);
                    viewModel.setAccountType("username");
                    viewModel.setAccountId((String) id);
                    viewModel.setRandomCyvaBexId(isSetIdStep());
                    navigate(getNavActionId(), BundleKt.bundleOf(new Pair("arg_from", "signup")));
                });
    }
}
