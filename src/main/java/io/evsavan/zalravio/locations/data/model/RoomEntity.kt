/*
 * Room with required id, title and order; its location link is optional.
 */
package io.evsavan.zalravio.locations.data.model

data class RoomEntity(
    val id: String,
    val title: String,
    val locationId: String? = null,
    val order: Int,
)
