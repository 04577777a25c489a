/*
 * Shows the cameras of an optional location and room, and lets the user select several of them and
 * delete them together. The use case's camera flow is collected into cameras, which stays null
 * until the first list arrives; on that first list the camera matching selectedCameraId is
 * preselected through selectItem. selectItem toggles a camera in selectedCameras and
 * clearSelection empties it. deleteSelected removes every selected camera from both the remote
 * controller and the groups repository. The assisted factory supplies the three nullable ids when
 * the view model is created.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository
import io.evsavan.zalravio.dashboard.domain.models.CameraUi as CameraDashboardUi
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CameraListViewModel @AssistedInject constructor(
    private val cameraManagementRepo: ICameraManagementRepository,
    private val getCameraListFlowUseCase: GetCameraListFlowUseCase,
    internal val groupsRepository: ICameraGroupsRepository,
    @Assisted("idLocation") private val idLocation: String?,
    @Assisted("idRoom") private val idRoom: String?,
    @Assisted("selectedCameraId") internal val selectedCameraId: String?,
) : BaseViewModel() {

    /**
     * Null means no list has arrived yet, and the init block uses that to spot the first emission.
     */
    private val _cameras = MutableStateFlow<ImmutableList<CameraDashboardUi>?>(null)
    val cameras: StateFlow<ImmutableList<CameraDashboardUi>?> = _cameras.asStateFlow()

    private val _selectedCameras = MutableStateFlow<ImmutableList<CameraDashboardUi>>(persistentListOf())
    val selectedCameras: StateFlow<ImmutableList<CameraDashboardUi>> = _selectedCameras.asStateFlow()

    init {
        viewModelScope.launch {
            getCameraListFlowUseCase(idLocation, idRoom).collectLatest { cams ->
                // Preselect the requested camera on the first emission only
                if (selectedCameraId != null && cameras.value == null) {
                    // This runs before _cameras is set, so cameras.value is still null here; if no
                    // camera has that id, nothing is preselected.
                    cams.find { it.id == selectedCameraId }?.also(::selectItem)
                }
                _cameras.value = cams.toImmutableList()
            }
        }
    }

    /**
     * Pressing the same camera twice leaves it unselected; contains and remove match by the item's
     * equality.
     */
    fun selectItem(camera: CameraDashboardUi) {
        val updated = selectedCameras.value.toMutableList().apply {
            if (contains(camera)) remove(camera) else add(camera)
        }
        _selectedCameras.value = updated.toImmutableList()
    }

    fun clearSelection() {
        _selectedCameras.value = persistentListOf()
    }

    /**
     * The returned Job completes only after every child deletion has finished; both deletions for
     * a camera run concurrently, and the selection is left as it is.
     */
    fun deleteSelected(): Job = viewModelScope.launch {
        val remoteCamerasController = cameraManagementRepo.remoteCamerasController
        _selectedCameras.value.forEach { camera ->
            launch {
                remoteCamerasController.deleteCameraById(camera.id)
            }
            launch {
                groupsRepository.deleteCamera(camera.id)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("idLocation") idLocation: String?,
            @Assisted("idRoom") idRoom: String?,
            @Assisted("selectedCameraId") selectedCameraId: String?,
        ): CameraListViewModel
    }

    companion object {
        /**
         * Ignores modelClass and always builds a CameraListViewModel, so the unchecked cast holds
         * only when that class is requested.
         */
        fun providesFactory(
            assistedFactory: Factory,
            idLocation: String?,
            idRoom: String?,
            selectedCameraId: String?,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(idLocation, idRoom, selectedCameraId) as T
            }
        }
    }
}
