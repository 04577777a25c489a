package io.evsavan.zalravio.locations.domain.useCase

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.core.R.string as CoreRString
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.data.model.RoomEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.model.LocationUi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLocationListFlowUseCase @Inject constructor(
    private val cameraGroupsRepository: LocationsRepository,
    private val resourceManager: ResourceManager,
) {
    operator fun invoke(): Flow<ImmutableList<LocationUi>> = combine(
        cameraGroupsRepository.getAllLocationsFlow(),
        cameraGroupsRepository.getAllRoomsFlow(),
        cameraGroupsRepository.getAllCamerasFlow(),
    ) { locationsFlow: List<LocationEntity>, roomsFlow: List<RoomEntity>, camerasFlow: List<CameraEntity> ->
        val rooms = roomsFlow.groupBy(RoomEntity::locationId)
        // Cameras without a location group under the null key, which feeds the extra default entry
        // below.
        val cameras = camerasFlow.groupBy(CameraEntity::locationId)
        locationsFlow.map { location ->
            val roomsCount = rooms[location.id]?.count() ?: 0
            val camsCount = cameras[location.id]?.count() ?: 0
            LocationUi.fromEntity(location, roomsCount, camerasCount)
        }.let { locations ->
            if ((cameras[null]?.count() ?: 0) > 0) {
                // Int.MAX_VALUE order sorts this entry last, after the sortedBy below.
                locations + LocationUi(
                    id = null,
                    title = resourceManager.getString(CoreRString.location_default_name),
                    order = Int.MAX_VALUE,
                    camsCount = cameras[null]?.count() ?: 0,
                    roomsCount = rooms[null]?.count() ?: 0,
                )
            } else {
                locations
            }
        }.sortedBy(LocationUi::order).toImmutableList()
    }
}
