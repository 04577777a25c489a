/*
 * Serves billing data to the domain layer from two sources. Plan and cart flows are read from Room
 * DAOs and mapped to domain models. fetchBillingPlans refills the plan table, and the insert,
 * update, refresh and clear calls write the cart. Orders, payments, balance, invoices and
 * subscriptions are single API calls wrapped in runCatching, so failures reach callers as a failed
 * Result rather than as an exception. getInvoiceFileUploadUrl fetches upload targets from the API,
 * and uploadInvoiceFile posts a file to a given URL, reporting progress through
 * ProgressRequestBody.
 */
package io.evsavan.zalravio.billing.data.repository

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.billing.data.model.CartItem
import io.evsavan.zalravio.billing.data.model.CartItemEntity
import io.evsavan.zalravio.billing.data.model.CreateOrderRequest
import io.evsavan.zalravio.billing.data.model.CreateOrderResult
import io.evsavan.zalravio.billing.data.model.CreatePaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.CreatePaymentRequest
import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.data.model.InvoiceFileUploadRequest
import io.evsavan.zalravio.billing.data.model.InvoiceFileUploadUrlsResponse
import io.evsavan.zalravio.billing.data.model.PaymentUrlResponse
import io.evsavan.zalravio.billing.data.model.SetDefaultPaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceResponse
import io.evsavan.zalravio.billing.data.model.toDomain
import io.evsavan.zalravio.billing.data.model.toEntity
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Plans and the cart are kept in the local database; everything else goes to the API. The
 * unsigned client uploads invoice files straight to the storage URL, without the API's auth.
 */
class BillingRepositoryImpl @Inject constructor(
    private val appDatabase: AppDatabase,
    private val restApi: RestApi,
    @Named("unsignedOkHttpClient") private val unsignedOkHttpClient: OkHttpClient,
) : BillingRepository {

    /**
     * Each emitted list of rows is mapped to domain models; unlike the cart flow, equal lists are
     * passed on again.
     */
    override fun getAllBillingPlansFlow(): Flow<List<BillingPlan>> =
        appDatabase.billingPlanDao().getAllFlow().map { list -> list.map { it.toDomain() } }

    override suspend fun insertAllCartItems(items: List<CartItem>) =
        appDatabase.cartItemDao().insertAll(items.map { CartItemEntity.createFromDomain(it) })

    /** Room re-reads the table after every write; only a changed cart is passed on, so a write-back of the same cart settles. */
    override fun getCartItemsFlow(): Flow<List<CartItem>> =
        appDatabase.cartItemDao().getAllFlow().map { list -> list.map { it.toDomain() } }
            .distinctUntilChanged()

    override suspend fun updateCartItem(item: CartItem) =
        appDatabase.cartItemDao().insert(CartItemEntity.createFromDomain(item))

    /** Plans missing a required field are dropped; a failed request leaves the table as it is. */
    override suspend fun fetchBillingPlans() {
        // Only the request sits inside runCatching; an exception from refreshTable is thrown to
        // the caller.
        runCatching { restApi.getPlans() }.onSuccess { plans ->
            appDatabase.billingPlanDao().refreshTable(plans.mapNotNull { it.toEntity() })
        }
    }

    /**
     * Sends the whole list to refreshTable, the same DAO call fetchBillingPlans uses for plans,
     * while insertAllCartItems goes through insertAll.
     */
    override suspend fun updateCartItems(items: List<CartItem>) =
        appDatabase.cartItemDao().refreshTable(items.map { CartItemEntity.createFromDomain(it) })

    override suspend fun clearCart() = appDatabase.cartItemDao().clear()

    override suspend fun createPreOrder(request: CreatePreOrderRequest): Result<PreOrder> =
        runCatching { restApi.createPreOrder(request).toDomain() }

    override suspend fun createOrder(request: CreateOrderRequest): Result<CreateOrderResult> =
        runCatching { restApi.createOrder(request).toDomain() }

    override suspend fun getBillingPaymentForm(orderId: String): Result<String> =
        runCatching {
            val response = restApi.getBillingPaymentForm(orderId)
            // A raw Retrofit Response does not throw on an error status, so a non-success code is
            // turned into an HttpException here to fail the Result.
            if (!response.isSuccessful) throw retrofit2.HttpException(response)
            // A successful response with no body yields an empty string.
            response.body()?.string().orEmpty()
        }

    override suspend fun createPaymentRequest(request: CreatePaymentRequest): Result<Unit> =
        runCatching { restApi.createPaymentRequest(request) }

    override suspend fun getOrderStatus(orderId: String): Result<CreateOrderResult> =
        runCatching { restApi.getOrderStatus(orderId).toDomain() }

    override suspend fun getPaymentMethods(): Result<List<PaymentMethodCard>> =
        runCatching { restApi.paymentMethods().map { it.toDomain() } }

    override suspend fun removePaymentMethod(id: String): Result<Unit> =
        runCatching { restApi.deletePaymentMethod(id) }

    override suspend fun createPaymentMethod(request: CreatePaymentMethodRequest): Result<PaymentUrlResponse> =
        runCatching { restApi.createPaymentMethod(request) }

    override suspend fun getAccountBalance(): Result<AccountBalance> =
        runCatching { restApi.getAccountBalance().toDomain() }

    override suspend fun topUpBalance(request: TopUpBalanceRequest): Result<TopUpBalanceResponse> =
        runCatching { restApi.topUpBalance(request).toDomain() }

    override suspend fun getUpcomingInvoices(): Result<UpcomingInvoices> =
        runCatching { restApi.getUpcomingInvoices().toDomain() }

    override suspend fun getInvoiceFileUploadUrl(fileName: String): Result<InvoiceFileUploadUrlsResponse> =
        runCatching { restApi.getInvoiceFileUploadUrls(InvoiceFileUploadRequest(fileName)) }

    /** Posts formData and then the file as a multipart form; progress goes from 0 to 1. */
    override suspend fun uploadInvoiceFile(
        uploadUrl: String,
        file: File,
        formData: Map<String, String>,
        onProgress: (Float) -> Unit,
    ): Result<Unit> = runCatching {
        // execute() blocks the thread until the response arrives, so the upload runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                // Form fields go into the body before the file part, in the map's iteration order.
                formData.forEach { (key, value) -> addFormDataPart(key, value) }
                // The file part is sent under the field name "file" with the file's own name,
                // wrapped so its bytes are counted.
                addFormDataPart("file", file.name, ProgressRequestBody(file.asRequestBody(), onProgress))
            }.build()
            // use closes the response. check throws IllegalStateException with the HTTP code,
            // which runCatching turns into a failed Result.
            unsignedOkHttpClient.newCall(Request.Builder().url(uploadUrl).post(body).build()).execute().use { response ->
                check(response.isSuccessful) { "Upload failed: ${response.code}" }
            }
        }
    }

    override suspend fun getSubscriptions(): Result<List<Subscription>> =
        runCatching { restApi.getSubscriptions().mapNotNull { it.toDomain() } }

    override suspend fun setDefaultPaymentMethod(paymentMethodRequest: SetDefaultPaymentMethodRequest): Result<Unit> =
        runCatching { restApi.setDefaultPaymentMethod(paymentMethodRequest) }

    /**
     * Forwards the content type and length to the wrapped body and reports the fraction of bytes
     * written while the body is sent.
     */
    private class ProgressRequestBody(
        private val delegate: RequestBody,
        private val onProgress: (Float) -> Unit,
    ) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()
        override fun contentLength(): Long = delegate.contentLength()
        override fun writeTo(sink: BufferedSink) {
            // A delegate length of -1 (unknown) or 0 makes total non-positive, so no progress is
            // reported at all.
            val total = contentLength().toFloat()
            // Local to each writeTo call, so if the body is written again the count restarts at
            // zero.
            var written = 0L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: okio.Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    // For a 1000-byte file written as 600 and then 400 bytes, progress goes 0.6
                    // and then 1.0.
                    if (total > 0) onProgress(written / total)
                }
            }.buffer()
            // The delegate writes into the buffered wrapper, which passes bytes to the counting
            // sink in chunks, so progress moves in chunk-sized steps.
            delegate.writeTo(counting)
            // Pushes the last buffered bytes through the counting sink; without it the tail would
            // not be counted and the final 1.0 would not be reported.
            counting.flush()
        }
    }
}
