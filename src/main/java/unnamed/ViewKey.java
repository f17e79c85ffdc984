/*
 * Immutable pair of an item id and a view, used as a value key. Equality and hashing cover both
 * fields, and toString prints them.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class ViewKey extends ItemEvent {

    public final long itemId;
    public final View adParentView;

    public ViewKey(long itemId, View adParentView) {
        this.itemId = itemId;
        this.adParentView = adParentView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ViewKey) {
            var o2 = (ViewKey) obj;
            // The views are compared with Objects.equals, so two keys with null views are equal
            // when their ids match.
            return this.itemId == o2.itemId &&
                    Objects.equals(this.adParentView, o2.adParentView);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long itemId = this.itemId;
        // Folds the 64-bit id into an int by XORing its high and low halves, as Long.hashCode
        // does, multiplies by 31, then adds the view's hash. Example: id 1 with a null view gives
        // 31 * 1 + 0 = 31.
        return (31 * (int) (itemId ^ (itemId >>> 32)))
                + Objects.hashCode(this.adParentView);
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{
                this.itemId,
                this.adParentView
        };
        String[] names;
        // The labels come from the literal "a;b" and pair with values by index, so a key prints
        // like ViewKey[a=5, b=null].
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ViewKey.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
