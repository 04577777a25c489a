package io.evsavan.zalravio.cameraUpdate.domain

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Singleton
class CameraUpdateStatusListener @Inject constructor(
    private val mqttRepository: MonitorMqttRepository,
    private val cameraUpdateStatusDataSource: CameraUpdateStatusDataSource
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val activeJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    fun start(cameraId: String) {
        // A running job means the camera is already subscribed; a finished or cancelled job is
        // replaced by a new subscription.
        activeJobs[cameraId]?.let { if (it.isActive) return }
        val job = scope.launch {
            mqttRepository.subscribeToCameraUpdateStatus(cameraId) { payload ->
                parseStatus(payload)?.let {
                    val status = it.status ?: return@let
                    cameraUpdateStatusDataSource.setStatus(cameraId, status)
                    // success ends the flow: the subscription is dropped and this coroutine
                    // cancelled, so a later start call subscribes again.
                    if (status == CameraUpdateStatus.success) {
                        mqttRepository.unsubscribeFromCameraUpdateStatus(cameraId)
                        cancel()
                    }
                }
            }
        }
        activeJobs[cameraId] = job
    }

    private data class StatusHolder(
        val status: CameraUpdateStatus
    )

    private fun parseStatus(payload: String): StatusHolder? {
        val mapper = jacksonObjectMapper()
        /**
         * Extra JSON fields are ignored, and only status is read; a missing or unrecognised status
         * throws, so the payload yields null.
         */
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        return try {
            mapper.readValue(payload, StatusHolder::class.java)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

}
