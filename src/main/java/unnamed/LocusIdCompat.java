/*
 * Wraps a non-empty string id and creates the platform LocusId on API 29 and above, leaving it
 * null below. Equality and hash use only the id string.
 */
package unnamed;

import android.content.LocusId;
import android.os.Build;
import android.text.TextUtils;

public final class LocusIdCompat {

    public final String id;
    public final LocusId locusId;

    public LocusIdCompat(String str) {
        if (TextUtils.isEmpty(str)) {
            // The helper is expected to throw; if it returned, throw null would raise a
            // NullPointerException, so construction cannot continue with an empty id.
            DispatchingCallback.throwIllegalArgumentMessage("id cannot be empty");
            throw null;
        }
        this.id = str;
        if (Build.VERSION.SDK_INT >= 29) {
            this.locusId = ApiCompatHelpers.createLocusId(str);
        } else {
            this.locusId = null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LocusIdCompat.class != obj.getClass()) {
            return false;
        }
        String str = ((LocusIdCompat) obj).id;
        String str2 = this.id;
        if (str2 == null) {
            if (str != null) {
                return false;
            }
        } else if (!str2.equals(str)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.id;
        // The hash is 31 plus the id's hash, or 0 in place of that for a null id, so equal ids
        // give equal hashes.
        return (str == null ? 0 : str.hashCode()) + 31;
    }

    @Override
    public final String toString() {
        String str = this.id;
        // Only the id length is printed; for example, id "abc" gives LocusIdCompat[3_chars].
        return "LocusIdCompat[" + (str.length() + "_chars") + "]";
    }
}
