/*
 * Builds a live RoomUi for one room id by combining the room flow with the flow of cameras in that
 * room, so the camera count follows any change to either.
 */
package io.evsavan.zalravio.locations.domain.useCase

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.model.RoomUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetRoomFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: LocationsRepository,
) {
    suspend operator fun invoke(id: String): Flow<RoomUi?> = combine(
        cameraGroupsRepository.getRoomFlow(id),
        cameraGroupsRepository.getCamerasByRoomFlow(id),
    ) { room, cameras ->
        room ?: return@combine null
        // A missing room yields null; otherwise camsCount is the size of the current camera list,
        // for example 3 cameras give camsCount = 3.
        RoomUi.fromEntity(entity = room, camsCount = cameras.size)
    }
}
