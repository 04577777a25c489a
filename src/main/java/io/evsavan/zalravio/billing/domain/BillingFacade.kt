/*
 * Declares one entry point for billing operations. The non-suspending checks answer at once, the
 * Flow methods stream values over time, and the suspend fetch methods return one Result holding
 * either the data or the failure.
 */
package io.evsavan.zalravio.billing.domain

import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import kotlinx.coroutines.flow.Flow

interface BillingFacade {
    fun checkAreCamerasWithoutPaidTariffsExist(): Boolean
    fun checkCameraSubscriptionRequired(cameraId: String): Boolean
    /**
     * Request defaults to null here. Overrides cannot restate a default, so it applies only to
     * calls made through this interface.
     */
    fun createPreOrder(request: CreatePreOrderRequest? = null): Flow<CreatePreorderState>
    fun getBillingPlans(): Flow<List<BillingPlan>>
    fun getPaymentMethods(): Flow<List<PaymentMethodCard>>
    suspend fun fetchPreOrder(): Result<PreOrder>
    suspend fun fetchAccountBalance(): Result<AccountBalance>
    suspend fun fetchPaymentMethods(): Result<List<PaymentMethodCard>>
    suspend fun fetchUpcomingInvoices(): Result<UpcomingInvoices>
}
