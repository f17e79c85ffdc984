/*
 * Forwards one activity lifecycle event to the measurement service when the scheduled task runs.
 * The int type picks the callback: 0 started, 1 resumed, 2 paused, 3 stopped, and any other value
 * destroyed. Each branch reads the service from the host's measurementHost, cast to
 * MeasurementClient, and passes it through NullChecks.checkNotNull before handing over
 * zzdj.C(activity) and the inherited timestamp.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.measurement.zzdj;

public final class ActivityLifecycleTask extends ScheduledTask {
  public final Activity activity;
  public final HostHolder host;
  public final int type;

  public ActivityLifecycleTask(HostHolder host, Activity activity, int type) {
    // The same measurementHost, cast to MeasurementClient, goes to the ScheduledTask base; execute
    // reads its service field again when it runs.
    super((MeasurementClient) host.measurementHost, true);
    this.type = type;
    this.activity = activity;
    this.host = host;
  }

  @Override
  public final void execute() {
    switch (type) {
      case 0: {
        MeasurementService service = ((MeasurementClient) host.measurementHost).service;
        NullChecks.checkNotNull(service);
        service.onActivityStartedByScionActivityInfo(zzdj.C(activity), timestamp);
        return;
      }
      case 1: {
        MeasurementService service = ((MeasurementClient) host.measurementHost).service;
        NullChecks.checkNotNull(service);
        service.onActivityResumedByScionActivityInfo(zzdj.C(activity), timestamp);
        return;
      }
      case 2: {
        MeasurementService service = ((MeasurementClient) host.measurementHost).service;
        NullChecks.checkNotNull(service);
        service.onActivityPausedByScionActivityInfo(zzdj.C(activity), timestamp);
        return;
      }
      case 3: {
        MeasurementService service = ((MeasurementClient) host.measurementHost).service;
        NullChecks.checkNotNull(service);
        service.onActivityStoppedByScionActivityInfo(zzdj.C(activity), timestamp);
        return;
      }
      default: {
        MeasurementService service = ((MeasurementClient) host.measurementHost).service;
        NullChecks.checkNotNull(service);
        service.onActivityDestroyedByScionActivityInfo(zzdj.C(activity), timestamp);
        return;
      }
    }
  }
}
