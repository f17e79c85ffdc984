package com.zenrimex.cyvabex.rx.lifecycle;

import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * The app's short names for the RxLifecycle events of a fragment that bindUntilEvent takes.
 */
public final class LifecycleEvent2 {
    public static final FragmentEvent DESTROY_VIEW = FragmentEvent.DESTROY_VIEW;
    public static final FragmentEvent STOP = FragmentEvent.STOP;

    private LifecycleEvent2() {
    }
}
