/*
 * Room data access for cart items grouped by camera id. It reads all items or those of one camera,
 * either as suspend calls or as Flows that re-emit on change, and adds REPLACE inserts, updates,
 * deletes and a transactional full refresh.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.evsavan.zalravio.billing.data.model.CartItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CartItemDao {
    /**
     * Clear and reinsert happen in one transaction, so a failure in insertAll keeps the old rows
     * instead of leaving the cart empty.
     */
    @Transaction
    open suspend fun refreshTable(newItems: List<CartItemEntity>) {
        clear()
        insertAll(newItems)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<CartItemEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: CartItemEntity)

    @Update
    abstract suspend fun update(item: CartItemEntity)

    /**
     * A camera with no items yields an empty list rather than null, despite the nullable type.
     */
    @Query("SELECT * FROM ${CartItemEntity.TABLE_NAME} WHERE ${CartItemEntity.CAMERA_ID} = :cameraId")
    abstract fun getCartItemsByCameraIdFlow(cameraId: String): Flow<List<CartItemEntity>?>

    @Query("SELECT * FROM ${CartItemEntity.TABLE_NAME} WHERE ${CartItemEntity.CAMERA_ID} = :cameraId")
    abstract suspend fun getCartItemsByCameraId(cameraId: String): List<CartItemEntity>?

    @Query("SELECT * FROM ${CartItemEntity.TABLE_NAME}")
    abstract fun getAllFlow(): Flow<List<CartItemEntity>>

    @Query("SELECT * FROM ${CartItemEntity.TABLE_NAME}")
    abstract suspend fun getAll(): List<CartItemEntity>

    @Delete
    abstract suspend fun delete(keys: Array<CartItemEntity>)

    @Query("DELETE FROM ${CartItemEntity.TABLE_NAME}")
    abstract suspend fun clear()
}
