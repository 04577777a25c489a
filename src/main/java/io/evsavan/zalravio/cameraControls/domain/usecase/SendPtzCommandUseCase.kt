/*
 * Sends a pan-tilt, zoom or focus command to one camera through the MQTT repository. invoke builds
 * a command topic and a matching response topic from the device id and the PtzType path segment.
 * It tags the message with a new random UUID as correlation data and wraps the action and optional
 * direction in a PtzCommand payload.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.PtzCommand
import io.evsavan.zalravio.cameraControls.domain.model.PtzCommandAction
import io.evsavan.zalravio.cameraControls.domain.model.PtzDirection
import io.evsavan.zalravio.cameraControls.domain.model.PtzType
import java.util.UUID
import javax.inject.Inject

class SendPtzCommandUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {
    operator fun invoke(
        deviceId: String,
        ptzType: PtzType,
        action: PtzCommandAction,
        direction: PtzDirection? = null
    ) {
        // A new UUID is drawn on every call. The empty onResult means any reply to the command is
        // dropped here.
        monitorMqttRepository.sendMessage(
            topic = getCommandTopic(deviceId, ptzType),
            responseTopic = getResponseTopic(deviceId, ptzType),
            correlationData = UUID.randomUUID().toString(),
            payload = PtzCommand(action, direction),
            onResult = {}
        )
    }

    private fun getCommandTopic(deviceId: String, type: PtzType): String {
        return "/cameras/$deviceId/ptz/${getTypePath(type)}"
    }

    private fun getResponseTopic(deviceId: String, type: PtzType): String {
        return "/cameras/$deviceId/ptz/${getTypePath(type)}/response"
    }

    /**
     * This when has no else branch, so adding a PtzType without a path here stops compilation. For
     * example, Zoom on device cam1 gives /cameras/cam1/ptz/zoom.
     */
    private fun getTypePath(type: PtzType): String {
        return when (type) {
            PtzType.PanTilt -> "pan_tilt"
            PtzType.Zoom -> "zoom"
            PtzType.Focus -> "focus"
        }
    }
}
