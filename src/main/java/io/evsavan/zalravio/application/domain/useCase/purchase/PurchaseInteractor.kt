/*
 * Implements the purchase use cases on top of the repository, wrapping most calls in cold flows.
 * Nothing runs until a flow is collected, and each collection repeats the repository call. Only
 * fetchSubscription pushes data to the shared subscription publisher.
 */
package io.evsavan.zalravio.application.domain.useCase.purchase

import io.evsavan.zalravio.application.data.network.model.request.RegisterPurchaseRequest
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PurchaseInteractor @Inject constructor(
    private val repository: IPurchaseRepository,
    private val subscriptionPublisher: ISubscriptionPublisher
) : IPurchaseInteractor {

    /**
     * Emits Unit only after repository.subscribe returns, so collectors see completion only once
     * registration has finished.
     */
    override fun subscribe(productId: String, purchaseToken: String): Flow<Unit> =
        flow {
            val request = RegisterPurchaseRequest(productId, purchaseToken)
            repository.subscribe(request)
            emit(Unit)
        }

    override fun isUserPremium(): Flow<Boolean> =
        flow {
            repository.getSubscription().apply {
                onSuccess {
                    emit(it.isSubscribed)
                }
                // A failed subscription lookup counts as not premium rather than erroring the
                // flow.
                onFailure {
                    emit(false)
                }
            }
        }

    override suspend fun fetchSubscription() {
        // On failure the publisher is left unchanged, so it keeps its previous subscription info.
        repository.getSubscription().apply {
            onSuccess {
                subscriptionPublisher.setSubscriptionInfo(it)
            }
        }
    }

    /**
     * Emits Unit once the id has been sent.
     */
    override fun sendAppsFlyerId(appsflyerId: String): Flow<Unit> = flow {
        repository.sendAppsflyerId(SendIntentionRequest(appsflyerId))
        emit(Unit)
    }
}
