/*
 * Backs a camera search screen. It copies the camera list from the use case into a state flow and
 * builds two lists from it: the cameras that match the typed query, and up to three recently
 * opened cameras. The query has its own state flow, which updateQuery sets. Both derived flows
 * start eagerly in the view model scope with empty lists. Selecting a camera switches the
 * repository to monitor mode, then tells the remote cameras controller which camera to select.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CamerasSearchViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository,
    private val getCameraListFlowUseCase: GetCameraListFlowUseCase,
    private val sharedPrefs: ISharedPrefWrapper,
) : BaseViewModel() {

    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController

    private val allCameras = MutableStateFlow<ImmutableList<CameraUi>>(persistentListOf())
    private val _camerasSearchQuery = MutableStateFlow("")
    val camerasSearchQuery: StateFlow<String> = _camerasSearchQuery.asStateFlow()

    /**
     * Recomputed when the camera list or the query changes, and an empty query gives an empty
     * result rather than every camera. Names are read from their current value at that moment, so
     * a rename alone does not refilter.
     */
    val queriedCameras: StateFlow<ImmutableList<CameraUi>> = combine(
        allCameras, camerasSearchQuery
    ) { camerasList, query ->
        if (query.isEmpty()) return@combine persistentListOf()
        camerasList.filter { camera -> isCameraMatchTheConditions(camera, query) }.toImmutableList()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    /**
     * Ids are read from shared preferences only when the camera list emits. The output keeps the
     * opened order: ids [b, a, x] with cameras [a, b, c] fill slots [b, a, null], so the result is
     * [b, a].
     */
    val recentCameras: StateFlow<ImmutableList<CameraUi>> = allCameras.map { cams ->
        val recentCams = sharedPrefs.lastOpenedCams.take(RECENT_CAMS_COUNT)
        val recentCamsList =
            MutableList<CameraUi?>(recentCams.size) { null }

        // Put each camera into its slot in the recently opened order until no empty slot is left
        outer@ for (camera in cams.asSequence()) {
            if (recentCamsList.isEmpty()) break
            for (element in recentCamsList) {
                if (element == null) {
                    // indexOf returns only the first position, so a repeated id leaves its later
                    // slot empty.
                    val lastOpenedCamIndex = recentCams.indexOf(camera.id)
                    if (lastOpenedCamIndex != -1) {
                        recentCamsList[lastOpenedCamIndex] = camera
                    }
                    continue@outer
                }
            }
            // Reached only once every slot is filled, so the remaining cameras are skipped.
            break
        }

        recentCamsList.filterNotNull().toImmutableList()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    init {
        viewModelScope.launch {
            // Each emission replaces the whole list, which re-runs both derived flows.
            getCameraListFlowUseCase().collectLatest { list ->
                allCameras.value = list.toImmutableList()
            }
        }
    }

    /**
     * A camera with no camRepo never matches, even if its location or room title contains the
     * query.
     */
    fun isCameraMatchTheConditions(
        camera: CameraUi, query: String,
    ): Boolean = camera.camRepo?.let { repository ->
        repository.cameraNameStateFlow.value.contains(query, ignoreCase = true)
                || camera.locationTitle?.contains(query, ignoreCase = true) ?: false
                || camera.roomTitle?.contains(query, ignoreCase = true) ?: false
    } ?: false

    fun selectCameraById(cameraId: String) {
        cameraManagementRepository.monitorMode()
        remoteCamerasController.selectCamera(cameraId)
    }

    fun updateQuery(query: String) {
        _camerasSearchQuery.value = query
    }

    companion object {
        private const val RECENT_CAMS_COUNT = 3
    }
}
