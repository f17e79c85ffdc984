package unnamed;

import com.zenrimex.cyvabex.imlocation.JTIMLocationUtils;
import com.zenrimex.cyvabex.utils.JTPermissions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The location state after the location permission request of LiveLocationGuideFragment (kind
 * 26): a granted permission is followed by the device's location switch, reported as "GPS"
 * (granted when GPS is on); a denied permission passes through unchanged, so that its
 * permanently-denied flags reach the next step.
 */
public final class LocationStateSupplier implements ObservableOnSubscribe {
    public final int kind;
    public final JTPermissions.JTPermission permission;
    public final LiveLocationGuideFragment fragment;

    public LocationStateSupplier(int kind, JTPermissions.JTPermission permission, LiveLocationGuideFragment fragment) {
        this.kind = kind;
        this.permission = permission;
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        if (permission.granted) {
            boolean gpsOn = JTIMLocationUtils.INSTANCE.isGpsOpened(fragment.requireContext());
            emitter.onNext(new JTPermissions.JTPermission("GPS", gpsOn, false, false, false, false));
        } else {
            emitter.onNext(permission);
        }
        emitter.onComplete();
    }
}
