/*
 * Exposes push-notification subscribe and unsubscribe as flows of LoadingState with HttpException
 * errors. Each hands its API call, converted by toResult, to NetworkFlowHelper.loadingStateFlow.
 */
package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IPushNotificationsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

data class PushNotificationsGateway(
    private val zalravioApiClient: ZalravioApiClient,
) : IPushNotificationsGateway {
    /**
     * The token is passed unchanged to the API. Because of flowOn, the block and its emissions run
     * on Dispatchers.IO while the collector keeps its own context.
     */
    override fun subscribe(token: String): Flow<LoadingState<Unit, HttpException>> =
        NetworkFlowHelper.loadingStateFlow<Unit, HttpException> {
            zalravioApiClient.pushNotificationsApi.subscribePushNotifications(token).toResult()
        }.flowOn(Dispatchers.IO)

    /**
     * Unlike subscribe, this sends no token but uses the same IO dispatch and LoadingState
     * wrapping.
     */
    override fun unsubscribe(): Flow<LoadingState<Unit, HttpException>> =
        NetworkFlowHelper.loadingStateFlow<Unit, HttpException> {
            zalravioApiClient.pushNotificationsApi.unsubscribePushNotifications().toResult()
        }.flowOn(Dispatchers.IO)
}
