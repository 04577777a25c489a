/*
 * Turns purchase repository calls into cold flows and publishes fetched subscription data. Nothing
 * runs until a flow is collected, and the work then runs in the collector's context, so blocking
 * repository calls need a background dispatcher there.
 */
package io.evsavan.zalravio.appcomponent.domain.interactor

import io.evsavan.zalravio.application.data.network.model.request.RegisterPurchaseRequest
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class PurchaseInteractor @Inject constructor(
    val repository: IPurchaseRepository,
    private val subscriptionPublisher: ISubscriptionPublisher
) : IPurchaseInteractor {

    /**
     * If the repository call throws, the exception reaches the collector and Unit is never
     * emitted.
     */
    override fun subscribe(productId: String, purchaseToken: String) = flow<Unit> {
        repository.subscribe(
            RegisterPurchaseRequest(
                product = productId,
                purchaseToken = purchaseToken
            )
        )
        emit(Unit)
    }

    /**
     * Emits exactly one value: the server's isSubscribed flag, or false for any failure.
     */
    override fun isUserPremium() = flow {
        repository.getSubscription().onSuccess { info ->
            emit(info.isSubscribed)
        }.onFailure {
            emit(false)
        }
    }

    override suspend fun fetchSubscription() {
        repository.getSubscription().onSuccess {
            subscriptionPublisher.setSubscriptionInfo(it)
        }
    }

    override fun sendAppsFlyerId(appsflyerId: String) = flow {
        repository.sendAppsflyerId(SendIntentionRequest(appsflyerId = appsflyerId))
        emit(Unit)
    }
}
