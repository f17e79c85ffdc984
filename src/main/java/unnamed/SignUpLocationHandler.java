/*
 * A Function1 with four branches, chosen by index, that drives the location permission step of the
 * guide screen. Index 2 handles the continue click: if location is already usable it continues,
 * and otherwise it requests permission and chains index 0, which maps each permission result to a
 * state check, and index 1, which decides where to go from the outcome. The default index takes a
 * Boolean and, when it is false, logs a skip and moves on. Branches log analytics only in the
 * sign-up flow, then open the family join screen or move to the next sign-up step.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.JTPermissions;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;


import io.reactivex.Observable;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.reflect.KProperty;
import kotlin.Unit;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class SignUpLocationHandler implements Function1 {
    /**
     * 0 maps a permission result, 1 handles the checked result, 2 handles the click, and any other
     * value handles the Boolean.
     */
    public final int index;
    public final LiveLocationGuideFragment fragment;

    public SignUpLocationHandler(LiveLocationGuideFragment liveLocationGuideFragment, int index) {
        this.index = index;
        this.fragment = liveLocationGuideFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.index;
        // Stays the logged result when the user leaves through the permanently denied dialog
        // without going to settings.
        String result = "skip";
        Unit unit = Unit.INSTANCE;
        LiveLocationGuideFragment liveLocationGuideFragment = this.fragment;
        switch (i) {
            case 0:
                JTPermissions.JTPermission it = (JTPermissions.JTPermission) p0;
                KProperty[] properties = LiveLocationGuideFragment.PROPERTIES;
                it.getClass();
                LocationStateSupplier supplier = new LocationStateSupplier(26, it, liveLocationGuideFragment);
                // If the created source emits nothing, a GPS permission with every flag false is
                // emitted instead, so an empty source still yields a value.
                return new ObservableCreate(supplier).defaultIfEmpty(new JTPermissions.JTPermission("GPS", false, false, false, false, false));
            case 1:
                int proceed = 1;
                JTPermissions.JTPermission it2 = (JTPermissions.JTPermission) p0;
                KProperty[] properties2 = LiveLocationGuideFragment.PROPERTIES;
                if (liveLocationGuideFragment.isSignUpFlow()) {
                    // proceed stays 1 only when permission is not granted, the permanently-denied
                    // dialog was shown, and the user did not choose to go to settings from it.
                    if (it2.granted || !it2.permanentlyDeniedDialogShowed || it2.permanentlyDeniedDialogGoSettingClicked) {
                        // Example: granted false, dialog shown and settings not clicked keep
                        // proceed 1 and result skip; granted true sets proceed 0, and the location
                        // check below picks ok or fail.
                        proceed = 0;
                    }
                    if (proceed == 0) {
                        Context context = liveLocationGuideFragment.requireContext();
                        context.getClass();
                        LocationManager locationManager = context.getSystemService(LocationManager.class);
                        boolean granted;
                        // Location counts as usable only when a LocationManager exists, its gps
                        // provider is on and the permissions are held: fine, coarse and background
                        // location plus activity recognition from API 29 (Q), and only fine and
                        // coarse before that.
                        if (locationManager != null ? !locationManager.isProviderEnabled("gps") : true) {
                            granted = false;
                        } else if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                            RuntimePermissions permissionHelper = RuntimePermissions.INSTANCE;
                            granted = RuntimePermissions.hasPermissionsLogged(context, "android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_BACKGROUND_LOCATION",
                                    "android.permission.ACTIVITY_RECOGNITION");
                        } else {
                            RuntimePermissions permissionHelper2 = RuntimePermissions.INSTANCE;
                            granted = RuntimePermissions.hasPermissionsLogged(context, "android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION");
                        }
                        result = granted ? "ok" : "fail";
                    }
                    // Logged in the sign-up flow with skip, ok or fail as the result.
                    Analytics.logEvent("newSignUpLcResult", "action", "continue", "result", result);
                    if (proceed != 0) {
                        // Users not yet in a family are sent to the family join screen, and the
                        // rest go to the next sign-up step.
                        if (!FamilyJoinChecker.isJoined()) {
                            liveLocationGuideFragment.start(new FamilyJoinFamilyFragment());
                            return unit;
                        }
                        int flag = JTSignUpSupportActivity.requestCode;
                        SignUpNavigator.navigateNext(liveLocationGuideFragment);
                        return unit;
                    }
                }
                // Reached outside the sign-up flow, or inside it when proceed is 0; the options
                // menu is refreshed and location is checked again.
                liveLocationGuideFragment.invalidateOptionsMenuSupport();
                Context context2 = liveLocationGuideFragment.requireContext();
                context2.getClass();
                LocationManager locationManager2 = context2.getSystemService(LocationManager.class);
                boolean granted2;
                if (locationManager2 != null ? !locationManager2.isProviderEnabled("gps") : true) {
                    granted2 = false;
                } else if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    RuntimePermissions permissionHelper3 = RuntimePermissions.INSTANCE;
                    granted2 = RuntimePermissions.hasPermissionsLogged(context2, "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION",
                            "android.permission.ACTIVITY_RECOGNITION");
                } else {
                    RuntimePermissions permissionHelper4 = RuntimePermissions.INSTANCE;
                    granted2 = RuntimePermissions.hasPermissionsLogged(context2, "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION");
                }
                // Continues when location is usable, or in the sign-up flow when the user has not
                // joined a family yet, even without location.
                if (granted2 || liveLocationGuideFragment.isSignUpFlow() && !FamilyJoinChecker.isJoined()) {
                    liveLocationGuideFragment.onContinueClick();
                }
                return unit;
            case 2:
                View it3 = (View) p0;
                KProperty[] properties3 = LiveLocationGuideFragment.PROPERTIES;
                if (liveLocationGuideFragment.isSignUpFlow()) {
                    // The click is logged only in the sign-up flow.
                    Analytics.logEvent("newSignUpLcAction", "action", "continue");
                }
                Context context3 = liveLocationGuideFragment.requireContext();
                context3.getClass();
                LocationManager locationManager3 = context3.getSystemService(LocationManager.class);
                boolean granted3;
                if (locationManager3 != null ? !locationManager3.isProviderEnabled("gps") : true) {
                    granted3 = false;
                } else if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    RuntimePermissions permissionHelper5 = RuntimePermissions.INSTANCE;
                    granted3 = RuntimePermissions.hasPermissionsLogged(context3, "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION",
                            "android.permission.ACTIVITY_RECOGNITION");
                } else {
                    RuntimePermissions permissionHelper6 = RuntimePermissions.INSTANCE;
                    granted3 = RuntimePermissions.hasPermissionsLogged(context3, "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION");
                }
                // With location usable no request is made and the flow continues at once, logging
                // ok in the sign-up flow.
                if (granted3) {
                    if (liveLocationGuideFragment.isSignUpFlow()) {
                        Analytics.logEvent("newSignUpLcResult", "action", "continue", "result", "ok");
                    }
                    liveLocationGuideFragment.onContinueClick();
                } else {
                    RuntimePermissions permissionHelper7 = RuntimePermissions.INSTANCE;
                    // The dialog's negative button reads Skip in the sign-up flow and Cancel
                    // otherwise.
                    Observable request = RuntimePermissions.requestLocationPermission(liveLocationGuideFragment, false, liveLocationGuideFragment.getString(liveLocationGuideFragment.isSignUpFlow() ? R.string.Skip : R.string.Cancel), 2);
                    SignUpLocationHandler stateCheck = new SignUpLocationHandler(liveLocationGuideFragment, 0);
                    // Each permission result goes through index 0 for the state check, then to
                    // index 1 as the onNext callback of ObservableDoOnEach; the subscription is
                    // bound to the DESTROY_VIEW lifecycle event.
                    Observable checked = request.flatMap((io.reactivex.functions.Function) new FunctionAdapter(6, stateCheck));
                    SignUpLocationHandler resultHandler = new SignUpLocationHandler(liveLocationGuideFragment, 1);
                    FunctionAdapter consumer = new FunctionAdapter(resultHandler, 13);
                    new ObservableDoOnEach(checked, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(liveLocationGuideFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                }
                return unit;
            default:
                Boolean isBlocked = (Boolean) p0;
                KProperty[] properties4 = LiveLocationGuideFragment.PROPERTIES;
                // Only false logs a skip and navigates; true does nothing.
                if (!isBlocked) {
                    Analytics.logEvent("newSignUpLcResult", "action", "skip", "result", "ok");
                    if (!FamilyJoinChecker.isJoined()) {
                        liveLocationGuideFragment.start(new FamilyJoinFamilyFragment());
                    } else {
                        int flag2 = JTSignUpSupportActivity.requestCode;
                        SignUpNavigator.navigateNext(liveLocationGuideFragment);
                    }
                }
                return unit;
        }
    }
}
