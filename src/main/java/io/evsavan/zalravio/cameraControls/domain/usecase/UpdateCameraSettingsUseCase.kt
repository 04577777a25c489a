/*
 * Publishes a camera settings change through the MQTT repository. invoke maps the concrete
 * UpdatableSettings subtype to a path segment and builds a set topic and a response topic from
 * that segment and the device id. It attaches a new random UUID as correlation data and sends the
 * settings object itself as the payload. The reply passed to onResult is only logged.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.common.log.logde
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.model.FaceSettings
import io.evsavan.zalravio.cameraControls.model.HumanSettings
import io.evsavan.zalravio.cameraControls.model.ImageMirrorSettings
import io.evsavan.zalravio.cameraControls.model.ImageRotationSettings
import io.evsavan.zalravio.cameraControls.model.IntrusionSettings
import io.evsavan.zalravio.cameraControls.model.LineCrossingSettings
import io.evsavan.zalravio.cameraControls.model.LocalStorageSettings
import io.evsavan.zalravio.cameraControls.model.MicrophoneSettings
import io.evsavan.zalravio.cameraControls.model.MotionSettings
import io.evsavan.zalravio.cameraControls.model.NightModeSettings
import io.evsavan.zalravio.cameraControls.model.PeopleCountingSettings
import io.evsavan.zalravio.cameraControls.model.PersonalMobilityVehicleSettings
import io.evsavan.zalravio.cameraControls.model.PetSettings
import io.evsavan.zalravio.cameraControls.model.PtzSettings
import io.evsavan.zalravio.cameraControls.model.TimezoneSettings
import io.evsavan.zalravio.cameraControls.model.TorchSettings
import io.evsavan.zalravio.cameraControls.model.UpdatableSettings
import io.evsavan.zalravio.cameraControls.model.VehicleSettings
import io.evsavan.zalravio.cameraControls.model.VideoSettings
import java.util.UUID
import javax.inject.Inject

class UpdateCameraSettingsUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {
    operator fun invoke(
        deviceId: String,
        settings: UpdatableSettings
    ) {
        // The payload is the same object whose runtime type chose the topic, so the topic and the
        // payload kind always agree.
        monitorMqttRepository.sendMessage(
            topic = getSettingsUpdateTopic(deviceId, settings),
            responseTopic = getSettingsUpdateResponseTopic(deviceId, settings),
            correlationData = UUID.randomUUID().toString(),
            payload = settings,
            onResult = {
                logde("Response $it")
            }
        )
    }

    /**
     * There is no else branch, so every UpdatableSettings subtype must be listed here, and a new
     * subtype without a path stops compilation. Detection kinds share the eventDetection/ prefix,
     * so HumanSettings maps to eventDetection/human, while TorchSettings maps to plain torch.
     */
    private fun getSettingsPath(settings: UpdatableSettings): String {
        return when (settings) {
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
            is PetSettings -> "eventDetection/pet"
            is PersonalMobilityVehicleSettings -> "eventDetection/personalMobilityVehicle"
            is FaceSettings -> "eventDetection/face"
            is IntrusionSettings -> "eventDetection/intrusion"
            is LineCrossingSettings -> "eventDetection/lineCrossing"
            is LocalStorageSettings -> "localStorage"
            is PeopleCountingSettings -> "eventDetection/peopleCounting"
        }
    }

    /**
     * For example, VideoSettings for device cam1 gives /cameras/cam1/settings/video/set.
     */
    private fun getSettingsUpdateTopic(deviceId: String, settings: UpdatableSettings): String {
        return "/cameras/$deviceId/settings/${getSettingsPath(settings)}/set"
    }

    /**
     * Uses the same path as the set topic and changes only the last level. For example,
     * MotionSettings on cam1 gives /cameras/cam1/settings/eventDetection/motion/response.
     */
    private fun getSettingsUpdateResponseTopic(deviceId: String, settings: UpdatableSettings): String {
        return "/cameras/$deviceId/settings/${getSettingsPath(settings)}/response"
    }
}
