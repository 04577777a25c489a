/*
 * Stores and reads BillingPlanEntity rows in the BillingPlan table of a Room database. Three
 * statement adapters are built once in init and reused for every write: insert-or-replace, delete
 * by name, and update by name. Each adapter binds entity fields by position. Reads prepare a
 * SELECT, look up each column index by name, then map every row back into an entity. Suspend
 * methods run through performSuspending on the shared RoomDatabase, while the Flow queries use
 * createFlow keyed on BillingPlan so they run again after writes to that table. PlanPeriod is
 * stored as its constant name, and the nullable trial flag is stored as 1, 0 or NULL.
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
import io.evsavan.zalravio.billing.data.model.BillingPlanEntity
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName")
public class BillingPlanDao_Impl(
  __db: RoomDatabase,
) : BillingPlanDao() {
  /**
   * The single database handle that every adapter call, query and flow in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insert and insertAll. Because of OR REPLACE, a row that conflicts with a unique
   * constraint is replaced instead of making the insert fail.
   */
  private val __insertAdapterOfBillingPlanEntity: EntityInsertAdapter<BillingPlanEntity>

  private val __deleteAdapterOfBillingPlanEntity: EntityDeleteOrUpdateAdapter<BillingPlanEntity>

  private val __updateAdapterOfBillingPlanEntity: EntityDeleteOrUpdateAdapter<BillingPlanEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBillingPlanEntity = object : EntityInsertAdapter<BillingPlanEntity>() {
      // Placeholder order here must match the bind indexes below: 1 is name and 9 is trial.
      // Reordering columns in one place without the other silently stores values in the wrong
      // columns.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `BillingPlan` (`name`,`title`,`productName`,`priceList`,`archiveDepth`,`billingPeriod`,`price`,`currency`,`trial`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BillingPlanEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.title)
        // productName and priceList are nullable, so a null is bound explicitly as SQL NULL rather
        // than as text.
        val _tmpproductName: String? = entity.productName
        if (_tmpproductName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpproductName)
        }
        val _tmppriceList: String? = entity.priceList
        if (_tmppriceList == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmppriceList)
        }
        // archiveDepth is an Int widened to Long, because SQLite integers are bound as 64-bit
        // values.
        statement.bindLong(5, entity.archiveDepth.toLong())
        // The enum is written as its constant name via the private converter.
        // __PlanPeriod_stringToEnum must accept every string produced here, or rows will fail to
        // read back.
        statement.bindText(6, __PlanPeriod_enumToString(entity.billingPeriod))
        statement.bindDouble(7, entity.price)
        statement.bindText(8, entity.currency)
        val _tmptrial: Boolean? = entity.trial
        // Maps the three-state trial flag: true becomes 1, false becomes 0, and null becomes NULL.
        val _tmp: Int? = if (_tmptrial == null) null else if (_tmptrial) 1 else 0
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp.toLong())
        }
      }
    }
    // Only name is bound, so the other fields of the passed entity have no effect on which row is
    // deleted.
    this.__deleteAdapterOfBillingPlanEntity = object : EntityDeleteOrUpdateAdapter<BillingPlanEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `BillingPlan` WHERE `name` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BillingPlanEntity) {
        statement.bindText(1, entity.name)
      }
    }
    this.__updateAdapterOfBillingPlanEntity = object : EntityDeleteOrUpdateAdapter<BillingPlanEntity>() {
      // name is bound twice: at position 1 as the new value and at position 10 in WHERE. An entity
      // whose name is absent matches nothing and changes no row. OR ABORT makes a constraint
      // violation raise and undo this statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `BillingPlan` SET `name` = ?,`title` = ?,`productName` = ?,`priceList` = ?,`archiveDepth` = ?,`billingPeriod` = ?,`price` = ?,`currency` = ?,`trial` = ? WHERE `name` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BillingPlanEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.title)
        val _tmpproductName: String? = entity.productName
        if (_tmpproductName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpproductName)
        }
        val _tmppriceList: String? = entity.priceList
        if (_tmppriceList == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmppriceList)
        }
        statement.bindLong(5, entity.archiveDepth.toLong())
        statement.bindText(6, __PlanPeriod_enumToString(entity.billingPeriod))
        statement.bindDouble(7, entity.price)
        statement.bindText(8, entity.currency)
        val _tmptrial: Boolean? = entity.trial
        val _tmp: Int? = if (_tmptrial == null) null else if (_tmptrial) 1 else 0
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp.toLong())
        }
        // The WHERE key is the same entity.name that was set at position 1, so this update cannot
        // rename a row.
        statement.bindText(10, entity.name)
      }
    }
  }

  /**
   * The arguments false and true mean a writable connection inside a transaction.
   */
  public override suspend fun insert(item: BillingPlanEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfBillingPlanEntity.insert(_connection, item)
  }

  /**
   * All items are inserted in the same transaction, so if one insert throws, none of the list is
   * kept.
   */
  public override suspend fun insertAll(items: List<BillingPlanEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBillingPlanEntity.insert(_connection, items)
  }

  /**
   * Each entity is deleted by its name in one transaction. An empty array executes nothing, and
   * names with no row are skipped without error.
   */
  public override suspend fun delete(keys: Array<BillingPlanEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfBillingPlanEntity.handleMultiple(_connection, keys)
  }

  /**
   * The count of affected rows from handle is not returned. The caller cannot tell whether a row
   * matched.
   */
  public override suspend fun update(item: BillingPlanEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfBillingPlanEntity.handle(_connection, item)
  }

  /**
   * Runs the inherited refreshTable inside one database transaction. Its database writes therefore
   * commit together or roll back together.
   */
  public override suspend fun refreshTable(newItems: List<BillingPlanEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@BillingPlanDao_Impl.refreshTable(newItems)
  }

  public override suspend fun getAll(): List<BillingPlanEntity> {
    // Rows come back in ascending price order. Rows with equal prices have no defined relative
    // order.
    val _sql: String = "SELECT * FROM BillingPlan ORDER BY price"
    // The arguments true and false mean a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name rather than position, so SELECT * column order does not
        // matter. A missing column throws instead of misreading the row.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfPriceList: Int = getColumnIndexOrThrow(_stmt, "priceList")
        val _columnIndexOfArchiveDepth: Int = getColumnIndexOrThrow(_stmt, "archiveDepth")
        val _columnIndexOfBillingPeriod: Int = getColumnIndexOrThrow(_stmt, "billingPeriod")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTrial: Int = getColumnIndexOrThrow(_stmt, "trial")
        val _result: MutableList<BillingPlanEntity> = mutableListOf()
        // Each step advances one row. An empty table skips the loop and yields an empty list.
        while (_stmt.step()) {
          val _item: BillingPlanEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpProductName: String?
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          }
          val _tmpPriceList: String?
          if (_stmt.isNull(_columnIndexOfPriceList)) {
            _tmpPriceList = null
          } else {
            _tmpPriceList = _stmt.getText(_columnIndexOfPriceList)
          }
          val _tmpArchiveDepth: Int
          // The stored Long is narrowed with toInt, so values outside the Int range wrap rather
          // than fail.
          _tmpArchiveDepth = _stmt.getLong(_columnIndexOfArchiveDepth).toInt()
          val _tmpBillingPeriod: PlanPeriod
          // A stored period string with no matching constant throws IllegalArgumentException. That
          // aborts the whole query, not just this row.
          _tmpBillingPeriod = __PlanPeriod_stringToEnum(_stmt.getText(_columnIndexOfBillingPeriod))
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTrial: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfTrial)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTrial).toInt()
          }
          // Any non-zero integer reads as true, so a stored 2 gives true, 0 gives false, and NULL
          // stays null.
          _tmpTrial = _tmp?.let { it != 0 }
          _item = BillingPlanEntity(_tmpName,_tmpTitle,_tmpProductName,_tmpPriceList,_tmpArchiveDepth,_tmpBillingPeriod,_tmpPrice,_tmpCurrency,_tmpTrial)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when mapping throws, so the prepared statement is always released.
        _stmt.close()
      }
    }
  }

  public override fun getAllFlow(): Flow<List<BillingPlanEntity>> {
    val _sql: String = "SELECT * FROM BillingPlan ORDER BY price"
    // Emits the mapped list and re-runs the query whenever the BillingPlan table is written. The
    // false means no transaction is used per query.
    return createFlow(__db, false, arrayOf("BillingPlan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfPriceList: Int = getColumnIndexOrThrow(_stmt, "priceList")
        val _columnIndexOfArchiveDepth: Int = getColumnIndexOrThrow(_stmt, "archiveDepth")
        val _columnIndexOfBillingPeriod: Int = getColumnIndexOrThrow(_stmt, "billingPeriod")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTrial: Int = getColumnIndexOrThrow(_stmt, "trial")
        val _result: MutableList<BillingPlanEntity> = mutableListOf()
        // Same row mapping as getAll. A change to the table layout must be mirrored in both loops.
        while (_stmt.step()) {
          val _item: BillingPlanEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpProductName: String?
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          }
          val _tmpPriceList: String?
          if (_stmt.isNull(_columnIndexOfPriceList)) {
            _tmpPriceList = null
          } else {
            _tmpPriceList = _stmt.getText(_columnIndexOfPriceList)
          }
          val _tmpArchiveDepth: Int
          _tmpArchiveDepth = _stmt.getLong(_columnIndexOfArchiveDepth).toInt()
          val _tmpBillingPeriod: PlanPeriod
          _tmpBillingPeriod = __PlanPeriod_stringToEnum(_stmt.getText(_columnIndexOfBillingPeriod))
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTrial: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfTrial)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTrial).toInt()
          }
          _tmpTrial = _tmp?.let { it != 0 }
          _item = BillingPlanEntity(_tmpName,_tmpTitle,_tmpProductName,_tmpPriceList,_tmpArchiveDepth,_tmpBillingPeriod,_tmpPrice,_tmpCurrency,_tmpTrial)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getBillingPlan(name: String): BillingPlanEntity? {
    // LIMIT 1 stops after the first match, and the result is null when no row has this name.
    val _sql: String = "SELECT * FROM BillingPlan WHERE name == ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The name is bound as a parameter rather than concatenated into the SQL text.
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfPriceList: Int = getColumnIndexOrThrow(_stmt, "priceList")
        val _columnIndexOfArchiveDepth: Int = getColumnIndexOrThrow(_stmt, "archiveDepth")
        val _columnIndexOfBillingPeriod: Int = getColumnIndexOrThrow(_stmt, "billingPeriod")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTrial: Int = getColumnIndexOrThrow(_stmt, "trial")
        val _result: BillingPlanEntity?
        if (_stmt.step()) {
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpProductName: String?
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          }
          val _tmpPriceList: String?
          if (_stmt.isNull(_columnIndexOfPriceList)) {
            _tmpPriceList = null
          } else {
            _tmpPriceList = _stmt.getText(_columnIndexOfPriceList)
          }
          val _tmpArchiveDepth: Int
          _tmpArchiveDepth = _stmt.getLong(_columnIndexOfArchiveDepth).toInt()
          val _tmpBillingPeriod: PlanPeriod
          _tmpBillingPeriod = __PlanPeriod_stringToEnum(_stmt.getText(_columnIndexOfBillingPeriod))
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTrial: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfTrial)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTrial).toInt()
          }
          _tmpTrial = _tmp?.let { it != 0 }
          _result = BillingPlanEntity(_tmpName,_tmpTitle,_tmpProductName,_tmpPriceList,_tmpArchiveDepth,_tmpBillingPeriod,_tmpPrice,_tmpCurrency,_tmpTrial)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBillingPlanFlow(name: String): Flow<BillingPlanEntity?> {
    val _sql: String = "SELECT * FROM BillingPlan WHERE name == ? LIMIT 1"
    // Emits null while no row has this name. It re-queries on any write to BillingPlan, including
    // writes to other rows, so identical values may be emitted again.
    return createFlow(__db, false, arrayOf("BillingPlan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
        val _columnIndexOfPriceList: Int = getColumnIndexOrThrow(_stmt, "priceList")
        val _columnIndexOfArchiveDepth: Int = getColumnIndexOrThrow(_stmt, "archiveDepth")
        val _columnIndexOfBillingPeriod: Int = getColumnIndexOrThrow(_stmt, "billingPeriod")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTrial: Int = getColumnIndexOrThrow(_stmt, "trial")
        val _result: BillingPlanEntity?
        if (_stmt.step()) {
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpProductName: String?
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          }
          val _tmpPriceList: String?
          if (_stmt.isNull(_columnIndexOfPriceList)) {
            _tmpPriceList = null
          } else {
            _tmpPriceList = _stmt.getText(_columnIndexOfPriceList)
          }
          val _tmpArchiveDepth: Int
          _tmpArchiveDepth = _stmt.getLong(_columnIndexOfArchiveDepth).toInt()
          val _tmpBillingPeriod: PlanPeriod
          _tmpBillingPeriod = __PlanPeriod_stringToEnum(_stmt.getText(_columnIndexOfBillingPeriod))
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTrial: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfTrial)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTrial).toInt()
          }
          _tmpTrial = _tmp?.let { it != 0 }
          _result = BillingPlanEntity(_tmpName,_tmpTitle,_tmpProductName,_tmpPriceList,_tmpArchiveDepth,_tmpBillingPeriod,_tmpPrice,_tmpCurrency,_tmpTrial)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    // COUNT(*) yields one row even for an empty table, giving 0 through the normal path.
    val _sql: String = "SELECT COUNT(*) FROM BillingPlan"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column the COUNT query produces. The Long is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Covers a statement that yields no row at all.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(name: String) {
    // Deletes every row whose name matches. An unknown name deletes nothing and does not throw.
    val _sql: String = "DELETE FROM BillingPlan WHERE name == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        // A single step executes the DELETE, since the statement returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    // Removes all rows in a write transaction. Flows from getAllFlow then emit an empty list.
    val _sql: String = "DELETE FROM BillingPlan"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when is exhaustive with no else branch. Adding a PlanPeriod constant forces a new case
   * here and a matching one in __PlanPeriod_stringToEnum.
   */
  private fun __PlanPeriod_enumToString(_value: PlanPeriod): String = when (_value) {
    PlanPeriod.Monthly -> "Monthly"
    PlanPeriod.Quarterly -> "Quarterly"
    PlanPeriod.Annual -> "Annual"
    PlanPeriod.NoBillingPeriod -> "NoBillingPeriod"
    PlanPeriod.Unknown -> "Unknown"
  }

  /**
   * Matching is exact and case-sensitive, so "monthly" or an empty string throws instead of
   * mapping to Unknown.
   */
  private fun __PlanPeriod_stringToEnum(_value: String): PlanPeriod = when (_value) {
    "Monthly" -> PlanPeriod.Monthly
    "NoBillingPeriod" -> PlanPeriod.NoBillingPeriod
    "Quarterly" -> PlanPeriod.Quarterly
    "Unknown" -> PlanPeriod.Unknown
    "Annual" -> PlanPeriod.Annual
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * This DAO needs no type converter classes. The PlanPeriod mapping is handled by the private
     * functions above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
