package unnamed;

import java.util.List;
import io.reactivex.Observable;

public class PermissionResult {
    /**
     * The name of the permission.
     */
    public final String permissionName;

    /**
     * The state of the permission.
     */
    public final boolean granted;

    /**
     * A boolean telling if the system user needs to be shown a rationale.
     */
    public final boolean shouldShowRationale;

    public PermissionResult(String permissionName, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.permissionName = permissionName;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    // Combines several permission results into one.
    public PermissionResult(List permissions) {
        Observable names = Observable.fromIterable(permissions).map(new PermissionNameFunction(8));
        StringAccumulator matrixFactory = new StringAccumulator(new StringBuilder());
        PollHelper combiner = new PollHelper(23);
        ReduceOperation visitor = new ReduceOperation(names, matrixFactory, combiner);
        this.permissionName = ((StringBuilder) visitor.collect()).toString();
        DeferredSource grantedSource = Observable.fromIterable(permissions);
        ServerFriendManager grantedPredicate = new ServerFriendManager();
        PredicateOperation matrix = new PredicateOperation(grantedSource, grantedPredicate, 0);
        this.granted = ((Boolean) matrix.collect()).booleanValue();
        DeferredSource rationaleSource = Observable.fromIterable(permissions);
        ConfigSource2 rationalePredicate = new ConfigSource2(23);
        PredicateOperation filter = new PredicateOperation(rationaleSource, rationalePredicate, 1);
        this.shouldShowRationale = ((Boolean) filter.collect()).booleanValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionResult that = (PermissionResult) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        return permissionName.equals(that.permissionName);

    }

    @Override
    public final int hashCode() {
        int result = permissionName.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{"
                + "name='" + permissionName + '\''
                + ", granted=" + granted
                + ", shouldShowRequestPermissionRationale="
                + shouldShowRationale
                + '}';
    }
}
