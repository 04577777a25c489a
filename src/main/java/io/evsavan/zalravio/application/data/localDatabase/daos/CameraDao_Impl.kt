package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.locations.data.model.CameraEntity

import javax.annotation.processing.Generated

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
public class CameraDao_Impl(
  __db: RoomDatabase,
) : CameraDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfCameraEntity: EntityInsertAdapter<CameraEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCameraEntity = object : EntityInsertAdapter<CameraEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `CameraEntity` (`id`,`locationId`,`roomId`,`order`,`archiveLengthDays`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CameraEntity) {
        statement.bindText(1, entity.id)
        val _tmpLocationId: String? = entity.locationId
        if (_tmpLocationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpLocationId)
        }
        val _tmpRoomId: String? = entity.roomId
        if (_tmpRoomId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRoomId)
        }
        statement.bindLong(4, entity.order.toLong())
        val _tmpArchiveLengthDays: Int? = entity.archiveLengthDays
        if (_tmpArchiveLengthDays == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpArchiveLengthDays.toLong())
        }
      }
    }
  }

  public override suspend fun insert(item: CameraEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCameraEntity.insert(_connection, item)
  }

  public override suspend fun insertAll(items: List<CameraEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCameraEntity.insert(_connection, items)
  }

  // Runs the base implementation inside a single transaction.
  public override suspend fun delete(ids: List<String>) {
    return performInTransactionSuspending(__db) {
      super@CameraDao_Impl.delete(ids)
    }
  }

  public override suspend fun refreshTable(newItems: List<CameraEntity>) {
    return performInTransactionSuspending(__db) {
      super@CameraDao_Impl.refreshTable(newItems)
    }
  }

  public override suspend fun upsert(
    cameraId: String,
    locationId: String?,
    roomId: String?,
  ) {
    return performInTransactionSuspending(__db) {
      super@CameraDao_Impl.upsert(cameraId, locationId, roomId)
    }
  }

  public override suspend fun updateCamerasLocationAndRoom(
    ids: List<String>,
    locationId: String?,
    roomId: String?,
  ) {
    return performInTransactionSuspending(__db) {
      super@CameraDao_Impl.updateCamerasLocationAndRoom(ids, locationId, roomId)
    }
  }

  public override suspend fun getAll(): List<CameraEntity> {
    val _sql: String = "SELECT * FROM CameraEntity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: MutableList<CameraEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _item = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllFlow(): Flow<List<CameraEntity>> {
    val _sql: String = "SELECT * FROM CameraEntity"
    return createFlow(__db, false, arrayOf("CameraEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: MutableList<CameraEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _item = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCameraEntity(id: String): CameraEntity? {
    val _sql: String = "SELECT * FROM CameraEntity WHERE id == ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: CameraEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _result = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByRoom(roomId: String): List<CameraEntity> {
    val _sql: String = "SELECT * FROM CameraEntity WHERE roomId == ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: MutableList<CameraEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _item = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByLocation(locationId: String): List<CameraEntity> {
    val _sql: String = "SELECT * FROM CameraEntity WHERE locationId == ? "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, locationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: MutableList<CameraEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _item = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByLocationFlow(locationId: String?): Flow<List<CameraEntity>> {
    val _sql: String = "SELECT * FROM CameraEntity WHERE locationId == ? "
    return createFlow(__db, false, arrayOf("CameraEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (locationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, locationId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: MutableList<CameraEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _item = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByRoomFlow(roomId: String?): Flow<List<CameraEntity>> {
    val _sql: String = "SELECT * FROM CameraEntity WHERE roomId == ? "
    return createFlow(__db, false, arrayOf("CameraEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (roomId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, roomId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: MutableList<CameraEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _item = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCountByLocation(locationId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM CameraEntity WHERE locationId == ? "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, locationId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLast(): CameraEntity? {
    val _sql: String = "SELECT * FROM CameraEntity ORDER BY `order` DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfArchiveLengthDays: Int = getColumnIndexOrThrow(_stmt, "archiveLengthDays")
        val _result: CameraEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLocationId: String?
          if (_stmt.isNull(_columnIndexOfLocationId)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(_columnIndexOfRoomId)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpArchiveLengthDays: Int?
          if (_stmt.isNull(_columnIndexOfArchiveLengthDays)) {
            _tmpArchiveLengthDays = null
          } else {
            _tmpArchiveLengthDays = _stmt.getLong(_columnIndexOfArchiveLengthDays).toInt()
          }
          _result = CameraEntity(_tmpId,_tmpLocationId,_tmpRoomId,_tmpOrder,_tmpArchiveLengthDays)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCameraWithLocationAndRoomFlow(cameraId: String):
      Flow<CameraWithLocationAndRoom?> {
    val _sql: String =
        "SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("CameraEntity", "Room", "Location")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cameraId)
        val _result: CameraWithLocationAndRoom?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpLocationId: String?
          if (_stmt.isNull(1)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(1)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(2)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(2)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(3).toInt()
          val _tmpLocationTitle: String?
          if (_stmt.isNull(4)) {
            _tmpLocationTitle = null
          } else {
            _tmpLocationTitle = _stmt.getText(4)
          }
          val _tmpRoomTitle: String?
          if (_stmt.isNull(5)) {
            _tmpRoomTitle = null
          } else {
            _tmpRoomTitle = _stmt.getText(5)
          }
          _result = CameraWithLocationAndRoom(_tmpId,_tmpLocationId,_tmpLocationTitle,_tmpRoomId,_tmpRoomTitle,_tmpOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCameraWithLocationAndRoom(cameraId: String): CameraWithLocationAndRoom? {
    val _sql: String =
        "SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cameraId)
        val _result: CameraWithLocationAndRoom?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpLocationId: String?
          if (_stmt.isNull(1)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(1)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(2)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(2)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(3).toInt()
          val _tmpLocationTitle: String?
          if (_stmt.isNull(4)) {
            _tmpLocationTitle = null
          } else {
            _tmpLocationTitle = _stmt.getText(4)
          }
          val _tmpRoomTitle: String?
          if (_stmt.isNull(5)) {
            _tmpRoomTitle = null
          } else {
            _tmpRoomTitle = _stmt.getText(5)
          }
          _result = CameraWithLocationAndRoom(_tmpId,_tmpLocationId,_tmpLocationTitle,_tmpRoomId,_tmpRoomTitle,_tmpOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllCamerasWithLocationAndRoomFlow():
      Flow<List<CameraWithLocationAndRoom>> {
    val _sql: String =
        "SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id"
    return createFlow(__db, false, arrayOf("CameraEntity", "Room", "Location")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<CameraWithLocationAndRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraWithLocationAndRoom
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpLocationId: String?
          if (_stmt.isNull(1)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(1)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(2)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(2)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(3).toInt()
          val _tmpLocationTitle: String?
          if (_stmt.isNull(4)) {
            _tmpLocationTitle = null
          } else {
            _tmpLocationTitle = _stmt.getText(4)
          }
          val _tmpRoomTitle: String?
          if (_stmt.isNull(5)) {
            _tmpRoomTitle = null
          } else {
            _tmpRoomTitle = _stmt.getText(5)
          }
          _item = CameraWithLocationAndRoom(_tmpId,_tmpLocationId,_tmpLocationTitle,_tmpRoomId,_tmpRoomTitle,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override
      fun getCamerasWithLocationAndRoomByLocationFlow(locationId: String?): Flow<List<CameraWithLocationAndRoom>> {
    val _sql: String =
        "SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.locationId = ?"
    return createFlow(__db, false, arrayOf("CameraEntity", "Room", "Location")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (locationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, locationId)
        }
        val _result: MutableList<CameraWithLocationAndRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraWithLocationAndRoom
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpLocationId: String?
          if (_stmt.isNull(1)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(1)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(2)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(2)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(3).toInt()
          val _tmpLocationTitle: String?
          if (_stmt.isNull(4)) {
            _tmpLocationTitle = null
          } else {
            _tmpLocationTitle = _stmt.getText(4)
          }
          val _tmpRoomTitle: String?
          if (_stmt.isNull(5)) {
            _tmpRoomTitle = null
          } else {
            _tmpRoomTitle = _stmt.getText(5)
          }
          _item = CameraWithLocationAndRoom(_tmpId,_tmpLocationId,_tmpLocationTitle,_tmpRoomId,_tmpRoomTitle,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override
      fun getCamerasWithLocationAndRoomByRoomFlow(roomId: String?): Flow<List<CameraWithLocationAndRoom>> {
    val _sql: String =
        "SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.roomId = ?"
    return createFlow(__db, false, arrayOf("CameraEntity", "Room", "Location")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (roomId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, roomId)
        }
        val _result: MutableList<CameraWithLocationAndRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: CameraWithLocationAndRoom
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpLocationId: String?
          if (_stmt.isNull(1)) {
            _tmpLocationId = null
          } else {
            _tmpLocationId = _stmt.getText(1)
          }
          val _tmpRoomId: String?
          if (_stmt.isNull(2)) {
            _tmpRoomId = null
          } else {
            _tmpRoomId = _stmt.getText(2)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(3).toInt()
          val _tmpLocationTitle: String?
          if (_stmt.isNull(4)) {
            _tmpLocationTitle = null
          } else {
            _tmpLocationTitle = _stmt.getText(4)
          }
          val _tmpRoomTitle: String?
          if (_stmt.isNull(5)) {
            _tmpRoomTitle = null
          } else {
            _tmpRoomTitle = _stmt.getText(5)
          }
          _item = CameraWithLocationAndRoom(_tmpId,_tmpLocationId,_tmpLocationTitle,_tmpRoomId,_tmpRoomTitle,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM CameraEntity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: String): Unit {
    val _sql: String = "DELETE FROM CameraEntity WHERE id == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearLocation(locationId: String): Unit {
    val _sql: String = "UPDATE CameraEntity SET locationId = NULL, roomId = NULL WHERE locationId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, locationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearRoom(roomId: String): Unit {
    val _sql: String = "UPDATE CameraEntity SET roomId = NULL WHERE roomId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByLocation(locationId: String): Unit {
    val _sql: String = "DELETE FROM CameraEntity WHERE locationId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, locationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByRoom(roomId: String): Unit {
    val _sql: String = "DELETE FROM CameraEntity WHERE roomId == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateArchiveLength(id: String, daysLength: Int): Unit {
    val _sql: String = "UPDATE CameraEntity SET archiveLengthDays = ? WHERE id == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, daysLength.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
