package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.model.HumanSettings
import io.evsavan.zalravio.cameraControls.model.ImageMirrorSettings
import io.evsavan.zalravio.cameraControls.model.ImageRotationSettings
import io.evsavan.zalravio.cameraControls.model.IntrusionSettings
import io.evsavan.zalravio.cameraControls.model.LineCrossingSettings
import io.evsavan.zalravio.cameraControls.model.LocalStorageSettings
import io.evsavan.zalravio.cameraControls.model.MicrophoneSettings
import io.evsavan.zalravio.cameraControls.model.MotionSettings
import io.evsavan.zalravio.cameraControls.model.NightModeSettings
import io.evsavan.zalravio.cameraControls.model.PtzSettings
import io.evsavan.zalravio.cameraControls.model.TimezoneSettings
import io.evsavan.zalravio.cameraControls.model.TorchSettings
import io.evsavan.zalravio.cameraControls.model.UpdatableSettings
import io.evsavan.zalravio.cameraControls.model.VehicleSettings
import io.evsavan.zalravio.cameraControls.model.VideoSettings
import java.util.UUID
import javax.inject.Inject

/**
 * Publishes one settings change to a camera over MQTT; the topic is chosen by the settings
 * subtype.
 */
class UpdateCameraSettingsUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {

    operator fun invoke(deviceId: String, settings: UpdatableSettings) {
        val topic = getSettingsUpdateTopic(deviceId, settings)
        val responseTopic = getSettingsUpdateResponseTopic(deviceId, settings)
        // Fire and forget: the empty callback ignores replies, so a rejected setting is not
        // reported to the caller.
        monitorMqttRepository.sendMessage(
            topic = topic,
            responseTopic = responseTopic,
            messageUUID = UUID.randomUUID().toString(),
            payload = settings,
        ) {  }
    }

    /**
     * The when has no else branch, so every UpdatableSettings subtype must appear here or
     * compilation fails.
     */
    private fun getSettingsPath(settings: UpdatableSettings) : String {
        return when(settings) {
            is MicrophoneSettings -> "microphone"
            is NightModeSettings -> "nightmode"
            is VideoSettings -> "video"
            is TimezoneSettings -> "timezone"
            is ImageRotationSettings -> "imageRotation"
            is ImageMirrorSettings -> "imageMirror"
            is PtzSettings -> "ptz"
            is TorchSettings -> "torch"
            is MotionSettings -> "eventDetection/motion"
            is HumanSettings -> "eventDetection/human"
            is VehicleSettings -> "eventDetection/vehicle"
            is IntrusionSettings -> "eventDetection/intrusion"
            is LineCrossingSettings -> "eventDetection/lineCrossing"
            is LocalStorageSettings -> "localStorage"
        }
    }

    private fun getSettingsUpdateTopic(
        deviceId: String,
        settings: UpdatableSettings
    ) : String = "/cameras/${deviceId}/settings/${getSettingsPath(settings)}/set"

    /**
     * The response topic uses the same path as the update topic, with "response" in place of
     * "set".
     */
    private fun getSettingsUpdateResponseTopic(
        deviceId: String,
        settings: UpdatableSettings
    ) : String = "/cameras/${deviceId}/settings/${getSettingsPath(settings)}/response"
}
