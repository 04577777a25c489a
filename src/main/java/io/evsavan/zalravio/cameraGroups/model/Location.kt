/*
 * Plain location whose id, title and order are all required.
 */
package io.evsavan.zalravio.cameraGroups.model

data class Location (
    val id: String,
    val title: String,
    val order: Int,
)
