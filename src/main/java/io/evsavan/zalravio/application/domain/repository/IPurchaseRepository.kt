/*
 * Purchase and subscription calls with mixed result styles. activatePremium returns the raw
 * Retrofit Response, so checking the HTTP status and reading the body are left to the caller.
 * getSubscription suspends and wraps its outcome in a Result. subscribe and sendAppsflyerId return
 * nothing, so the caller gets no report of how they went.
 */
package io.evsavan.zalravio.application.domain.repository

import io.evsavan.zalravio.application.data.network.model.request.RegisterPurchaseRequest
import io.evsavan.zalravio.application.data.network.model.response.ActivatePremiumResponse
import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import retrofit2.Response

interface IPurchaseRepository {
    fun activatePremium(token: String): Response<ActivatePremiumResponse>
    fun subscribe(registerPurchaseRequest: RegisterPurchaseRequest)
    suspend fun getSubscription(): Result<SubscriptionInfo>
    fun sendAppsflyerId(sendIntentionRequest: SendIntentionRequest)
}
