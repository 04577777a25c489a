/*
 * Produces the live, ordered room list for one location with camera counts. The location's rooms
 * stream is merged with the stream of all cameras. Each emission groups cameras by roomId and
 * counts them per room. A default room is then added for this location's cameras that have no
 * room, before sorting by order.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetRoomListFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: ILocationsRepository,
    private val resourceManager: IResourceManager
) {
    operator fun invoke(locationId: String): Flow<ImmutableList<RoomUi>> {
        val rooms = cameraGroupsRepository.getRoomsByLocationFlow(locationId)
        val cameras = cameraGroupsRepository.getAllCamerasFlow()

        return combine(
            rooms,
            cameras
        ) { roomList, cameraList ->
            val camerasByRoom = cameraList.groupBy { it.roomId }

            val result = roomList.map {
                RoomUi.fromEntity(
                    it,
                    camsCount = camerasByRoom[it.id]?.size ?: 0
                )
            }.toMutableList()

            // Cameras of this location without a room are shown under a default room placed last
            val camersInDefaultRoom = camerasByRoom[null]?.filter {
                // Without this check, room-less cameras of other locations would be counted too: 2
                // here and 5 elsewhere would show 7 instead of 2.
                it.locationId == locationId
            }.orEmpty()
            if (camersInDefaultRoom.isNotEmpty()) {
                result.add(
                    RoomUi(
                        id = null,
                        title = resourceManager.getString(R.string.room_default_name),
                        camsCount = camersInDefaultRoom.size,
                        order = Int.MAX_VALUE
                    )
                )
            }
            result.sortedBy { it.order }.toImmutableList()
        }
    }
}
