/*
 * Holds the outcome of one permission request, or one outcome merged from a list. The list
 * constructor makes three synchronous Rx passes over the list: names are joined with ", ", granted
 * holds only if every entry is granted, and the rationale flag holds if any entry asks for one.
 * equals and hashCode cover all three fields.
 */
package unnamed;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;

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
        // fromIterable is synchronous, so each blockingGet returns at once. For names A and B the
        // builder becomes "A, B", since the first name is appended without a separator.
        Observable names = Observable.fromIterable(permissions).map(p -> ((PermissionResult) p).permissionName);
        StringBuilder matrixFactory = new StringBuilder();
        BiConsumer combiner = (s, n) -> { if (((StringBuilder) s).length() == 0) ((StringBuilder) s).append(n); else ((StringBuilder) s).append(", ").append(n); };
        Single visitor = names.collectInto(matrixFactory, combiner);
        this.permissionName = ((StringBuilder) visitor.blockingGet()).toString();
        Observable grantedSource = Observable.fromIterable(permissions);
        Predicate grantedPredicate = p -> ((PermissionResult) p).granted;
        // all yields true on an empty list, so an empty list counts as granted.
        Single matrix = grantedSource.all(grantedPredicate);
        this.granted = ((Boolean) matrix.blockingGet()).booleanValue();
        Observable rationaleSource = Observable.fromIterable(permissions);
        Predicate rationalePredicate = p -> ((PermissionResult) p).shouldShowRationale;
        // any yields false on an empty list.
        Single filter = rationaleSource.any(rationalePredicate);
        this.shouldShowRationale = ((Boolean) filter.blockingGet()).booleanValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        PermissionResult that = (PermissionResult) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        return permissionName.equals(that.permissionName);

    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, combined with the usual multiplier of 31.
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
