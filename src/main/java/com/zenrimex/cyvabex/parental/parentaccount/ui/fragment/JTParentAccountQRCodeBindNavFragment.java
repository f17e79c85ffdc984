/*
 * Page where a kid's device binds a parent account. The QR code is shown when family VIP is
 * required or audio recording is not allowed. The KidBindParentPresenter comes lazily from the
 * fragment's ViewModel store. The page sets the presenter's family mode at creation, updates the
 * status text as bind states arrive, and goes back once the bind result is true. Arguments set the
 * title, subtitle, skip item and subtitle override. A sign-up host found among the parent
 * fragments adds the sign-up analytics events.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.fragment;

import androidx.lifecycle.ViewModelLazy;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.Locale;

import unnamed.AddingFamilyState;
import unnamed.AddingParentAccountState;
import unnamed.Analytics;
import unnamed.BaseParentAccountQrCodeFragment;
import unnamed.BaseTaskSource;
import unnamed.ViewModelFactory;
import unnamed.GuideGroup;
import unnamed.Logger;
import unnamed.KidBindParentPresenter;
import unnamed.LiveLocationGuideFragment;
import unnamed.ObserverAdapter;
import unnamed.QrBindGuideSections;
import unnamed.QrBindState;
import androidx.fragment.app.Fragment;
import unnamed.TalkiePodsUtil;
import unnamed.ViewModelOwnerProducer;
import unnamed.ViewModelStoreProducer;

public class JTParentAccountQRCodeBindNavFragment extends BaseParentAccountQrCodeFragment<KidBindParentPresenter> {

    /** Read (and unused) by ViewModelFactory kind 1 when it builds this page's presenter. */
    public static final int ID = 0;

    /**
     * Resolved on the first getValue, so the presenter is created only when getViewModelInstance
     * is first called. Its store comes from the owner lazy built in the constructor.
     */
    public final Lazy viewModelDelegate2;

    /**
     * Evaluated once and cached. It yields "family" or "cyvabex" from ChannelHelper.isFamily and
     * is compared against "family" when choosing guides and the scan hint.
     */
    public final Lazy accountTypeDelegate = LazyKt.lazy(() -> com.zenrimex.cyvabex.utils.ChannelHelper.isFamily() ? "family" : "cyvabex");

    /**
     * Walks up the parent chain and returns the nearest sign-up bind host, or null outside that
     * host. The result is cached, so it must first be read after the fragment is attached, or a
     * null would stick.
     */
    public final Lazy signUpHostDelegate = LazyKt.lazy(() -> {
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (f instanceof JTKidsSignUpParentAccountBindNavHostSupportFragment) {
                return f;
            }
        }
        return null;
    });

    public JTParentAccountQRCodeBindNavFragment() {
        kotlin.jvm.functions.Function0 factoryProducer = () -> new ViewModelFactory(this, 1);
        ViewModelOwnerProducer ownerProducer = new ViewModelOwnerProducer(this, 4);
        // LazyThreadSafetyMode.NONE means no locking: the owner is looked up once, on first
        // access.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProducer(ownerProducer, 5));
        KClass modelClass = Reflection.getOrCreateKotlinClass(KidBindParentPresenter.class);
        // lifecycle 2.3's ViewModelLazy takes no creation-extras producer (ViewModelStoreProducer kind 1).
        viewModelDelegate2 = new ViewModelLazy(modelClass, new ViewModelStoreProducer(owner, 0), factoryProducer);
    }


    @Override
    public String getSubtitleOverride() {
        // Taken straight from "arg_track_from", and null when that argument is absent.
        return requireArguments().getString("arg_track_from");
    }

    @Override
    public final KidBindParentPresenter getViewModelInstance() {
        return (KidBindParentPresenter) viewModelDelegate2.getValue();
    }

    @Override
    public String getClassName() {
        return "JTParentAccountQRCodeBindNavFragment";
    }

    @Override
    public final boolean onSkip() {
        // The presenter is told first, then the skip is tracked, and the page goes back. The
        // sign-up result event differs when the host contains a LiveLocationGuideFragment. The
        // return value is handleBack's.
        getViewModelInstance().skip();
        BaseTaskSource.trackResult(getFromSource(), "skip");
        JTKidsSignUpParentAccountBindNavHostSupportFragment signUpHost =
                (JTKidsSignUpParentAccountBindNavHostSupportFragment) signUpHostDelegate.getValue();
        if (signUpHost != null) {
            if (signUpHost.findFragment(LiveLocationGuideFragment.class) != null) {
                Analytics.logEvent("newSignUpLcPaAddResult", "result", "skip");
            } else {
                Analytics.logEvent("newSignUpPaAddResult", "result", "skip");
            }
        }
        return handleBack();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu) {
        // The item is added only when "arg_show_skip" is true. Its click runs onSkip and returns
        // Unit, as the Kotlin callback requires.
        if (requireArguments().getBoolean("arg_show_skip")) {
            MenuItem item = menu.add(0, 1, 0, R.string.Skip);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            TalkiePodsUtil.setMenuItemClick(this, item, () -> {
                onSkip();
                return kotlin.Unit.INSTANCE;
            });
        }
        super.onCreateOptionsMenu(menu);
    }

    @Override
    public List getGuideGroups() {
        // There are three cases. Without the QR code the list is section kind 0. With the QR code
        // on the family channel it is kind 1. With the QR code otherwise it is kinds 2 and 3
        // together.
        if (!isQrCodeVisible()) {
            return CollectionsKt.listOf(new QrBindGuideSections(this, 0));
        }
        if (Intrinsics.areEqual((String) accountTypeDelegate.getValue(), "family")) {
            return CollectionsKt.listOf(new QrBindGuideSections(this, 1));
        }
        return CollectionsKt.listOf(new GuideGroup[]{new QrBindGuideSections(this, 2), new QrBindGuideSections(this, 3)});
    }

    @Override
    public void onStateChanged(QrBindState state) {
        if (state.equals(AddingParentAccountState.INSTANCE)) {
            // Lowercasing with Locale.ROOT keeps the result the same on every device locale, for
            // example Turkish, where "I" would otherwise become a dotless "ı". States other than
            // the two adding states leave the text unchanged.
            String trackFrom = getString(R.string.Parent_account).toLowerCase(Locale.ROOT);
            getBinding().qrScanStatusText.setText(getString(R.string.Adding_format, trackFrom));
        } else if (state.equals(AddingFamilyState.INSTANCE)) {
            getBinding().qrScanStatusText.setText(getString(R.string.Adding_to_format, getString(R.string.Premium_Family)));
        }
    }

    @Override
    public final void showConfirmingState(Person person) {
        super.showConfirmingState(person);
        // The brand in the prompt follows the presenter's channel, not accountTypeDelegate.
        boolean isFamily = Intrinsics.areEqual(getViewModelInstance().getChannel(), "family");
        getBinding().qrScanStatusText.setText(getString(R.string.Please_confirm_on_format,
                getString(isFamily ? R.string.CyvaBex_Family : R.string.CyvaBex)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isQrCodeVisible reads the arguments, and requireArguments throws IllegalStateException
        // if there are none, so the page must be created with arguments.
        getViewModelInstance().setFamilyMode(isQrCodeVisible());
        String from = getFromSource();
        Logger.log(Log.DEBUG, "JTParentAccount", "newParentAccount from:" + from);
        Analytics.logEvent("newParentAccount",
                "from", from);
        JTKidsSignUpParentAccountBindNavHostSupportFragment signUpHost =
                (JTKidsSignUpParentAccountBindNavHostSupportFragment) signUpHostDelegate.getValue();
        if (signUpHost != null) {
            if (signUpHost.findFragment(LiveLocationGuideFragment.class) != null) {
                Analytics.logEvent("newSignUpLcPaAdd");
            } else {
                Analytics.logEvent("newSignUpPaAdd");
            }
        }

    }

    @Override
    public final boolean isQrCodeVisible() {
        boolean requireFamilyVip = requireArguments().getBoolean("arg_require_family_vip");
        // Worked cases: family VIP required gives true. Otherwise the result is true only when
        // canRecordAudio is false, that is, "arg_bind_free" is absent and the base check is false.
        return requireFamilyVip || !canRecordAudio();
    }

    @Override
    public final boolean canRecordAudio() {
        // "arg_bind_free" overrides the base audio check. A free bind therefore hides the QR code
        // unless family VIP is required.
        return requireArguments().getBoolean("arg_bind_free") || super.canRecordAudio();
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        // Observed with the view lifecycle owner, so the observer is dropped with the view and
        // added again for each new view.
        getViewModelInstance().getBindResult().observe(getViewLifecycleOwner(), bound -> {
            // The parent is bound: the page is done and goes back.
            if (Boolean.TRUE.equals(bound)) {
                handleBack();
            }
        });
  }

    public final String getFromSource() {
        String from;
        // The source is "signup" only inside JTSignUpSupportActivity. Any other activity gives
        // "inApp", and so does a null activity, because instanceof is false for null.
        if (getActivity() instanceof JTSignUpSupportActivity) {
            from = "signup";
        } else {
            from = "inApp";
        }
        return from;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        TextView title = getBinding().titleText;
        // -1 is the default for an absent argument and selects the standard title. The subtitle
        // below follows the same rule.
        int titleResId = requireArguments().getInt("arg_title_res_id", -1);
        if (titleResId != -1) {
            title.setText(titleResId);
        } else {
            title.setText(getString(R.string.Kids_add_a_parent_account));
        }
        AppCompatTextView summary = getBinding().subTitleText;
        summary.setVisibility(View.VISIBLE);
        int subTitleResId = requireArguments().getInt("arg_sub_title_res_id", -1);
        if (subTitleResId != -1) {
            summary.setText(subTitleResId);
        } else {
            summary.setText(R.string.Parent_account_summary);
        }
        // The family brand is used only when the QR code is shown and the channel is "family".
        // Otherwise the hint names plain CyvaBex.
        boolean isFamily = isQrCodeVisible() && Intrinsics.areEqual((String) accountTypeDelegate.getValue(), "family");
        getBinding().qrCodeDescriptionText.setText(getString(R.string.Scan_the_QR_code_with_on_parents_device_format,
                getString(isFamily ? R.string.CyvaBex_Family : R.string.CyvaBex)));
    }
}
