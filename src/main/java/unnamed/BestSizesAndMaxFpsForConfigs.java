/*
 * Immutable value holder pairing two size lists with three maximum frame rates, with equals,
 * hashCode and toString built from all five fields. bestSizes must be non-null, because equals and
 * hashCode call methods on it directly. bestSizesForStreamUseCase may be null: equals compares it
 * through Intrinsics.areEqual, and hashCode counts it as 0.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BestSizesAndMaxFpsForConfigs {
    public final List bestSizes;
    public final List bestSizesForStreamUseCase;
    public final int maxFpsForAllSizes;
    public final int maxFpsForBestSizes;
    public final int maxFpsForStreamUseCase;

    /**
     * The parameter order differs from the field declaration order: after the two lists come the
     * maximum for best sizes, then the maximum for the stream use case, then the maximum for all
     * sizes.
     */
    public BestSizesAndMaxFpsForConfigs(List bestSizes, List bestSizesForStreamUseCase, int maxFpsForBestSizes, int maxFpsForStreamUseCase, int maxFpsForAllSizes) {
        this.bestSizes = bestSizes;
        this.bestSizesForStreamUseCase = bestSizesForStreamUseCase;
        this.maxFpsForBestSizes = maxFpsForBestSizes;
        this.maxFpsForStreamUseCase = maxFpsForStreamUseCase;
        this.maxFpsForAllSizes = maxFpsForAllSizes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BestSizesAndMaxFpsForConfigs)) {
            return false;
        }
        BestSizesAndMaxFpsForConfigs bestSizesAndMaxFpsForConfigs = (BestSizesAndMaxFpsForConfigs) obj;
        return this.bestSizes.equals(bestSizesAndMaxFpsForConfigs.bestSizes) && Intrinsics.areEqual(this.bestSizesForStreamUseCase, bestSizesAndMaxFpsForConfigs.bestSizesForStreamUseCase) && this.maxFpsForBestSizes == bestSizesAndMaxFpsForConfigs.maxFpsForBestSizes && this.maxFpsForStreamUseCase == bestSizesAndMaxFpsForConfigs.maxFpsForStreamUseCase && this.maxFpsForAllSizes == bestSizesAndMaxFpsForConfigs.maxFpsForAllSizes;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31. For example, a bestSizes hash
        // h, a null stream list and rates 30, 0 and 60 give ((((h*31+0)*31+30)*31+0)*31+60),
        // wrapping on int overflow.
        int hashCode = this.bestSizes.hashCode() * 31;
        List list = this.bestSizesForStreamUseCase;
        int hashCode2 = list == null ? 0 : list.hashCode();
        return ((((((hashCode + hashCode2) * 31) + this.maxFpsForBestSizes) * 31) + this.maxFpsForStreamUseCase) * 31) + this.maxFpsForAllSizes;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("BestSizesAndMaxFpsForConfigs(bestSizes=");
        m.append(this.bestSizes);
        m.append(", bestSizesForStreamUseCase=");
        m.append(this.bestSizesForStreamUseCase);
        m.append(", maxFpsForBestSizes=");
        m.append(this.maxFpsForBestSizes);
        m.append(", maxFpsForStreamUseCase=");
        m.append(this.maxFpsForStreamUseCase);
        m.append(", maxFpsForAllSizes=");
        return StringUtils2.appendAndClose(m, this.maxFpsForAllSizes, ')');
    }
}
