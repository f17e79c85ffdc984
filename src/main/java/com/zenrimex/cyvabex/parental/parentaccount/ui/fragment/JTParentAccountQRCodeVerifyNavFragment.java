/*
 * QR-code page that verifies a parent account. The ParentAccountVerifyViewModel is created lazily
 * from the fragment's ViewModel store. The status text follows the verifying and logging-in
 * states. Verify results are observed with the view lifecycle and handed to a handler bound to
 * this fragment.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.fragment;

import androidx.lifecycle.ViewModelLazy;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import com.cyvabex.kids.android.R;

import java.util.List;

import unnamed.ArgsHolder;
import unnamed.BaseParentAccountQrCodeFragment;
import unnamed.ViewModelFactory;
import unnamed.GuideItemsProvider;
import unnamed.LoggingInState;
import unnamed.ObserverAdapter;
import unnamed.ParentAccountVerifyViewModel;
import unnamed.QrBindState;
import unnamed.QrScanViewModel;
import unnamed.VerifyingState;
import unnamed.ViewModelOwnerProducer;
import unnamed.ViewModelStoreProducer;

public final class JTParentAccountQRCodeVerifyNavFragment extends BaseParentAccountQrCodeFragment<ParentAccountVerifyViewModel> {

    /**
     * Resolved on the first getValue. getViewModelInstance and observeViewModel both read it, so
     * they share one instance.
     */
    public final Lazy viewModelDelegate3;

    public JTParentAccountQRCodeVerifyNavFragment() {
        kotlin.jvm.functions.Function0 factoryProducer = () -> new ViewModelFactory(this, 2);
        ViewModelOwnerProducer ownerProducer = new ViewModelOwnerProducer(this, 6);
        // No locking: the owner is looked up once, on first access.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProducer(ownerProducer, 7));
        KClass modelClass = Reflection.getOrCreateKotlinClass(ParentAccountVerifyViewModel.class);
        // lifecycle 2.3's ViewModelLazy takes no creation-extras producer (ViewModelStoreProducer kind 3).
        viewModelDelegate3 = new ViewModelLazy(modelClass, new ViewModelStoreProducer(owner, 2), factoryProducer);
    }

    @Override
    public final String getClassName() {
        return "JTParentAccountQRCodeVerifyNavFragment";
    }

    @Override
    public final List getGuideGroups() {
        // A single guide provider, kind 2, where the bind pages use section lists.
        return CollectionsKt.listOf(new GuideItemsProvider(this, 2));
    }

    @Override
    public final ParentAccountVerifyViewModel getViewModelInstance() {
        return (ParentAccountVerifyViewModel) viewModelDelegate3.getValue();
    }

    @Override
    public final void onStateChanged(final QrBindState state) {
        // States other than verifying and logging in leave the status text unchanged.
        if (state.equals(VerifyingState.INSTANCE)) {
            getBinding().qrScanStatusText.setText(getString(R.string.Verifying));
        } else if (state.equals(LoggingInState.INSTANCE)) {
            getBinding().qrScanStatusText.setText(getString(R.string.Logining));
        }
    }

    /** Shows or hides the page's loading bar (a verified code in a host that logs in elsewhere). */
    public final void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the bar takes no space when hidden.
        getBinding().loadingBar.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public final void observeViewModel() {
        // The base observers are registered first. The verify result is then observed with the
        // view lifecycle owner, so it stops when the view is destroyed.
        super.observeViewModel();
        ((ParentAccountVerifyViewModel) viewModelDelegate3.getValue()).verifyResult.observe(getViewLifecycleOwner(), new ObserverAdapter(4, new ArgsHolder(this, 22)));
    }

}
