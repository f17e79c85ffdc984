/*
 * An RxJava Observable that, on each subscription, creates and shows a new parental passcode
 * verify dialog. The passcode and two flags go in as fragment arguments. A ListenerReleaser ties
 * the dialog to the observer: the observer receives it through onSubscribe, and the fragment then
 * uses it as its resultCallback. Each subscription opens its own dialog, so subscribing twice
 * shows two.
 */
package unnamed;

import kotlin.Pair;
import io.reactivex.Observable;

public final class ShowPasscodeDialogAction extends Observable {

    public final boolean hideParentAccount;
    public final String passcode;
    public final boolean requestFromParentVerify;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public ShowPasscodeDialogAction(
            androidx.fragment.app.FragmentManager fragmentManager,
            String passcode,
            boolean hideParentAccount,
            boolean requestFromParentVerify
    ) {

        super();
        // Fails fast with NullPointerException on a null manager; the passcode may be null.
        fragmentManager.getClass();
        this.fragmentManager = fragmentManager;
        this.passcode = passcode;
        this.hideParentAccount = hideParentAccount;
        this.requestFromParentVerify = requestFromParentVerify;
    }

    @Override
    public final void subscribeActual(io.reactivex.Observer observer) {

        // Rejects a null observer before any fragment is created.
        observer.getClass();
        ParentalPasscodeVerifyFragment parentalPasscodeVerifyFragment = new ParentalPasscodeVerifyFragment();
        parentalPasscodeVerifyFragment.setArguments(
                BundleUtils.create(
                        new Pair("arg_passcode", this.passcode),
                        new Pair("arg_hide_parent_account", this.hideParentAccount),
                        new Pair("requestFromParentAccountVerify", this.requestFromParentVerify)
                )
        );
        // The dialog is shown before the observer gets its subscription, and resultCallback is set
        // last.
        parentalPasscodeVerifyFragment.showDialog(this.fragmentManager, "ParentalPasscodeVerifyDialogFragment");
        ListenerReleaser listenerReleaser = new ListenerReleaser(parentalPasscodeVerifyFragment, observer);
        observer.onSubscribe(listenerReleaser);
        parentalPasscodeVerifyFragment.resultCallback = listenerReleaser;
    }
}
