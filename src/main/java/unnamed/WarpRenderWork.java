/*
 * Value holder pairing a warp request with its faces and the nanosecond time the result arrived.
 * Equality, hash and text form cover all three fields.
 */
package unnamed;

import java.util.List;

public final class WarpRenderWork {
    public final List faces;
    public final WarpRequest request;
    public final long resultReceivedAtNanos;

    public WarpRenderWork(WarpRequest request, List faces, long resultReceivedAtNanos) {
        // Rejects a null request with a NullPointerException. Faces is stored without a check, but
        // equals dereferences it.
        request.getClass();
        this.request = request;
        this.faces = faces;
        this.resultReceivedAtNanos = resultReceivedAtNanos;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof WarpRenderWork) {
                WarpRenderWork warpRenderWork = (WarpRenderWork) object;
                if (EqualityHelper.areEqual(this.request, warpRenderWork.request)) {
                    if (this.faces.equals(warpRenderWork.faces)) {
                        return this.resultReceivedAtNanos == warpRenderWork.resultReceivedAtNanos;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The request hash times 31 is combined with faces, then the folded timestamp is added.
        int h = HashHelper.combine(this.request.hashCode() * 31, 31, this.faces);
        long j = this.resultReceivedAtNanos;
        // Folds the 64-bit time into an int by XOR of its halves; for example, 0x100000002 gives
        // 3.
        return h + ((int) ((j >>> 32) ^ j));
    }

    @Override
    public final String toString() {
        return StringHelper.appendLast(new StringBuilder("WarpRenderWork(request=").append(this.request).append(", faces=").append(this.faces)
                .append(", resultReceivedAtNanos="), this.resultReceivedAtNanos, ")");
    }
}
