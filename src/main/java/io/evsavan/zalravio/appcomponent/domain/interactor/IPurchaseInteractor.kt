/*
 * Purchase operations exposed as cold flows, plus a suspending refresh of the published
 * subscription state.
 */
package io.evsavan.zalravio.appcomponent.domain.interactor

import kotlinx.coroutines.flow.Flow

interface IPurchaseInteractor {

    fun subscribe(productId: String, purchaseToken: String): Flow<Unit>

    fun isUserPremium(): Flow<Boolean>

    suspend fun fetchSubscription()

    fun sendAppsFlyerId(appsflyerId: String): Flow<Unit>
}
