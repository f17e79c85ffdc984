/*
 * Location service that is also its own LifecycleOwner, so lifecycle-scoped coroutines and
 * lifecycle observers can run inside it. onCreate advances the lifecycle to RESUMED, and onDestroy
 * releases the tracker and job before taking it to DESTROYED. handleIntent either starts tracking
 * once or launches a stop task, depending on the "location_updates" extra, which defaults to true.
 */
package com.zenrimex.cyvabex.location;

import android.content.Intent;

import unnamed.JobHandle;
import unnamed.ArgsHolder;
import unnamed.JobFactory;
import unnamed.BindingLazyFactory;
import unnamed.LocationFormatUtils;
import unnamed.CoroutinesKt;
import unnamed.TalkieService;
import unnamed.LocationStopTask;
import androidx.lifecycle.LifecycleOwner;
import unnamed.DefaultDispatchers2;
import androidx.lifecycle.Lifecycle;
import unnamed.DataHolder;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.ServiceStartTask;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class JTLiveLocationService extends TalkieService implements LifecycleOwner {

    /**
     * Lazy, so the registry is built on first access; the first access happens in onCreate.
     */
    public final Lazy lifecycleRegistryDelegate;
    public DataHolder locationTracker;
    public JobHandle job;

    public JTLiveLocationService() {
        BindingLazyFactory createJobFactory = new BindingLazyFactory(this, 15);
        lifecycleRegistryDelegate = LazyKt.lazy(createJobFactory);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("location_updates", true)) {
            // Only the first start intent builds a tracker. Later ones are ignored while
            // locationTracker is set, which keeps a second observer from being registered.
            if (null == locationTracker) {
                job = JobFactory.create(-1, null, null, 6);
                CoroutinesKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(this), DefaultDispatchers2.dispatcher, null,
                        new ServiceStartTask(this, null, 11), 2);

                // The tracking mode is derived from the "driving_activated" extra, which defaults
                // to false.
                DataHolder dataHolder = new DataHolder(
                        this,
                        LocationFormatUtils.trackingMode(intent.getBooleanExtra("driving_activated", false)),
                        this,
                        new ArgsHolder(this, 11)
                );
                // The registry is already RESUMED by now, and LifecycleRegistry brings a newly
                // added observer up to the current state, so the tracker receives its create,
                // start and resume events immediately.
                getLifecycle().addObserver((LifecycleObserver) dataHolder.extra);
                locationTracker = dataHolder;
            }
        } else {
            // A stop request launches the stop task but leaves locationTracker and job as they
            // are. Only onDestroy clears them.
            CoroutinesKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(this), DefaultDispatchers2.dispatcher, null,
                    new LocationStopTask(this, null, 19), 2);
        }
    }

    public static final int DEFAULT_FLAGS = 0;

    public final LifecycleRegistry getLifecycleRegistry() {
        return (LifecycleRegistry) lifecycleRegistryDelegate.getValue();
    }

    @Override
    public final Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public final int getServiceId() {
        return 190740;
    }

    @Override
    public final String getServiceTag() {
        return "JTLiveLocationService";
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The events are sent in order so that the lifecycle is RESUMED before any handleIntent
        // call launches coroutines or adds observers.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The tracker and job are released and nulled before the lifecycle ends.
        DataHolder dataHolder = locationTracker;
        if (dataHolder != null) {
            dataHolder.subscribe();
        }
        locationTracker = null;
        JobHandle jobHandle = job;
        if (jobHandle != null) {
            jobHandle.cancel(null);
        }
        job = null;
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Reaching DESTROYED cancels lifecycleScope, and with it every coroutine that handleIntent
        // launched there.
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
