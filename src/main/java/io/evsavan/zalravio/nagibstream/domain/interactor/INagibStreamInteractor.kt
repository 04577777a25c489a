/*
 * Declares the contract of a streaming controller. Read-only StateFlows expose the stream,
 * recording, buffer, cloud, viewer, motion and encoder state, plus one flow per camera setting.
 * Setter methods change those settings and feed in camera inputs such as surfaces, rotation,
 * connectivity and P2P endpoints. Callers observe the flows and make changes through the setters.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import android.os.Handler
import android.view.Surface
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsArchiveRecordingValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLensValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionAreaValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivityValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.zalravio.nagibstream.domain.models.CacheInfo
import io.evsavan.zalravio.nagibstream.domain.models.StreamState
import io.evsavan.videos.avprocessing.GLESRenderer
import io.evsavan.videos.avprocessing.Nagib
import io.evsavan.videos.avprocessing.NagibCloud
import io.evsavan.videos.avprocessing.NagibMotionDetector
import io.evsavan.videos.avprocessing.NagibP2P
import kotlinx.coroutines.flow.StateFlow
import ru.beryukhov.reactivenetwork.Connectivity

interface INagibStreamInteractor {
    val streamStateFlow: StateFlow<StreamState>
    val recordingStateFlow: StateFlow<RecordingState>
    /**
     * Plain property that reads the recording state without collecting recordingStateFlow.
     */
    val recordingState: RecordingState
    val recordingStartMs: Long
    val bufferFlow: StateFlow<CacheInfo>
    /**
     * Nullable, so callers must handle the case where no buffer duration is available.
     */
    val bufferDurationSec: Long?
    val bufferBytes: Long?
    val cloudSendingMode: NagibCloud.SendingMode
    val cloudConnectionStateFlow: StateFlow<NagibCloud.ConnectionState>
    val viewersCountFlow: StateFlow<Int>
    val motionStateFlow: StateFlow<NagibMotionDetector.MotionState>
    /**
     * Nullable, so collectors must expect emissions with no encoder configuration.
     */
    val videoEncoderConfigurationFlow: StateFlow<Nagib.VideoEncoderConfiguration?>
    /**
     * Setting flows emit wrapped CameraSettings*Value types, while the matching setters take plain
     * Boolean or enum-like arguments.
     */
    val videoQualityFlow: StateFlow<CameraSettingsQualityValue>
    val motionDetectorEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val motionAreaFlow: StateFlow<CameraSettingsMotionAreaValue>
    val motionSensitivityFlow: StateFlow<CameraSettingsMotionSensitivityValue>
    val recordingEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val audioEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val torchEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val wifiOnlyEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val archiveRecordingFlow: StateFlow<CameraSettingsArchiveRecordingValue>
    val selectedLensFlow: StateFlow<CameraSettingsLensValue>

    /**
     * Builds and returns a NagibP2P for the caller. addP2POutput instead takes full connection
     * details and returns nothing.
     */
    fun createP2P(listener: NagibP2P.P2PListener): NagibP2P

    /**
     * Takes a versionCode alongside the settings object.
     */
    fun setRemoteSettings(remoteSettings: CameraSettings, versionCode: Int)
    fun updateAfterPermissionAcquired()
    fun setCameraId(cameraId: String)
    /**
     * removeSurface takes only the Surface, so the same Surface object is what ties a removal to
     * this call.
     */
    fun addSurface(surface: Surface, surfaceListener: GLESRenderer.SurfaceListener, handler: Handler)
    fun removeSurface(surface: Surface)
    fun setVideoRotation(rotation: Nagib.VideoRotation)
    /**
     * Paired with stopQrCodeDetector, which takes no listener.
     */
    fun startQrCodeDetector(listener: Nagib.QrCodeDetectorListener)
    fun stopQrCodeDetector()
    /**
     * Accepts null for connectivity.
     */
    fun setConnectivity(connectivity: Connectivity?)
    fun setVideoQuality(videoQuality: CameraSettingsQuality)
    fun setMotionDetectionEnabled(motionDetectorEnabled: Boolean)
    fun setRecordingEnabled(recordingEnabled: Boolean)
    /**
     * The motion area is a list of float pairs rather than a settings value type.
     */
    fun setMotionArea(motionArea: List<Pair<Float, Float>>)
    fun setMotionSensitivity(motionSensitivity: CameraSettingsMotionSensitivity)
    fun setAudioEnabled(audioEnabled: Boolean)
    fun setTorchEnabled(torchEnabled: Boolean)
    fun setWifiOnlyEnabled(wifiOnlyEnabled: Boolean)
    fun setArchiveRecording(archiveRecording: ArchiveRecording)
    fun setSelectedLens(selectedLens: CameraSettingsLens)
    fun clearBuffer()
    /**
     * Groups an AES seed with STUN, TURN and signaling host and port pairs, plus TURN credentials.
     */
    fun addP2POutput(
        aesSeed: String,
        stunIp: String,
        stunPort: Int,
        turnIp: String,
        turnPort: Int,
        turnLogin: String,
        turnPassword: String,
        signalingIp: String,
        signalingPort: Int,
        listener: NagibP2P.P2PListener
    )
}
