/*
 * Turns a news-email toggle into a cold flow: it emits Loading, sends the mapped payload through
 * the API client, then ends with one Loaded or Failed. Each collection repeats the request.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun CustomerNotificationSettingsGateway.updateNewsEmailFlow(
    payload: NotificationTogglePayload
): Flow<LoadingState<Unit, HttpException>> = flow {
    emit(LoadingState.Loading)
    // Any exception thrown by the call or by toResult is caught here, so the collector gets Failed
    // instead of an exception.
    val result = runCatching {
        val response = zalravioApiClient.customerNotificationSettingsApi.updateNewsEmail(payload.toApi())
        response.toResult()
    }
    result.onFailure { error ->
        emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
        // Ending the flow here means getOrThrow below only runs on success and cannot rethrow.
        return@flow
    }
    // The response itself carries a Result: success is Loaded, an error response is Failed
    result.getOrThrow()
        .onSuccess { emit(LoadingState.Loaded(it)) }
        .onFailure { error ->
            emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error) as HttpException))
        }
}
