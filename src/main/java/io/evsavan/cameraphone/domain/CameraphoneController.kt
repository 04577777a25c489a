/*
 * Declares what callers can do with the camera phone: start and stop it, run the preview, register
 * from QR data, change microphone and camera settings, and unregister. State, commands and
 * settings are exposed as flows that callers observe rather than poll.
 */
package io.evsavan.cameraphone.domain

import android.view.SurfaceView
import io.evsavan.cameraphone.data.models.CameraRegistrationQR
import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.CameraphoneCommand
import io.evsavan.cameraphone.domain.models.CameraphoneState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface CameraphoneController {

    /**
     * As a StateFlow, this always holds a current value, so a new collector gets the latest state
     * at once.
     */
    val state: StateFlow<CameraphoneState>

    val commandsFlow: SharedFlow<CameraphoneCommand>

    val settingsFlow: StateFlow<CameraSettings>

    fun isPrepared(): Boolean
    suspend fun start()
    fun stop()
    suspend fun startPreview(surfaceView: SurfaceView)
    fun updatePreview(width: Int, height: Int)
    fun stopPreview()
    suspend fun register(qrData: CameraRegistrationQR): Result<Unit>
    fun switchMicrophone(enabled: Boolean)
    fun setSurfaceRotation(angle: Int)
    suspend fun switchCamera()

    fun stopAndClearAccountRelatedData()

    fun unregisterCameraphone()

}
