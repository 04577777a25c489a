/*
 * Links a camera id to an optional location and room, with a required order value.
 */
package io.evsavan.zalravio.cameras.domain.model

data class CameraWithLocationAndRoom(
    val id: String,
    val locationId: String? = null,
    val locationTitle: String? = null,
    val roomId: String? = null,
    val roomTitle: String? = null,
    val order: Int
)
