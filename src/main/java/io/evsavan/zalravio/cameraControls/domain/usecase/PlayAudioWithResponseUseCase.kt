/*
 * Sends a play-audio command with a URL to a device's command topic and maps each reply delivered
 * to onResult into a PttPlaybackStatus for the caller's callback.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.PttAudioFormat
import io.evsavan.zalravio.cameraControls.domain.model.PttCommand
import java.util.UUID
import javax.inject.Inject

class PlayAudioWithResponseUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {

    operator fun invoke(
        deviceId: String,
        url: String,
        onStatusChanged: (PttPlaybackStatus) -> Unit
    ) {
        // Unlike the format use case, this returns nothing; results reach the caller only through
        // onStatusChanged.
        monitorMqttRepository.sendMessage(
            topic = deviceId.getCommandTopic(),
            responseTopic = deviceId.getResponseTopic(),
            correlationData = UUID.randomUUID().toString(),
            payload = PttCommand(url = url, audioFormat = PttAudioFormat.pcm16le),
            onResult = { response ->
                val status = when (response.status) {
                    "started" -> PttPlaybackStatus.Started
                    "finished" -> PttPlaybackStatus.Finished
                    "error" -> PttPlaybackStatus.Error(
                        response.errorCode,
                        response.errorMessage,
                        url
                    )

                    else -> PttPlaybackStatus.Unknown(response.status)
                }
                onStatusChanged.invoke(status)
            }
        )
    }

    private fun String.getCommandTopic(): String =
        "/cameras/$this/audio/play"

    private fun String.getResponseTopic(): String =
        "/cameras/$this/audio/play/response"
}
