/*
 * Turns one network call, which sets a chat's notification toggle for a camera event type, into a
 * cold flow that emits Loading and then either Loaded with Unit or Failed with an HttpException.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.toResult
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun CameraNotificationSettingsGateway.updateChatNotificationSettingsFlow(
    cameraId: String,
    chatId: String,
    eventType: CameraEventType,
    payload: NotificationTogglePayload,
): Flow<LoadingState<Unit, HttpException>> = flow {
    // Loading is emitted before the request starts, so collectors can show progress while the call
    // runs.
    emit(LoadingState.Loading)

    // The domain-to-API mappings run inside this block, so an error they throw also ends up as
    // Failed.
    runCatching {
        zalravioApiClient.cameraNotificationSettingsApi.updateChatNotificationSettings(
            cameraId,
            chatId,
            eventType.toApi(),
            payload.toApi(),
        ).toResult()
    }.mapCatching {
        // Unwrap the response result so request and response failures are reported alike
        it.getOrThrow()
    }.onFailure { throwable ->
        val httpError = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(throwable) as HttpException
        // The cast holds: the helper converts every error but cancellation, which it rethrows.
        emit(LoadingState.Failed(httpError))
    }.onSuccess {
        // Success carries no data, so this emits Loaded(Unit).
        emit(LoadingState.Loaded(it))
    }
}
