/*
 * Builds a live, sorted list of available camera UI models for a location or room screen. It
 * combines the data source's camera list with placement records from the locations repository.
 * Every new value from either flow rebuilds the list: cameras are matched to records by id,
 * dropped according to the filter type, and converted with their subscription flag. Cameras are
 * then sorted by order. A running default order hands cameras without a stored order the slots
 * after the highest known order.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.cameras.domain.util.buildCameraUi
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class GetAvailableCameraListFlowUseCaseImpl @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val locationsRepository: LocationsRepository,
    private val checkCameraSubscriptionRequiredUseCase: CheckCameraSubscriptionRequiredUseCase,
): GetAvailableCameraListFlowUseCase {

    override fun invoke(locationId: String, roomId: String?): Flow<ImmutableList<CameraUi>> {
        // Only cameras whose isAvailable is true reach the combine step, re-filtered on every
        // emission of the source list.
        val rawCamerasFlow = cameraDataSource.cameraListFlow.map { list -> list.filter { it.isAvailable } }
        val camerasByLocationFlow = getCamerasByLocationFlow(locationId, roomId)
        // Emits nothing until both flows have emitted once, then recomputes on each later emission
        // of either.
        return combine(rawCamerasFlow, camerasByLocationFlow) { cameras, locations ->
            val camsMaxOrder = locations.maxOfOrNull { it.order }
            val filterType = when {
                // With "common", every available camera is shown, whether or not it has a
                // placement record.
                locationId == "common" ->  FilterType.GET_ALL
                locationId == null -> FilterType.GET_WITHOUT_LOCATION
                else -> FilterType.FILTER_BY_ENTITY
            }
            getCameras(cameras, locations, camsMaxOrder, filterType)
        }
    }

    private fun getCamerasByLocationFlow(locationId: String?, roomId: String?): Flow<List<CameraWithLocationAndRoom>> {
        return when {
            // A concrete room id wins over the location id; a "common" room falls through to the
            // location check.
            roomId != null && roomId != "common" ->
                locationsRepository.getCamerasWithLocationAndRoomByRoomFlow(roomId)
            locationId != null && locationId != "common" ->{
                val locations = locationsRepository.getCamerasWithLocationAndRoomByLocationFlow(locationId)
                // With no room given, only cameras of the location that sit in no room are kept.
                if (roomId == null) {
                    locations.map { list ->  list.filter { it.roomId == null } }
                } else {
                    locations
                }
            }
            else -> locationsRepository.getAllCamerasWithLocationAndRoomFlow()
        }
    }

    private fun getCameras(
        rawCameras: List<Camera>,
        camerasByLocation: List<CameraWithLocationAndRoom>,
        camsMaxOrder: Int?,
        filterType: FilterType
    ): ImmutableList<CameraUi> {
        // Records are keyed by camera id; if two records share an id, associateBy keeps the last.
        val locationsById = camerasByLocation.associateBy { it.id }
        // Cameras without a stored order are placed after the highest known one
        var currentOrder = (camsMaxOrder ?: 0) + 1

        return rawCameras.mapNotNull { rawCamera ->
            val location = locationsById[rawCamera.id]
            val camera = when {
                // Cameras with no record in the chosen room or location are left out.
                filterType == FilterType.FILTER_BY_ENTITY && location == null -> null
                filterType == FilterType.GET_WITHOUT_LOCATION && location?.locationId != null -> null
                else -> {
                    buildCameraUi(
                        camera = rawCamera,
                        cameraWithLocationAndRoom = location,
                        defaultOrder = currentOrder,
                        subscriptionRequired = rawCamera.isSubscriptionRequired(),
                    ).also {
                        // Example: a highest order of 5 gives the first default 6; if the built
                        // camera's order is 9, the next default becomes 10.
                        currentOrder = it.order + 1
                    }
                }
            }
            camera
        }.sortedBy { it.order }.toImmutableList()
    }

    private fun Camera.isSubscriptionRequired(): Boolean {
        // Called once per shown camera on every recomputation.
        return checkCameraSubscriptionRequiredUseCase.execute(this.id)
    }

    private enum class FilterType {
        GET_ALL,
        FILTER_BY_ENTITY,
        GET_WITHOUT_LOCATION
    }
}
