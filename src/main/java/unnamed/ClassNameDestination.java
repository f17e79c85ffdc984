/*
 * Adds a class name to the base navigation destination. The name is read from XML attributes
 * during onInflate and is folded into equals, hashCode and toString alongside the base state.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import kotlin.jvm.internal.Intrinsics;

public final class ClassNameDestination extends NavDestinationBase {
    /**
     * Stays null until onInflate finds the attribute or code assigns it. Two nulls compare equal,
     * null hashes as 0 and prints as "null".
     */
    public String className;

    public ClassNameDestination(DestinationNavigator navigator) {
        super(navigator);
    }

    @Override // unnamed.NavDestinationBase
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Intrinsics requires the base fields and className to match. hashCode combines the same
        // two, so change both together.
        return obj != null && (obj instanceof ClassNameDestination) && super.equals(obj) && Intrinsics.areEqual(this.className, ((ClassNameDestination) obj).className);
    }

    @Override // unnamed.NavDestinationBase
    public final void onInflate(Context context, AttributeSet attributeSet) {
        super.onInflate(context, attributeSet);
        // Reads the attribute set restricted to DestinationAttrs.CLASS_ATTRS, so index 0 is the
        // first entry of that array.
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attributeSet, DestinationAttrs.CLASS_ATTRS);
        obtainAttributes.getClass();
        String string = obtainAttributes.getString(0);
        // A missing attribute keeps the earlier className instead of clearing it.
        if (string != null) {
            this.className = string;
        }
        // The TypedArray is recycled only after the read and must not be used afterwards.
        obtainAttributes.recycle();
    }

    @Override // unnamed.NavDestinationBase
    public final int hashCode() {
        // Example: a base hash of 7 and className "a" (hash 97) give 7 * 31 + 97 = 314.
        int hashCode = super.hashCode() * 31;
        String str = this.className;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override // unnamed.NavDestinationBase
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" class=");
        String str = this.className;
        if (str == null) {
            sb.append("null");
        } else {
            sb.append(str);
        }
        return sb.toString();
    }
}
