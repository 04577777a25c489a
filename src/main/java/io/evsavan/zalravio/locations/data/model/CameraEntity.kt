/*
 * Camera record with required id and order; placement and archive length are optional.
 */
package io.evsavan.zalravio.locations.data.model

data class CameraEntity(
    val id: String,
    val locationId: String? = null,
    val roomId: String? = null,
    val order: Int,
    val archiveLengthDays: Int? = null,
)
