/*
 * Emits Loading, sends the mapped toggle payload to the invitation push endpoint, then emits
 * Loaded with Unit or Failed with an HttpException. Errors are converted through
 * NetworkFlowHelper, whether the call throws them or they are carried in the Result from toResult.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.updateInvitationPushFlow(
    gateway: CustomerNotificationSettingsGateway,
    payload: NotificationTogglePayload
) {
    emit(LoadingState.Loading)
    val result = runCatching {
        gateway.zalravioApiClient.customerNotificationSettingsApi
            .updateInvitationPush(payload.toApi())
            .toResult()
    }

    result.onFailure { error ->
        val convertedError = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error)
        emit(LoadingState.Failed(convertedError as HttpException))
        // Returning from the function inside the inline onFailure lambda stops here, so getOrThrow
        // below never rethrows an exception already caught.
        return
    }

    // The call itself succeeded; the wrapped response result may still hold a failure.
    result.getOrThrow()
        .onSuccess { emit(LoadingState.Loaded(it)) }
        .onFailure { error ->
            val convertedError = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error)
            emit(LoadingState.Failed(convertedError as HttpException))
        }
}
