/*
 * Adapts an SQLiteProgram to SqlBinder by passing each bind call and close straight through with
 * the same index, which SQLiteProgram counts from 1.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramWrapper implements SqlBinder {
    public final SQLiteProgram program;

    public SqliteProgramWrapper(SQLiteProgram program) {
        // getClass throws NullPointerException on a null program, so construction fails early.
        program.getClass();
        this.program = program;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double d) {
        program.bindDouble(index, d);
    }

    @Override
    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string fails here; a null must go through bindNull.
        value.getClass();
        program.bindString(index, value);
    }

    @Override
    public final void close() {
        program.close();
    }
}
