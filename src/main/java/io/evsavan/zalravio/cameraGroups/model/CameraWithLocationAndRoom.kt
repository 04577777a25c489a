/*
 * Camera joined with its location and room ids and titles, all optional, plus an order.
 */
package io.evsavan.zalravio.cameraGroups.model

data class CameraWithLocationAndRoom (
    val id: String,
    val locationId: String? = null,
    val locationTitle: String? = null,
    val roomId: String? = null,
    val roomTitle: String? = null,
    val order: Int,
)
