/*
 * Declares purchase use cases: registering a subscription, checking premium status, refreshing
 * published subscription info, and sending an AppsFlyer id.
 */
package io.evsavan.zalravio.application.domain.useCase.purchase

import kotlinx.coroutines.flow.Flow

interface IPurchaseInteractor {

    fun subscribe(productId: String, purchaseToken: String): Flow<Unit>

    fun isUserPremium(): Flow<Boolean>

    suspend fun fetchSubscription()

    fun sendAppsFlyerId(appsflyerId: String) : Flow<Unit>

}
