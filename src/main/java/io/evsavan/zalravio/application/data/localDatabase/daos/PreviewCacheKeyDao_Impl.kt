/*
 * Stores and reads PreviewCacheKey rows, each a timestamp, a TileInterval and a token, in a SQLite
 * table through Room. The constructor builds two reusable statement adapters, one for insert and
 * one for delete, and both bind the same three columns in the same order. Writes go through
 * performSuspending as writable transactions, while reads run read-only without a transaction.
 * Each query method prepares its statement, binds its arguments, looks up column indexes once,
 * turns every row back into a PreviewCacheKey and closes the statement in a finally block. The
 * interval is kept as text, so the two private converters at the bottom must stay exact mirror
 * images of each other.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import kotlin.reflect.KClass

/**
 * Implements PreviewCacheKeyDao over the given RoomDatabase; every method runs its SQL on the
 * connection that performSuspending hands to its block.
 */
@Suppress("ktlint:standard:property-naming")
public class `PreviewCacheKeyDao_Impl`(
    __db: RoomDatabase,
) : PreviewCacheKeyDao {
    private val __db: RoomDatabase

    /**
     * Prepared once in init and reused for every insert call.
     */
    private val __insertAdapterOfPreviewCacheKey: EntityInsertAdapter<PreviewCacheKey>

    /**
     * Prepared once in init; it matches on all three columns, so a row is deleted only when its
     * timestamp, interval and token are all equal to the key's.
     */
    private val __deleteAdapterOfPreviewCacheKey: EntityDeleteOrUpdateAdapter<PreviewCacheKey>

    init {
        this.__db = __db
        this.__insertAdapterOfPreviewCacheKey =
            object : EntityInsertAdapter<PreviewCacheKey>() {
                // With OR IGNORE, a row that would break a table constraint is skipped without an
                // error instead of failing the call.
                protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `PreviewCacheKey` (`timeStamp`,`interval`,`token`) VALUES (?,?,?)"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: PreviewCacheKey,
                ) {
                    // Parameter indexes are 1-based and follow the column order in the INSERT
                    // text: timeStamp, interval, token.
                    statement.bindLong(
                        1,
                        entity.timeStamp,
                    )
                    // The enum is stored as its constant name, so ONE_MIN becomes the text
                    // ONE_MIN, which the readers turn back with the matching converter.
                    val _tmp: String = __TileInterval_enumToString(entity.interval)
                    statement.bindText(
                        2,
                        _tmp,
                    )
                    statement.bindText(
                        3,
                        entity.token,
                    )
                }
            }
        this.__deleteAdapterOfPreviewCacheKey =
            object : EntityDeleteOrUpdateAdapter<PreviewCacheKey>() {
                protected override fun createQuery(): String =
                    "DELETE FROM `PreviewCacheKey` WHERE `timeStamp` = ? AND `interval` = ? AND `token` = ?"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: PreviewCacheKey,
                ) {
                    // Binds the WHERE placeholders in the same 1-based order as the DELETE text.
                    statement.bindLong(
                        1,
                        entity.timeStamp,
                    )
                    val _tmp: String = __TileInterval_enumToString(entity.interval)
                    statement.bindText(
                        2,
                        _tmp,
                    )
                    statement.bindText(
                        3,
                        entity.token,
                    )
                }
            }
    }

    public override suspend fun insert(item: PreviewCacheKey) {
        // false marks the call as not read-only, and true wraps it in a transaction.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfPreviewCacheKey.insert(_connection, item)
        }
    }

    public override suspend fun delete(keys: List<PreviewCacheKey>) {
        // handleMultiple runs the delete once per key inside the one transaction; a key with no
        // matching row changes nothing, and an empty list deletes nothing.
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfPreviewCacheKey.handleMultiple(_connection, keys)
        }
    }

    public override suspend fun getAll(): List<PreviewCacheKey> {
        val _sql: String = "SELECT * FROM PreviewCacheKey"
        // Runs read-only and outside a transaction, since it only selects.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are resolved by name once, before the loop; a missing column
                // throws here rather than filling fields with the wrong values.
                val _columnIndexOfTimeStamp: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
                val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
                val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                val _result: MutableList<PreviewCacheKey> = mutableListOf()
                // Each step() moves to the next row and returns false after the last one, so an
                // empty table yields an empty list.
                while (_stmt.step()) {
                    val _item: PreviewCacheKey
                    val _tmpTimeStamp: Long
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpInterval: TileInterval
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfInterval)
                    // Throws IllegalArgumentException for stored text that is not a known interval
                    // name, which aborts the whole read.
                    _tmpInterval = __TileInterval_stringToEnum(_tmp)
                    val _tmpToken: String
                    _tmpToken = _stmt.getText(_columnIndexOfToken)
                    _item =
                        PreviewCacheKey(
                            timeStamp = _tmpTimeStamp,
                            interval = _tmpInterval,
                            token = _tmpToken,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a lookup or a conversion
                // throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun getByCameraIdOlderThan(id: String, timeStamp: Long): List<PreviewCacheKey> {
        // IS compares like = but also treats two NULLs as equal; the timeStamp test is strict, so
        // with timeStamp 1000 a row stamped 999 is returned and a row stamped 1000 is not.
        val _sql: String = "SELECT * FROM PreviewCacheKey WHERE token IS ? AND timeStamp < ? "
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id argument is matched against the token column.
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                _stmt.bindLong(_argIndex, timeStamp)
                val _columnIndexOfTimeStamp: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
                val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
                val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                val _result: MutableList<PreviewCacheKey> = mutableListOf()
                while (_stmt.step()) {
                    val _item: PreviewCacheKey
                    val _tmpTimeStamp: Long
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpInterval: TileInterval
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfInterval)
                    _tmpInterval = __TileInterval_stringToEnum(_tmp)
                    val _tmpToken: String
                    _tmpToken = _stmt.getText(_columnIndexOfToken)
                    _item =
                        PreviewCacheKey(
                            timeStamp = _tmpTimeStamp,
                            interval = _tmpInterval,
                            token = _tmpToken,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getForUnknownCameras(knownCamerasIds: List<String>): List<PreviewCacheKey> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM PreviewCacheKey WHERE token NOT IN (")
        val _inputSize: Int = knownCamerasIds.size
        // Appends one placeholder per id: three ids give NOT IN (?,?,?), and an empty list gives
        // NOT IN ().
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Binds the ids in list order to placeholders 1 to n, matching the count appended
                // above.
                for (_item: String in knownCamerasIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfTimeStamp: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
                val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
                val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                val _result: MutableList<PreviewCacheKey> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: PreviewCacheKey
                    val _tmpTimeStamp: Long
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpInterval: TileInterval
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfInterval)
                    _tmpInterval = __TileInterval_stringToEnum(_tmp)
                    val _tmpToken: String
                    _tmpToken = _stmt.getText(_columnIndexOfToken)
                    _item_1 =
                        PreviewCacheKey(
                            timeStamp = _tmpTimeStamp,
                            interval = _tmpInterval,
                            token = _tmpToken,
                        )
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun clear() {
        val _sql: String = "DELETE FROM PreviewCacheKey"
        // Removes every row with a single statement, run as a writable transaction.
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE returns no rows, so one step executes it.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The when has no else branch, so adding a TileInterval constant will not compile until it
     * gets a name here and a matching branch below.
     */
    private fun __TileInterval_enumToString(_value: TileInterval): String =
        when (_value) {
            TileInterval.TEN_SEC -> "TEN_SEC"
            TileInterval.ONE_MIN -> "ONE_MIN"
            TileInterval.ONE_HOUR -> "ONE_HOUR"
        }

    /**
     * Does the inverse of the converter above; the match is exact and case-sensitive, so one_min
     * throws.
     */
    private fun __TileInterval_stringToEnum(_value: String): TileInterval =
        when (_value) {
            "TEN_SEC" -> TileInterval.TEN_SEC
            "ONE_MIN" -> TileInterval.ONE_MIN
            "ONE_HOUR" -> TileInterval.ONE_HOUR
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
        }

    public companion object {
        /**
         * Empty because the interval column is converted by the private functions above rather
         * than by a type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
