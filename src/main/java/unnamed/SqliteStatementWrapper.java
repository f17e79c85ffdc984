/*
 * Wraps an SQLiteStatement, passing it to SqliteProgramWrapper and keeping its own typed reference
 * in mStatement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlBinder {
    public final SQLiteStatement mStatement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.mStatement = statement;
    }
}
