package io.evsavan.zalravio.application.`data`.localDatabase.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.evsavan.zalravio.locations.`data`.model.RoomEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RoomDao_Impl(
  __db: RoomDatabase,
) : RoomDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomEntity: EntityInsertAdapter<RoomEntity>

  private val __insertAdapterOfRoomEntity_1: EntityInsertAdapter<RoomEntity>

  private val __deleteAdapterOfRoomEntity: EntityDeleteOrUpdateAdapter<RoomEntity>

  private val __updateAdapterOfRoomEntity: EntityDeleteOrUpdateAdapter<RoomEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomEntity = object : EntityInsertAdapter<RoomEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Room` (`id`,`title`,`locationId`,`order`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomEntity) {
        __bind(statement, entity)
      }
    }
    this.__insertAdapterOfRoomEntity_1 = object : EntityInsertAdapter<RoomEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Room` (`id`,`title`,`locationId`,`order`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomEntity) {
        __bind(statement, entity)
      }
    }
    this.__deleteAdapterOfRoomEntity = object : EntityDeleteOrUpdateAdapter<RoomEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `Room` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRoomEntity = object : EntityDeleteOrUpdateAdapter<RoomEntity>() {
      protected override fun createQuery(): String = "UPDATE OR IGNORE `Room` SET `id` = ?,`title` = ?,`locationId` = ?,`order` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomEntity) {
        __bind(statement, entity)
        statement.bindText(5, entity.id)
      }
    }
  }

  private fun __bind(statement: SQLiteStatement, entity: RoomEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.title)
    val _tmpLocationId: String? = entity.locationId
    if (_tmpLocationId == null) statement.bindNull(3) else statement.bindText(3, _tmpLocationId)
    statement.bindLong(4, entity.order.toLong())
  }

  private fun __readAll(_connection: SQLiteConnection, _sql: String, vararg _args: String): MutableList<RoomEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _i, _arg -> _stmt.bindText(_i + 1, _arg) }
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _result: MutableList<RoomEntity> = mutableListOf()
      while (_stmt.step()) {
        val _tmpLocationId: String? = if (_stmt.isNull(_columnIndexOfLocationId)) null else _stmt.getText(_columnIndexOfLocationId)
        _result.add(RoomEntity(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle), _tmpLocationId, _stmt.getLong(_columnIndexOfOrder).toInt()))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun __execute(_connection: SQLiteConnection, _sql: String, vararg _args: String) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _i, _arg -> _stmt.bindText(_i + 1, _arg) }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun insert(item: RoomEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRoomEntity.insert(_connection, item)
  }

  public override suspend fun insertAll(items: List<RoomEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRoomEntity_1.insert(_connection, items)
  }

  public override suspend fun delete(keys: List<RoomEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRoomEntity.handleMultiple(_connection, keys)
  }

  public override suspend fun update(item: RoomEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRoomEntity.handle(_connection, item)
  }

  public override suspend fun refreshTable(newItems: List<RoomEntity>): Unit = performInTransactionSuspending(__db) {
    super@RoomDao_Impl.refreshTable(newItems)
  }

  public override suspend fun refreshByLocation(locationId: String, newItems: List<RoomEntity>): Unit = performInTransactionSuspending(__db) {
    super@RoomDao_Impl.refreshByLocation(locationId, newItems)
  }

  public override fun getAllFlow(): Flow<List<RoomEntity>> = createFlow(__db, false, arrayOf("Room")) { _connection ->
    __readAll(_connection, "SELECT * FROM Room")
  }

  public override fun getByLocationFlow(id: String): Flow<List<RoomEntity>> = createFlow(__db, false, arrayOf("Room")) { _connection ->
    __readAll(_connection, "SELECT * FROM Room WHERE locationId is ?", id)
  }

  public override suspend fun getAll(): List<RoomEntity> = performSuspending(__db, true, false) { _connection ->
    __readAll(_connection, "SELECT * FROM Room")
  }

  public override suspend fun getRoom(id: String): RoomEntity? = performSuspending(__db, true, false) { _connection ->
    __readAll(_connection, "SELECT * FROM Room WHERE id = ? LIMIT 1", id).firstOrNull()
  }

  public override suspend fun getByLocation(id: String): List<RoomEntity> = performSuspending(__db, true, false) { _connection ->
    __readAll(_connection, "SELECT * FROM Room  WHERE locationId IS ?", id)
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    __execute(_connection, "DELETE FROM Room")
  }

  public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    __execute(_connection, "DELETE FROM Room WHERE id IS ?", id)
  }

  public override suspend fun deleteByLocation(locationId: String): Unit = performSuspending(__db, false, true) { _connection ->
    __execute(_connection, "DELETE FROM Room WHERE locationId IS ?", locationId)
  }

  public override suspend fun getLast(): RoomEntity? = performSuspending(__db, true, false) { _connection ->
    __readAll(_connection, "SELECT * FROM Room ORDER BY id DESC LIMIT 1").firstOrNull()
  }

  public override fun getRoomFlow(id: String): Flow<RoomEntity?> = createFlow(__db, false, arrayOf("Room")) { _connection ->
    __readAll(_connection, "SELECT * FROM Room WHERE id = ? LIMIT 1", id).firstOrNull()
  }

  public override suspend fun getCountByLocation(locationId: String): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT  count(*) FROM Room WHERE locationId is ?")
    try {
      _stmt.bindText(1, locationId)
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
