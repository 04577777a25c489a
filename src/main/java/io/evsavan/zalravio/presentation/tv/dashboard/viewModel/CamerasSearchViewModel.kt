/*
 * Keeps the full camera list from a use case in memory and derives two lists from it for a search
 * screen. The first holds cameras whose name, location title or room title contains the query,
 * ignoring case. The second holds up to three recently opened cameras, in the order their ids are
 * stored in shared preferences. The init block fills allCameras, and both derived flows are
 * started eagerly in viewModelScope.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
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
    private val getAvailableCameraListFlowUseCase: GetAvailableCameraListFlowUseCase,
    private val sharedPrefs: ISharedPrefWrapper
) : ViewModel() {
    /**
     * Starts empty, so both derived lists stay empty until the use case first emits.
     */
    private val allCameras = MutableStateFlow<ImmutableList<CameraUi>>(persistentListOf())

    private val _camerasSearchQuery = MutableStateFlow("")
    val camerasSearchQuery = _camerasSearchQuery.asStateFlow()

    val queriedCameras: StateFlow<ImmutableList<CameraUi>> =
        combine(allCameras, camerasSearchQuery) { cameras, searchQuery ->
            if (searchQuery.isEmpty())
                // An empty query gives no results rather than every camera.
                persistentListOf()
            else
                cameras.filter {
                    isCameraMatchTheConditions(it, searchQuery)
                }.toImmutableList()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = persistentListOf()
        )

    val recentCameras: StateFlow<ImmutableList<CameraUi>> =
        allCameras
            .map { cameras ->
                val cameraIds = sharedPrefs.lastOpenedCams.take(RECENT_CAMS_COUNT)
                // Slots follow the order of the last opened camera ids
                val cams = mutableListOf<CameraUi?>()
                // The null slots let each camera be placed by its id's position rather than by its
                // order in the camera list.
                repeat(cameraIds.size) {
                    cams.add(null)
                }
                cameras.forEach { cam ->

                    if (cams.all { it != null })
                        // This only skips the current camera once all slots are filled; the loop
                        // still visits the remaining cameras.
                        return@forEach

                    // With ids [5, 2, 9] and cameras 9 and 5 present, the slots become [5, null,
                    // 9], giving [5, 9].
                    cameraIds.indexOf(cam.id).takeIf { it != -1 }
                        ?.let { index ->
                            cams[index] = cam
                        }
                }
                cams.filterNotNull().toImmutableList()
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = persistentListOf()
            )

    init {
        viewModelScope.launch {
            // collectLatest drops the handling of an older list when a newer one arrives.
            getAvailableCameraListFlowUseCase().collectLatest {
                allCameras.value = it.toImmutableList()
            }
        }
    }

    /**
     * A null location or room title counts as no match.
     */
    private fun isCameraMatchTheConditions(camera: CameraUi, searchQuery: String) =
        camera.name.contains(searchQuery, true)
                || camera.locationTitle?.contains(searchQuery, true) == true
                || camera.roomTitle?.contains(searchQuery, true) == true

    fun updateQuery(query: String) {
        _camerasSearchQuery.value = query
    }

    companion object {
        private const val RECENT_CAMS_COUNT = 3
    }
}
