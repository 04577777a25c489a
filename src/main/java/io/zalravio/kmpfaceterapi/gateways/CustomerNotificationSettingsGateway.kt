package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each method returns a cold flow; the request runs once per collection, so collecting twice sends
 * the update twice.
 */
class CustomerNotificationSettingsGateway(
    private val zalravioApiClient: ZalravioApiClient
) {

    fun updateCameraEventsPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>> =
        flow {
            // Loading is always emitted first, before any request work, so collectors see exactly
            // Loading followed by one Loaded or Failed.
            emit(LoadingState.Loading)
            // runCatching also captures exceptions thrown while mapping the payload via toApi, so
            // a bad payload surfaces as Failed, not a thrown error.
            val result = runCatching {
                val request = payload.toApi()
                zalravioApiClient.customerNotificationSettingsApi.updateCameraEventsPush(request).toResult()
            }
            // Thrown exceptions and failed responses are both reported as Failed
            result.fold(
                onSuccess = { response ->
                    response
                        .onSuccess { emit(LoadingState.Loaded(it)) }
                        .onFailure {
                            // The cast throws ClassCastException if the converted error is not an
                            // HttpException, so a non-HTTP failure ends the flow with an exception
                            // instead of emitting Failed.
                            emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException))
                        }
                },
                onFailure = {
                    emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException))
                }
            )
        }

    /**
     * Same contract as updateCameraEventsPush, against the camera status push endpoint.
     */
    fun updateCameraStatusPush(payload: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>> =
        flow {
            emit(LoadingState.Loading)
            val result = runCatching {
                val request = payload.toApi()
                zalravioApiClient.customerNotificationSettingsApi.updateCameraStatusPush(request).toResult()
            }
            // Thrown exceptions and failed responses are both reported as Failed
            result.fold(
                onSuccess = { response ->
                    response
                        .onSuccess { emit(LoadingState.Loaded(it)) }
                        .onFailure {
                            emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException))
                        }
                },
                onFailure = {
                    emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException))
                }
            )
        }
}
