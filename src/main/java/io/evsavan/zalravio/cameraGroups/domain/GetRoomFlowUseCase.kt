/*
 * Gives a live RoomUi for one room id by merging that room's stream with the stream of cameras in
 * it, so the camera count follows changes.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetRoomFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: ILocationsRepository
) {

    suspend operator fun invoke(id: String): Flow<RoomUi?> {
        val roomFlow = cameraGroupsRepository.getRoomFlow(id)
        val camerasFlow = cameraGroupsRepository.getCamerasByRoomFlow(id)

        // Emits null while the room is missing, even if cameras still reference that id.
        return combine(roomFlow, camerasFlow) { room: Room?, cameras: List<CameraEntity> ->
            room?.let {
                RoomUi.fromEntity(it, cameras.size)
            }
        }
    }
}
