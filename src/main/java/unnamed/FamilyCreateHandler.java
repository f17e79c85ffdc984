/*
 * A single Function1 whose fixed kind picks one of several callbacks for FamilyCreateFragment.
 * Kind 4 handles the create click. If a family already exists locally, it finishes at once.
 * Otherwise it builds an Rx chain that creates the group and plugs in new handlers of kinds 5, 0,
 * 1, 2 and 6 as the chain's stage callbacks. Every kind acts only on the shared fragment.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.Unit;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.reflect.KProperty;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class FamilyCreateHandler implements Function1 {
    /**
     * Kinds 0–5 have their own branches, and every other value falls to the default branch, which
     * expects a Disposable.
     */
    public final int kind;
    public final FamilyCreateFragment fragment;

    public FamilyCreateHandler(FamilyCreateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Each branch casts arg0 to the type its stage delivers, so wiring a kind to the wrong
        // stage throws ClassCastException.
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        FamilyCreateFragment familyCreateFragment = this.fragment;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) arg0;
                KProperty[] kPropertyArr = FamilyCreateFragment.DELEGATED_PROPERTIES;
                FragmentActivity requireActivity = familyCreateFragment.requireActivity();
                // Kind 0 is the success hook, placed after the map step in the chain that kind 4
                // builds.
                ToastHelper.show(requireActivity, "");
                return unit;
            case 1:
                Throwable th = (Throwable) arg0;
                KProperty[] kPropertyArr2 = FamilyCreateFragment.DELEGATED_PROPERTIES;
                FragmentActivity requireActivity2 = familyCreateFragment.requireActivity();
                // Kind 1 runs in doOnError, before kind 2 replaces the error with a dialog.
                ToastHelper.show(requireActivity2, "fail");
                return unit;
            case 2:
                Throwable th2 = (Throwable) arg0;
                KProperty[] kPropertyArr3 = FamilyCreateFragment.DELEGATED_PROPERTIES;
                // Unlike the other kinds, this returns the dialog's Observable rather than Unit.
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(familyCreateFragment);
                confirmDialogBuilder.title = familyCreateFragment.getString(R.string.create_family_fail_dialog_title);
                confirmDialogBuilder.message = familyCreateFragment.getString(R.string.Network_failed_try_again_later);
                confirmDialogBuilder.positiveText = familyCreateFragment.getString(R.string.OK);
                return DialogBuilderKt.show(confirmDialogBuilder);
            case 3:
                ApiResult apiResult = (ApiResult) arg0;
                KProperty[] kPropertyArr4 = FamilyCreateFragment.DELEGATED_PROPERTIES;
                // Kind 3 ignores the result's contents and closes the fragment.
                ActivityHelper.finish(this.fragment);
                return unit;
            case 4:
                View view = (View) arg0;
                KProperty[] kPropertyArr5 = FamilyCreateFragment.DELEGATED_PROPERTIES;
                FragmentActivity requireActivity3 = familyCreateFragment.requireActivity();
                // The source label is "home" under MainSupportActivity, "signup" under
                // JTSignUpSupportActivity and "request" under any other host.
                Analytics.track("newFamilyCreate_click", "from", requireActivity3 instanceof MainSupportActivity ? "home" : (requireActivity3 instanceof JTSignUpSupportActivity) ? "signup" : "request");
                // A family already in the Realm store skips the network call and goes straight to
                // finishCreate.
                if (GroupFinder.findFamily(RealmHelper.getInstance()) != null) {
                    ToastUtils.show(R.string.Family_created);
                    FragmentActivity requireActivity4 = familyCreateFragment.requireActivity();
                    ToastHelper.show(requireActivity4, "");
                    familyCreateFragment.finishCreate();
                } else {
                    Observable createGroup = GroupCreator.create(familyCreateFragment.getContext(), (String) familyCreateFragment.nameData.getValue(), "family", null);
                    // Stage order: kind 5 on each created group, then ResultMapper, kind 0 on the
                    // mapped value, kind 1 and kind 2 on errors, and kind 6 at subscribe.
                    FunctionWrapper onCreated = new FunctionWrapper(new FamilyCreateHandler(familyCreateFragment, 5), 10);
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    Action emptyAction = Functions.EMPTY_ACTION;
                    Observable doOnCreated = new ObservableDoOnEach(createGroup, onCreated, emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                    Observable mapped = doOnCreated.map(new FunctionMapper(new ResultMapper(10), 5));
                    Observable doOnSuccess = new ObservableDoOnEach(mapped, new FunctionWrapper(new FamilyCreateHandler(familyCreateFragment, 0), 5), emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                    Observable doOnError = doOnSuccess.doOnError(new FunctionWrapper(new FamilyCreateHandler(familyCreateFragment, 1), 6));
                    // On failure, show the retry dialog instead of ending the chain.
                    ObservableSourceOperator onErrorDialog = new ObservableSourceOperator(doOnError, new FunctionMapper(new FamilyCreateHandler(familyCreateFragment, 2), 4), 1);
                    // Kind 6 takes the default branch, receives the Disposable and shows the
                    // loading view.
                    SubscribeChain subscribeChain = new SubscribeChain(onErrorDialog, new FunctionWrapper(new FamilyCreateHandler(familyCreateFragment, 6), 9), emptyAction, 2);
                    ZipObserver zipObserver = new ZipObserver(familyCreateFragment, 16);
                    // The subscription is bound to the fragment's DESTROY_VIEW event through
                    // autoDispose.
                    new ChainedOperator(subscribeChain, zipObserver, 2).autoDispose(familyCreateFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                }
                return unit;
            case 5:
                ServerGroup group = (ServerGroup) arg0;
                KProperty[] kPropertyArr6 = FamilyCreateFragment.DELEGATED_PROPERTIES;
                // Runs once for each group the create call emits.
                ToastUtils.show(R.string.Family_created);
                familyCreateFragment.finishCreate();
                return unit;
            default:
                io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable) arg0;
                KProperty[] kPropertyArr7 = FamilyCreateFragment.DELEGATED_PROPERTIES;
                familyCreateFragment.getBinding().loadingView.show();
                return unit;
        }
    }
}
