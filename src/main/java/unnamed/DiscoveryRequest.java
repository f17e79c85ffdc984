/*
 * Discovery request stored as a Bundle holding the selector's bundle and an activeScan flag. The
 * selector field is a cache that ensureSelector rebuilds from the bundle whenever it is null, and
 * equals, hashCode and toString call ensureSelector before reading the field.
 */
package unnamed;

import android.os.Bundle;

public final class DiscoveryRequest {

    public final Bundle bundle;
    public Selector selector;

    public DiscoveryRequest(Selector selector, boolean activeScan) {
        if (selector == null) {
            DispatchingCallback.throwIllegalArgumentMessage("selector must not be null");
            throw null;
        }
        this.bundle = new Bundle();
        this.selector = selector;
        this.bundle.putBundle("selector", selector.bundle);
        this.bundle.putBoolean("activeScan", activeScan);
    }

    public final void ensureSelector() {
        if (selector == null) {
            selector = Selector.fromBundle(bundle.getBundle("selector"));
            if (selector == null) {
                // Falls back to Selector.EMPTY when the bundle yields no selector, so code running
                // after ensureSelector never sees null.
                selector = Selector.EMPTY;
            }
        }
    }

    public final boolean isActiveScan() {
        return bundle.getBoolean("activeScan");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoveryRequest)) {
            return false;
        }
        DiscoveryRequest other = (DiscoveryRequest) o;
        ensureSelector();
        Selector thisSelector = selector;
        other.ensureSelector();
        return thisSelector.equals(other.selector) && isActiveScan() == other.isActiveScan();
    }

    @Override
    public int hashCode() {
        ensureSelector();
        // An active scan flips the lowest hash bit, so requests that differ only in activeScan get
        // different hash codes.
        return selector.hashCode() ^ (isActiveScan() ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DiscoveryRequest{ selector=");
        ensureSelector();
        sb.append(selector);
        sb.append(", activeScan=");
        sb.append(isActiveScan());
        sb.append(", isValid=");
        ensureSelector();
        Selector current = selector;
        current.ensureCategories();
        // Valid means the selector's categories, loaded by ensureCategories, contain no null
        // entry.
        boolean valid = !current.categories.contains(null);
        return StringFormatter.appendWithSuffix(" }", sb, valid);
    }
}
