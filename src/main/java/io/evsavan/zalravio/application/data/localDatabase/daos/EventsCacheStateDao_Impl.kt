package io.evsavan.zalravio.application.`data`.localDatabase.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.evsavan.zalravio.application.`data`.localDatabase.Converters
import io.evsavan.zalravio.cameraEvents.`data`.model.EventsCacheState
import java.util.Date
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EventsCacheStateDao_Impl(
  __db: RoomDatabase,
) : EventsCacheStateDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfEventsCacheState: EntityInsertAdapter<EventsCacheState>

  private val __converters: Converters = Converters()
  init {
    this.__db = __db
    this.__insertAdapterOfEventsCacheState = object : EntityInsertAdapter<EventsCacheState>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `EventsCacheState` (`cameraIdsHashcode`,`queryStartDate`,`eventTypesHashcode`,`queryEndDate`,`hasMore`,`cachedAfter`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventsCacheState) {
        statement.bindLong(1, entity.cameraIdsHashcode.toLong())
        val _tmp: Long? = __converters.dateToTimestamp(entity.queryStartDate)
        if (_tmp == null) statement.bindNull(2) else statement.bindLong(2, _tmp)
        statement.bindLong(3, entity.eventTypesHashcode.toLong())
        val _tmp_1: Long? = __converters.dateToTimestamp(entity.queryEndDate)
        if (_tmp_1 == null) statement.bindNull(4) else statement.bindLong(4, _tmp_1)
        statement.bindLong(5, if (entity.hasMore) 1L else 0L)
        val _tmp_2: Long? = __converters.dateToTimestamp(entity.cachedAfter)
        if (_tmp_2 == null) statement.bindNull(6) else statement.bindLong(6, _tmp_2)
      }
    }
  }

  public override suspend fun insert(state: EventsCacheState): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEventsCacheState.insert(_connection, state)
  }

  public override suspend fun getState(
    cameraIdsHashcode: Int,
    queryStartDate: Date,
    eventTypesHashcode: Int,
  ): EventsCacheState? {
    val _sql: String = "SELECT * FROM EventsCacheState WHERE cameraIdsHashcode = ? AND queryStartDate = ? AND eventTypesHashcode = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, cameraIdsHashcode.toLong())
        val _tmp: Long? = __converters.dateToTimestamp(queryStartDate)
        if (_tmp == null) _stmt.bindNull(2) else _stmt.bindLong(2, _tmp)
        _stmt.bindLong(3, eventTypesHashcode.toLong())
        val _columnIndexOfCameraIdsHashcode: Int = getColumnIndexOrThrow(_stmt, "cameraIdsHashcode")
        val _columnIndexOfQueryStartDate: Int = getColumnIndexOrThrow(_stmt, "queryStartDate")
        val _columnIndexOfEventTypesHashcode: Int = getColumnIndexOrThrow(_stmt, "eventTypesHashcode")
        val _columnIndexOfQueryEndDate: Int = getColumnIndexOrThrow(_stmt, "queryEndDate")
        val _columnIndexOfHasMore: Int = getColumnIndexOrThrow(_stmt, "hasMore")
        val _columnIndexOfCachedAfter: Int = getColumnIndexOrThrow(_stmt, "cachedAfter")
        val _result: EventsCacheState?
        if (_stmt.step()) {
          val _tmpQueryStartDate: Date = __converters.fromTimestamp(_stmt.getLong(_columnIndexOfQueryStartDate))
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpQueryEndDate: Date = __converters.fromTimestamp(_stmt.getLong(_columnIndexOfQueryEndDate))
              ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpCachedAfter: Date? = if (_stmt.isNull(_columnIndexOfCachedAfter)) null
              else __converters.fromTimestamp(_stmt.getLong(_columnIndexOfCachedAfter))
          _result = EventsCacheState(
            _stmt.getLong(_columnIndexOfCameraIdsHashcode).toInt(),
            _tmpQueryStartDate,
            _stmt.getLong(_columnIndexOfEventTypesHashcode).toInt(),
            _tmpQueryEndDate,
            _stmt.getLong(_columnIndexOfHasMore).toInt() != 0,
            _tmpCachedAfter,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
