/*
 * Builds the room list for one location, with a camera count for each room, as a flow. Whenever
 * either repository flow emits, all cameras are grouped by room id and each room gets its group
 * size. Cameras of this location that have no room add one default room at the end.
 */
package io.evsavan.zalravio.locations.domain.useCase

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.model.RoomUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

class GetRoomListFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: LocationsRepository,
    private val resourceManager: ResourceManager,
) {
    operator fun invoke(locationId: String): Flow<ImmutableList<RoomUi>> {
        return combine(
            cameraGroupsRepository.getRoomsByLocationFlow(
                locationId = locationId
            ),
            cameraGroupsRepository.getAllCamerasFlow()
        ) { rooms, cameras ->
            val camerasByRoom = cameras.groupBy { it.roomId }
            val roomsUi = rooms.map { entity ->
                val camsCount = camerasByRoom[entity.id]?.size ?: 0
                RoomUi.fromEntity(entity, camsCount)
            }

            // Add a fictive default room if there are cameras without a room for *this* location
            val noRoomCount = camerasByRoom[null]?.count { it.locationId == locationId } ?: 0
            // Only cameras with a null roomId and this locationId are counted. For example, 3 such
            // cameras across all locations, 2 of them here, gives a default room with camsCount 2.
            val allRooms = if (noRoomCount > 0) {
                // Int.MAX_VALUE makes the default room sort last. Its null id makes toEntity
                // return null, so it is never saved.
                roomsUi + RoomUi(
                    id = null,
                    title = resourceManager.getString(R.string.room_default_name),
                    order = Int.MAX_VALUE,
                    camsCount = noRoomCount
                )
            } else {
                roomsUi
            }

            allRooms.sortedBy { it.order }.toImmutableList()
        }
    }
}
