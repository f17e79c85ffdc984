/*
 * Wraps a list of display features as a value object: equality and hash code come from the list,
 * and toString prints the entries joined by commas inside a WindowLayoutInfo label.
 */
package unnamed;

import java.util.List;

public final class DisplayFeatureList {

    public final List displayFeatures;

    public DisplayFeatureList(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !DisplayFeatureList.class.equals(obj.getClass())) {
            return false;
        }
        return this.displayFeatures.equals(((DisplayFeatureList) obj).displayFeatures);
    }

    public int hashCode() {
        return this.displayFeatures.hashCode();
    }

    public String toString() {
        // A limit of -1 prints every entry without truncation.
        return kotlin.collections.CollectionsKt.joinToString(this.displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", -1, "...", null);
    }
}
