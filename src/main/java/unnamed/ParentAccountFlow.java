/*
 * Each subscription adds a fresh headless LauncherFragment that carries the arguments and the
 * subscriber. The fragment starts the pages in onCreate, and its onActivityResult removes the
 * fragment and delivers one value followed by completion. Disposing only detaches the subscriber
 * from the fragment, so the pages stay open and their result is dropped. Subscribing again
 * launches the pages again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.parental.parentaccount.ui.activity.JTParentAccountNavActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import kotlin.Pair;

/**
 * The kid's parent-account pages (parental/parentaccount's JTParentAccountNavActivity) opened for a
 * result (KidsProHelper.requestParentAccount): emits true when they end with RESULT_OK, else false.
 * A headless fragment in the given FragmentManager starts them and takes their result.
 */
public class ParentAccountFlow extends Observable<Boolean> {
    private static final String TAG = "ParentAccountFlow";
    private final FragmentManager fragmentManager;
    private final Bundle args;

    /** type: the pages' arg_type ("parentAccountForgotPasscode", ...); kind: the caller's case. */
    public ParentAccountFlow(FragmentManager fragmentManager, String type, int kind) {
        // The pages get a single extra, arg_type, holding type.
        this(fragmentManager, BundleKt.bundleOf(new Pair<>("arg_type", type)));
    }

    protected ParentAccountFlow(FragmentManager fragmentManager, Bundle args) {
        this.fragmentManager = fragmentManager;
        this.args = args;
    }

    @Override
    protected void subscribeActual(Observer<? super Boolean> observer) {
        LauncherFragment launcher = new LauncherFragment();
        launcher.args = args;
        launcher.observer = observer;
        // Disposing clears the fragment's observer, so a result that arrives later is dropped
        // instead of reaching a disposed subscriber.
        observer.onSubscribe(Disposables.fromAction(() -> launcher.observer = null));
        // commitNow applies the add at once instead of queuing it, and the state-loss variant lets
        // it run even after the host has saved its state.
        fragmentManager.beginTransaction().add(launcher, TAG).commitNowAllowingStateLoss();
    }

    public static final class LauncherFragment extends Fragment {
        Bundle args;
        Observer<? super Boolean> observer;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment that the system restores comes back through its no-argument constructor
            // with args null, so it does not start the pages a second time.
            if (args != null) {
                startActivityForResult(new Intent(requireContext(), JTParentAccountNavActivity.class).putExtras(args), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The observer is taken and cleared before emitting, so a later callback cannot
            // deliver a second time. requestCode is not checked because this fragment starts only
            // one activity.
            Observer<? super Boolean> o = observer;
            observer = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (o != null) {
                // Any code other than RESULT_OK, for example RESULT_CANCELED from a back press,
                // emits false.
                o.onNext(resultCode == Activity.RESULT_OK);
                o.onComplete();
            }
        }
    }
}
