/*
 * Holds two mutable lists, entries and pending, both created empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingQueues {
    public final ArrayList entries = new ArrayList();
    public final ArrayList pending = new ArrayList();
}
