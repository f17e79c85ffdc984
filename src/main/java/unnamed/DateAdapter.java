/*
 * Abstract base for objects that turn one Date into another, each holding the Class it was built
 * with; dateFactory is a single shared DefaultDateAdapter for Date.class, created when the class
 * loads.
 */
package unnamed;

import java.util.Date;

public abstract class DateAdapter {
    public static final DefaultDateAdapter dateFactory = new DefaultDateAdapter(Date.class);
    public final Class valueType;

    public DateAdapter(Class cls) {
        this.valueType = cls;
    }

    public abstract Date transformDate(Date date);
}
