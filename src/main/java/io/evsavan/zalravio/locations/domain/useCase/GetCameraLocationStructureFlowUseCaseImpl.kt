/*
 * Builds a live structure of locations, their rooms and available cameras for grouping cameras in
 * the UI. Camera data from the data source is joined with stored camera, room and location
 * entities, and the result is re-emitted whenever any of the four flows emits. Cameras are
 * resolved first, because both the location counts and the per-location room lists depend on where
 * each camera was placed. Synthetic "common" entries and default location and room entries are
 * mixed in, and their order values force them to the front or back after sorting.
 */
package io.evsavan.zalravio.locations.domain.useCase

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.cameras.domain.util.buildCameraUi
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.data.model.RoomEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class GetCameraLocationStructureFlowUseCaseImpl @Inject constructor(
    private val locationsRepository: LocationsRepository,
    private val resourceManager: ResourceManager,
    private val cameraDataSource: CameraDataSource,
    private val checkCameraSubscriptionRequiredUseCase: CheckCameraSubscriptionRequiredUseCase,
) : GetCameraLocationStructureFlowUseCase {

    /**
     * Lazy, so the string resource is read only once a camera without a room first needs it; order
     * Int.MAX_VALUE sorts it after every real room, and each location gets its own copy with its
     * locationId set.
     */
    private val defaultRoom by lazy {
        RoomSimpleUi(
            id = null,
            title = resourceManager.getString(R.string.room_default_name),
            locationId = null,
            order = Int.MAX_VALUE
        )
    }

    override fun invoke(): Flow<CameraLocationStructure> {
        // Cameras whose isAvailable is false are dropped here, so they are absent from counts and
        // room filtering below.
        val camerasFlow = cameraDataSource
            .cameraListFlow
            .map { list ->
                list.filter { cameraItem ->
                    cameraItem.isAvailable
                }
            }
        // combine emits only after all four flows have emitted at least once, then again on each
        // later emission of any of them.
        return combine(
            camerasFlow,
            locationsRepository.getAllCamerasFlow(),
            locationsRepository.getAllRoomsFlow(),
            locationsRepository.getAllLocationsFlow(),
        ) { camerasData, camerasEntity, roomsEntities, locationsEntity ->
            val uiCamerasMaxOrder = camerasEntity.maxOfOrNull { it.order }
            val camerasWithLocations = getCameras(
                camerasData,
                camerasEntity,
                roomsEntities,
                locationsEntity,
                uiCamerasMaxOrder
            )

            // Create the CameraLocationStructure
            CameraLocationStructure(
                getLocations(
                    locationsEntity,
                    roomsEntities,
                    camerasWithLocations
                ),
                getRoomsByLocation(
                    roomsEntities,
                    camerasWithLocations
                ),
                camerasWithLocations
            )
        }
    }

    private fun getCameras(
        camerasData: List<Camera>,
        camerasEntity: List<CameraEntity>,
        roomsEntities: List<RoomEntity>,
        locationsEntity: List<LocationEntity>,
        uiCamerasMaxOrder: Int?,
    ): ImmutableList<CameraUi> {
        val locationsMap = locationsEntity.associateBy { it.id }
        val cameraEntitiesMap = camerasEntity.associateBy { it.id }
        val roomsMap = roomsEntities.associateBy { it.id }
        // Counts only cameras without a stored entity, because the elvis branch that increments it
        // runs only then.
        var itIndex = 1
        return camerasData.map { cameraData ->
            val cameraEntityData = cameraEntitiesMap[cameraData.id]
            CameraWithLocationAndRoom(
                id = cameraData.id,
                locationId = cameraEntityData?.locationId,
                locationTitle = locationsMap[cameraEntityData?.locationId]?.title,
                roomId = cameraEntityData?.roomId,
                roomTitle = roomsMap[cameraEntityData?.roomId]?.title,
                order = cameraEntityData?.order ?: ((uiCamerasMaxOrder ?: 0) + itIndex++)
            ) to cameraData
        }
            .map { (camera, cameraItem) ->
                buildCameraUi(
                    cameraItem,
                    camera,
                    0,
                    subscriptionRequired = isSubscriptionRequired(cameraItem)
                )
            }
            .sortedBy { it.order }
            .toImmutableList()
    }

    private fun isSubscriptionRequired(cameraItem: Camera): Boolean {
        return checkCameraSubscriptionRequiredUseCase.execute(cameraItem.id)
    }

    private fun getLocations(
        locations: List<LocationEntity>,
        rooms: List<RoomEntity>,
        cameras: ImmutableList<CameraUi>,
    ): ImmutableList<LocationUi> {
        // Rooms and cameras are grouped by locationId, so the null key collects those with no
        // location, which feed the default location below.
        val roomsByLocations = rooms.groupBy { it.locationId }
        val camerasByLocations = cameras.groupBy { it.locationId }
        val mainLocations = locations.map { location ->
            LocationUi.fromEntity(
                entity = location,
                roomsCount = roomsByLocations[location.id]?.count() ?: 0,
                camsCount = camerasByLocations[location.id]?.count() ?: 0
            )
        }.toMutableList()
        println("mainList ${mainLocations.size} ${camerasByLocations[null]?.size}")
        // A default location is shown only when at least one available camera has no location, and
        // its order Int.MAX_VALUE places it last.
        if (camerasByLocations[null].orEmpty().isNotEmpty()) {
            val defaultLocation = LocationUi(
                id = null,
                title = resourceManager.getString(R.string.location_default_name),
                order = Int.MAX_VALUE,
                roomsCount = roomsByLocations[null]?.count() ?: 0,
                camsCount = camerasByLocations[null]?.count() ?: 0
            )
            mainLocations.add(defaultLocation)
        }
        if (mainLocations.isNotEmpty()) {
            // The "common" entry is added only when some location exists, and order -2 sorts it
            // ahead of any entry with a higher order.
            val commonLocationPart = LocationUi(
                id = "common",
                title = resourceManager.getString(R.string.location_all_rooms_group_name),
                order = -2,
                roomsCount = 0,
                camsCount = 0
            )
            mainLocations.add(0, commonLocationPart)
        }
        // sortedBy is stable, so entries with equal order keep their insertion order.
        return mainLocations.sortedBy { it.order }.toImmutableList()
    }

    private fun getRoomsByLocation(
        rooms: List<RoomEntity>,
        cameras: ImmutableList<CameraUi>,
    ): Map<String, ImmutableList<RoomSimpleUi>> {
        val camerasByLocations = cameras.groupBy { it.locationId }
        // A room is kept if its location has no available cameras at all, or if some camera in
        // that location sits in that room; e.g. a location whose cameras are all in room A loses
        // room B.
        return rooms
            .filter { room ->
                val roomsInLocation = camerasByLocations[room.locationId]
                roomsInLocation == null || roomsInLocation.any { cam -> cam.roomId == room.id }
            }
            .map { room ->
                RoomSimpleUi(
                    id = room.id,
                    title = room.title,
                    locationId = room.locationId,
                    order = room.order
                )
            }
            .filter { it.locationId != null }
            .groupBy { it.locationId!! }
            .mapValuesTo(mutableMapOf()) { it.value.toMutableList() }
            .mapValues { (locationId, roomSimple) ->
                if (camerasByLocations[locationId]?.any { it.roomId == null } == true) {
                    roomSimple.add(defaultRoom.copy(locationId = locationId))
                }
                if (roomSimple.isNotEmpty()) {
                    // Order -2 puts the "common" room first, while the default room stays last.
                    val commonLocationPart = RoomSimpleUi(
                        id = "common",
                        title = resourceManager.getString(R.string.room_all_cameras_group_name),
                        locationId = locationId,
                        order = -2
                    )
                    roomSimple.add(commonLocationPart)
                }
                roomSimple.sortedBy { it.order }.toImmutableList()
            }
    }
}
