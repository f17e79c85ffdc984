/*
 * Immutable value pairing two required surface edges with a list of out configs. The constructor
 * rejects a null edge through CallLogActions.throwNullPointer, naming which edge was missing.
 * equals compares all three fields, and hashCode mixes them in a fixed order.
 */
package unnamed;

import java.util.ArrayList;

public final class SurfaceEdgePair {
    public final ArrayList outConfigs;
    public final SurfaceEdge primaryEdge;
    public final SurfaceEdge secondaryEdge;

    public SurfaceEdgePair(SurfaceEdge surfaceEdge, SurfaceEdge surfaceEdge2, ArrayList arrayList) {
        if (surfaceEdge != null) {
            this.primaryEdge = surfaceEdge;
            if (surfaceEdge2 != null) {
                this.secondaryEdge = surfaceEdge2;
                this.outConfigs = arrayList;
                return;
            }
            CallLogActions.throwNullPointer("Null secondarySurfaceEdge");
            // If the helper ever returns, throw null itself raises NullPointerException, so
            // construction still ends here.
            throw null;
        }
        CallLogActions.throwNullPointer("Null primarySurfaceEdge");
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SurfaceEdgePair) {
                SurfaceEdgePair surfaceEdgePair = (SurfaceEdgePair) obj;
                // Equal only when primary, secondary and outConfigs all match, in that order of
                // checks.
                if (!this.primaryEdge.equals(surfaceEdgePair.primaryEdge) || !this.secondaryEdge.equals(surfaceEdgePair.secondaryEdge) || !this.outConfigs.equals(surfaceEdgePair.outConfigs)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 and XORs each field in turn, with int overflow wrapping, so
        // swapping the two edges usually changes the hash.
        return ((((this.primaryEdge.hashCode() ^ 1000003) * 1000003) ^ this.secondaryEdge.hashCode()) * 1000003) ^ this.outConfigs.hashCode();
    }

    @Override
    public final String toString() {
        return "In{primarySurfaceEdge=" + this.primaryEdge + ", secondarySurfaceEdge=" + this.secondaryEdge + ", outConfigs=" + this.outConfigs + "}";
    }
}
