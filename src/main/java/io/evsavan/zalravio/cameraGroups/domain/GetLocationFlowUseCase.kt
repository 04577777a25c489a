/*
 * Turns one location id into a live LocationUi by merging the repository's stream for that
 * location with the stream of its rooms.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLocationFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: ILocationsRepository
) {

    suspend operator fun invoke(id: String): Flow<LocationUi?> {
        val locationFlow = cameraGroupsRepository.getLocationFlow(id)
        val roomsFlow = cameraGroupsRepository.getRoomsByLocationFlow(id)

        // combine emits only after both streams have produced a value, then again on every update
        // from either one; a null location yields null whatever the rooms are, and the room list
        // size becomes roomsCount.
        return combine(locationFlow, roomsFlow) { location: Location?, rooms: List<Room> ->
            location?.let {
                LocationUi.fromEntity(it, rooms.size, camsCount = 0)
            }
        }
    }
}
