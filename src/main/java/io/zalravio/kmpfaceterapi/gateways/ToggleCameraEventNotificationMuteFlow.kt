/*
 * Sends a mute toggle for one event type on one camera to the gateway's notification-settings API
 * and reports progress to the collector as LoadingState values. The domain event type and payload
 * are mapped to their API form with toApi before the call. Errors pass through the network helper
 * before they are emitted as Failed.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.emitToggleCameraEventNotificationMute(
    gateway: CameraNotificationSettingsGateway,
    cameraId: String,
    eventType: CameraEventType,
    payload: NotificationTogglePayload
) {
    // Loading is emitted before the request starts, so collectors can show progress while it runs.
    emit(LoadingState.Loading)

    // A thrown error and a failed response both end in LoadingState.Failed
    val result = runCatching {
        gateway.zalravioApiClient.cameraNotificationSettingsApi
            .toggleCameraEventNotificationMute(
                cameraId,
                eventType.toApi(),
                payload.toApi(),
            ).toResult()
    }.getOrElse { error ->
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
        // Returning here skips the result handling below, so a thrown error yields a single
        // Failed.
        return
    }

    result.onSuccess { data ->
        emit(LoadingState.Loaded(data))
    }.onFailure { error ->
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
    }
}
