/*
 * Unsubscribes from push notifications by returning the push notifications gateway's unsubscribe
 * flow as is. Unit serves as both the payload and the success value.
 */
package io.zalravio.kmpdomain.usecases.pushnotifications

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IPushNotificationsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow

class UnsubscribePushNotificationsUseCase(
    private val pushNotificationsGateway: IPushNotificationsGateway
) : FlowUseCase<Unit, LoadingState<Unit, HttpException>> {

    /**
     * Through the declared type, callers read failures as HttpException inside LoadingState.
     */
    override fun executeFlow(payload: Unit): Flow<LoadingState<Unit, HttpException>> =
        pushNotificationsGateway.unsubscribe()
}
