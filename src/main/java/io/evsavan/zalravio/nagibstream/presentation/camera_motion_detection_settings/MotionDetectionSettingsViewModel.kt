/*
 * Backs a motion-detection settings screen for the selected camera. It loads the stored motion
 * area and sensitivity once into state flows, lets the UI edit them in memory, and hands both to
 * the camera repository only when the user saves. It also passes a SurfaceView's surfaces to the
 * stream interactor so live video can render, and logs render errors on the main thread.
 * Construction throws when no camera is selected, so every later call can rely on cameraRepository
 * being set.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings

import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.common.log.logE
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class MotionDetectionSettingsViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val nagibStreamInteractor: INagibStreamInteractor
): BaseViewModel() {
    /**
     * Resolved once, at construction; if no camera is selected, CameraIsNotSelectedException is
     * thrown and the view model is never created.
     */
    private val cameraRepository: CameraRepository =
        cameraManagementRepository.selectedCameraRepository
            ?: throw CameraIsNotSelectedException()

    /**
     * Null until the stored settings load, or if none are stored; each pair is one point built
     * from the first two values of a stored entry.
     */
    private val _area: MutableStateFlow<List<Pair<Float, Float>>?> = MutableStateFlow(null)
    val area: StateFlow<List<Pair<Float, Float>>?> = _area

    private val _sensitivity: MutableStateFlow<CameraSettingsMotionSensitivity?> = MutableStateFlow(null)
    val sensitivity: StateFlow<CameraSettingsMotionSensitivity?> = _sensitivity

    /**
     * Given to the interactor with the listener below, so its callbacks, and the logging in them,
     * are delivered on the main looper.
     */
    private val glRendererSurfaceListenerHandler: Handler = Handler(Looper.getMainLooper())
    private val glRendererSurfaceListener: GLESRenderer.SurfaceListener = object : GLESRenderer.SurfaceListener {
        override fun onSurfaceAdded(surface: Surface) {
        }

        // Only this overload, which carries the render error, logs; the overload without an error
        // does nothing.
        override fun onSurfaceRemoved(surface: Surface, renderError: Exception) {
            logE(
                "DetectionSettingsFragment",
                "onSurfaceRemoved",
                renderError
            )
        }

        override fun onSurfaceRemoved(surface: Surface) {
        }

        override fun onSurfaceAddedError(
            surface: Surface,
            addError: Exception
        ) {
            logE(
                "DetectionSettingsFragment",
                "onSurfaceAddedError",
                addError
            )
        }
    }

    /**
     * Surface creation and destruction go straight to addSurface and removeSurface; size and
     * format changes are ignored.
     */
    val surfaceViewCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            addSurface(surfaceHolder.surface)
        }

        override fun surfaceChanged(
            surface: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            removeSurface(surfaceHolder.surface)
        }
    }

    init {
        // Rotation is set during init, before the view can deliver a surface through
        // surfaceViewCallback.
        nagibStreamInteractor.setVideoRotation(Nagib.VideoRotation.Rotation90)
        // Each launch reads only the first emitted settings, so later changes to stored settings
        // never overwrite the user's edits. For example, a stored area [[0.1, 0.2], [0.5, 0.6]]
        // becomes [(0.1, 0.2), (0.5, 0.6)].
        viewModelScope.launch {
            _area.value = cameraRepository.cameraSettingsFlow.firstOrNull()?.motionArea?.value
                ?.map { it[0] to it[1] }
        }
        viewModelScope.launch {
            _sensitivity.value = cameraRepository.cameraSettingsFlow.firstOrNull()?.motionSensitivity?.value
        }
    }

    fun updateAfterPermissionAcquired() {
        nagibStreamInteractor.updateAfterPermissionAcquired()
    }

    fun addSurface(surface: Surface) {
        nagibStreamInteractor.addSurface(
            surface = surface,
            surfaceListener = glRendererSurfaceListener,
            handler = glRendererSurfaceListenerHandler
        )
    }

    fun removeSurface(surface: Surface) {
        nagibStreamInteractor.removeSurface(surface)
    }

    /**
     * Replaces the whole point list in memory; nothing is persisted until onSaveClick.
     */
    fun updateArea(points: List<Pair<Float, Float>>) {
        _area.value = points
    }

    fun updateSensitivity(sensitivity: CameraSettingsMotionSensitivity) {
        _sensitivity.value = sensitivity
    }

    /**
     * Sends whatever the flows hold now, which can still be null if loading has not finished or no
     * value was ever stored or set.
     */
    fun onSaveClick() {
        cameraRepository.onSaveMotionSettings(
            area = area.value,
            sensitivity = sensitivity.value
        )
    }

    fun isCameraRemote(): Boolean = cameraRepository.isRemoteCamera()
    /**
     * Returns null for any repository that is not a RemoteCameraRepository.
     */
    fun getRemoteCameraPreviewUrl(): String? {
        return (cameraRepository as? RemoteCameraRepository)?.previewUrl
    }
}
