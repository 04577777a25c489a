/*
 * Room model; only locationId is optional, defaulting to null.
 */
package io.evsavan.zalravio.cameraGroups.model

data class Room(
    val id: String,
    val title: String,
    val locationId: String? = null,
    val order: Int
)
