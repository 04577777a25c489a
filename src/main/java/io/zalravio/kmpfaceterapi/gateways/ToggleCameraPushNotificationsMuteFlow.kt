/*
 * Mutes or unmutes all push notifications for one camera. The mapped payload goes to the gateway's
 * notification-settings API, and the collector receives Loading followed by Loaded or Failed.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ToggleCameraPushNotificationsMutePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.emitToggleCameraPushNotificationsMute(
    gateway: CameraNotificationSettingsGateway,
    cameraId: String,
    payload: ToggleCameraPushNotificationsMutePayload
) {
    emit(LoadingState.Loading)

    // A thrown error and a failed response both end in LoadingState.Failed
    val result = runCatching {
        // toResult turns the API response into a Result, so a response that fails without throwing
        // is handled by onFailure below.
        gateway.zalravioApiClient.cameraNotificationSettingsApi
            .toggleCameraPushNotificationsMute(
                cameraId,
                payload.toApi(),
            ).toResult()
    }.getOrElse { error ->
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
        return
    }

    // The data is Unit, so Loaded only signals that the toggle succeeded.
    result.onSuccess { data ->
        emit(LoadingState.Loaded(data))
    }.onFailure { error ->
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
    }
}
