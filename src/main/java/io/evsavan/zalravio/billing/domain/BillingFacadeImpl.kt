/*
 * Implements the billing facade by forwarding each call to one injected use case and returning
 * that use case's output unchanged, with no caching, mapping or error handling in between. Some
 * use cases are called through their invoke operator and others through an execute method. Payment
 * method use cases from the paymentsAndBilling package sit next to the billing ones.
 */
package io.evsavan.zalravio.billing.domain

import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.usecases.CheckAreCamerasWithoutPaidTariffsExistUseCase
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase
import io.evsavan.zalravio.billing.domain.usecases.CreatePreOrderUseCase
import io.evsavan.zalravio.billing.domain.usecases.FetchAccountBalanceUseCase
import io.evsavan.zalravio.billing.domain.usecases.FetchPreOrderUseCase
import io.evsavan.zalravio.billing.domain.usecases.FetchUpcomingInvoicesUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetBillingPlansUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.Flow

class BillingFacadeImpl @Inject constructor(
    private val checkAreCamerasWithoutPaidTariffsExistUseCase: CheckAreCamerasWithoutPaidTariffsExistUseCase,
    private val checkCameraSubscriptionRequiredUseCase: CheckCameraSubscriptionRequiredUseCase,
    private val createPreOrderUseCase: CreatePreOrderUseCase,
    private val getBillingPlansUseCase: GetBillingPlansUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val fetchAccountBalanceUseCase: FetchAccountBalanceUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val fetchUpcomingInvoicesUseCase: FetchUpcomingInvoicesUseCase,
    private val fetchPreOrderUseCase: FetchPreOrderUseCase
) : BillingFacade {

    override fun checkAreCamerasWithoutPaidTariffsExist(): Boolean {
        return checkAreCamerasWithoutPaidTariffsExistUseCase()
    }

    /**
     * Returns whatever execute gives for this cameraId; this layer does no validation of the id.
     */
    override fun checkCameraSubscriptionRequired(cameraId: String): Boolean {
        return checkCameraSubscriptionRequiredUseCase.execute(cameraId)
    }

    /**
     * A null request is forwarded as null, leaving the use case to decide what it means.
     */
    override fun createPreOrder(request: CreatePreOrderRequest?): Flow<CreatePreorderState> {
        return createPreOrderUseCase.executeFlow(request)
    }

    override fun getBillingPlans(): Flow<List<BillingPlan>> {
        return getBillingPlansUseCase.execute()
    }

    /**
     * The use case's Result passes through as is, so success or failure is decided entirely by
     * that use case.
     */
    override suspend fun fetchAccountBalance(): Result<AccountBalance> {
        return fetchAccountBalanceUseCase()
    }

    override suspend fun fetchPaymentMethods(): Result<List<PaymentMethodCard>> {
        return fetchPaymentMethodsUseCase()
    }

    override suspend fun fetchUpcomingInvoices(): Result<UpcomingInvoices> {
        return fetchUpcomingInvoicesUseCase()
    }

    /**
     * Narrows the declared return type to PersistentList. Kotlin accepts this because Flow is
     * covariant in its element type and PersistentList is a List, and callers holding the
     * interface still see List.
     */
    override fun getPaymentMethods(): Flow<PersistentList<PaymentMethodCard>> {
        return getPaymentMethodsUseCase()
    }

    override suspend fun fetchPreOrder(): Result<PreOrder> {
        return fetchPreOrderUseCase()
    }
}
