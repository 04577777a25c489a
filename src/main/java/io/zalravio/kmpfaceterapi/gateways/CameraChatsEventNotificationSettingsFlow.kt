/*
 * Loads the per-camera notification settings of one event type for one chat and reports the
 * request's progress to a flow collector. Its collect call emits Loading first, then one Loaded or
 * Failed state. The request goes through the gateway's API client, the response is turned into a
 * Result, and each camera is mapped to its domain model. Both a thrown exception and an error
 * response are passed through NetworkFlowHelper and cast to HttpException before being emitted.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal class CameraChatsEventNotificationSettingsFlow(
    private val gateway: CameraNotificationSettingsGateway,
    private val eventType: CameraEventType,
    private val chatId: String,
) {
    suspend fun collect(collector: FlowCollector<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>>) {
        // Emitted before the request, so the collector can show progress even when the call later
        // throws and is caught below.
        collector.emit(LoadingState.Loading)

        // The outer result fails when the request throws; the inner one when the response is an error.
        runCatching {
            gateway.zalravioApiClient.cameraNotificationSettingsApi.getCamerasChatsEventNotificationSettings(
                eventType.toApi(),
                chatId
            ).toResult().map { it.map { camera -> camera.toDomain() } }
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
