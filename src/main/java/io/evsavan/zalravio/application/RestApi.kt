/*
 * Retrofit turns each method of RestApi into an HTTP call on a path relative to the client's base
 * URL, covering tokens, push subscriptions, account, battery reports, purchases, camera locations
 * and profile. Methods that return Call do nothing until the caller executes or enqueues them,
 * while suspend methods run inside a coroutine. Suspend methods that return a bare body throw on a
 * non-2xx status, whereas those returning Response hand the status back for the caller to check.
 * Methods with @Url take their address at call time instead of a fixed path.
 */
package io.evsavan.zalravio.application

import io.evsavan.zalravio.application.data.network.model.request.ActivatePremiumRequest
import io.evsavan.zalravio.appcomponent.data.models.ActivatePremiumResponse
import io.evsavan.zalravio.appcomponent.data.models.RegisterPurchaseRequest
import io.evsavan.zalravio.appcomponent.data.models.SendDeviceBatteryStatusRequest
import io.evsavan.zalravio.appcomponent.data.models.SendLowDeviceBatteryStatusRequest
import io.evsavan.zalravio.application.data.network.model.response.SubscriptionResponse
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.data.models.FCMTokenRequest
import io.evsavan.zalravio.application.data.models.TokenSet
import io.evsavan.zalravio.cameraGroups.model.LocationsDto
import io.evsavan.zalravio.monitor.player.data.models.ExportSizeResponse
import io.evsavan.zalravio.monitor.player.data.models.WsUrlResponse
import io.evsavan.zalravio.paywall.data.model.SendIntentionRequest
import io.evsavan.zalravio.start.data.models.ChangeCustomerEmailRequest
import io.evsavan.zalravio.start.data.models.ChangeEmailConfirmation
import io.evsavan.zalravio.start.data.models.LoginConfirmationRequest
import io.evsavan.zalravio.start.data.models.LoginRequest
import io.evsavan.zalravio.start.data.models.RefreshTokenRequest
import io.evsavan.zalravio.start.data.models.SetLocaleRequest
import io.evsavan.zalravio.timeline.data.models.ArchiveFragmentResponse

import okhttp3.RequestBody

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
import retrofit2.http.Url

interface RestApi {

    @Multipart
    @POST("v1/auth/token")
    fun auth(
        @PartMap params: Map<@JvmSuppressWildcards String, @JvmSuppressWildcards RequestBody>,
    ): Call<TokenSet>

    /**
     * The map goes out as the request body through the configured converter, and the reply is
     * parsed as a TokenSet.
     */
    @POST("v1/deviceregistration/guest")
    fun registerDevice(
        @Body params: Map<String, String>,
    ): Call<TokenSet>

    @POST("v1/pushnotifications/subscription")
    fun subscribeDevice(@Body fcmToken: FCMTokenRequest): Call<Unit>

    /**
     * With no return type this completes on success and throws on an error status; it sends no
     * body.
     */
    @DELETE("v1/pushnotifications/subscription")
    suspend fun unsubscribeDevice()

    /**
     * The whole address comes from url, so the caller chooses the endpoint; the parts are sent as
     * in auth.
     */
    @Multipart
    @POST
    fun sendFeedback(
        @Url url: String,
        @PartMap map: Map<@JvmSuppressWildcards String, @JvmSuppressWildcards RequestBody>,
    ): Call<Unit>

    @DELETE("v2/cameraphone/customers")
    fun deleteAccount(): Call<Unit>

    @GET
    fun getPreviewSize(
        @Url url: String
    ): Call<ExportSizeResponse>

    @POST("v2/cameraphone/devicebattery")
    fun sendDeviceBatteryStatus(
        @Body batteryStatusRequest: SendDeviceBatteryStatusRequest
    ): Call<Unit>

    @POST("v2/cameraphone/notifications/lowbattery")
    fun sendLowDeviceBatteryStatus(
        @Body batteryStatusRequest: SendLowDeviceBatteryStatusRequest
    ): Call<Unit>

    @POST("v2/subscriptions/purchases/google")
    fun subscribe(@Body registerPurchaseRequest: RegisterPurchaseRequest): Call<Unit>

    @POST("v2/subscriptions/premiumtokens")
    fun activatePremium(
        @Body activatePremiumRequest: ActivatePremiumRequest
    ): Call<ActivatePremiumResponse>

    @POST("v2/subscriptions/purchases/intention")
    fun sendAppsflyerId(@Body request: SendIntentionRequest): Call<Unit>

    @GET("v2/subscriptions/subscriptions/google")
    suspend fun getSubscription(): SubscriptionResponse

    /**
     * The reply must be a JSON array whose elements are each read as ArchiveFragmentResponse; an
     * empty array gives an empty list.
     */
    @GET
    suspend fun getArchiveFragments(@Url url: String): List<ArchiveFragmentResponse>

    @GET("v2/cameraphone/cameras/locations")
    suspend fun getLocations(): LocationsDto

    /**
     * Same path as getLocations, posting a LocationsDto of the same shape back.
     */
    @POST("v2/cameraphone/cameras/locations")
    suspend fun saveLocations(@Body locations: LocationsDto)

    /**
     * Because of the Response wrapper a non-2xx status does not throw, and body() is null in that
     * case.
     */
    @GET("v2/cameraphone/customers/profile")
    suspend fun getProfile(): Response<Profile>

    @GET("v2/cameraphone/ws/url")
    fun getWsUrl(): Call<WsUrlResponse>

    @PATCH("v2/cameraphone/customers/profile")
    suspend fun setLocale(@Body request: SetLocaleRequest): Response<Unit>

    /**
     * The locale travels in the Accept-Language header, not in the body.
     */
    @POST("v2/cameraphone/customers/login")
    suspend fun login(
        @Header("Accept-Language") locale: String,
        @Body request: LoginRequest
    ): Response<Unit>

    @POST("v2/cameraphone/customers/login/confirmation")
    suspend fun loginConfirmation(@Body request: LoginConfirmationRequest): Response<TokenSet>

    /**
     * Response lets callers see a refused refresh by its status instead of catching an exception.
     */
    @POST("v2/cameraphone/customers/auth/token")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<TokenSet>

    @POST("v2/cameraphone/customers/email/confirmation")
    suspend fun requestOtp(@Body request: ChangeEmailConfirmation)

    @PUT("v2/cameraphone/customers/email")
    suspend fun changeCustomerEmail(@Body request: ChangeCustomerEmailRequest)
}
