/*
 * Room data access for the billing plan table: reads by name or of the whole table, either as
 * one-shot suspend calls or as Flows that re-emit on table changes. It also offers REPLACE
 * inserts, updates, deletes and a transactional refreshTable that swaps the whole table contents.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.evsavan.zalravio.billing.data.model.BillingPlanEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BillingPlanDao {
    /**
     * Runs clear then insertAll in one transaction, so a failed insert rolls back the delete; an
     * empty newItems leaves the table empty.
     */
    @Transaction
    open suspend fun refreshTable(newItems: List<BillingPlanEntity>) {
        clear()
        insertAll(newItems)
    }

    /**
     * REPLACE drops any row with a clashing key before writing, so among duplicates in the list
     * the last one wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<BillingPlanEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: BillingPlanEntity)

    @Update
    abstract suspend fun update(item: BillingPlanEntity)

    /**
     * Emits null while no row matches.
     */
    @Query("SELECT * FROM ${BillingPlanEntity.TABLE_NAME} WHERE ${BillingPlanEntity.NAME} = :name LIMIT 1")
    abstract fun getBillingPlanFlow(name: String): Flow<BillingPlanEntity?>

    @Query("SELECT * FROM ${BillingPlanEntity.TABLE_NAME} WHERE ${BillingPlanEntity.NAME} = :name LIMIT 1")
    abstract suspend fun getBillingPlan(name: String): BillingPlanEntity?

    @Query("DELETE FROM ${BillingPlanEntity.TABLE_NAME} WHERE ${BillingPlanEntity.NAME} = :name")
    abstract suspend fun delete(name: String)

    @Query("SELECT * FROM ${BillingPlanEntity.TABLE_NAME}")
    abstract fun getAllFlow(): Flow<List<BillingPlanEntity>>

    @Query("SELECT * FROM ${BillingPlanEntity.TABLE_NAME}")
    abstract suspend fun getAll(): List<BillingPlanEntity>

    @Query("SELECT COUNT(*) FROM ${BillingPlanEntity.TABLE_NAME}")
    abstract suspend fun getCount(): Int

    @Delete
    abstract suspend fun delete(keys: Array<BillingPlanEntity>)

    @Query("DELETE FROM ${BillingPlanEntity.TABLE_NAME}")
    abstract suspend fun clear()
}
