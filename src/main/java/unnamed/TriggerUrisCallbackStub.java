/*
 * A Binder callback that receives measurement trigger URIs and hands them to a thread waiting on a
 * shared AtomicReference. handleTransaction reads the incoming list and passes it to
 * onTriggerUris. onTriggerUris stores it and wakes the waiters.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzov;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends BinderStub implements TriggerUrisCallback {
    public final AtomicReference resultHolder;

    public TriggerUrisCallbackStub(
            AtomicReference resultHolder
    ) {
        // The descriptor string must match the one the remote side uses for this interface, or
        // transactions will not reach it.
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.resultHolder = resultHolder;
    }

    @Override
    public final boolean handleTransaction(
            int action,
            Parcel source,
            Parcel dest
    ) {
        // Only transaction code 2 is handled. Any other code returns false, so it is treated as
        // not handled here.
        if (action == 2) {
            // Items are read with zzov.CREATOR, and enforceNoDataAvail then checks that nothing is
            // left in the parcel.
            ArrayList list = source.createTypedArrayList(zzov.CREATOR);
            ParcelChecks.enforceNoDataAvail(source);
            onTriggerUris(
                    list
            );
            return true;
        }
        return false;
    }

    @Override
    public final void onTriggerUris(
            List triggers
    ) {
        AtomicReference atomicReference = this.resultHolder;
        // The monitor held is the shared reference's own, so a thread waiting on that same object
        // sees the new list set before it wakes.
        synchronized (atomicReference) {
            atomicReference.set(triggers);
            atomicReference.notifyAll();
        }
    }
}
