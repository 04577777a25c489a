/*
 * Implements LocationDao against the Location table through Room. Two statement adapters are built
 * once in init and bind LocationEntity fields into INSERT OR REPLACE and UPDATE OR ABORT
 * statements. Reads prepare a SELECT, map each row's id, title and order columns into entities,
 * and close the statement in a finally block. One-shot calls go through performSuspending, while
 * the Flow variants use createFlow watching Location so they re-query after writes. delete(ids)
 * and refreshTable run the parent's bodies inside one transaction.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.evsavan.zalravio.locations.data.model.LocationEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint", "warnings")
public class LocationDao_Impl(
    __db: RoomDatabase,
) : LocationDao() {
    /**
     * Database that supplies the connections for both adapters and every query.
     */
    private val __db: RoomDatabase

    /**
     * Built once and shared by insert and insertAll; its placeholders are bound as id, title,
     * order.
     */
    private val __insertAdapterOfLocationEntity: EntityInsertAdapter<LocationEntity>

    private val __updateAdapterOfLocationEntity: EntityDeleteOrUpdateAdapter<LocationEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfLocationEntity = object : EntityInsertAdapter<LocationEntity>() {
            // With OR REPLACE, inserting an entity that conflicts with an existing key deletes the
            // old row and writes the new one, so insert also acts as an upsert.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Location` (`id`,`title`,`order`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.order.toLong())
            }
        }
        this.__updateAdapterOfLocationEntity = object : EntityDeleteOrUpdateAdapter<LocationEntity>() {
            // With OR ABORT, a constraint violation fails and rolls back only this statement, and
            // the error surfaces from update.
            protected override fun createQuery(): String = "UPDATE OR ABORT `Location` SET `id` = ?,`title` = ?,`order` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.order.toLong())
                // The fourth placeholder reuses the entity's id for the WHERE clause, so the row
                // is matched by id and its id is rewritten to the same value; an id with no row
                // changes nothing.
                statement.bindText(4, entity.id)
            }
        }
    }

    /**
     * The arguments false, true ask for a writable connection inside a transaction, so the
     * statement commits or rolls back as a unit.
     */
    public override suspend fun insert(item: LocationEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLocationEntity.insert(_connection, item)
    }

    /**
     * Every element is bound and executed on the same connection in one transaction, so a failure
     * partway leaves none of the batch written; an empty list writes nothing.
     */
    public override suspend fun insertAll(items: List<LocationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLocationEntity.insert(_connection, items)
    }

    /**
     * handle returns the number of rows changed, which this method discards.
     */
    public override suspend fun update(item: LocationEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfLocationEntity.handle(_connection, item)
    }

    /**
     * The inherited body runs in a single transaction, so any DAO calls it makes commit together
     * or roll back together on failure.
     */
    public override suspend fun delete(ids: List<String>): Unit = performInTransactionSuspending(__db) {
        super@LocationDao_Impl.delete(ids)
    }

    /**
     * Same wrapping as delete(ids), so the parent's refresh logic either lands completely or not
     * at all.
     */
    public override suspend fun refreshTable(newItems: List<LocationEntity>): Unit = performInTransactionSuspending(__db) {
        super@LocationDao_Impl.refreshTable(newItems)
    }

    public override suspend fun getAll(): List<LocationEntity> {
        val _sql: String = "SELECT * FROM Location"
        // The arguments true, false request a read-only connection without a transaction; with no
        // ORDER BY the row order is not fixed, and an empty table yields an empty list.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name rather than assumed from SELECT *, and a missing
                // column throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: MutableList<LocationEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LocationEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpOrder: Int
                    // A stored value outside Int range is truncated by toInt, e.g. 4294967297
                    // becomes 1.
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _item = LocationEntity(_tmpId, _tmpTitle, _tmpOrder)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even when reading a row
                // throws.
                _stmt.close()
            }
        }
    }

    public override fun getAllFlow(): Flow<List<LocationEntity>> {
        val _sql: String = "SELECT * FROM Location"
        // createFlow runs the block when collected and again whenever writes invalidate Location,
        // emitting a fresh list each time with the same mapping as getAll.
        return createFlow(__db, false, arrayOf("Location")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: MutableList<LocationEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LocationEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _item = LocationEntity(_tmpId, _tmpTitle, _tmpOrder)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getLocation(id: String): LocationEntity? {
        // LIMIT 1 means at most one row is read even if several share the id.
        val _sql: String = "SELECT * FROM Location WHERE id == ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: LocationEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _result = LocationEntity(_tmpId, _tmpTitle, _tmpOrder)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getLocationFlow(id: String): Flow<LocationEntity?> {
        val _sql: String = "SELECT * FROM Location WHERE id == ? LIMIT 1"
        // Works like getAllFlow but for one id: it re-emits after Location changes, including null
        // once that row is deleted.
        return createFlow(__db, false, arrayOf("Location")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: LocationEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _result = LocationEntity(_tmpId, _tmpTitle, _tmpOrder)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getLast(): LocationEntity? {
        // Sorting by order descending puts the largest order first, e.g. rows with order 1, 5, 3
        // yield the one with 5; an empty table gives null.
        val _sql: String = "SELECT * FROM Location ORDER BY `order` DESC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: LocationEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _result = LocationEntity(_tmpId, _tmpTitle, _tmpOrder)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun delete(id: String): Unit {
        // Deleting an id that has no row succeeds and changes nothing.
        val _sql: String = "DELETE FROM Location WHERE id == ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun clear(): Unit {
        // With no WHERE clause, every Location row is removed in one write transaction.
        val _sql: String = "DELETE FROM Location"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because every column maps to a String or Int that the statements bind
         * directly, so no type converters are needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
