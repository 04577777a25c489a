/*
 * Builds the dashboard state from the live remote camera repositories and the stored camera, room
 * and location entities. invoke combines the four sources, and on each emission it builds the
 * sorted camera list first. That list then decides which locations and rooms are shown. Stored
 * locations and rooms appear only when cameras reference them. Synthetic entries are added: an
 * "all" group at order -2, and default groups at Int.MAX_VALUE for cameras that have no location
 * or room.
 */
package io.evsavan.zalravio.dashboard.domain

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class GetDashboardDataFlowUseCase @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository,
    private val cameraGroupsRepository: ILocationsRepository,
    private val resourceManager: IResourceManager,
) {

    /**
     * Read once at construction; invoke only collects the controller's repository list flow.
     */
    private val remoteCamerasController: RemoteCamerasController =
        cameraManagementRepository.remoteCamerasController

    /**
     * The null id and Int.MAX_VALUE order sort this entry after stored rooms. getRoomsByLocation
     * copies it with the locationId of the group it is added to.
     */
    private val defaultRoom by lazy {
        RoomDashboardUi(
            id = null,
            title = resourceManager.getString(R.string.room_default_name),
            locationId = null,
            order = Int.MAX_VALUE
        )
    }

    /**
     * The null id matches the null key produced when cameras without a locationId are grouped.
     */
    private val defaultLocation by lazy {
        LocationDashboardUi(
            id = null,
            title = resourceManager.getString(R.string.location_default_name),
            order = Int.MAX_VALUE
        )
    }

    /**
     * Each emission from any of the four flows rebuilds the whole dashboard. stateIn without a
     * started policy suspends until the first combined value is ready. The flow is shared in the
     * caller's coroutine, so it stops collecting when the caller is cancelled.
     */
    suspend operator fun invoke(): StateFlow<DashboardData> =
        combine(
            remoteCamerasController.remoteCameraRepositoryListStateFlow,
            cameraGroupsRepository.getAllCamerasFlow(),
            cameraGroupsRepository.getAllRoomsFlow(),
            cameraGroupsRepository.getAllLocationsFlow(),
        ) { cameraRepos, cameras, roomsList, locationsList ->
            val camsMaxOrder = cameras.maxOfOrNull { it.order }
            // Cameras come first because locations and rooms are filtered by the camera list's
            // location and room ids.
            val cams = getCameras(cameraRepos, cameras, roomsList, locationsList, camsMaxOrder)
            val locs = getLocations(locationsList, cams)
            val roomsByLocation = getRoomsByLocation(roomsList, cams)
            DashboardData(locs, roomsByLocation, cams)
        }.stateIn(CoroutineScope(currentCoroutineContext() + Dispatchers.IO))


    /**
     * Produces one CameraUi per live repository. Stored entities with no live repository are
     * dropped, but their order still counts toward camsMaxOrder. For example, if stored orders are
     * 2 and 5 and two live cameras are unknown, those two get orders 6 and 7. With no stored
     * cameras at all, they get 1 and 2.
     */
    private fun getCameras(
        cameraRepos: List<RemoteCameraRepository>,
        cameras: List<CameraEntity>,
        rooms: List<Room>,
        locations: List<Location>,
        camsMaxOrder: Int?
    ): ImmutableList<CameraUi> {
        // Cameras without a stored entity are placed after the known ones, in arrival order
        var extraOrder = 1
        return cameraRepos.map { cam ->
            val camEntity = cameras.lastOrNull { it.id == cam.getCameraId() }
            CameraUi(
                id = cam.getCameraId(),
                camRepo = cam,
                locationId = camEntity?.locationId,
                locationTitle = camEntity?.locationId?.let { locId ->
                    locations.lastOrNull { it.id == locId }?.title
                },
                roomId = camEntity?.roomId,
                roomTitle = camEntity?.roomId?.let { roomId ->
                    rooms.lastOrNull { it.id == roomId }?.title
                },
                order = camEntity?.order ?: ((camsMaxOrder ?: 0) + extraOrder++)
            )
        }.sortedBy { it.order }.toImmutableList()
    }

    /**
     * Keeps only stored locations that at least one camera points to, keeping each location's
     * stored order.
     */
    private fun getLocations(
        locations: List<Location>,
        cameras: ImmutableList<CameraUi>
    ): ImmutableList<LocationDashboardUi> {
        // Cameras without a location land under the null key, which the defaultLocation check
        // below relies on.
        val locCameras = cameras.groupBy { it.locationId }
        val rooms = locations.mapNotNull {
            if (!locCameras[it.id].isNullOrEmpty()) {
                LocationDashboardUi(id = it.id, title = it.title, order = it.order)
            } else {
                null
            }
        }.toMutableList()
        if (!locCameras[null].isNullOrEmpty()) {
            rooms.add(defaultLocation)
        }
        // The "common" entry is only added when some other entry exists, so an empty dashboard
        // yields an empty list. Its order of -2 puts it ahead of any stored location whose order
        // is greater than -2.
        if (rooms.isNotEmpty()) {
            rooms.add(
                0, LocationDashboardUi(
                    id = "common",
                    title = resourceManager.getString(R.string.location_all_rooms_group_name),
                    order = -2
                )
            )
        }
        return rooms.sortedBy { it.order }.toImmutableList()
    }

    /**
     * A stored room is kept when no camera is in its location at all, or when a camera in that
     * location has this room's id. Rooms are then grouped by locationId. Locations whose cameras
     * include one without a room also get an entry, even when none of their stored rooms survived.
     */
    private fun getRoomsByLocation(
        rooms: List<Room>,
        cameras: ImmutableList<CameraUi>
    ): Map<String?, ImmutableList<RoomDashboardUi>> {
        val locCameras = cameras.groupBy { it.locationId }
        return rooms.mapNotNull { room ->
            val cams = locCameras[room.locationId]
            if (cams == null || cams.any { it.roomId == room.id }) {
                RoomDashboardUi(
                    id = room.id,
                    title = room.title,
                    locationId = room.locationId,
                    order = room.order
                )
            } else {
                null
            }
        }
            .groupBy { it.locationId }
            .let { grouped ->
                grouped + locCameras.filter { (key, cams) ->
                    key !in grouped && cams.any { it.roomId == null }
                }.mapValues { emptyList<RoomDashboardUi>() }
            }
            .mapValues { (locationId, rooms) ->
                val roomsMutable = rooms.toMutableList()
                // The default room is appended with this group's locationId, for locations where
                // some camera has no room.
                if (locCameras[locationId]?.any { it.roomId == null } == true) {
                    roomsMutable.add(defaultRoom.copy(locationId = locationId))
                }
                // An "all cameras" entry is added to every non-empty group.
                if (roomsMutable.isNotEmpty()) {
                    roomsMutable.add(
                        RoomDashboardUi(
                            id = "common",
                            title = resourceManager.getString(R.string.room_all_cameras_group_name),
                            locationId = locationId,
                            order = -2,
                        )
                    )
                }
                // With orders -2 and Int.MAX_VALUE, the "common" entry sorts before stored rooms
                // with higher orders, and the default room sorts last.
                roomsMutable.sortedBy { it.order }.toImmutableList()
            }
    }

    /**
     * roomsByLocation is keyed by locationId. The null key holds groups for cameras and rooms that
     * have no location.
     */
    data class DashboardData(
        val locations: ImmutableList<LocationDashboardUi>,
        val roomsByLocation: Map<String?, ImmutableList<RoomDashboardUi>>,
        val cameras: ImmutableList<CameraUi>,
    )
}
