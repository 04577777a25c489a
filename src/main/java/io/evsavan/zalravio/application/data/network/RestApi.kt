/*
 * Declares the Retrofit interface for the backend HTTP API. It covers cameras, shared access and
 * invites, login and tokens, push and messenger notifications, archive and firmware, reporting
 * settings, locations, billing and subscriptions. Retrofit builds the implementation from the
 * annotations: each method sends one request, and the method's parameters fill in the path, query,
 * header and body. Relative paths resolve against the base URL given where the instance is built.
 * The return type decides error handling: a plain suspend result throws on a non-2xx status,
 * Response<T> hands the status to the caller, and Call<T> sends nothing until it is executed or
 * enqueued.
 */
package io.evsavan.zalravio.application.data.network

import io.evsavan.zalravio.telegramNotifications.data.model.TelegramChatsResponse
import io.evsavan.zalravio.accessManagement.data.model.CameraCustomerResponse
import io.evsavan.zalravio.accessManagement.data.model.CreateInviteRequest
import io.evsavan.zalravio.accessManagement.data.model.CustomerResponse
import io.evsavan.zalravio.accessManagement.data.model.InviteByTokenResponse
import io.evsavan.zalravio.accessManagement.data.model.InviteResponse
import io.evsavan.zalravio.accessManagement.data.model.PatchCameraCustomerAccessRequest
import io.evsavan.zalravio.accessManagement.data.model.UpdateInviteRequest
import io.evsavan.zalravio.application.data.network.model.request.ActivatePremiumRequest
import io.evsavan.zalravio.application.data.network.model.request.FCMTokenRequest
import io.evsavan.zalravio.application.data.network.model.request.PttRequest
import io.evsavan.zalravio.application.data.network.model.request.RegisterPurchaseRequest
import io.evsavan.zalravio.application.data.network.model.request.SortOrder
import io.evsavan.zalravio.application.data.network.model.response.ActivatePremiumResponse
import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.application.data.network.model.response.ProfileResponse
import io.evsavan.zalravio.application.data.network.model.response.PttResponse
import io.evsavan.zalravio.application.data.network.model.response.SubscriptionResponse
import io.evsavan.zalravio.application.data.network.model.response.TokenSetResponse
import io.evsavan.zalravio.billing.data.model.AccountBalanceResponse
import io.evsavan.zalravio.billing.data.model.BillingPlanResponse
import io.evsavan.zalravio.billing.data.model.CameraSubscriptionResponse
import io.evsavan.zalravio.billing.data.model.CreateOrderRequest
import io.evsavan.zalravio.billing.data.model.CreateOrderResultResponse
import io.evsavan.zalravio.billing.data.model.CreatePaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.CreatePaymentRequest
import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.data.model.InvoiceFileUploadRequest
import io.evsavan.zalravio.billing.data.model.InvoiceFileUploadUrlsResponse
import io.evsavan.zalravio.billing.data.model.PaymentMethodCardResponse
import io.evsavan.zalravio.billing.data.model.PaymentUrlResponse
import io.evsavan.zalravio.billing.data.model.PreOrderResponse
import io.evsavan.zalravio.billing.data.model.SetDefaultPaymentMethodRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceResponse
import io.evsavan.zalravio.billing.data.model.UpcomingInvoicesResponse
import io.evsavan.zalravio.cameraControls.data.model.PeopleCountingReportingSettingsRequest
import io.evsavan.zalravio.cameraControls.data.model.PeopleCountingReportingSettingsResponse
import io.evsavan.zalravio.cameraEvents.data.model.GetEventsResponse
import io.evsavan.zalravio.cameraEvents.data.model.SetEventNotificationsSettingsRequest
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventNotificationsSettingsResponse
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraUpdate.data.model.CameraFirmwareStatusResponse
import io.evsavan.zalravio.cameraUpdate.data.model.FixedCameraModelResponse
import io.evsavan.zalravio.locations.data.model.LocationsDto
import io.evsavan.zalravio.monitor.data.models.ExportSizeResponse
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import io.evsavan.zalravio.start.data.models.ChangeCustomerEmailRequest
import io.evsavan.zalravio.start.data.models.ChangeEmailConfirmation
import io.evsavan.zalravio.start.data.models.LoginConfirmationRequest
import io.evsavan.zalravio.start.data.models.LoginRequest
import io.evsavan.zalravio.start.data.models.MqttAuthResponse
import io.evsavan.zalravio.start.data.models.RefreshTokenRequest
import io.evsavan.zalravio.start.data.models.SetLocaleRequest
import io.evsavan.zalravio.timelapse.data.model.GetCameraTimelapseReportingSettingsResponse
import io.evsavan.zalravio.timelapse.data.model.PostCameraTimelapseReportingSettingsRequest
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface RestApi {

    /**
     * A suspend method with a plain return type throws retrofit2.HttpException on a non-2xx
     * status, so callers of this and every similar method below must catch it rather than test a
     * result.
     */
    @GET("v3/cameras")
    suspend fun getCameras(): List<CameraResponse>

    @GET("v3/devices/by-serial-number/{serialNumber}/camera-model")
    suspend fun getFixedCameraModel(
        @Path("serialNumber") serialNumber: String,
    ): FixedCameraModelResponse

    /**
     * Wrapped in Response, so a non-2xx status does not throw. The caller must check isSuccessful
     * or code(), and body() is null on an error status.
     */
    @GET("v3/cameras/{cameraId}")
    suspend fun getCamera(
        @Path("cameraId") cameraId: String,
    ): retrofit2.Response<CameraResponse>

    @GET("v2/cameraphone/cameras/customers")
    suspend fun getAllCamerasCustomers(): List<CustomerResponse>

    @GET("v2/cameraphone/cameras/{cameraId}/customers")
    suspend fun getCameraCustomers(@Path("cameraId") cameraId: String): List<CameraCustomerResponse>

    /**
     * Returns Unit, so the response body is discarded. The only sign that the removal failed is
     * the exception thrown on a non-2xx status.
     */
    @DELETE("v2/cameraphone/cameras/{cameraId}/customers/{customerId}")
    suspend fun deleteCameraCustomer(
        @Path("cameraId") cameraId: String,
        @Path("customerId") customerId: String
    )

    /**
     * Unlike deleteCameraCustomer, this path has no camera segment, so one call covers the
     * customer under the whole cameras/customers collection.
     */
    @DELETE("v2/cameraphone/cameras/customers/{customerId}")
    suspend fun deleteAccessAllNonOwnedCamerasFromCustomer(
        @Path("customerId") customerId: String
    )

    @GET("v2/cameraphone/cameras/{cameraId}/customers/{customerId}")
    suspend fun getCameraCustomer(
        @Path("cameraId") cameraId: String,
        @Path("customerId") customerId: String,
    ): CameraCustomerResponse

    /**
     * The body carries only the access change, and the response body is ignored.
     */
    @PATCH("v2/cameraphone/cameras/{cameraId}/customers/{customerId}")
    suspend fun patchCameraCustomer(
        @Path("cameraId") cameraId: String,
        @Path("customerId") customerId: String,
        @Body userAccess: PatchCameraCustomerAccessRequest
    )

    /**
     * Overloaded by the camera-scoped getInvites below. Kotlin picks the overload by its
     * arguments, and Retrofit treats each as a separate endpoint.
     */
    @GET("v2/cameraphone/invites")
    suspend fun getInvites(): List<InviteResponse>

    /**
     * The leading slash makes this path absolute. Retrofit resolves it against the host of the
     * base URL and drops any path the base URL has. For example, with a base URL ending in /x/,
     * the request goes to /api/v3/file-storage/invoices/urls, not /x/api/v3/....
     */
    @POST("/api/v3/file-storage/invoices/urls")
    suspend fun getInvoiceFileUploadUrls(@Body request: InvoiceFileUploadRequest): InvoiceFileUploadUrlsResponse

    @GET("v2/cameraphone/cameras/{cameraId}/invites")
    suspend fun getInvites(@Path("cameraId") cameraId: String): List<InviteResponse>

    @DELETE("v2/cameraphone/invites/{inviteId}")
    suspend fun deleteInvite(
        @Path("inviteId") inviteId: String,
    )

    /**
     * The token travels as a path segment. Retrofit percent-encodes it, so it must not be encoded
     * again by the caller.
     */
    @POST("v2/cameraphone/invites/accept/{token}")
    suspend fun acceptInvite(
        @Path("token") token: String,
    ): InviteResponse

    @POST("v2/cameraphone/invites")
    suspend fun createInvite(
        @Body createInviteRequest: CreateInviteRequest
    ): InviteResponse

    @PATCH("v2/cameraphone/invites/{inviteId}")
    suspend fun updateInvite(
        @Path("inviteId") inviteId: String,
        @Body updateInviteRequest: UpdateInviteRequest
    )

    /**
     * Reads an invite by its token without accepting it. acceptInvite takes the same token but as
     * a POST.
     */
    @GET("v3/invites/by-token/{token}")
    suspend fun getInviteByToken(
        @Path("token") token: String
    ): InviteByTokenResponse

    @Multipart
    @POST
    fun sendFeedback(
        @Url url: String,
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Call<Unit>

    /**
     * Accept-Language is set per request from the caller's value. Because the result is
     * Response<Unit>, the caller has to read the status itself, since failures do not throw.
     */
    @POST("v2/cameraphone/customers/login")
    suspend fun login(
        @Header("Accept-Language") locale: String,
        @Body request: LoginRequest
    ): Response<Unit>

    /**
     * Same path as getProfile, but as a PATCH that changes only what SetLocaleRequest carries. The
     * status is returned to the caller rather than thrown.
     */
    @PATCH("v2/cameraphone/customers/profile")
    suspend fun setLocale(
        @Body request: SetLocaleRequest
    ): Response<Unit>

    /**
     * The response body is ignored, and a non-2xx status surfaces as an exception.
     */
    @POST("v2/cameraphone/customers/email/confirmation")
    suspend fun requestOtp(
        @Body request: ChangeEmailConfirmation
    )

    @PUT("v2/cameraphone/customers/email")
    suspend fun changeCustomerEmail(
        @Body request: ChangeCustomerEmailRequest
    )

    /**
     * Returns the token set directly, so a rejected confirmation code arrives as an HttpException,
     * not as a null result.
     */
    @POST("v2/cameraphone/customers/login/confirmation")
    suspend fun loginConfirmation(
        @Body request: LoginConfirmationRequest
    ): TokenSetResponse

    /**
     * Wrapped in Response so that a refused refresh token can be recognised by its status code
     * without catching an exception.
     */
    @POST("v2/cameraphone/customers/auth/token")
    suspend fun refreshToken(
        @Body request: RefreshTokenRequest
    ): Response<TokenSetResponse>

    /**
     * Sends no body. The status and parsed body come back together in the Response.
     */
    @POST("v2/cameraphone/mqtt/auth")
    suspend fun mqttAuth(): Response<MqttAuthResponse>

    /**
     * A non-suspend Call: nothing is sent until execute(), which blocks the calling thread, or
     * enqueue(), which reports on a callback.
     */
    @DELETE("v2/cameraphone/customers")
    fun deleteAccount(): Call<Unit>

    /**
     * Like deleteAccount, this returns an unsent Call, so the FCM token is registered only once
     * the caller executes or enqueues it.
     */
    @POST("v1/pushnotifications/subscription")
    fun subscribeDevice(@Body fcmToken: FCMTokenRequest): Call<Unit>

    /**
     * Same path as subscribeDevice, but sent as a DELETE with no body.
     */
    @DELETE("v1/pushnotifications/subscription")
    suspend fun unsubscribeDevice()

    @GET
    fun getPreviewSize(@Url url: String): Call<ExportSizeResponse>

    /**
     * Returns an unsent Call, so the intention is only recorded once it is executed or enqueued.
     */
    @POST("v2/subscriptions/purchases/intention")
    fun sendAppsflyerId(
        @Body request: SendIntentionRequest
    ): Call<Unit>

    /**
     * Returns an unsent Call whose result carries only the status, since the body type is Unit.
     */
    @POST("v2/subscriptions/purchases/google")
    fun subscribe(@Body registerPurchaseRequest: RegisterPurchaseRequest): Call<Unit>

    /**
     * Unlike the two purchase calls above, this Call yields a parsed ActivatePremiumResponse body.
     */
    @POST("v2/subscriptions/premiumtokens")
    fun activatePremium(@Body activatePremiumRequest: ActivatePremiumRequest): Call<ActivatePremiumResponse>

    @GET("v2/subscriptions/subscriptions/google")
    suspend fun getSubscription(): SubscriptionResponse

    /**
     * startDate and endDate are sent as the caller formats them, with no conversion here. Because
     * of Response<Unit>, the caller checks the status itself.
     */
    @DELETE("v2/cameraphone/cameras/{cameraId}/archive")
    suspend fun deleteArchiveFragment(
        @Path("cameraId") cameraId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<Unit>

    /**
     * Reads the camera's firmware state. updateCameraFirmware below returns the same type, so both
     * results can be handled the same way.
     */
    @GET("v2/cameraphone/cameras/{cameraId}/firmware/latest")
    suspend fun getCameraFirmwareStatus(
        @Path("cameraId") cameraId: String
    ): CameraFirmwareStatusResponse

    /**
     * A POST with no body. The camera id alone selects the update target.
     */
    @POST("v2/cameraphone/cameras/{cameraId}/firmware/update")
    suspend fun updateCameraFirmware(
        @Path("cameraId") cameraId: String
    ): CameraFirmwareStatusResponse

    /**
     * getTimelapseReportingSettings and saveTimelapseReportingSettings below share one path, one
     * as a GET and one as a POST.
     */
    @GET("v2/cameraphone/cameras/{cameraId}/reporting/timelapse/settings")
    suspend fun getTimelapseReportingSettings(
        @Path("cameraId") cameraId: String
    ): GetCameraTimelapseReportingSettingsResponse

    @GET("v2/cameraphone/cameras/{cameraId}/reporting/people-counting/settings")
    suspend fun getPeopleCountingSettings(
        @Path("cameraId") cameraId: String
    ): PeopleCountingReportingSettingsResponse

    /**
     * Returns the same response type as the GET, so the caller gets the stored settings back
     * without a second request.
     */
    @POST("v2/cameraphone/cameras/{cameraId}/reporting/timelapse/settings")
    suspend fun saveTimelapseReportingSettings(
        @Path("cameraId") cameraId: String,
        @Body settings: PostCameraTimelapseReportingSettingsRequest
    ): GetCameraTimelapseReportingSettingsResponse

    /**
     * Unlike the timelapse save, this returns nothing. To see the stored values, a caller must
     * call getPeopleCountingSettings again.
     */
    @POST("v2/cameraphone/cameras/{cameraId}/reporting/people-counting/settings")
    suspend fun savePeopleCountingSettings(
        @Path("cameraId") cameraId: String,
        @Body body: PeopleCountingReportingSettingsRequest
    )

    /**
     * getLocations and saveLocations share this path. Both use LocationsDto, so a read, edit and
     * write round trip needs no mapping between request and response types.
     */
    @GET("v2/cameraphone/cameras/locations")
    suspend fun getLocations(): LocationsDto

    /**
     * createOrder and getOrderStatus share CreateOrderResultResponse, so an order created here can
     * later be re-read by its id through getOrderStatus.
     */
    @POST("v2/cameraphone/billing/orders")
    suspend fun createOrder(@Body createOrderRequest: CreateOrderRequest): CreateOrderResultResponse

    @POST("v2/cameraphone/cameras/locations")
    suspend fun saveLocations(
        @Body locations: LocationsDto,
    )

    /**
     * The literal segment "default" and the {id} route below are separate methods. Retrofit binds
     * by method, so the two never clash on the client.
     */
    @DELETE("v2/cameraphone/customers/payment-methods/default")
    suspend fun deleteDefaultPaymentMethod()

    @PUT("v2/cameraphone/customers/payment-methods/default")
    suspend fun setDefaultPaymentMethod(
        @Body request: SetDefaultPaymentMethodRequest
    )

    @DELETE("v2/cameraphone/customers/payment-methods/{id}")
    suspend fun deletePaymentMethod(
        @Path("id") id: String
    )

    @GET("v2/cameraphone/telegram-chats")
    suspend fun getTelegramChats(): List<TelegramChatsResponse>

    @PUT("v2/cameraphone/telegram-chats/{id}/disable")
    suspend fun deactivateExternalMessengerChat(
        @Path("id") chatId: String
    )

    /**
     * The eventType enum fills the path through Retrofit's string conversion, which is toString()
     * unless a converter says otherwise, so the enum's text form must match what the server
     * expects.
     */
    @PATCH("v2/cameraphone/cameras/{cameraId}/event-types/{eventType}/notification-settings")
    suspend fun setCameraEventNotificationsSettings(
        @Path("cameraId") cameraId: String,
        @Path("eventType") eventType: CameraEventType,
        @Body body: SetEventNotificationsSettingsRequest
    ): CameraEventNotificationsSettingsResponse

    /**
     * Addresses one Telegram chat's settings for one camera and event type. Compared with
     * setCameraEventNotificationsSettings, it adds the chatId segment and returns nothing.
     */
    @PATCH("v2/cameraphone/cameras/{cameraId}/event-types/{eventType}/telegram-chats/{chatId}/notification-settings")
    suspend fun setCameraEventTelegramNotificationsSettings(
        @Path("cameraId") cameraId: String,
        @Path("eventType") eventType: CameraEventType,
        @Path("chatId") chatId: String,
        @Body body: SetEventNotificationsSettingsRequest
    )

    @GET("v3/cameras/{cameraId}/event-types/{eventType}/notification-settings")
    suspend fun getCameraEventNotificationsSettings(
        @Path("cameraId") cameraId: String,
        @Path("eventType") eventType: CameraEventType
    ): CameraEventNotificationsSettingsResponse

    /**
     * List queries repeat the key, so cameraIds ["a","b"] becomes cameraIds=a&cameraIds=b. The
     * Kotlin defaults (merge interval 300, limit 1000, descending order) apply only when a caller
     * omits them, and Retrofit always sends their values. A null eventTypes sends no eventTypes
     * key at all, so no type filter goes to the server.
     */
    @GET("v2/cameraphone/events")
    suspend fun getEvents(
        @Query("cameraIds") cameraIds: List<String>,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("mergeInterval") mergeInterval: Int = 300,
        @Query("limit") limit: Int = 1000,
        @Query("sortOrder") sortOrder: SortOrder = SortOrder.Desc,
        @Query("eventTypes") eventTypes: List<@JvmSuppressWildcards CameraEventType>? = null
    ): GetEventsResponse

    @GET("v2/cameraphone/billing/plans")
    suspend fun getPlans(): List<BillingPlanResponse>

    @GET("v2/cameraphone/billing/orders/{orderId}")
    suspend fun getOrderStatus(@Path("orderId") orderId: String): CreateOrderResultResponse

    /**
     * Sent as a POST with no body. The raw ResponseBody is not converted, and the caller must read
     * or close it to release the connection.
     */
    @POST("v2/cameraphone/billing/orders/{orderId}/payments")
    suspend fun getBillingPaymentForm(@Path("orderId") orderId: String): retrofit2.Response<ResponseBody>

    @POST("v2/cameraphone/customers/payment-methods")
    suspend fun createPaymentMethod(
        @Body request: CreatePaymentMethodRequest
    ): PaymentUrlResponse

    @GET("v3/billing/account/balance")
    suspend fun getAccountBalance(): AccountBalanceResponse

    @GET("v3/subscriptions")
    suspend fun getSubscriptions(): List<CameraSubscriptionResponse>

    @GET("v2/cameraphone/customers/payment-methods")
    suspend fun paymentMethods(): List<PaymentMethodCardResponse>

    @GET("v2/cameraphone/customers/profile")
    suspend fun getProfile(): Response<ProfileResponse>

    @POST("v2/cameraphone/billing/account/balance")
    suspend fun topUpBalance(
        @Body topUpBalanceRequest: TopUpBalanceRequest
    ): TopUpBalanceResponse

    /**
     * Asks for an invoice dry run and returns the priced result as PreOrderResponse. It reuses
     * nothing from createOrder.
     */
    @POST("v2/cameraphone/billing/invoices/dry-run")
    suspend fun createPreOrder(
        @Body createPreOrderRequest: CreatePreOrderRequest
    ): PreOrderResponse

    /**
     * Retrofit leaves out a null query value, so the default call sends no date parameter.
     */
    @GET("v2/cameraphone/billing/upcoming-invoices")
    suspend fun getUpcomingInvoices(
        @Query("date") date: String? = null
    ): UpcomingInvoicesResponse

    /**
     * Requests storage URLs for push-to-talk audio, described by PttRequest. The upload itself
     * happens elsewhere, using the URLs in PttResponse.
     */
    @POST("v2/cameraphone/file-storage/push-to-talk/urls")
    suspend fun getPushToTalkUploadUrls(
        @Body request: PttRequest
    ): PttResponse

    /**
     * Returns Unit, so success is known only from the absence of an exception.
     */
    @POST("v2/cameraphone/billing/legal-entities/payment-request")
    suspend fun createPaymentRequest(
        @Body createPaymentRequest: CreatePaymentRequest
    )
}
