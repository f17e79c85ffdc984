/*
 * Hosts a navigation graph inside the child fragment with id fragmentNavHost and passes back
 * presses and one login result to whichever destination is current. Subclasses supply the graph
 * through getGraphResId, and onViewCreatedSupport inflates it, may move its start destination
 * through redirectStartDestId, and installs it. getNavController and getNavigationFragment look up
 * the child host again on every call, so they only work once the layout's child fragments exist.
 */
package unnamed;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import com.zenrimex.cyvabex.base.BackPressHandler;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

public abstract class BaseNavHostFragment extends BaseFragment2 {
    public static final int $stable = 8;

    public abstract int getGraphResId();

    public BaseNavHostFragment() {
        super(R.layout.fragment_nav_host_support_base);
    }

    /**
     * Throws NullPointerException when the layout has no fragment with this id, and
     * ClassCastException when that fragment is not a NavHostFragment, so call it only after the
     * view exists.
     */
    public final NavController getNavController() {
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(R.id.fragmentNavHost);
        if (findFragmentById != null) {
            return ((NavHostFragment) findFragmentById).getNavController();
        }
        throw new NullPointerException("null cannot be cast to non-null type androidx.navigation.fragment.NavHostFragment");
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    /**
     * Returns the nav host's primary navigation fragment, or null when the host is absent or has
     * no primary fragment.
     */
    public final Fragment getNavigationFragment() {
        FragmentManager childFragmentManager;
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(R.id.fragmentNavHost);
        if (findFragmentById == null || (childFragmentManager = findFragmentById.getChildFragmentManager()) == null) {
            return null;
        }
        return childFragmentManager.getPrimaryNavigationFragment();
    }

    @Override
    public boolean onBackPressedSupport() {
        Fragment navigationFragment = getNavigationFragment();
        // The current destination gets the first chance to consume back; when it is not a
        // BackPressHandler or declines, this host pops. Returning true in every case means the
        // press is always reported as handled here.
        if (!(navigationFragment instanceof BackPressHandler) || !((BackPressHandler) navigationFragment).handleBackPressed()) {
            pop();
        }
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        Fragment navigationFragment = getNavigationFragment();
        // Acts only when the current destination is the login fragment, the request code is 1, the
        // result code is -1 (Android's RESULT_OK) and a bundle came back; any other combination
        // stops after the super call.
        if (navigationFragment == null || !(navigationFragment instanceof CyvaBexIdLoginNavFragment) || requestCode != 1 || resultCode != -1 || bundle == null) {
            return;
        }
        CyvaBexIdLoginNavFragment justTalkIdLoginNavFragmentImpl = (CyvaBexIdLoginNavFragment) navigationFragment;
        String string = bundle.getString("arg_email");
        if (string != null) {
            // The email came back verified (InputEmailSupportFragment): the cloud account of type
            // "email" logs in, as the Google and Huawei logins do (loginWithThirdParty).
            Observable emailSingle = ((Observable) Observable.just(Boolean.TRUE)).flatMap(new FunctionAdapter((kotlin.jvm.functions.Function1<Object, Object>) ok -> SocialAccountLogin.login(justTalkIdLoginNavFragmentImpl.requireContext(), "email", string), 7));
            // The login call sits in a flatMap over one true value, so it runs only when the chain
            // is subscribed. RPC errors pass through the shared transformer, and each emitted item
            // is handed to a login step.
            Observable peekedSingle = new ObservableDoOnEach(emailSingle.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.rpcExceptionTransformer()), new FunctionAdapter(19, new CyvaBexIdLoginStep(justTalkIdLoginNavFragmentImpl, 7)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            Observable observable = peekedSingle.doOnError(new FunctionAdapter(26, new CyvaBexIdLoginStep(justTalkIdLoginNavFragmentImpl, 14))).lift(DisposableHolder.INSTANCE);
            // A login step runs on subscribe, and LoginNavRunnable runs once the chain completes,
            // fails or is disposed. Binding to DESTROY_VIEW disposes the chain if the view goes
            // first; subscribe() keeps no handle, so that binding is the only early stop.
            new ObservableDoFinally(new ObservableDoOnLifecycle(observable, new FunctionAdapter(new CyvaBexIdLoginStep(justTalkIdLoginNavFragmentImpl, 21), 2), Functions.EMPTY_ACTION), new LoginNavRunnable(justTalkIdLoginNavFragmentImpl, 1)).compose(justTalkIdLoginNavFragmentImpl.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        }
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle bundle) {
        NavInflater loaded;
        view.getClass();
        NavController navController = getNavController();
        loaded = navController.getNavInflater();
        NavGraph graph = loaded.inflate(getGraphResId());
        // A result of 0 keeps the graph's own start destination, and any other id replaces it.
        // setGraph then hands this fragment's arguments to whichever start destination is left.
        int redirectStartDestId = redirectStartDestId();
        if (redirectStartDestId != 0) {
            graph.setStartDestination(redirectStartDestId);
        }
        NavController navController2 = getNavController();
        Bundle arguments = getArguments();
        navController2.getClass();
        navController2.setGraph(graph, arguments);
    }

    public int redirectStartDestId() {
        return 0;
    }
}
