/*
 * BaseTrace subclass whose flag key is the fixed string
 * firebase_performance_collection_deactivated, with a static instance slot.
 */
package unnamed;

public final class PerformanceCollectionFlag extends BaseTrace {

    public static PerformanceCollectionFlag instance;

    @Override public final String getFlagKey() {
        return "firebase_performance_collection_deactivated";
    }

}
