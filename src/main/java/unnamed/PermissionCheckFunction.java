/*
 * Kotlin function with two modes that drive a runtime permission request through RxJava. Mode 0
 * takes a Boolean and, when flag is set, shows an allow dialog on the activity's fragment manager.
 * Its answer is mapped together with the permission list; without flag it just emits true. Mode 1
 * takes a PermissionResult and turns it into a BenefitVideoEffectsData outcome, each branch with
 * its own side-effect function. The branches cover partial visual-media access, granted, rationale
 * and denied with flag; otherwise a go-to-settings dialog's answer is flat-mapped again.
 */
package unnamed;

import android.os.Build;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

public final class PermissionCheckFunction implements Function1 {

    public final int mode;

    public final boolean flag;
    public final FragmentActivity fragment;
    public final String tag;
    public final String[] permissions;

    /**
     * Only the parameter order separates the constructors: this one sets mode 1, the other mode 0.
     */
    public PermissionCheckFunction(String[] permissions, FragmentActivity fragment, boolean flag, String tag) {
        mode = 1;
        this.permissions = permissions;
        this.fragment = fragment;
        this.flag = flag;
        this.tag = tag;
    }

    public PermissionCheckFunction(boolean flag, FragmentActivity fragment, String tag, String[] permissions) {
        mode = 0;
        this.flag = flag;
        this.fragment = fragment;
        this.tag = tag;
        this.permissions = permissions;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = mode;
        FragmentActivity fragment = this.fragment;
        String str = tag;
        String[] strArr = permissions;
        boolean flag = this.flag;
        switch (i) {
            case 0: {
                ((Boolean) obj).getClass();
                Observable single;
                // The incoming Boolean is only cast and null-checked; flag alone decides whether
                // the allow dialog is shown.
                if (flag) {
                    RuntimePermissions permissionHelper = RuntimePermissions.INSTANCE;
                    androidx.fragment.app.FragmentManager host = fragment.getSupportFragmentManager();
                    host.getClass();
                    Observable dialog = RuntimePermissions.showAllowDialog(fragment, host, str);
                    PermissionMapper mapper = new PermissionMapper(3, strArr);
                    single = dialog.map(new FunctionAdapter(mapper, 8));
                } else {
                    single = Observable.just(Boolean.TRUE);
                }
                return single;
            }
            default: {
                PermissionResult result = (PermissionResult) obj;
                result.getClass();
                boolean granted = result.granted;
                Action computationScheduler = Functions.EMPTY_ACTION;
                Consumer noOpAction = Functions.emptyConsumer();
                // Checked before the plain granted test. On UPSIDE_DOWN_CAKE or newer, a denied
                // request that includes READ_MEDIA_VISUAL_USER_SELECTED still succeeds if that one
                // permission is held. The granted outcome then names that permission alone.
                if (!granted && SdkUtils.isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && kotlin.collections.ArraysKt.contains(strArr, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    RuntimePermissions permissionHelper = RuntimePermissions.INSTANCE;
                    if (RuntimePermissions.hasPermissions(fragment, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                        Observable source = Observable.just(new BenefitVideoEffectsData("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", true, false,
                                false, 60));
                        PermissionFunction function = new PermissionFunction(4);
                        FunctionAdapter consumer = new FunctionAdapter(16, function);
                        return new ObservableDoOnEach(source, consumer, noOpAction, computationScheduler, computationScheduler);
                    }
                }
                Observable single;
                if (granted) {
                    // The outcome is named by Arrays.toString of the requested permissions, e.g.
                    // "[android.permission.CAMERA]".
                    Observable source = Observable.just(new BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(strArr)), true, false, false, 60));
                    PermissionFunction function = new PermissionFunction(5);
                    FunctionAdapter consumer = new FunctionAdapter(17, function);
                    single = new ObservableDoOnEach(source, consumer, noOpAction, computationScheduler, computationScheduler);
                } else if (result.shouldShowRationale) {
                    Observable source = Observable.just(new BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(strArr)), false, true, false, 56));
                    PermissionFunction function = new PermissionFunction(6);
                    FunctionAdapter consumer = new FunctionAdapter(18, function);
                    single = new ObservableDoOnEach(source, consumer, noOpAction, computationScheduler, computationScheduler);
                } else if (flag) {
                    Observable source = Observable.just(new BenefitVideoEffectsData(Objects.requireNonNull(Arrays.toString(strArr)), false, false, false, 56));
                    PermissionFunction function = new PermissionFunction(7);
                    FunctionAdapter consumer = new FunctionAdapter(19, function);
                    single = new ObservableDoOnEach(source, consumer, noOpAction, computationScheduler, computationScheduler);
                } else {
                    // Denied without rationale and without flag: shows the go-to-settings dialog
                    // and flat-maps its answer through DispatchLambda 18 with the activity and
                    // permissions.
                    RuntimePermissions permissionHelper = RuntimePermissions.INSTANCE;
                    androidx.fragment.app.FragmentManager host = fragment.getSupportFragmentManager();
                    host.getClass();
                    Observable request = RuntimePermissions.showGoToSettingsDialog(host, fragment, str, null);
                    DispatchLambda lambda = new DispatchLambda(18, fragment, strArr);
                    single = request.flatMap(new FunctionAdapter(lambda, 5));
                }
                return single;
            }
        }
    }
}
