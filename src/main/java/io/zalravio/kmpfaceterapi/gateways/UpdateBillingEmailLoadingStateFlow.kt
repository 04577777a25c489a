/*
 * Sends the billing-email toggle to the customer notification settings API and reports progress to
 * the collector. Loading comes first, then Loaded on success or Failed on error. A failure can
 * come two ways: inside the returned result, or as an exception thrown by the call itself. Both go
 * through the same IO-to-HTTP conversion before being emitted.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The payload is passed through to the API unchanged except for its toApi mapping.
 */
internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.updateBillingEmailLoadingStateFlow(
    gateway: CustomerNotificationSettingsGateway,
    payload: NotificationTogglePayload,
) {
    // Emitted before the request starts, so collectors see Loading even if the call throws at
    // once.
    emit(LoadingState.Loading)
    // runCatching also catches CancellationException; the converter below rethrows it, so a
    // cancelled collection stops instead of emitting Failed.
    runCatching {
        // toResult turns the API response into a value with onFailure and onSuccess branches,
        // which the success handler below splits into Failed or Loaded.
        gateway
            .zalravioApiClient
            .customerNotificationSettingsApi
            .updateBillingEmail(payload.toApi())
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
        // Reached when the call throws instead of returning a result.
        emit(LoadingState.Failed(error = data as HttpException))
    }
}
