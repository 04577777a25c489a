/*
 * Forwards purchase, subscription, premium-activation and attribution calls to RestApi. The
 * methods that do not suspend run Retrofit calls synchronously on the caller's thread, while
 * getSubscription reports failures as a Result instead of throwing.
 */
package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.request.ActivatePremiumRequest
import io.evsavan.zalravio.application.data.network.model.request.RegisterPurchaseRequest
import io.evsavan.zalravio.application.data.network.model.response.ActivatePremiumResponse
import io.evsavan.zalravio.application.data.network.model.response.toDomain
import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import javax.inject.Inject
import retrofit2.Response

class PurchaseRepository @Inject constructor(
    private val restApi: RestApi,
) : IPurchaseRepository {

    /**
     * Blocks on execute(), and the reply is discarded whether its status is a success or an error.
     * Only a thrown exception, such as a network failure, reaches the caller.
     */
    override fun subscribe(registerPurchaseRequest: RegisterPurchaseRequest) {
        restApi.subscribe(registerPurchaseRequest).execute()
    }

    override suspend fun getSubscription(): Result<SubscriptionInfo> = runCatching {
        restApi.getSubscription().toDomain()
    }

    /**
     * Returns the raw Response, so the caller must check isSuccessful. An error status comes back
     * as a value and is not thrown.
     */
    override fun activatePremium(token: String): Response<ActivatePremiumResponse> =
        restApi.activatePremium(ActivatePremiumRequest(token = token)).execute()

    override fun sendAppsflyerId(sendIntentionRequest: SendIntentionRequest) {
        restApi.sendAppsflyerId(sendIntentionRequest).execute()
    }
}
