package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.domain.model.PtzCommand
import io.evsavan.zalravio.cameraControls.domain.model.PtzCommandAction
import io.evsavan.zalravio.cameraControls.domain.model.PtzDirection
import io.evsavan.zalravio.cameraControls.domain.model.PtzType
import java.util.UUID
import javax.inject.Inject

/**
 * Sends a PTZ command to a camera over MQTT without waiting for or handling the reply.
 */
class SendPtzCommandUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {

    operator fun invoke(
        deviceId: String,
        ptzType: PtzType,
        action: PtzCommandAction,
        direction: PtzDirection? = null
    ) {
        // Direction defaults to null, so commands that need no direction send only the action.
        val command = PtzCommand(
            action = action,
            direction = direction
        )
        monitorMqttRepository.sendMessage(
            topic = getCommandTopic(deviceId, ptzType),
            responseTopic = getResponseTopic(deviceId, ptzType),
            messageUUID = UUID.randomUUID().toString(),
            payload = command,
        ) {  }
    }

    /**
     * For device "d1" and PanTilt this builds "/cameras/d1/ptz/pan_tilt".
     */
    private fun getCommandTopic(
        deviceId: String,
        type: PtzType
    ) : String = "/cameras/${deviceId}/ptz/${getTypePath(type)}"

    private fun getResponseTopic(
        deviceId: String,
        type: PtzType
    ) : String = "/cameras/${deviceId}/ptz/${getTypePath(type)}/response"

    /**
     * Exhaustive over PtzType, so adding a type fails compilation until it gets a path segment
     * here.
     */
    private fun getTypePath(type: PtzType) : String = when(type) {
        PtzType.PanTilt -> "pan_tilt"
        PtzType.Zoom -> "zoom"
        PtzType.Focus -> "focus"
    }
}
