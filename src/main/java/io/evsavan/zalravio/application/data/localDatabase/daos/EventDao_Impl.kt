/*
 * Stores and reads camera event rows in the EventEntity table of a Room database, turning each
 * EventEntity into eight bound columns on insert and back into objects on read. Every operation
 * borrows a connection from the shared __db through a Room helper: performSuspending for the
 * coroutine writes and page loads, performBlocking for the synchronous read and delete, createFlow
 * for the observed list, and a LimitOffsetPagingSource for paging. The three readers repeat one
 * row-mapping routine that relies on the __converters instance for dates and attribute JSON and on
 * the two private enum mappers for the type column. A schema or mapping change must therefore be
 * made in the insert binder and in all three readers.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.evsavan.zalravio.application.data.localDatabase.Converters
import io.evsavan.zalravio.cameraEvents.data.model.EventAttributes
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Silences unchecked-cast, deprecation, redundant-projection and removal warnings for the whole
 * class; it changes no behaviour.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao() {
  /**
   * Database that every query runs against; the flow and paging source also name the EventEntity
   * table to it so they re-query after writes.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertAll; it holds the insert SQL and the binder that maps
   * an EventEntity onto its eight placeholders.
   */
  private val __insertAdapterOfEventEntity: EntityInsertAdapter<EventEntity>

  /**
   * One shared Converters instance handles dates and the attribute list for both the insert binder
   * and all three readers, so stored rows read back the same only while its paired to/from methods
   * agree.
   */
  private val __converters: Converters = Converters()
  /**
   * The adapter's bind captures __converters, which is declared above this block and so is already
   * initialized when bind first runs.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEventEntity = object : EntityInsertAdapter<EventEntity>() {
      // OR REPLACE means a new row that clashes with an existing one on a uniqueness constraint of
      // the table replaces it instead of failing. The column order here fixes the 1-based indices
      // used in bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EventEntity` (`id`,`cameraId`,`type`,`startTime`,`endTime`,`mergedEventsCount`,`snapshotUrl`,`attributes`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventEntity) {
        // Indices follow the column list in createQuery: 1 id, 2 cameraId, 3 type, on to 8
        // attributes; id and cameraId are bound without a null branch.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.cameraId)
        // The type is stored as the exact constant name, e.g. CameraEventType.LineCrossing becomes
        // the text LineCrossing, which __CameraEventType_stringToEnum reverses on read.
        statement.bindText(3, __CameraEventType_enumToString(entity.type))
        // The date goes through the converter to a nullable Long; a null result is written as SQL
        // NULL at index 4, and endTime follows the same pattern at index 5.
        val _tmp: Long? = __converters.dateToTimestamp(entity.startTime)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        val _tmp_1: Long? = __converters.dateToTimestamp(entity.endTime)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_1)
        }
        val _tmpMergedEventsCount: Int? = entity.mergedEventsCount
        if (_tmpMergedEventsCount == null) {
          statement.bindNull(6)
        } else {
          // Stored as a SQLite integer via toLong; the readers narrow it back with toInt.
          statement.bindLong(6, _tmpMergedEventsCount.toLong())
        }
        val _tmpSnapshotUrl: String? = entity.snapshotUrl
        if (_tmpSnapshotUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSnapshotUrl)
        }
        val _tmpAttributes: List<EventAttributes>? =
            entity.attributes
        // The attribute list, possibly null, is handed to the converter; the text it returns goes
        // to column 8, and a null return becomes SQL NULL.
        val _tmp_2: String? = __converters.eventAttributesToJson(_tmpAttributes)
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_2)
        }
      }
    }
  }

  /**
   * Runs as a write inside one transaction, so the whole list is inserted together and an
   * exception part-way rolls back the rows already written in this call.
   */
  public override suspend fun insertAll(items: List<EventEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEventEntity.insert(_connection, items)
  }

  /**
   * Returns a paging source over a camera set and a time window; the SQL and its bindings are
   * fixed here, while the paging library adds the limit and offset on each load. Both bounds are
   * exclusive, so a row whose startTime equals startMillis or endMillis is not returned.
   */
  public override fun getEvents(
    cameraIds: List<String>,
    startMillis: Long,
    endMillis: Long,
  ): PagingSource<Int, EventEntity> {
    val _sql: String = buildString {
        append("SELECT * FROM EventEntity WHERE cameraId IN (")
        val _inputSize: Int = cameraIds.size
        // appendPlaceholders writes one ? per camera id separated by commas, e.g. three ids give
        // IN (?,?,?).
        appendPlaceholders(this, _inputSize)
        append(") AND startTime > ")
        append("?")
        append(" AND startTime < ")
        append("?")
        append(" ORDER BY startTime DESC")
    }
    // The bind lambda is stored with the query and replayed for every page. Worked example with
    // cameraIds = [a, b, c]: the ids go to 1, 2 and 3, startMillis to 1 + 3 = 4 and endMillis to 2
    // + 3 = 5, matching the placeholder order in the SQL.
    val _statement: RoomRawQuery = RoomRawQuery(_sql, onBindStatement@ { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in cameraIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Recomputed from the list size rather than taken from the loop counter; both equal size + 1
      // after the loop.
      _argIndex = 1 + cameraIds.size
      _stmt.bindLong(_argIndex, startMillis)
      _argIndex = 2 + cameraIds.size
      _stmt.bindLong(_argIndex, endMillis)
    })
    // Naming EventEntity as the observed table lets the source be invalidated when that table
    // changes, so the pager reloads after inserts or deletes.
    return object : LimitOffsetPagingSource<EventEntity>(_statement, __db, "EventEntity") {
      // Called per page with the query already wrapped with limit and offset; itemCount is not
      // read in this body.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<EventEntity> {
        val _sql: String = limitOffsetQuery.sql
        // Read-only and outside a transaction; the statement is prepared from the wrapped SQL and
        // then bound by the query's own binding function, which replays the lambda above.
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Column positions are looked up once per query by name, so the column order of SELECT
            // * does not matter; a missing column throws before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCameraId: Int = getColumnIndexOrThrow(_stmt, "cameraId")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
            val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
            val _columnIndexOfMergedEventsCount: Int = getColumnIndexOrThrow(_stmt,
                "mergedEventsCount")
            val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
            val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
            val _result: MutableList<EventEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: EventEntity
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpCameraId: String
              _tmpCameraId = _stmt.getText(_columnIndexOfCameraId)
              val _tmpType: CameraEventType
              // Any text other than the thirteen known names throws IllegalArgumentException and
              // aborts the whole page.
              _tmpType = __CameraEventType_stringToEnum(_stmt.getText(_columnIndexOfType))
              val _tmpStartTime: Date
              val _tmp: Long?
              if (_stmt.isNull(_columnIndexOfStartTime)) {
                _tmp = null
              } else {
                _tmp = _stmt.getLong(_columnIndexOfStartTime)
              }
              val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
              // If the column is NULL or the converter yields no Date, error() throws
              // IllegalStateException; the statement is still closed, but no partial page is
              // returned.
              if (_tmp_1 == null) {
                error("Expected NON-NULL 'java.util.Date', but it was NULL.")
              } else {
                _tmpStartTime = _tmp_1
              }
              val _tmpEndTime: Date
              val _tmp_2: Long?
              if (_stmt.isNull(_columnIndexOfEndTime)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _stmt.getLong(_columnIndexOfEndTime)
              }
              val _tmp_3: Date? = __converters.fromTimestamp(_tmp_2)
              if (_tmp_3 == null) {
                error("Expected NON-NULL 'java.util.Date', but it was NULL.")
              } else {
                _tmpEndTime = _tmp_3
              }
              val _tmpMergedEventsCount: Int?
              if (_stmt.isNull(_columnIndexOfMergedEventsCount)) {
                _tmpMergedEventsCount = null
              } else {
                // Read as a 64-bit integer and narrowed with toInt, which keeps only the low 32
                // bits; a stored value of 2^32 + 5 would read back as 5.
                _tmpMergedEventsCount = _stmt.getLong(_columnIndexOfMergedEventsCount).toInt()
              }
              val _tmpSnapshotUrl: String?
              if (_stmt.isNull(_columnIndexOfSnapshotUrl)) {
                _tmpSnapshotUrl = null
              } else {
                _tmpSnapshotUrl = _stmt.getText(_columnIndexOfSnapshotUrl)
              }
              val _tmpAttributes: List<EventAttributes>?
              val _tmp_4: String?
              if (_stmt.isNull(_columnIndexOfAttributes)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _stmt.getText(_columnIndexOfAttributes)
              }
              // The converter receives null for a NULL column and decides what list, if any, to
              // produce.
              _tmpAttributes = __converters.eventAttributesFromJson(_tmp_4)
              _item = EventEntity(_tmpId,_tmpCameraId,_tmpType,_tmpStartTime,_tmpEndTime,_tmpMergedEventsCount,_tmpSnapshotUrl,_tmpAttributes)
              _result.add(_item)
            }
            _result
          } finally {
            // Closing in finally releases the prepared statement whether the loop finishes or a
            // conversion throws.
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * Emits the full list for the given cameras, newest start first, and re-runs the query after the
   * EventEntity table changes; there is no time filter, so the list grows with the table.
   */
  public override fun getAllEvents(cameraIds: List<String>): Flow<List<EventEntity>> {
    val _sql: String = buildString {
        append("SELECT * FROM EventEntity WHERE cameraId IN (")
        val _inputSize: Int = cameraIds.size
        appendPlaceholders(this, _inputSize)
        append(") ORDER BY startTime DESC")
    }
    return createFlow(__db, false, arrayOf("EventEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Only camera ids are bound here, at indices 1 through cameraIds.size.
        var _argIndex: Int = 1
        for (_item: String in cameraIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The row mapping below matches convertRows in getEvents and the loop in getEventsByDate;
        // keep all three in step.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCameraId: Int = getColumnIndexOrThrow(_stmt, "cameraId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfMergedEventsCount: Int = getColumnIndexOrThrow(_stmt,
            "mergedEventsCount")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCameraId: String
          _tmpCameraId = _stmt.getText(_columnIndexOfCameraId)
          val _tmpType: CameraEventType
          _tmpType = __CameraEventType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpStartTime: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfStartTime)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpStartTime = _tmp_1
          }
          val _tmpEndTime: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfEndTime)
          }
          val _tmp_3: Date? = __converters.fromTimestamp(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpEndTime = _tmp_3
          }
          val _tmpMergedEventsCount: Int?
          if (_stmt.isNull(_columnIndexOfMergedEventsCount)) {
            _tmpMergedEventsCount = null
          } else {
            _tmpMergedEventsCount = _stmt.getLong(_columnIndexOfMergedEventsCount).toInt()
          }
          val _tmpSnapshotUrl: String?
          if (_stmt.isNull(_columnIndexOfSnapshotUrl)) {
            _tmpSnapshotUrl = null
          } else {
            _tmpSnapshotUrl = _stmt.getText(_columnIndexOfSnapshotUrl)
          }
          val _tmpAttributes: List<EventAttributes>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfAttributes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfAttributes)
          }
          _tmpAttributes = __converters.eventAttributesFromJson(_tmp_4)
          _item_1 = EventEntity(_tmpId,_tmpCameraId,_tmpType,_tmpStartTime,_tmpEndTime,_tmpMergedEventsCount,_tmpSnapshotUrl,_tmpAttributes)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same filter, exclusive bounds and ordering as getEvents, but returns one complete list at once
   * and blocks the calling thread until the read finishes.
   */
  public override fun getEventsByDate(
    cameraIds: List<String>,
    startMillis: Long,
    endMillis: Long,
  ): List<EventEntity> {
    val _sql: String = buildString {
        append("SELECT * FROM EventEntity WHERE cameraId IN (")
        val _inputSize: Int = cameraIds.size
        appendPlaceholders(this, _inputSize)
        append(") AND startTime > ")
        append("?")
        append(" AND startTime < ")
        append("?")
        append(" ORDER BY startTime DESC")
    }
    // Read-only and outside a transaction, like the paging loads.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in cameraIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Same numbering as getEvents: with two ids, startMillis binds to 3 and endMillis to 4.
        _argIndex = 1 + cameraIds.size
        _stmt.bindLong(_argIndex, startMillis)
        _argIndex = 2 + cameraIds.size
        _stmt.bindLong(_argIndex, endMillis)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCameraId: Int = getColumnIndexOrThrow(_stmt, "cameraId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfMergedEventsCount: Int = getColumnIndexOrThrow(_stmt,
            "mergedEventsCount")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCameraId: String
          _tmpCameraId = _stmt.getText(_columnIndexOfCameraId)
          val _tmpType: CameraEventType
          _tmpType = __CameraEventType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpStartTime: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfStartTime)
          }
          val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpStartTime = _tmp_1
          }
          val _tmpEndTime: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfEndTime)
          }
          val _tmp_3: Date? = __converters.fromTimestamp(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpEndTime = _tmp_3
          }
          val _tmpMergedEventsCount: Int?
          if (_stmt.isNull(_columnIndexOfMergedEventsCount)) {
            _tmpMergedEventsCount = null
          } else {
            _tmpMergedEventsCount = _stmt.getLong(_columnIndexOfMergedEventsCount).toInt()
          }
          val _tmpSnapshotUrl: String?
          if (_stmt.isNull(_columnIndexOfSnapshotUrl)) {
            _tmpSnapshotUrl = null
          } else {
            _tmpSnapshotUrl = _stmt.getText(_columnIndexOfSnapshotUrl)
          }
          val _tmpAttributes: List<EventAttributes>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfAttributes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfAttributes)
          }
          _tmpAttributes = __converters.eventAttributesFromJson(_tmp_4)
          _item_1 = EventEntity(_tmpId,_tmpCameraId,_tmpType,_tmpStartTime,_tmpEndTime,_tmpMergedEventsCount,_tmpSnapshotUrl,_tmpAttributes)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one camera's rows that started strictly before startMillis, blocking the caller inside
   * a write transaction; a row at exactly startMillis stays, and other cameras are untouched.
   */
  public override fun clearStaleEvents(cameraId: String, startMillis: Long): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM EventEntity WHERE cameraId = ? AND startTime < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cameraId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, startMillis)
      // A single step executes the DELETE; the number of removed rows is not reported to the
      // caller.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes one camera's rows in an inclusive window, so rows with startTime equal to startMillis
   * or endMillis are removed even though getEvents would not return them; if startMillis is
   * greater than endMillis nothing matches.
   */
  public override suspend fun deleteEvents(
    cameraId: String,
    startMillis: Long,
    endMillis: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM EventEntity WHERE cameraId = ? AND startTime >= ? AND startTime <= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cameraId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, startMillis)
      _argIndex = 3
      _stmt.bindLong(_argIndex, endMillis)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table for every camera in one write transaction; a live flow or paging source on
   * EventEntity then re-queries and finds no rows.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM EventEntity"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Exhaustive when over the enum: adding a constant stops compilation here until it gets a name,
   * and the same name must be added to __CameraEventType_stringToEnum, which otherwise falls
   * through to its else branch.
   */
  private fun __CameraEventType_enumToString(_value: CameraEventType): String = when (_value) {
    CameraEventType.Human -> "Human"
    CameraEventType.Motion -> "Motion"
    CameraEventType.Vehicle -> "Vehicle"
    CameraEventType.Pet -> "Pet"
    CameraEventType.PersonalMobilityVehicle -> "PersonalMobilityVehicle"
    CameraEventType.Face -> "Face"
    CameraEventType.LineCrossing -> "LineCrossing"
    CameraEventType.LicensePlate -> "LicensePlate"
    CameraEventType.PeopleCounting -> "PeopleCounting"
    CameraEventType.Intrusion -> "Intrusion"
    CameraEventType.CameraOnline -> "CameraOnline"
    CameraEventType.CameraOffline -> "CameraOffline"
    CameraEventType.Unknown -> "Unknown"
  }

  /**
   * Reverses the mapping above by exact, case-sensitive match, so text such as human throws
   * IllegalArgumentException and fails the whole read that hit that row.
   */
  private fun __CameraEventType_stringToEnum(_value: String): CameraEventType = when (_value) {
    "Human" -> CameraEventType.Human
    "Motion" -> CameraEventType.Motion
    "Vehicle" -> CameraEventType.Vehicle
    "Pet" -> CameraEventType.Pet
    "PersonalMobilityVehicle" -> CameraEventType.PersonalMobilityVehicle
    "Face" -> CameraEventType.Face
    "LineCrossing" -> CameraEventType.LineCrossing
    "LicensePlate" -> CameraEventType.LicensePlate
    "PeopleCounting" -> CameraEventType.PeopleCounting
    "Intrusion" -> CameraEventType.Intrusion
    "CameraOnline" -> CameraEventType.CameraOnline
    "CameraOffline" -> CameraEventType.CameraOffline
    "Unknown" -> CameraEventType.Unknown
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Lists no converter classes for the database to supply; this class builds its own Converters
     * instance instead.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
