/*
 * Backs the motion-detection settings screen for the selected camera, starting its state from that
 * camera's saved motion area and sensitivity. The screen's edits replace fields in an immutable
 * State copy, and onSaveClick passes the current area and sensitivity back to the camera
 * repository. Preview surfaces reach the stream interactor through surfaceViewCallback or direct
 * addSurface and removeSurface calls. Construction fails when no camera is selected.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings

import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.videos.avprocessing.GLESRenderer
import io.evsavan.videos.avprocessing.Nagib
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MotionDetectionSettingsViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val nagibStreamInteractor: INagibStreamInteractor,
) : BaseViewModel() {
    /**
     * Declared before _state because the state initializer and getRemoteCameraPreviewUrl both read
     * this repository, and property initializers run in declaration order.
     */
    private val cameraRepository: CameraRepository =
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    private val _state = MutableStateFlow(
        State(
            area = cameraRepository.cameraSettingsFlow.value?.motionArea?.value
                ?.map { it[0] to it[1] }
                ?.toPersistentList() ?: persistentListOf(),
            sensitivity = cameraRepository.cameraSettingsFlow.value?.motionSensitivity?.value,
            isCameraRemote = cameraRepository.isRemoteCamera(),
            remoteCameraPreviewUrl = getRemoteCameraPreviewUrl()
        )
    )
    val state: StateFlow<State> = _state.asStateFlow()
    /**
     * Main-looper handler that addSurface passes to the interactor together with the listener
     * below.
     */
    private val glRendererSurfaceListenerHandler = Handler(Looper.getMainLooper())
    private val glRendererSurfaceListener = object : GLESRenderer.SurfaceListener {
        override fun onSurfaceAdded(surface: Surface) {}

        override fun onSurfaceAddedError(surface: Surface, addError: java.lang.Exception) {}

        override fun onSurfaceRemoved(surface: Surface) {}
        override fun onSurfaceRemoved(surface: Surface, renderError: java.lang.Exception) {}
    }

    /**
     * Registered on a SurfaceHolder, this ties the preview to the surface's lifetime: creation
     * adds the surface and destruction removes it, while size or format changes do nothing.
     */
    val surfaceViewCallback = object : android.view.SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: android.view.SurfaceHolder) {
            addSurface(surfaceHolder.surface)
        }

        override fun surfaceChanged(
            surfaceHolder: android.view.SurfaceHolder,
            format: Int,
            width: Int,
            height: Int,
        ) {
        }

        override fun surfaceDestroyed(surfaceHolder: android.view.SurfaceHolder) {
            removeSurface(surfaceHolder.surface)
        }
    }

    init {
        // Runs once per view model, before any surface can be added through the callback.
        nagibStreamInteractor.setVideoRotation(Nagib.VideoRotation.Rotation90)
    }

    fun updateAfterPermissionAcquired() {
        nagibStreamInteractor.updateAfterPermissionAcquired()

    }

    fun addSurface(surface: Surface) {
        nagibStreamInteractor.addSurface(
            surface,
            glRendererSurfaceListener,
            glRendererSurfaceListenerHandler
        )
    }

    fun removeSurface(surface: Surface) {
        nagibStreamInteractor.removeSurface(surface)
    }

    fun updateArea(points: List<Pair<Float, Float>>) {
        // Replaces the whole area rather than appending, so an empty list clears it and hides the
        // clear button.
        _state.value = state.value.copy(area = points.toPersistentList())
    }

    fun updateSensitivity(sensitivity: CameraSettingsMotionSensitivity) {
        _state.value = state.value.copy(sensitivity = sensitivity)
    }

    fun onSaveClick() {
        // Sensitivity may still be null here if the camera had none stored and the user never
        // picked one.
        cameraRepository.onSaveMotionSettings(state.value.area, state.value.sensitivity)
    }

    fun isCameraRemote(): Boolean {
        // Asks the repository again instead of reading the isCameraRemote value captured in state.
        return cameraRepository.isRemoteCamera()
    }

    private fun getRemoteCameraPreviewUrl(): String? {
        // Only a RemoteCameraRepository exposes a preview URL; every other repository type gives
        // null.
        return if (cameraRepository is RemoteCameraRepository) {
            cameraRepository.previewUrl
        } else {
            null
        }
    }

    fun drawStarted() {
        // While drawing, showClearButton is false whatever the area holds.
        _state.value = state.value.copy(isDrawing = true)
    }

    fun drawFinished() {
        _state.value = state.value.copy(isDrawing = false)
    }

    data class State(
        val area: ImmutableList<Pair<Float, Float>> = persistentListOf(),
        val sensitivity: CameraSettingsMotionSensitivity? = null,
        val isCameraRemote: Boolean = false,
        val isDrawing: Boolean = false,
        val remoteCameraPreviewUrl: String? = null,
    ) {
        /**
         * Computed when each State is built, so every copy re-evaluates it: not drawing with 3
         * points gives true; drawing, or an empty area, gives false.
         */
        val showClearButton = !isDrawing && area.isNotEmpty()
    }
}
