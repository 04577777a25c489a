/*
 * Wraps the gateway's push subscription as a FlowUseCase. The payload carries only the token, and
 * the returned flow is the gateway's own, passed on unchanged.
 */
package io.zalravio.kmpdomain.usecases.pushnotifications

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IPushNotificationsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

/**
 * Registers the device's push token with the server; undone by UnsubscribePushNotificationsUseCase.
 */
class SubscribePushNotificationsUseCase(
    private val pushNotificationsGateway: IPushNotificationsGateway
) : FlowUseCase<SubscribePushNotificationsUseCase.Payload, LoadingState<Unit, HttpException>> {

    /**
     * The token is passed on as given, empty or not; no check happens here.
     */
    data class Payload(val token: String) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        pushNotificationsGateway.subscribe(payload.token)
}
