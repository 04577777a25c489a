/*
 * Checks FormatLocalStorageUseCase against a hand-written MonitorMqttRepository. Its sendCommand
 * records the topic and response topic, then at once delivers four responses with statuses
 * initial, ok, null and error. The use case must publish to the device's format topic and emit one
 * Boolean per final status: true for ok, false for error, and nothing for the others. Every other
 * repository member throws through error, so any unexpected call fails.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.data.MqttResponse
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FormatLocalStorageUseCaseTest {

    /**
     * Topic and response topic of each sendCommand call, in call order.
     */
    private val sent = mutableListOf<String>()

    private val repository = object : MonitorMqttRepository {
        override fun sendCommand(
            topic: String,
            responseTopic: String,
            correlationData: String,
            correlationDataIsRequired: Boolean,
            onResult: (result: MqttResponse) -> Unit
        ) {
            sent += listOf(topic, responseTopic)
            // Responses arrive before sendCommand returns and in this order; initial and null are
            // not final and must produce no emission.
            listOf("initial", "ok", null, "error").forEach { onResult(MqttResponse(status = it)) }
        }

        override suspend fun requestSnapshot(deviceId: String, cameraName: String?) = error("unused")
        override fun subscribeToCameraUpdateStatus(cameraId: String, onStatusChanged: (String) -> Unit) = error("unused")
        override fun unsubscribeFromCameraUpdateStatus(cameraId: String) = error("unused")
        override fun requestCameraControls(deviceId: String, onError: (code: io.evsavan.zalravio.cameraControls.domain.model.ErrorCode, message: String) -> Unit) = error("unused")
        override fun getClientConnectionStatus() = error("unused")
        override fun requestVideos(deviceId: String, payload: io.evsavan.zalravio.records.domain.model.GetRecordsPayload) = error("unused")
        override suspend fun requestVideosPage(deviceId: String, payload: io.evsavan.zalravio.records.domain.model.GetRecordsPayload) = error("unused")
        override fun publishCameraInfoRefreshMessage(id: String) = error("unused")
        override fun sendMessage(topic: String, responseTopic: String, correlationData: String, payload: Any?, onResult: (result: MqttResponse) -> Unit) = error("unused")
        override fun connectClient() = error("unused")
        override fun disconnectAndClearClient() = error("unused")
    }

    /**
     * take(2) stops collecting after the two final results; the timeout catches a flow that stays
     * open without emitting twice.
     */
    @Test(timeout = 10_000)
    fun `format goes to the device's format topic and reports only final statuses`() = runBlocking {
        val results = FormatLocalStorageUseCase(repository)("d1").take(2).toList()

        // ok maps to true and error to false, in arrival order.
        assertEquals(listOf(true, false), results)
        assertEquals(
            listOf("/cameras/d1/settings/localStorage/format", "/cameras/d1/settings/localStorage/format/response"),
            sent
        )
    }
}
