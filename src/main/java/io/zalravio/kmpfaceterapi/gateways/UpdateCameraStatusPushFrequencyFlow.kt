/*
 * Sends a camera status push-frequency change through the gateway's API client and reports it to a
 * flow collector as LoadingState values: Loading first, then one Loaded or Failed. Thrown errors
 * and failed responses both end as Failed.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<Unit, HttpException>>.emitCameraStatusPushFrequencyUpdate(
    gateway: CustomerNotificationSettingsGateway,
    payload: PatchCameraStatusPushFrequencyPayload
) {
    emit(LoadingState.Loading)
    // The outer result holds thrown errors, the inner one the outcome of the response.
    runCatching {
        gateway.zalravioApiClient.customerNotificationSettingsApi
            .updateCameraStatusPushFrequency(payload.toApi())
            .toResult()
    }.onFailure {
        // A thrown error, such as an I/O failure, is converted by the helper; the cast needs the
        // result to be an HttpException, otherwise a ClassCastException leaves the collector.
        emit(
            LoadingState.Failed(
                NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException
            )
        )
    }.onSuccess { result ->
        result
            .onSuccess { emit(LoadingState.Loaded(it)) }
            .onFailure {
                // A failed response goes through the same conversion and cast as a thrown error.
                emit(
                    LoadingState.Failed(
                        NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException
                    )
                )
            }
    }
}
