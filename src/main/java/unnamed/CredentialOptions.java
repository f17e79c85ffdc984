/*
 * Holds a list of credential options and checks that list in the constructor.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CredentialOptions {
    public final List credentialOptions;

    public CredentialOptions(List credentialOptions) {
        this.credentialOptions = credentialOptions;
        // An empty list is rejected with a message before any other check.
        if (((Collection) credentialOptions).isEmpty()) {
            DispatchingCallback.throwIllegalArgumentMessage("credentialOptions should not be empty");
            throw null;
        }
        if (credentialOptions.size() > 1) {
            Iterable iterable = credentialOptions;
            // Each element has to be a lq3.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                // The lq3 cast in each loop throws ClassCastException at the first element of
                // another type; lists of one element skip these checks.
                for (lq3 option : (Iterable<lq3>) iterable) {
                }
            }
            for (lq3 option : (List<lq3>) this.credentialOptions) {
            }
        }
    }
}
