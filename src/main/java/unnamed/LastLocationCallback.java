/*
 * Completes a task with the newest location in a location result, then sends a request to the
 * client. The task gets the last entry of the result's location list, or null when the list is
 * empty. The request is keyed by this callback under "GetCurrentLocation", and any RemoteException
 * it raises is swallowed.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.Objects;

public final class LastLocationCallback extends LocationUpdateCallback {
    public final TaskCompletionSource taskSource;
    public final LocationServiceClient client;

    public LastLocationCallback(final LocationServiceClient client, final TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
        this.client = Objects.requireNonNull(client);
    }

    @Override
    public final void onLocationResult(final LocationResult locationResult) {
        final List locations = locationResult.a;
        // trySetResult leaves an already completed task unchanged, so only the first result
        // delivered to this callback counts.
        this.taskSource.trySetResult(locations.isEmpty() ? null : (Location) locations.get(locations.size() - 1));
        try {
            // keeps the checked catch below legal
            if (false) {
                throw (RemoteException) null;
            }
            this.client.sendRequest(ListenerKeys.create(this, "GetCurrentLocation"), false, new TaskCompletionSource());
        }
        catch (final RemoteException ex) {}
    }
}
