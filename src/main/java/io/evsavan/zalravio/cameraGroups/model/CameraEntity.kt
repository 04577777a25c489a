/*
 * Camera record with an optional location, room and archive length, plus an order.
 */
package io.evsavan.zalravio.cameraGroups.model

data class CameraEntity(
    val id: String,
    val locationId: String? = null,
    val roomId: String? = null,
    val order: Int,
    val archiveLengthDays: Int? = null
)
