/*
 * Persists cart selections in a Room table keyed by camera id, so each camera has at most one row.
 */
package io.evsavan.zalravio.billing.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CartItemEntity.TABLE_NAME)
data class CartItemEntity(
    @PrimaryKey val cameraId: String,
    val planId: String?
) {
    companion object {
        const val TABLE_NAME = "CartItem"
        const val CAMERA_ID = "cameraId"

        /**
         * Copies only cameraId and planId from the domain CartItem.
         */
        fun createFromDomain(cartItem: CartItem) =
            CartItemEntity(
                cartItem.cameraId,
                cartItem.planId
            )
    }
}
