/*
 * Immutable value holder for one calculated set of camera use cases: the app's use cases, the
 * camera's use cases split into those to attach, keep and detach, optional stream-sharing and
 * extensions objects, per-use-case configs, and primary and optional secondary stream-spec
 * results. It holds no logic beyond storing these ten values. Instances compare, hash and print by
 * all ten fields, so two results built from equal inputs are interchangeable as map keys or in
 * equality checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class CalculatedUseCaseInfo {
    /**
     * The three collection groups passed to the constructor are stored by reference, so later
     * changes to those collections show through this object.
     */
    public final LinkedHashSet appUseCases;
    public final ArrayList cameraUseCases;
    public final ArrayList cameraUseCasesToAttach;
    public final ArrayList cameraUseCasesToKeep;
    public final ArrayList cameraUseCasesToDetach;
    /**
     * Nullable: equals and hashCode both treat a null here as a valid value.
     */
    public final SharedStream streamSharing;
    /**
     * Nullable in the same way as streamSharing.
     */
    public final ExtensionsPlaceholder placeholderForExtensions;
    public final HashMap useCaseConfigs;
    /**
     * Must be non-null for hashCode, which dereferences it directly; equals tolerates null here
     * through areEqual.
     */
    public final StreamSpecResult primaryStreamSpecResult;
    /**
     * Nullable: hashCode adds 0 for it when absent.
     */
    public final StreamSpecResult secondaryStreamSpecResult;

    public CalculatedUseCaseInfo(LinkedHashSet appUseCases, ArrayList cameraUseCases, ArrayList cameraUseCasesToAttach,
            ArrayList cameraUseCasesToKeep, ArrayList cameraUseCasesToDetach, SharedStream streamSharing,
            ExtensionsPlaceholder placeholderForExtensions, HashMap useCaseConfigs,
            StreamSpecResult primaryStreamSpecResult, StreamSpecResult secondaryStreamSpecResult) {
        this.appUseCases = appUseCases;
        this.cameraUseCases = cameraUseCases;
        this.cameraUseCasesToAttach = cameraUseCasesToAttach;
        this.cameraUseCasesToKeep = cameraUseCasesToKeep;
        this.cameraUseCasesToDetach = cameraUseCasesToDetach;
        this.streamSharing = streamSharing;
        this.placeholderForExtensions = placeholderForExtensions;
        this.useCaseConfigs = useCaseConfigs;
        this.primaryStreamSpecResult = primaryStreamSpecResult;
        this.secondaryStreamSpecResult = secondaryStreamSpecResult;
    }

    /**
     * Two instances are equal only when all ten fields match; the four object fields use areEqual,
     * which treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CalculatedUseCaseInfo) {
                CalculatedUseCaseInfo info = (CalculatedUseCaseInfo) other;
                if (appUseCases.equals(info.appUseCases) && cameraUseCases.equals(info.cameraUseCases)
                        && cameraUseCasesToAttach.equals(info.cameraUseCasesToAttach)
                        && cameraUseCasesToKeep.equals(info.cameraUseCasesToKeep)
                        && cameraUseCasesToDetach.equals(info.cameraUseCasesToDetach)
                        && Intrinsics.areEqual(streamSharing, info.streamSharing)
                        && Intrinsics.areEqual(placeholderForExtensions, info.placeholderForExtensions)
                        && useCaseConfigs.equals(info.useCaseConfigs)
                        && Intrinsics.areEqual(primaryStreamSpecResult, info.primaryStreamSpecResult)
                        && Intrinsics.areEqual(secondaryStreamSpecResult, info.secondaryStreamSpecResult)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier fold over the fields in declaration order, with null optional fields
     * counted as 0. For example, with only two fields hashing to 1 and 2 the result would be
     * 1*31+2 = 33; here each of the first nine partial sums is multiplied by 31 and the last field
     * is added without a multiply.
     */
    @Override
    public final int hashCode() {
        int hash = appUseCases.hashCode() * 31;
        hash = (cameraUseCases.hashCode() + hash) * 31;
        hash = (cameraUseCasesToAttach.hashCode() + hash) * 31;
        hash = (cameraUseCasesToKeep.hashCode() + hash) * 31;
        hash = (cameraUseCasesToDetach.hashCode() + hash) * 31;
        SharedStream streamSharing = this.streamSharing;
        hash = (hash + (streamSharing == null ? 0 : streamSharing.hashCode())) * 31;
        ExtensionsPlaceholder placeholder = this.placeholderForExtensions;
        hash = (hash + (placeholder == null ? 0 : placeholder.hashCode())) * 31;
        hash = (useCaseConfigs.hashCode() + hash) * 31;
        hash = (primaryStreamSpecResult.hashCode() + hash) * 31;
        StreamSpecResult secondary = this.secondaryStreamSpecResult;
        // The secondary spec result is the last term, so it is added without the trailing
        // multiply.
        return hash + (secondary != null ? secondary.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CalculatedUseCaseInfo(appUseCases=" + appUseCases + ", cameraUseCases=" + cameraUseCases
                + ", cameraUseCasesToAttach=" + cameraUseCasesToAttach + ", cameraUseCasesToKeep=" + cameraUseCasesToKeep
                + ", cameraUseCasesToDetach=" + cameraUseCasesToDetach + ", streamSharing=" + streamSharing
                + ", placeholderForExtensions=" + placeholderForExtensions + ", useCaseConfigs=" + useCaseConfigs
                + ", primaryStreamSpecResult=" + primaryStreamSpecResult + ", secondaryStreamSpecResult="
                + secondaryStreamSpecResult + ")";
    }
}
