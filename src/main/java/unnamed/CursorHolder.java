/*
 * Mutable holder for a single Cursor, which is null until it is set.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder
{
    public Cursor cursor;
}
