/*
 * Sends the billing-push toggle to the customer notification settings API and streams its state to
 * the collector. Loading is emitted first, then Loaded on success or Failed on error. Errors
 * returned inside the result and errors thrown by the request are both mapped to HttpException by
 * the same converter. It mirrors the billing-email flow except for the endpoint it calls.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.updateBillingPushLoadingStateFlow(
    gateway: CustomerNotificationSettingsGateway,
    payload: NotificationTogglePayload,
) {
    // Emitted ahead of the request so collectors can show progress before any outcome arrives.
    emit(LoadingState.Loading)
    // runCatching also catches CancellationException; the converter below rethrows it, so
    // cancellation propagates rather than producing a Failed emission.
    runCatching {
        // The payload is mapped with toApi, and toResult splits the response into failure and
        // success branches handled below.
        gateway
            .zalravioApiClient
            .customerNotificationSettingsApi
            .updateBillingPush(payload.toApi())
            .toResult()
    }.onSuccess { result ->
        result
            .onFailure { httpException ->
                return@onFailure emit(
                    LoadingState.Failed(
                        error = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(throwable = httpException) as HttpException
                    )
                )
            }
            .onSuccess { data ->
                emit(LoadingState.Loaded(value = data))
            }
    }.onFailure { throwable ->
        val data = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(throwable = throwable)
        // Thrown errors take this path rather than the result's onFailure branch, but end in the
        // same Failed state.
        emit(LoadingState.Failed(error = data as HttpException))
    }
}
