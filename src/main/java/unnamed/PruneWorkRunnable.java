/*
 * The constructor used fixes kind, and run dispatches on it: kind 0 runs a fixed prune statement
 * in a transaction, and kind 1 passes the database to the stored callback.
 */
package unnamed;

/**
 * Runs a database operation: either prunes finished work or invokes a callback.
 */
public final class PruneWorkRunnable {
    public final Object delegate;
    public final int kind;

    public PruneWorkRunnable(WorkPruner impl) {
        kind = 0;
        impl.getClass();
        delegate = impl;
    }

    public PruneWorkRunnable(DatabaseCallback op) {
        kind = 1;
        delegate = op;
    }

    public final void run(SupportDatabase db) {
        int k = kind;
        Object obj = delegate;
        // The database must be non-null for both kinds, because it is checked before the switch.
        db.getClass();
        switch (k) {
            case 0:
                // The cutoff is computed once and embedded in the SQL text; for example, a current
                // time of 1,000,000,000 ms gives 913,600,000. Rows in states 2, 3 or 5 qualify
                // only when no dependency row names them as a prerequisite of work outside those
                // states.
                db.beginTransaction();
                try {
                    ((WorkPruner) obj).getClass();
                    // delete finished work older than a day that no unfinished work depends on
                    db.execSQL("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + (System.currentTimeMillis() - 86400000L) + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction runs even on failure; if setTransactionSuccessful was not
                    // reached, the delete is rolled back.
                    db.endTransaction();
                }
                return;
            default:
                ((DatabaseCallback) obj).invoke(db);
        }
    }
}
