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
import io.evsavan.zalravio.billing.`data`.model.CartItemEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CartItemDao_Impl(
  __db: RoomDatabase,
) : CartItemDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfCartItemEntity: EntityInsertAdapter<CartItemEntity>

  private val __deleteAdapterOfCartItemEntity: EntityDeleteOrUpdateAdapter<CartItemEntity>

  private val __updateAdapterOfCartItemEntity: EntityDeleteOrUpdateAdapter<CartItemEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCartItemEntity = object : EntityInsertAdapter<CartItemEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `CartItem` (`cameraId`,`planId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CartItemEntity) {
        statement.bindText(1, entity.cameraId)
        val _tmpPlanId: String? = entity.planId
        if (_tmpPlanId == null) statement.bindNull(2) else statement.bindText(2, _tmpPlanId)
      }
    }
    this.__deleteAdapterOfCartItemEntity = object : EntityDeleteOrUpdateAdapter<CartItemEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `CartItem` WHERE `cameraId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CartItemEntity) {
        statement.bindText(1, entity.cameraId)
      }
    }
    this.__updateAdapterOfCartItemEntity = object : EntityDeleteOrUpdateAdapter<CartItemEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `CartItem` SET `cameraId` = ?,`planId` = ? WHERE `cameraId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CartItemEntity) {
        statement.bindText(1, entity.cameraId)
        val _tmpPlanId: String? = entity.planId
        if (_tmpPlanId == null) statement.bindNull(2) else statement.bindText(2, _tmpPlanId)
        statement.bindText(3, entity.cameraId)
      }
    }
  }

  private fun __readAll(_connection: SQLiteConnection, _sql: String, vararg _args: String): MutableList<CartItemEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _i, _arg -> _stmt.bindText(_i + 1, _arg) }
      val _columnIndexOfCameraId: Int = getColumnIndexOrThrow(_stmt, "cameraId")
      val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_stmt, "planId")
      val _result: MutableList<CartItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _tmpPlanId: String? = if (_stmt.isNull(_columnIndexOfPlanId)) null else _stmt.getText(_columnIndexOfPlanId)
        _result.add(CartItemEntity(_stmt.getText(_columnIndexOfCameraId), _tmpPlanId))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun insertAll(items: List<CartItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCartItemEntity.insert(_connection, items)
  }

  public override suspend fun insert(item: CartItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCartItemEntity.insert(_connection, item)
  }

  public override suspend fun update(item: CartItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCartItemEntity.handle(_connection, item)
  }

  public override suspend fun delete(keys: Array<CartItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCartItemEntity.handleMultiple(_connection, keys)
  }

  public override suspend fun refreshTable(newItems: List<CartItemEntity>): Unit = performInTransactionSuspending(__db) {
    super@CartItemDao_Impl.refreshTable(newItems)
  }

  public override fun getCartItemsByCameraIdFlow(cameraId: String): Flow<List<CartItemEntity>?> = createFlow(__db, false, arrayOf("CartItem")) { _connection ->
    __readAll(_connection, "SELECT * FROM CartItem WHERE cameraId = ?", cameraId)
  }

  public override suspend fun getCartItemsByCameraId(cameraId: String): List<CartItemEntity>? = performSuspending(__db, true, false) { _connection ->
    __readAll(_connection, "SELECT * FROM CartItem WHERE cameraId = ?", cameraId)
  }

  public override fun getAllFlow(): Flow<List<CartItemEntity>> = createFlow(__db, false, arrayOf("CartItem")) { _connection ->
    __readAll(_connection, "SELECT * FROM CartItem")
  }

  public override suspend fun getAll(): List<CartItemEntity> = performSuspending(__db, true, false) { _connection ->
    __readAll(_connection, "SELECT * FROM CartItem")
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM CartItem")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
