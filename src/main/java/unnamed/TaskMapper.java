/*
 * Rx mapping function whose behaviour is chosen by kind. Kind 0 builds an unrun sequence of a
 * GattTask and a timed GattOperation for a characteristic and listener. Kind 1 builds and runs a
 * sequence that writes a byte array to a characteristic. Any other kind turns a permission array
 * into one ordered observable of permission results, requesting ungranted ones. target and payload
 * are cast per kind, so the constructor arguments must match the kind given.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

public final class TaskMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final Serializable payload;
    public final Object target;

    public TaskMapper(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Serializable payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) input;
                BleDevice connector = (BleDevice) target;
                CharacteristicListener characteristicListener = (CharacteristicListener) payload;
                GattTask task = new GattTask(connector.holder, characteristic, 16);
                RxTaskSource taskSource = new RxTaskSource(task, 1);
                GattOperation connectTask = new GattOperation(connector.scheduler, characteristic, characteristicListener, 1);
                // The sequence is returned without being run, unlike kind 1, which returns the
                // result of run().
                return new SequenceTask(0, taskSource, new TimerRunner(connectTask, 6));
            case 1:
                BluetoothGattCharacteristic characteristic2 = (BluetoothGattCharacteristic) input;
                BleDevice connector2 = (BleDevice) target;
                byte[] data = (byte[]) payload;
                // The write request takes the service UUID, characteristic UUID and timeout from
                // the connector's config, plus the characteristic and payload bytes.
                return new SequenceTask(0, new RxTaskSource(new GattTask(connector2.holder, characteristic2, 76), 1), connector2.client.execute(new WriteRequest(connector2.config.serviceUuid, connector2.config.charUuid, connector2.config.timeout, characteristic2, data))).run();
            default:
                ServiceHolder serviceHolder = (ServiceHolder) target;
                String[] permissions = (String[]) payload;
                PointerInputEvent event = (PointerInputEvent) serviceHolder.target;
                // sources gets one observable per permission, in input order; pending collects
                // only permissions that need a new system request.
                ArrayList sources = new ArrayList<>(permissions.length);
                ArrayList pending = new ArrayList<>();
                for (String permission : permissions) {
                    Context activity = event.getFragment().getActivity();
                    // A detached fragment reports an illegal state and ends the mapping with null.
                    if (activity == null) {
                        Errors.illegalState("This fragment must be attached to an activity.");
                        return null;
                    }
                    // A result of 0 is PERMISSION_GRANTED, so a granted result is emitted at once
                    // and nothing is requested.
                    if (activity.checkSelfPermission(permission) == 0) {
                        sources.add(Observable.just(new PermissionResult(permission, true, false)));
                    } else {
                        Fragment fragment = event.getFragment();
                        Context fragmentActivity = fragment.getActivity();
                        if (fragmentActivity == null) {
                            Errors.illegalState("This fragment must be attached to an activity.");
                            return null;
                        }
                        // A permission revoked by policy yields a denied result and is not
                        // requested.
                        if (fragmentActivity.getPackageManager().isPermissionRevokedByPolicy(permission, fragment.getActivity().getPackageName())) {
                            sources.add(Observable.just(new PermissionResult(permission, false, false)));
                        } else {
                            // An existing subject for the permission is reused, so repeated calls
                            // while a request is in flight share one result; only newly created
                            // subjects go into pending.
                            DialogResult dialogResult = (DialogResult) event.getFragment().subjects.get(permission);
                            if (dialogResult == null) {
                                pending.add(permission);
                                dialogResult = new DialogResult();
                                event.getFragment().subjects.put(permission, dialogResult);
                            }
                            sources.add(dialogResult);
                        }
                    }
                }
                // All new permissions go to the system in one call with request code 42. For
                // example, with [A, B] where A is granted and B is new, sources is [granted A,
                // subject B] and only B is requested.
                if (!pending.isEmpty()) {
                    String[] pendingPermissions = (String[]) pending.toArray(new String[pending.size()]);
                    TextUtils.join(", ", pendingPermissions);
                    event.getFragment().requestPermissions(pendingPermissions, 42);
                }
                // The sources are emitted in order and flattened with the identity function. The
                // prefetch size must be positive.
                TimerRunner merged = Observable.fromIterable(sources);
                int bufferSize = Flowable.BUFFER_SIZE;
                Validation.verifyPositive(bufferSize, "prefetch");
                // ErrorMode.IMMEDIATE ends the combined stream as soon as any source errors.
                return new ConcatMapSource(merged, Functions.identity(), bufferSize, ErrorMode.IMMEDIATE);
        }
    }
}
