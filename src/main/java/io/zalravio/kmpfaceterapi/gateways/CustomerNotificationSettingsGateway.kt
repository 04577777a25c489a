package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchDoNotDisturbSchedulePayload
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * As a data class, two gateways are equal when they wrap an equal ZalravioApiClient. No state is
 * held besides that client.
 */
data class CustomerNotificationSettingsGateway(
    internal val zalravioApiClient: ZalravioApiClient
) : ICustomerNotificationSettingsGateway {

    override fun getNotificationSettings(): Flow<LoadingState<NotificationSettings, HttpException>> {
        return flow<LoadingState<NotificationSettings, HttpException>> {
            emit(LoadingState.Loading)

            // Outer failure: the call itself threw; inner failure: the response was not successful.
            runCatching {
                // runCatching also traps CancellationException. If the collector is cancelled
                // mid-call, the converter in onFailure rethrows it, so the flow just stops.
                zalravioApiClient.customerNotificationSettingsApi.getNotificationSettings()
                    .toResult()
                    .map { it.toDomain() }
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    // The cast holds: the converter hands back an HttpException for every failure
                    // but cancellation, which it rethrows.
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(it)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    override fun updateDoNotDisturb(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
        return flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateDoNotDisturb(payload.toApi())
                    .toResult()
                    .map { it.toDomain() }
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    // This is the inner branch, where the call returned but its Result is a
                    // failure. onFailure and onSuccess are inline, which is what lets emit, a
                    // suspend call, run inside these lambdas.
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(it)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Follows the same steps as updateDoNotDisturb but takes a schedule payload. Both methods
     * yield CustomerDoNotDisturbSettings mapped from the response.
     */
    override fun updateDoNotDisturbSchedule(
        payload: PatchDoNotDisturbSchedulePayload
    ): Flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
        return flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi
                    .updateDoNotDisturbSchedule(payload.toApi())
                    .toResult()
                    .map { it.toDomain() }
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(it)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Toggles billing push. Unlike the read and do-not-disturb methods, the response is not
     * mapped. The success value is dropped and Loaded(Unit) is emitted, so the caller learns only
     * that the call succeeded.
     */
    override fun updateBillingPush(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                // There is no map step here, so only toApi, the call and toResult can fail inside
                // runCatching.
                zalravioApiClient.customerNotificationSettingsApi.updateBillingPush(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    // Each failure path casts the converted exception to HttpException, so the
                    // converter must return that type. Any other type would make the cast throw a
                    // ClassCastException out of the flow instead of emitting Failed.
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Toggles billing email. It has the same shape as updateBillingPush and differs only in the
     * API method it calls.
     */
    override fun updateBillingEmail(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateBillingEmail(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Toggles invitation push with the same Unit-returning shape. The NotificationTogglePayload
     * goes through the same toApi conversion as the other toggles.
     */
    override fun updateInvitationPush(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateInvitationPush(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Toggles news push. Loading is emitted before the request starts, even when the call then
     * fails at once.
     */
    override fun updateNewsPush(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateNewsPush(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Toggles news email and follows the same sequence: Loading, then Loaded(Unit) or Failed.
     */
    override fun updateNewsEmail(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateNewsEmail(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Toggles camera events push. This is separate from updateCameraStatusPush, since each calls
     * its own API method with its own converted payload.
     */
    override fun updateCameraEventsPush(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateCameraEventsPush(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Switches camera status push on or off. Its frequency is set separately by
     * updateCameraStatusPushFrequency.
     */
    override fun updateCameraStatusPush(
        payload: NotificationTogglePayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi.updateCameraStatusPush(payload.toApi()).toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This is the only method here that takes a PatchCameraStatusPushFrequencyPayload. The payload
     * goes through its own toApi overload and, like the other updates without a domain model, the
     * method yields Loaded(Unit).
     */
    override fun updateCameraStatusPushFrequency(
        payload: PatchCameraStatusPushFrequencyPayload
    ): Flow<LoadingState<Unit, HttpException>> {
        return flow<LoadingState<Unit, HttpException>> {
            emit(LoadingState.Loading)

            runCatching {
                zalravioApiClient.customerNotificationSettingsApi
                    .updateCameraStatusPushFrequency(payload.toApi())
                    .toResult()
            }
                .onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                .onSuccess {
                    // As in every method, emit runs only after runCatching has finished. An
                    // exception thrown by the downstream collector during emit is therefore not
                    // caught and not reported as Failed.
                    it.onFailure { emit(LoadingState.Failed(NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException)) }
                        .onSuccess { emit(LoadingState.Loaded(Unit)) }
                }
        }.flowOn(Dispatchers.IO)
    }
}
