package com.zenrimex.cyvabex.rx.lifecycle;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * The app's short names for the RxLifecycle events that bindUntilEvent takes: DESTROY and STOP
 * end a screen's streams, DESTROY_VIEW a fragment's.
 */
public final class LifecycleEvent {
    public static final ActivityEvent DESTROY = ActivityEvent.DESTROY;
    public static final ActivityEvent STOP = ActivityEvent.STOP;
    public static final FragmentEvent DESTROY_VIEW = FragmentEvent.DESTROY_VIEW;

    private LifecycleEvent() {
    }
}
