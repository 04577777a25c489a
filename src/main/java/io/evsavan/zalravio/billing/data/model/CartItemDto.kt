/*
 * Holds one cart line with every field nullable: camera, amount, date range, plan and item type.
 */
package io.evsavan.zalravio.billing.data.model

import java.util.Date

data class CartItemDto(
    val cameraId: String?,
    val cameraTitle: String?,
    val amount: Double?,
    val startDate: Date?,
    val endDate: Date?,
    val planName: String?,
    val planTitle: String?,
    val itemType: CartItemType?
)
