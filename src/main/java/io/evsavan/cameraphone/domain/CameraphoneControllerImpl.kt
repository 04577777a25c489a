/*
 * Coordinates the camera phone by passing each call to local storage, the state manager, the
 * camera controller or a use case, while keeping one state flow for collectors. An init-time
 * collector copies camera stream states into that flow. A start call fetches the stream config
 * first and hands it to the state manager. An HTTP 452 during that fetch, or an explicit
 * unregister, stops everything, clears storage and sets NotRegistered. That state holds until
 * register sets Connecting again.
 */
package io.evsavan.cameraphone.domain

import android.view.SurfaceView
import io.evsavan.cameraphone.data.models.CameraRegistrationQR
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.cameraphone.domain.internalControllers.CameraController
import io.evsavan.cameraphone.domain.internalControllers.CameraStateManager
import io.evsavan.cameraphone.domain.models.CameraphoneState
import io.evsavan.cameraphone.domain.models.StreamState
import io.evsavan.cameraphone.domain.useCase.CameraphoneRegistrationUseCase
import io.evsavan.cameraphone.domain.useCase.GetStreamConfigUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class CameraphoneControllerImpl @Inject constructor(
    private val localStorageDataSource: LocalStorageDataSource,
    private val cameraStateManager: CameraStateManager,
    private val cameraController: CameraController,
    private val getStreamConfig: GetStreamConfigUseCase,
    private val cameraphoneRegistrationUseCase: CameraphoneRegistrationUseCase
) : CameraphoneController {

    /**
     * Connecting is what collectors see until the first stream state is mapped.
     */
    private val _state: MutableStateFlow<CameraphoneState> =
        MutableStateFlow(CameraphoneState.Connecting)
    override val state: StateFlow<CameraphoneState> = _state.asStateFlow()

    override val commandsFlow = cameraStateManager.commandsFlow
    override val settingsFlow = cameraStateManager.settingsFlow

    init {
        // Runs for the whole life of the object, mirroring each stream state through
        // toCameraphoneState.
        CoroutineScope(Dispatchers.IO).launch {
            cameraController.streamState.collect { streamState ->
                if (state.value !is CameraphoneState.NotRegistered) {
                    this@CameraphoneControllerImpl._state.value = streamState.toCameraphoneState()
                }
            }
        }
    }

    override fun isPrepared(): Boolean = localStorageDataSource.isDevicePrepared()

    /**
     * Any failure is rethrown after the 452 check, so cameraStateManager.start runs only with a
     * fetched config. For example, a 452 clears data, sets NotRegistered and then throws, while a
     * 500 only throws.
     */
    override suspend fun start() {
        getStreamConfig.invoke()
            .onFailure {
                // HTTP 452 means the camera is no longer registered on the server
                if ((it as? HttpException)?.code() == 452) {
                    onCameraUnregistered()
                }
            }
            .getOrElse { throw it }
            .also {
                cameraStateManager.start(it)
            }
    }

    override fun stop() {
        // The stream is finished before the state manager is stopped.
        cameraController.finishStream()
        cameraStateManager.stop()
    }

    /**
     * Reached both from the 452 branch in start and from unregisterCameraphone.
     */
    private fun onCameraUnregistered() {
        stop()

        localStorageDataSource.clear()
        // NotRegistered stays until register sets Connecting, so collectors see the unregistration.
        // While NotRegistered is set, the init collector drops stream states, so the stop above
        // cannot overwrite it.
        _state.value = CameraphoneState.NotRegistered
    }

    override suspend fun startPreview(surfaceView: SurfaceView) {
        cameraController.startPreview(surfaceView = surfaceView)
    }

    override fun updatePreview(width: Int, height: Int) {
        cameraController.updatePreview(width, height)
    }

    override fun stopPreview() {
        cameraController.stopPreview()
    }

    override suspend fun register(qrData: CameraRegistrationQR): Result<Unit> {
        // Setting Connecting first lets the init collector resume mirroring stream states. The
        // state stays Connecting even if the use case returns a failure.
        _state.value = CameraphoneState.Connecting
        return cameraphoneRegistrationUseCase.invoke(qrData)
    }

    override fun switchMicrophone(enabled: Boolean) {
        cameraStateManager.switchMicrophone(enabled)
    }

    override fun setSurfaceRotation(angle: Int) {
        cameraController.setSurfaceRotation(angle)
    }

    override suspend fun switchCamera() {
        cameraController.switchCamera()
    }

    override fun stopAndClearAccountRelatedData() {
        // Unlike onCameraUnregistered, only deviceToken is blanked: other storage and the
        // NotRegistered flag are left untouched.
        stop()
        localStorageDataSource.deviceToken = ""
    }

    /**
     * Several stream states collapse into one: Initializing and Connecting both become Connecting,
     * and Finishing, NotInitialized and NotStreaming all become NotStreaming. Because when is used
     * as an expression, it must cover every StreamState value.
     */
    private fun StreamState.toCameraphoneState() = when (this) {
        StreamState.Initialized -> CameraphoneState.Initialized
        StreamState.Initializing -> CameraphoneState.Connecting
        StreamState.Connecting -> CameraphoneState.Connecting
        StreamState.Streaming -> CameraphoneState.Streaming
        StreamState.Finishing -> CameraphoneState.NotStreaming
        StreamState.NotInitialized -> CameraphoneState.NotStreaming
        StreamState.NotStreaming -> CameraphoneState.NotStreaming
    }

    override fun unregisterCameraphone() {
        onCameraUnregistered()
    }
}
