/*
 * Receives callbacks for the usage-reporting binder interface named in the constructor and routes
 * them by transaction code. Each handled code reads its arguments from the Parcel in a fixed order
 * and then calls enforceNoDataAvail, so the reads must match the sender's write order. Only code 2
 * delivers a result: its Status and options complete the shared TaskCompletionSource through
 * TaskUtil. Codes 3, 4 and 6 to 15 read their arguments, call Preconditions2.warn and return
 * false. Code 5 throws IllegalStateException, and any other code returns false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzfn;
import com.google.android.gms.internal.cast.zzfp;
import com.google.android.gms.internal.cast.zzfw;
import com.google.android.gms.internal.cast.zzgc;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class UsageReportingCallbacks extends BaseFlagsBase implements IInterface {

    /**
     * Completed only from code 2, through TaskUtil.setResultOrApiException, which also receives
     * the Status read from the parcel.
     */
    public final TaskCompletionSource taskSource;

    public UsageReportingCallbacks(UsageReportingClient pendingResult, TaskCompletionSource taskCompletionSource) {
        super("com.google.android.gms.usagereporting.internal.IUsageReportingCallbacks", 5);
        this.taskSource = taskCompletionSource;
        // The client is only null-checked, not stored. A null client fails here with
        // NullPointerException after taskSource has already been assigned.
        Objects.requireNonNull(pendingResult);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 2: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                zzgc options = (zzgc) ParcelHelper.createTypedObject(data, zzgc.CREATOR);
                // Runs after both reads and before the task is touched, so the whole payload has
                // been consumed before any result is delivered.
                ParcelHelper.enforceNoDataAvail(data);
                // The options become a ReportingStateResult inside a ResultHolder (given 8 as its
                // second argument). The received Status is handed along with it to decide how
                // taskSource completes.
                TaskUtil.setResultOrApiException(status, new ResultHolder(new ReportingStateResult(options), 8), taskSource);
                return true;
            }
            case 3: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 4: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 5: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                // Unlike the other codes, code 5 throws after reading its Status, so the exception
                // leaves dispatchTransaction instead of a false return.
                throw new IllegalStateException("Not implemented.");
            }
            case 6: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                // The string list is read only to move past it, so enforceNoDataAvail checks the
                // true end of the data.
                data.createStringArrayList();
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 7: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 8: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                // The int is read and dropped for the same reason, keeping the following zzfn read
                // aligned.
                data.readInt();
                zzfn payload = (zzfn) ParcelHelper.createTypedObject(data, zzfn.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 9: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                zzfn payload = (zzfn) ParcelHelper.createTypedObject(data, zzfn.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented");
                return false;
            }
            case 10: {
                // Code 10 is the one case whose payload starts with a PendingIntent rather than a
                // Status.
                PendingIntent intent = (PendingIntent) ParcelHelper.createTypedObject(data, PendingIntent.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented");
                return false;
            }
            case 11: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 12: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                zzfp payload = (zzfp) ParcelHelper.createTypedObject(data, zzfp.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 13: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 14: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                zzfw payload = (zzfw) ParcelHelper.createTypedObject(data, zzfw.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            case 15: {
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                zzfn payload = (zzfn) ParcelHelper.createTypedObject(data, zzfn.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                Preconditions2.warn("Not implemented.");
                return false;
            }
            default:
                // Unknown codes read nothing from data and report the transaction as not handled.
                return false;
        }
    }
}
