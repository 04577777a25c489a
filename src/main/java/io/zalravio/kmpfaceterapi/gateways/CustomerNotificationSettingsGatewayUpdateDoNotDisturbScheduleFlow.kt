/*
 * Emits Loading, sends the mapped payload to the do-not-disturb schedule endpoint, then emits
 * Loaded with domain settings or Failed with an HttpException. Errors come from two layers: an
 * exception thrown during the call or mapping, and a failed Result from toResult. Both go through
 * NetworkFlowHelper's conversion.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.PatchDoNotDisturbSchedulePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<CustomerDoNotDisturbSettings, HttpException>>.updateDoNotDisturbScheduleFlow(
    gateway: CustomerNotificationSettingsGateway,
    payload: PatchDoNotDisturbSchedulePayload
) {
    emit(LoadingState.Loading)
    // runCatching around the whole chain yields a Result nested in a Result, so thrown errors and
    // response errors are handled separately below.
    val result = runCatching {
        gateway.zalravioApiClient.customerNotificationSettingsApi
            .updateDoNotDisturbSchedule(payload.toApi())
            .toResult()
            .map { it.toDomain() }
    }

    result.onFailure { error ->
        val convertedError = NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(error)
        emit(LoadingState.Failed(convertedError as HttpException))
        // The non-local return ends the function here, so getOrThrow below runs only when the
        // outer Result succeeded.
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
