/*
 * Builds a live LocationUi for one location id by combining the location flow with the flow of
 * that location's rooms, so a new value is emitted whenever either one changes.
 */
package io.evsavan.zalravio.locations.domain.useCase

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.model.LocationUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLocationFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: LocationsRepository,
) {
    suspend operator fun invoke(id: String): Flow<LocationUi?> = combine(
        cameraGroupsRepository.getLocationFlow(id),
        cameraGroupsRepository.getRoomsByLocationFlow(id),
    ) { location, rooms ->
        location ?: return@combine null
        // A missing location emits null instead of failing, and camsCount is passed as 0 here,
        // unlike in the list use case.
        LocationUi.fromEntity(entity = location, roomsCount = rooms.size, camsCount = 0)
    }
}
