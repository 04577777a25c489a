/*
 * Sends a chat's notification toggle payload through the camera notification settings API and
 * reports progress to the flow collector, first Loading, then either Loaded with Unit or Failed
 * with an HttpException.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.emitPatchChatNotificationSettings(
    gateway: CameraNotificationSettingsGateway,
    chatId: String,
    payload: NotificationTogglePayload,
) {
    // Loading goes out before the request starts, so a collector sees it even when the call fails
    // at once.
    emit(LoadingState.Loading)

    // getOrThrow turns a failed Result from toResult into a thrown error, so response failures
    // reach onFailure together with thrown network errors.
    runCatching {
        gateway.zalravioApiClient.cameraNotificationSettingsApi
            .patchChatNotificationSettings(
                chatId,
                payload.toApi(),
            )
            .toResult()
            .getOrThrow()
    }.onFailure {
        // The helper converts every error to an HttpException, and rethrows cancellation.
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException))
    }.onSuccess {
        // The call returns no body, so Loaded carries Unit and only signals that the patch
        // succeeded.
        emit(LoadingState.Loaded(it))
    }
}
