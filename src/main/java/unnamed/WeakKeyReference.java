/*
 * A weak reference whose equality follows the key of its KeyHolder referent, so references to
 * different holders with equal keys compare equal. Once the referent is cleared, the reference
 * equals nothing, not even itself, and its hash is 0.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakKeyReference extends WeakReference {
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WeakReference) {
            Reference other = (WeakReference) obj;
            KeyHolder holder = (KeyHolder) this.get();
            Object otherValue = other.get();
            // The other reference matches only if its referent is still present and is a KeyHolder
            // whose key equals this holder's key.
            return holder != null
                    && otherValue instanceof KeyHolder
                    && holder.getKey().equals(((KeyHolder) otherValue).getKey());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        if (this.get() != null) {
            return ((KeyHolder) this.get()).hashCode();
        } else {
            return 0;
        }
    }

    public WeakKeyReference(Object referent) {
        super(referent);
    }
}
