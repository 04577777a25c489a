/*
 * Builds a live list of camera UI items by joining the remote camera repositories with stored
 * location and room records. The list can be narrowed to one location, one room, cameras without a
 * location, or left as everything. invoke picks the stored-record flow through getCamerasFlow and
 * combines it with the remote list. On each emission, getCameras filters the cameras, assigns each
 * an order and sorts them.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn

class GetCameraListFlowUseCase @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val cameraGroupsRepository: ILocationsRepository
) {

    private val remoteCamerasController: RemoteCamerasController = cameraManagementRepository.remoteCamerasController

    /**
     * With the default "common" location and a null room, all cameras are returned. A real
     * location id with a null room returns only cameras in that location that have no room.
     */
    suspend operator fun invoke(
        locationId: String? = "common",
        roomId: String? = null
    ): Flow<List<CameraUi>> {
        // combine waits until both flows have emitted once, then rebuilds the whole list on every
        // emission from either, running upstream on Dispatchers.IO.
        return combine(
            remoteCamerasController.remoteCameraRepositoryListStateFlow,
            getCamerasFlow(locationId, roomId),
        ) { remoteCameras, camerasWithLocationAndRooms ->
            val camsMaxOrder = camerasWithLocationAndRooms.maxOfOrNull { it.order }
            // The filter is chosen from locationId, except that a room id with the common location
            // filters by entity. A room id with a null location still uses GET_WITHOUT_LOCATION.
            val filterType = when (locationId) {
                "common" -> if (roomId != null && roomId != "common") FilterType.FILTER_BY_ENTITY else FilterType.GET_ALL
                // Example: with locationId null and roomId null, all records are read, then only
                // remote cameras with no record or with a null location are kept.
                null -> FilterType.GET_WITHOUT_LOCATION
                else -> FilterType.FILTER_BY_ENTITY
            }
            getCameras(
                cameraRepos = remoteCameras,
                cameras = camerasWithLocationAndRooms,
                camsMaxOrder = camsMaxOrder,
                filterType = filterType
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The room id takes priority over the location id, and any id equal to "common" is treated as
     * no filter.
     */
    private fun getCamerasFlow(locationId: String?, roomId: String?): Flow<List<CameraWithLocationAndRoom>> {
        return when {
            roomId != null && roomId != "common" -> cameraGroupsRepository.getCamerasWithLocationAndRoomByRoomFlow(roomId)
            locationId != null && locationId != "common" -> cameraGroupsRepository.getCamerasWithLocationAndRoomByLocationFlow(locationId)
                .let { flow ->
                    if (roomId == null) flow.map { cameras -> cameras.filter { it.roomId == null } } else flow
                }

            else -> cameraGroupsRepository.getAllCamerasWithLocationAndRoomFlow()
        }
    }

    private fun getCameras(
        cameraRepos: List<RemoteCameraRepository>,
        cameras: List<CameraWithLocationAndRoom>,
        camsMaxOrder: Int?,
        filterType: FilterType
    ): ImmutableList<CameraUi> {
        val camRoomMap = cameras.associateBy { it.id }
        // Cameras with no stored record are numbered after the highest stored order. With a
        // maximum of 5, two such cameras get 6 and 7. With no records at all, they get 1 and 2.
        var orderCounter = 1 // счетчик для камер без OrderUi

        // Output follows the remote list, not the stored records, so a record with no matching
        // remote repository yields nothing. The final sortedBy is stable, so cameras with equal
        // orders keep their remote-list order.
        return cameraRepos.mapNotNull { repo ->
            val camRoom = camRoomMap[repo.getCameraId()]

            // Фильтруем по типу
            if (filterType == FilterType.FILTER_BY_ENTITY && camRoom == null) {
                // Under FILTER_BY_ENTITY every kept camera has a record, so the order counter is
                // never used there.
                return@mapNotNull null
            }
            if (filterType == FilterType.GET_WITHOUT_LOCATION && camRoom?.locationId != null) {
                return@mapNotNull null
            }

            // Вычисляем order
            val order = camRoom?.order ?: run {
                ((camsMaxOrder ?: 0) + orderCounter).also { orderCounter++ }
            }

            CameraUi(
                id = repo.getCameraId(),
                camRepo = repo,
                locationId = camRoom?.locationId,
                locationTitle = camRoom?.locationTitle,
                roomId = camRoom?.roomId,
                roomTitle = camRoom?.roomTitle,
                order = order
            )
        }
            .sortedBy { it.order }
            .toImmutableList()
    }

    private enum class FilterType {
        GET_ALL,
        FILTER_BY_ENTITY,
        GET_WITHOUT_LOCATION
    }
}
