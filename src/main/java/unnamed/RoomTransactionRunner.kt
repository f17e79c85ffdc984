/*
 * Runs database work against a Room-style database handle. useConnection borrows a connection for
 * a single block and closes it afterwards. runInTransaction begins a transaction in the requested
 * mode, runs the block, marks it successful only if the block returns, and always ends the
 * transaction.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Method

internal class RoomTransactionRunner(private val database: RoomDatabaseHandle) : CoroutineHolder, HasPayload {

    override suspend fun <R> useConnection(sql: String, block: (RoomConnection) -> R): R {
        // use closes the connection even when the block throws.
        return database.acquireConnection(sql).use { block(it) }
    }

    override suspend fun isOpen(): Boolean = database.getSupportDelegate().isOpen()

    override fun getPayload(): SupportDatabase = database

    override suspend fun <R> runInTransaction(mode: TransactionMode, block: BinaryCallback<R>): R {
        return runInTransactionImpl(mode, block)
    }

    private suspend fun <R> runInTransactionImpl(mode: TransactionMode, block: BinaryCallback<R>): R {
        val supportDelegate = database.getSupportDelegate()
        supportDelegate.isOpen()

        when (mode) {
            TransactionMode.DEFERRED -> {
                val db: SQLiteDatabase = supportDelegate.database
                // Begin through the thread session when the reflective methods are available
                if (SupportDatabaseDelegate.beginTransactionMethod != null &&
                    SupportDatabaseDelegate.getThreadSessionMethod != null
                ) {
                    val beginMethod: Method = SupportDatabaseDelegate.beginTransactionMethod!!
                    val getSessionMethod: Method = SupportDatabaseDelegate.getThreadSessionMethod!!
                    // checkNotNull throws IllegalStateException when the database returns no
                    // thread session.
                    val session = checkNotNull(getSessionMethod.invoke(db))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    // Without the reflective methods, a deferred request falls back to an
                    // exclusive transaction.
                    supportDelegate.beginExclusive()
                }
            }
            TransactionMode.IMMEDIATE -> supportDelegate.beginImmediate()
            TransactionMode.EXCLUSIVE -> supportDelegate.beginExclusive()
        }

        try {
            // If the block throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // the work back.
            val result = block(ApplierScope(this, 1))
            supportDelegate.setTransactionSuccessful()
            return result
        } finally {
            supportDelegate.endTransaction()
            supportDelegate.isOpen()
        }
    }
}
