/*
 * Runnable that reads one flag for the host's app id into a shared AtomicReference and wakes
 * threads waiting on it. Mode 0 uses readFlag with the primary flag; any other mode uses
 * readFlagValue with the secondary flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSetterTask implements Runnable {
    public final int mode;
    public final AtomicReference result;
    public final HostRef source;

    public ResultSetterTask(HostRef source, AtomicReference atomicReference, int i) {
        this.mode = i;
        this.result = atomicReference;
        this.source = source;
    }

    private final void fetchPrimary() {
        AtomicReference atomicReference = this.result;
        // notify requires holding this monitor, and setting inside it means a woken waiter sees
        // the new value.
        synchronized (atomicReference) {
            try {
                ComponentHost componentHost = (ComponentHost) this.source.host;
                atomicReference.set(componentHost.settings.readFlag(componentHost.identity().getAppId(), FlagConfig.PRIMARY_FLAG));
            } finally {
                // In finally, so waiters wake even when the read throws, with the reference then
                // left unchanged.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                fetchPrimary();
                return;
            default:
                AtomicReference atomicReference = this.result;
                synchronized (atomicReference) {
                    try {
                        ComponentHost componentHost = (ComponentHost) this.source.host;
                        atomicReference.set(componentHost.settings.readFlagValue(componentHost.identity().getAppId(), FlagConfig.SECONDARY_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
        }
    }
}
