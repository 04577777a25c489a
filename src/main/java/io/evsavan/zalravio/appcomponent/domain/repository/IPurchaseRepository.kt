package io.evsavan.zalravio.appcomponent.domain.repository

import io.evsavan.zalravio.appcomponent.data.models.ActivatePremiumResponse
import io.evsavan.zalravio.appcomponent.data.models.RegisterPurchaseRequest
import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import retrofit2.Response

interface IPurchaseRepository {
    fun activatePremium(token: String): Response<ActivatePremiumResponse>
    fun subscribe(registerPurchaseRequest: RegisterPurchaseRequest)
    suspend fun getSubscription(): Result<SubscriptionInfo>
    fun sendAppsflyerId(sendIntentionRequest: SendIntentionRequest)
}
