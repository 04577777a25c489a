/*
 * Sends purchase calls to the backend through the injected RestApi and adapts the results for the
 * domain layer. Three methods run Retrofit calls synchronously with execute(), so each one blocks
 * its calling thread until the server answers. getSubscription instead suspends and wraps any
 * failure in a Result.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import io.evsavan.zalravio.application.data.network.model.request.ActivatePremiumRequest
import io.evsavan.zalravio.appcomponent.data.models.ActivatePremiumResponse
import io.evsavan.zalravio.appcomponent.data.models.RegisterPurchaseRequest
import io.evsavan.zalravio.application.data.network.model.response.toDomain
import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.appcomponent.domain.repository.IPurchaseRepository
import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import retrofit2.Response
import javax.inject.Inject

class PurchaseRepository @Inject constructor(private val restApi: RestApi) :
    IPurchaseRepository {

    /**
     * The response is discarded, so HTTP error statuses pass silently, and only transport failures
     * surface as exceptions from execute().
     */
    override fun subscribe(registerPurchaseRequest: RegisterPurchaseRequest) {
        restApi.subscribe(registerPurchaseRequest).execute()
    }

    override suspend fun getSubscription(): Result<SubscriptionInfo> {
        return kotlin.runCatching { restApi.getSubscription().toDomain() }
    }

    override fun activatePremium(token: String): Response<ActivatePremiumResponse> {
        return restApi.activatePremium(ActivatePremiumRequest(token)).execute()
    }

    override fun sendAppsflyerId(sendIntentionRequest: SendIntentionRequest) {
        restApi.sendAppsflyerId(sendIntentionRequest).execute()
    }
}
