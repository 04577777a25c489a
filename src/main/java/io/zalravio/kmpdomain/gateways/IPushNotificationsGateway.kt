/*
 * Registers a push token with the server or removes it again; unsubscribe takes no token, and both
 * report a LoadingState flow.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow

interface IPushNotificationsGateway {
    fun subscribe(token: String): Flow<LoadingState<Unit, HttpException>>
    fun unsubscribe(): Flow<LoadingState<Unit, HttpException>>
}
