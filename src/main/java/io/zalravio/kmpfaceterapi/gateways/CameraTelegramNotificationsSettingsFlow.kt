/*
 * Fetches one camera's Telegram notification settings for one event type and reports the outcome
 * to a flow collector as a LoadingState. collect emits Loading, then requests the settings through
 * the gateway's API client, converts the response with toResult and maps the body to the domain
 * model. A Loaded state carries the settings. An error response or a thrown exception is passed
 * through NetworkFlowHelper, cast to HttpException and emitted as Failed.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventNotificationsSettings
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal class CameraTelegramNotificationsSettingsFlow(
    private val gateway: CameraNotificationSettingsGateway,
    private val cameraId: String,
    private val eventType: CameraEventType,
) {
    suspend fun collect(collector: FlowCollector<LoadingState<CameraEventNotificationsSettings, HttpException>>) {
        collector.emit(LoadingState.Loading)
        
        // The outer result fails when the request throws; the inner one when the response is an error.
        runCatching {
            // The camera id is passed before the event type, which is the reverse of the argument
            // order used by the chats request.
            gateway.zalravioApiClient.cameraNotificationSettingsApi.getCameraTelegramNotificationsSettings(
                cameraId,
                eventType.toApi()
            ).toResult().map { it.toDomain() }
        }.onSuccess { result ->
            result.onSuccess {
                collector.emit(LoadingState.Loaded(it))
            }.onFailure {
                val httpException = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException
                collector.emit(LoadingState.Failed(httpException))
            }
        }.onFailure {
            val httpException = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException
            collector.emit(LoadingState.Failed(httpException))
        }
    }
}
