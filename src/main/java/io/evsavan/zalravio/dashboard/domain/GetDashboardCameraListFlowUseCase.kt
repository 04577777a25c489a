/*
 * Builds the dashboard camera list as a StateFlow by joining each remote camera repository from
 * the controller with its saved camera record, its location and its room. Saved cameras, locations
 * and rooms are read once per invoke call. After that, only new emissions of the remote repository
 * list cause re-mapping, against those same snapshots.
 */
package io.evsavan.zalravio.dashboard.domain

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.plus
import javax.inject.Inject

class GetDashboardCameraListFlowUseCase @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val cameraGroupsRepository: ICameraGroupsRepository,
    private val resourceManager: IResourceManager,
) {
    /**
     * Read once at construction, so every invoke call observes the same controller's repository
     * list.
     */
    private val remoteCamerasController: RemoteCamerasController =
        cameraManagementRepository.remoteCamerasController

    /**
     * Built on first access, so the string resource is looked up only then; the mapping below
     * reads only its id.
     */
    private val defaultRoom by lazy {
        RoomDashboardUi(
            "default",
            resourceManager.getString(R.string.room_default_name),
            null,
            persistentListOf()
        )
    }

    /**
     * Accessing this also builds defaultRoom, which it holds as its single room.
     */
    private val defaultLocation by lazy {
        LocationDashboardUi(
            id = "default",
            name = resourceManager.getString(R.string.location_default_name),
            rooms = persistentListOf(defaultRoom)
        )
    }

    /**
     * Suspends until the three repository reads finish, one after another, before any mapping
     * starts.
     */
    suspend operator fun invoke(scope: CoroutineScope): StateFlow<List<CameraDashboardUi>> {
        val locations = cameraGroupsRepository.getLocations()
        val savedCams = cameraGroupsRepository.getAllSavedCameras()
        val rooms = cameraGroupsRepository.getAllRooms()
        // The mapping runs on Dispatchers.Default in the caller's scope, so it ends when that
        // scope is cancelled.
        return remoteCamerasController
            .remoteCameraRepositoryListStateFlow
            .mapState(scope + Dispatchers.Default) { camRepoList ->
                camRepoList.map { repo ->
                    val savedCam = savedCams.firstOrNull { it.id == repo.cameraId }
                    // Each lookup is a linear scan per camera per emission. A camera with no saved
                    // record, or a record with a null location id, yields null here.
                    val loc = savedCam?.idLocation?.let { locId ->
                        locations.firstOrNull { it.id == locId }
                    }
                    // For example, a saved camera whose idRoom is "R9" while no room has that id
                    // gets room null, so idRoom becomes "default" and roomName stays null.
                    val room = savedCam?.idRoom?.let { roomId ->
                        rooms.firstOrNull { it.id == roomId }
                    }

                    // Unknown location or room falls back to the default one
                    (savedCam
                        ?.let { entity ->
                            CameraDashboardUi.fromEntity(entity)
                        }
                        ?: CameraDashboardUi(
                            id = repo.cameraId,
                        ))
                        .copy(
                            camRepo = repo,
                            idLocation = loc?.id ?: defaultLocation.id,
                            locationName = loc?.name,
                            idRoom = room?.id ?: defaultRoom.id,
                            roomName = room?.name
                        )
                }
            }
    }
}
