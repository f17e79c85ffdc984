/*
 * Shows the live location guide, either as a step of sign-up or as a standalone page. onCreate
 * registers two activity-result launchers that onDestroy unregisters. onViewCreatedSupport adapts
 * the toolbar, guide text and images to the Android version, then passes throttled taps on the
 * continue button to a handler. onContinueClick either posts a result and pops the page, or in
 * sign-up opens parent account binding, family joining or the next sign-up step. The Skip menu
 * item is shown only during sign-up while GPS or a location permission is missing.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;
import com.cyvabex.juskids.databinding.FragmentSupportKidsLiveLocationGuideBinding;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class LiveLocationGuideFragment extends BaseFragment2 {

    /**
     * Holds the single property reference that getBinding passes to the binding delegate; the
     * static initializer builds it before any instance can read its binding.
     */
    public static final PropertyReference1Impl[] PROPERTIES;

    // Property reference used to resolve the view binding.
    static {
        PropertyReference1Impl bindingRef = new PropertyReference1Impl(LiveLocationGuideFragment.class, "binding",
                "getBinding()Lcom/cyvabex/juskids/databinding/FragmentSupportKidsLiveLocationGuideBinding;",
                0);
        // Registers the reference with the Kotlin reflection factory before it is stored.
        kotlin.jvm.internal.Reflection.property1(bindingRef);
        PROPERTIES = new PropertyReference1Impl[]{bindingRef};
    }

    /**
     * Each Lazy computes its Boolean on the first getValue and caches it, so the menu, back and
     * view callbacks all read the same value.
     */
    public final Lazy isBackPopEnabled = LazyKt.lazy(new GuideLambda(this, 0));
    public final Lazy signUpFlowLazy = LazyKt.lazy(new GuideLambda(this, 1));
    public final Lazy hasParentAccount = LazyKt.lazy(new CacheSizeConfig(9));

    /**
     * Both launchers are assigned in onCreate; onDestroy throws if either is still null.
     */
    public ActivityResultLauncher activityResultLauncher;
    public ActivityResultLauncher activityResultLauncherForIntent;
    public Function1 callback;
    /**
     * Resolves the view binding for this fragment; getBinding reads it through PROPERTIES[0].
     */
    public final FragmentViewBindingDelegate bindingProperty;

    public LiveLocationGuideFragment() {
        super(R.layout.fragment_support_kids_live_location_guide);
        this.bindingProperty = new FragmentViewBindingDelegate();
    }

    public final FragmentSupportKidsLiveLocationGuideBinding getBinding() {
        PropertyReference1Impl property = PROPERTIES[0];
        return (FragmentSupportKidsLiveLocationGuideBinding) this.bindingProperty.getValue(this, property);
    }

    /**
     * Outside sign-up, reports result code -1 with no data and closes the page. In sign-up the
     * checks run in order: without a parent account the parent binding host opens with the live
     * location description; with one but no family joined, the family join page opens; otherwise
     * navigation moves to the next sign-up step.
     */
    public final void onContinueClick() {
        if (!this.isSignUpFlow()) {
            this.setFragmentResult(-1, null);
            this.pop();
        } else {
            if (!((Boolean) this.hasParentAccount.getValue())) {
                JTKidsSignUpParentAccountBindNavHostSupportFragment.Companion.getClass();
                JTKidsSignUpParentAccountBindNavHostSupportFragment fragment = new JTKidsSignUpParentAccountBindNavHostSupportFragment();
                int defaultValue = JTParentAccountQRCodeBindNavFragment.ID;
                fragment.setArguments(
                        ParentAccountArgs.createArgs(
                                null,
                                -1,
                                R.string.Live_location_tracker_description_parent_account,
                                true,
                                null,
                                null
                        )
                );
                this.start(fragment);
            } else if (!FamilyJoinChecker.isJoined()) {
                this.start(new FamilyJoinFamilyFragment());
            } else {
                int defaultFlag = JTSignUpSupportActivity.requestCode;
                SignUpNavigator.navigateNext(this);
            }
        }
    }

    public final boolean isSignUpFlow() {
        return (Boolean) this.signUpFlowLazy.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTKidsLiveLocationGuideSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = this.getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /**
     * Back is always consumed by returning true, so when the lazy flag is false the press does
     * nothing instead of reaching the default handling.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if (((Boolean) this.isBackPopEnabled.getValue())) {
            this.pop();
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isSignUpFlow()) {
            Analytics.track("newSignUpLc");
            HashMap params = new HashMap();
            params.put("traceId", TraceIds.newTraceId());
            SlsLogUtil.sendLogWithDefaults(8, "signUpLiveLocationPageShow", params);
        }
        // The first launcher starts IntentSender requests and the second plain Intents; both
        // report to GuideResultCallback, told apart by index 0 or 1.
        ActivityResultContract contract = new ActivityResultContracts.StartIntentSenderForResult();
        GuideResultCallback resultCallback = new GuideResultCallback(this, 0);
        ActivityResultLauncher launcher = registerForActivityResult(contract, resultCallback);
        launcher.getClass();
        this.activityResultLauncher = launcher;
        contract = new ActivityResultContracts.StartActivityForResult();
        resultCallback = new GuideResultCallback(this, 1);
        launcher = registerForActivityResult(contract, resultCallback);
        launcher.getClass();
        this.activityResultLauncherForIntent = launcher;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        menu.getClass();
        // Item id 2 is looked up again in onPrepareOptionsMenuSupport to set its visibility.
        MenuItem item = menu.add(0, 2, 0, R.string.Skip);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        GuideLambda lambda = new GuideLambda(this, 2);
        TalkiePodsUtil.bindMenuItemAction(this, item, lambda);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroy() {
        // Unregisters both launchers before calling super; a launcher that was never assigned
        // raises an uninitialized-property error instead of being skipped.
        ActivityResultLauncher launcher = this.activityResultLauncher;
        if (launcher != null) {
            launcher.unregister();
            launcher = this.activityResultLauncherForIntent;
            if (launcher != null) {
                launcher.unregister();
                super.onDestroy();
                return;
            }
            Intrinsics.throwUninitializedProperty("activityResultLauncherForIntent");
            throw null;
        }
        Intrinsics.throwUninitializedProperty("activityResultLauncher");
        throw null;
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        menu.getClass();
        // Visibility stays false outside sign-up. In sign-up it becomes true when there is no
        // location manager, GPS is off, or a required permission is not held.
        MenuItem item = menu.findItem(2);
        boolean visible = false;
        if (this.isSignUpFlow()) {
            Context context = this.requireContext();
            context.getClass();
            LocationManager locationManager = context.getSystemService(LocationManager.class);
            boolean permissionGranted = false;
            if (locationManager != null && locationManager.isProviderEnabled("gps")) {
                // From Android 10 (Q), background location and activity recognition are required
                // as well; older versions need only fine and coarse location.
                if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    Object helper = RuntimePermissions.INSTANCE;
                    permissionGranted = RuntimePermissions.hasPermissionsLogged(
                            context,
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION",
                            "android.permission.ACTIVITY_RECOGNITION"
                    );
                } else {
                    Object helper = RuntimePermissions.INSTANCE;
                    permissionGranted = RuntimePermissions.hasPermissionsLogged(
                            context,
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                    );
                }
            }
            if (!permissionGranted) {
                visible = true;
            }
        }
        item.setVisible(visible);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();

        FragmentSupportKidsLiveLocationGuideBinding binding;
        // With back disabled the navigation icon is removed; with back enabled outside sign-up it
        // becomes a close icon; in sign-up with back enabled the toolbar keeps its icon.
        if (!((Boolean) this.isBackPopEnabled.getValue())) {
            binding = this.getBinding();
            binding.toolbar.setNavigationIcon(null);
        } else {
            if (!this.isSignUpFlow()) {
                binding = this.getBinding();
                binding.toolbar.setNavigationIcon(TalkiePodsUtil.getIconDrawable(this, R.attr.icClose));
            }
        }

        // Below Android 10 the title and guide container are hidden; from 10 on, the first
        // description and both images take their Android 12 (S) variants when the device runs 12
        // or later.
        if (!SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            View descriptionView = this.getBinding().tvGuideTitle;
            descriptionView.getClass();
            descriptionView.setVisibility(View.GONE);
            View illustrationView = this.getBinding().clGuideContainer;
            illustrationView.getClass();
            illustrationView.setVisibility(View.GONE);
        } else {
            this.getBinding().tvGuideDesc1.setText(
                    getString(SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S)
                            ? R.string.Live_location_tracker_guide_desc1_hasS
                            : R.string.Live_location_tracker_guide_desc1)
            );
            this.getBinding().aivGuideImg1.setImageResource(SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? 2131233496 : 2131233495);
            this.getBinding().aivGuideImg2.setImageResource(SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S) ? 2131233498 : 2131233497);
        }

        // Only in sign-up after a family is joined: if GPS is on, the permissions for this Android
        // version are held and a parent account exists, the continue button switches to the start
        // label.
        if (this.isSignUpFlow() && FamilyJoinChecker.isJoined()) {
            Context context = this.requireContext();
            context.getClass();
            LocationManager locationManager = context.getSystemService(LocationManager.class);
            boolean permissionGranted = false;
            // Same GPS and permission check as in onPrepareOptionsMenuSupport.
            if (locationManager == null ? false : locationManager.isProviderEnabled("gps")) {
                if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    Object helper = RuntimePermissions.INSTANCE;
                    permissionGranted = RuntimePermissions.hasPermissionsLogged(
                            context,
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION",
                            "android.permission.ACTIVITY_RECOGNITION"
                    );
                } else {
                    Object helper = RuntimePermissions.INSTANCE;
                    permissionGranted = RuntimePermissions.hasPermissionsLogged(
                            context,
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                    );
                }
            }
            if (permissionGranted && (Boolean) this.hasParentAccount.getValue()) {
                this.getBinding().tvContinue.setText(R.string.Live_location_tracker_start);
            }
        }

        AppCompatTextView v = this.getBinding().tvContinue;
        v.getClass();
        Observable wrapper = RxView.clicks(v);
        ViewClickMapper clickMapper = new ViewClickMapper(v, 3);
        // throttleFirst passes the first tap and drops the rest within the next 500 ms, so taps at
        // 0 and 300 ms yield one event.
        Observable throttle = wrapper.map(clickMapper).throttleFirst(500L, TimeUnit.MILLISECONDS);
        SignUpLocationHandler onContinue = new SignUpLocationHandler(this, 2);
        CallbackAdapter4 consumer = new CallbackAdapter4(onContinue, 14);
        // Runs the consumer on each tap that gets through, with no-op error and completion
        // handlers.
        ObservableDoOnEach observer = new ObservableDoOnEach(
                throttle,
                consumer,
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        );
        // The subscription is disposed when the view is destroyed, so taps on a recreated view
        // reach only its new subscription.
        observer.compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }
}
