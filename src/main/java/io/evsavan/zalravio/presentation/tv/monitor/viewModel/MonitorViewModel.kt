/*
 * Backs the TV monitor screen for one camera at one location. On creation it launches sibling
 * coroutines in screenModelScope that record this camera as the last opened screen, turn the
 * camera flow into name, online status and access fields, keep an ordered list of the location's
 * other available cameras, and fetch invites and users. Every change goes through updateState into
 * a StateFlow that the UI reads. The screen calls onStart and onStop to run the camera data
 * refresher, and onDispose releases the per-camera state manager and stops the refresher again.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import android.content.Context
import android.widget.Toast
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import io.evsavan.zalravio.monitor.domain.CameraDataRefresher
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MonitorViewModel @AssistedInject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val locationsRepository: LocationsRepository,
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    internal val cameraFacade: CameraFacade,
    private val monitorStateManagerProvider: MonitorStateManagerProvider,
    private val cameraDataRefresher: CameraDataRefresher,
    internal val accessManagementFacade: AccessManagementFacade,
    @ApplicationContext
    internal val context: Context,
    @Assisted("cameraId")
    internal val cameraId: String,
    @Assisted("locationId")
    internal val locationId: String
) : ScreenModel {

    /**
     * Only updateState writes this, so every field change is a copy of the current State.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        screenModelScope.launch {
            launch { setAsLastOpenedScreen() }
            launch {
                cameraFacade.getCameraFlow(cameraId).collect { camera ->
                    if (camera == null || !camera.isAvailable) {
                        Toast.makeText(context, "CAMERA UNAVAILABLE", Toast.LENGTH_SHORT).show()
                        return@collect
                    }

                    camera.apply {
                        val hasAccess = isFullAccess || isOwner

                        // With full access or ownership, users are fetched again on every camera
                        // emission, on top of the one-time fetch launched at the end of init.
                        if (hasAccess) accessManagementFacade.fetchCameraUsers(cameraId)

                        updateState {
                            it.copy(
                                cameraName = name,
                                cameraAvailable = isOnline,
                                fullAccess = hasAccess,
                                isOwner = isOwner
                            )
                        }
                    }
                }
            }
            launch {
                cameraFacade.getAvailableCameraListFlow(locationId, "common")
                    .filter { it.isNotEmpty() }
                    .map { sortAvailableCameras(it) }
                    .collect {
                        updateState { state ->
                            state.copy(availableCameras = it.toImmutableList())
                        }
                    }
            }
            launch { accessManagementFacade.fetchCameraInvites(cameraId) }
            launch { accessManagementFacade.fetchCameraUsers(cameraId) }
        }
    }

    // Recently opened cameras come first, the current camera is left out.
    private fun sortAvailableCameras(cameras: ImmutableList<CameraUi>): List<CameraUi> {
        // Example: lastOpenedCams [b, "", a, x], cameraId a, cameras [a, b, c] gives topIds [b,
        // x], remaining [b, c], topCameras [b, null], and the result [b, c].
        val topIds = sharedPrefs.lastOpenedCams.filter { it.isNotEmpty() && it != cameraId }
        val remaining = cameras.toMutableList()
        remaining.removeIf { it.id == cameraId }

        val topCameras = topIds.map { id ->
            val camera = cameras.find { it.id == id }
            // Removing the found camera keeps it from appearing twice; a null from an unknown id
            // removes nothing.
            remaining.remove(camera)
            camera
        }
        // filterNotNull drops recent ids that are not in the available list.
        return (topCameras + remaining).filterNotNull()
    }

    private fun setAsLastOpenedScreen() {
        mainScreenTypeRepository.saveType(ScreenType.MONITOR)
        mainScreenTypeRepository.saveCameraId(cameraId)
        locationsRepository.onCameraOpened(cameraId)
    }

    fun onStart() {
        cameraDataRefresher.start(cameraId)
    }

    fun onStop() {
        cameraDataRefresher.stop()
    }

    private fun updateState(block: (State) -> State) {
        // Applies the block to the current value and publishes the result.
        _state.value = block(state.value)
    }

    override fun onDispose() {
        super.onDispose()
        // The refresher is stopped here even if onStop already stopped it.
        monitorStateManagerProvider.release(cameraId)
        cameraDataRefresher.stop()
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("locationId") locationId: String
        ): MonitorViewModel
    }

    /**
     * Until the first camera emission the screen sees an empty name, the camera marked available,
     * no access and an empty list.
     */
    data class State(
        val cameraName: String = "",
        val cameraAvailable: Boolean = true,
        val fullAccess: Boolean = false,
        val isOwner: Boolean = false,
        val availableCameras: ImmutableList<CameraUi> = persistentListOf()
    )
}
