/*
 * Location with non-null id, title and order, unlike LocationDto, whose fields are all nullable.
 */
package io.evsavan.zalravio.locations.data.model

data class LocationEntity(
    val id: String,
    val title: String,
    val order: Int
)
