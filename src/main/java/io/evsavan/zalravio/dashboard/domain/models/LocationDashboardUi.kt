/*
 * Converts locations between LocationEntity and a dashboard model whose id may be missing.
 */
package io.evsavan.zalravio.dashboard.domain.models

import io.evsavan.zalravio.locations.data.model.LocationEntity as Location

data class LocationDashboardUi(
    val id: String?,
    val title: String,
    val order: Int,
) {
    /**
     * Returns null when id is null instead of building an entity; otherwise all three fields copy
     * across.
     */
    fun toEntity(): Location? = id?.let {
        Location(
            id = it,
            title = title,
            order = order
        )
    }

    companion object {
        fun fromEntity(entity: Location) = LocationDashboardUi(
            id = entity.id,
            title = entity.title,
            order = entity.order
        )
    }
}
