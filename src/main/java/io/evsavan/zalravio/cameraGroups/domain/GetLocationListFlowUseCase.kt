/*
 * Produces the live, ordered list of locations with room and camera counts. Three repository
 * streams are merged. On every emission, rooms and cameras are grouped by locationId and each
 * location reads its counts from those groups. Cameras with no location are gathered into an extra
 * default entry, and then the list is sorted by order.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLocationListFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: ILocationsRepository,
    private val resourceManager: IResourceManager
) {
    operator fun invoke(): Flow<ImmutableList<LocationUi>> {
        val locations = cameraGroupsRepository.getAllLocationsFlow()
        val rooms = cameraGroupsRepository.getAllRoomsFlow()
        val cameras = cameraGroupsRepository.getAllCamerasFlow()

        return combine(
            locations,
            rooms,
            cameras
        ) { locationList, roomList, cameraList ->
            val roomsByLocation = roomList.groupBy { it.locationId }
            // groupBy keeps null as a key, so cameras without a locationId end up under
            // camerasByLocation[null], which the default entry below reads.
            val camerasByLocation = cameraList.groupBy { it.locationId }

            val result = locationList.map {
                LocationUi.fromEntity(
                    it,
                    roomsCount = roomsByLocation[it.id]?.size ?: 0,
                    camsCount = camerasByLocation[it.id]?.size ?: 0,
                )
            }.toMutableList()

            // Cameras without a location are shown under a default location placed last
            if (camerasByLocation[null].orEmpty().isNotEmpty()) {
                // Int.MAX_VALUE sorts after every real order value; roomsCount counts rooms whose
                // locationId is null, so 3 unassigned cameras and 1 unassigned room give camsCount
                // 3 and roomsCount 1, while unassigned rooms alone add no entry.
                result.add(
                    LocationUi(
                        id = null,
                        title = resourceManager.getString(R.string.location_default_name),
                        camsCount = camerasByLocation[null].orEmpty().size,
                        order = Int.MAX_VALUE,
                        roomsCount = roomsByLocation[null]?.size ?: 0
                    )
                )
            }

            // sortedBy is stable, so locations sharing an order value keep the order the
            // repository gave them.
            result.sortedBy { it.order }.toImmutableList()
        }
    }
}
