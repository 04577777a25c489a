/*
 * Sends a do-not-disturb toggle through the gateway's API client and reports it as LoadingState
 * values: Loading, then either Loaded with the updated settings or Failed. The two-layer result
 * handling matches the camera push-frequency update; only the mapped result type differs.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoadingState<CustomerDoNotDisturbSettings, HttpException>>.emitDoNotDisturbUpdate(
    gateway: CustomerNotificationSettingsGateway,
    payload: NotificationTogglePayload
) {
    emit(LoadingState.Loading)
    // The outer result holds thrown errors, the inner one the outcome of the response.
    runCatching {
        gateway.zalravioApiClient.customerNotificationSettingsApi
            .updateDoNotDisturb(payload.toApi())
            .toResult()
            .map { it.toDomain() }
    }.onFailure {
        emit(
            LoadingState.Failed(
                NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException
            )
        )
    }.onSuccess { result ->
        result
            .onSuccess { emit(LoadingState.Loaded(it)) }
            .onFailure {
                emit(
                    LoadingState.Failed(
                        NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException
                    )
                )
            }
    }
}
