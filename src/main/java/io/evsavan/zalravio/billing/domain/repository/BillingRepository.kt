/*
 * Declares the billing data contract: plan and cart streams plus suspend operations for orders,
 * payments, payment methods, balance, invoices and subscriptions. fetchBillingPlans and the cart
 * mutators return nothing, so their effects reach callers only through the two flows. Most of the
 * remaining calls report success or failure as a Result.
 */
package io.evsavan.zalravio.billing.domain.repository

import io.evsavan.zalravio.billing.data.model.CartItem
import io.evsavan.zalravio.billing.data.model.CreateOrderRequest
import io.evsavan.zalravio.billing.data.model.CreateOrderResult
import io.evsavan.zalravio.billing.data.model.CreatePaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.CreatePaymentRequest
import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.data.model.InvoiceFileUploadUrlsResponse
import io.evsavan.zalravio.billing.data.model.PaymentUrlResponse
import io.evsavan.zalravio.billing.data.model.SetDefaultPaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceResponse
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import java.io.File
import kotlinx.coroutines.flow.Flow

interface BillingRepository {

    fun getAllBillingPlansFlow(): Flow<List<BillingPlan>>

    /**
     * Cart items are persisted here and observed through getCartItemsFlow.
     */
    suspend fun insertAllCartItems(items: List<CartItem>)

    /**
     * Emits the persisted cart list, so insertAllCartItems, updateCartItem, updateCartItems and
     * clearCart show up here rather than as return values.
     */
    fun getCartItemsFlow(): Flow<List<CartItem>>

    suspend fun updateCartItem(item: CartItem)

    /**
     * Returns nothing, so plans it loads can only be observed through getAllBillingPlansFlow.
     */
    suspend fun fetchBillingPlans()

    suspend fun updateCartItems(items: List<CartItem>)

    suspend fun clearCart()

    suspend fun createPreOrder(request: CreatePreOrderRequest): Result<PreOrder>

    /**
     * Creates the order, returning the same result type that getOrderStatus returns for later
     * checks by order id.
     */
    suspend fun createOrder(request: CreateOrderRequest): Result<CreateOrderResult>

    suspend fun getBillingPaymentForm(orderId: String): Result<String>

    suspend fun createPaymentRequest(request: CreatePaymentRequest): Result<Unit>

    /**
     * Takes the order id from an earlier createOrder result.
     */
    suspend fun getOrderStatus(orderId: String): Result<CreateOrderResult>

    suspend fun getPaymentMethods(): Result<List<PaymentMethodCard>>

    suspend fun removePaymentMethod(id: String): Result<Unit>

    suspend fun createPaymentMethod(request: CreatePaymentMethodRequest): Result<PaymentUrlResponse>

    suspend fun getAccountBalance(): Result<AccountBalance>

    suspend fun topUpBalance(request: TopUpBalanceRequest): Result<TopUpBalanceResponse>

    suspend fun getUpcomingInvoices(): Result<UpcomingInvoices>

    suspend fun getInvoiceFileUploadUrl(fileName: String): Result<InvoiceFileUploadUrlsResponse>

    /**
     * The upload target and form fields come from the caller. Progress goes to onProgress as a
     * Float, and the outcome comes back as the Result.
     */
    suspend fun uploadInvoiceFile(
        uploadUrl: String,
        file: File,
        formData: Map<String, String>,
        onProgress: (Float) -> Unit,
    ): Result<Unit>

    suspend fun getSubscriptions(): Result<List<Subscription>>

    /**
     * Marks one stored payment method, described by the request, as the default.
     */
    suspend fun setDefaultPaymentMethod(paymentMethodRequest: SetDefaultPaymentMethodRequest): Result<Unit>
}
