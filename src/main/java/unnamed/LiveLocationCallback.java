/*
 * Bundles two Kotlin callbacks in one Function1, chosen by kind, which is fixed by constructor
 * parameter order. Kind 0 takes a Boolean and returns the result of requesting location permission
 * for the fragment with the enabled flag. Kind 1 takes BenefitVideoEffectsData and, when the data
 * is active, may collapse the adapter, refreshes the view model, and starts location and activity
 * updates. Location setup goes through LocationMonitor's static job, channel, updater and paused
 * fields, so the setup runs once however many callbacks fire.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import android.content.Context;

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.location.JTLiveLocationAdapter;
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class LiveLocationCallback implements Function1 {

    /**
     * Read only in invoke to pick the switch branch: 0 from the (fragment, flag) constructor, 1
     * from the (flag, fragment) constructor.
     */
    public final int kind;
    public final LiveLocationSupportFragment fragment;
    public final boolean enabled;

    public LiveLocationCallback(LiveLocationSupportFragment liveLocationSupportFragment, boolean z) {
        this.kind = 0;
        this.fragment = liveLocationSupportFragment;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        LiveLocationSupportFragment liveLocationSupportFragment = this.fragment;
        boolean z = this.enabled;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                Object shareHelper = LiveLocationSupportFragment.sharingDiffer;
                // getClass serves only as a null check, so a null argument throws
                // NullPointerException before any permission request.
                bool.getClass();
                Object permissionHelper = RuntimePermissions.INSTANCE;
                return RuntimePermissions.requestLocationPermission(liveLocationSupportFragment, z, null, 12);
            default:
                BenefitVideoEffectsData benefitVideoEffectsData = (BenefitVideoEffectsData) obj;
                Object shareHelper2 = LiveLocationSupportFragment.sharingDiffer;
                boolean z2 = benefitVideoEffectsData.active;
                boolean z3 = benefitVideoEffectsData.cached;
                // Active data is required, and cached data passes only when enabled is true. For
                // example, active=true, cached=true, enabled=false does nothing; the same data
                // with enabled=true refreshes but skips the collapse below.
                if (z2 && (z || !z3)) {
                    // Only fresh data collapses the list and pushes its current items to the focus
                    // view. Either view may be null, and then that step is skipped.
                    if (!z3) {
                        JTLiveLocationAdapter jTLiveLocationAdapter = liveLocationSupportFragment.adapter;
                        if (jTLiveLocationAdapter != null) {
                            jTLiveLocationAdapter.setExpanded(false);
                            JTLiveLocationFocusView jTLiveLocationFocusView = liveLocationSupportFragment.focusView;
                            if (jTLiveLocationFocusView != null) {
                                List<JTLiveLocationSharing> data = jTLiveLocationAdapter.getData();
                                data.getClass();
                                jTLiveLocationFocusView.update(data);
                            }
                        }
                    }
                    // Refresh runs for both cached and fresh data once the outer condition holds.
                    liveLocationSupportFragment.getViewModel().refresh();
                    // Support is checked once and reused, so both the monitor setup and the
                    // activity-update block follow the same answer.
                    boolean b = LocationFeatureSupport.isSupported();
                    if (b) {
                        LocationMonitor locationMonitor = LocationMonitor.INSTANCE;
                        LifecycleOwner purchaseContext = liveLocationSupportFragment.purchaseContext;
                        purchaseContext.getClass();
                        // start location updates only once
                        if (LocationMonitor.job == null) {
                            AppLog.print(3, "JTLiveLocationMonitor", "startLocationUpdates");
                            // Job, channel and updater are stored in LocationMonitor's static
                            // fields, so a later callback finds job non-null and skips this whole
                            // setup.
                            LocationMonitor.job = JobFactory.create();
                            EventChannel eventChannel = Channels.create(-1, null, null, 6);
                            // The collector is launched before the channel is published to
                            // LocationMonitor.channel.
                            CoroutineLauncher.launch(locationMonitor, null, null, new LocationEventCollector(eventChannel, null), 3);
                            LocationMonitor.channel = eventChannel;
                            // While paused, setup only logs and creates no updater, leaving
                            // LocationMonitor.updater as it was.
                            if (LocationMonitor.paused) {
                                AppLog.print(3, "JTLiveLocationMonitor", "pauseLocationUpdates");
                            } else {
                                LocationUpdater locationUpdater = new LocationUpdater(Objects.requireNonNull(ApplicationHolder.get()), LocationSettings.build(false), purchaseContext, new LocationCallbacks(27));
                                // Registering the observer on purchaseContext's lifecycle ties the
                                // updater to that owner's lifecycle events.
                                purchaseContext.getLifecycle().addObserver((StateObserver) locationUpdater.observer);
                                LocationMonitor.updater = locationUpdater;
                            }
                        }
                    }
                    if (b) {
                        Context requireContext = liveLocationSupportFragment.requireContext();
                        requireContext.getClass();
                        // On API 29 and above, a missing ACTIVITY_RECOGNITION permission returns
                        // early and skips activity updates. Below 29 the permission check is
                        // skipped entirely.
                        if (SdkVersion.isAtLeast(29)) {
                            Object permissionHelper = RuntimePermissions.INSTANCE;
                            if (!RuntimePermissions.hasPermissions(requireContext, "android.permission.ACTIVITY_RECOGNITION")) {
                                return Unit.INSTANCE;
                            }
                        }
                        Context requireContext2 = liveLocationSupportFragment.requireContext();
                        requireContext2.getClass();
                        // Activity updates start only when this notification-channel check also
                        // passes.
                        if (JTNotificationChannelManager.isChannelEnabled(requireContext2, 2)) {
                            LocationMonitor.INSTANCE.startActivityUpdates();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Reversed parameter order selects kind 1, the BenefitVideoEffectsData branch.
     */
    public LiveLocationCallback(boolean z, LiveLocationSupportFragment liveLocationSupportFragment) {
        this.kind = 1;
        this.enabled = z;
        this.fragment = liveLocationSupportFragment;
    }
}
