/*
 * Declares the Retrofit endpoints that register this device with the server. Each call returns an
 * RxJava Observable. A normal registration posts a request and gets back a registration token,
 * which the confirm call needs to obtain a TokenSet. Guest registration returns a TokenSet in one
 * call.
 */
package io.evsavan.videos.data.api.devices

import io.evsavan.videos.data.account.model.TokenSet
import io.evsavan.videos.data.api.devices.model.ConfirmRegistrationRequest
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken
import io.evsavan.videos.data.api.devices.model.GuestDeviceRegistrationRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DevicesApi {

    @POST("deviceRegistration")
    fun registrateDevice(@Body deviceRegistrationRequest: DeviceRegistrationRequest):
            Observable<DeviceRegistrationToken>

    /**
     * The token path segment comes from the registration step above.
     */
    @POST("deviceRegistration/{token}/confirm")
    fun confirmRegistration(
        @Path("token") token: String,
        @Body confirmRegistrationRequest: ConfirmRegistrationRequest
    ): Observable<TokenSet>

    @POST("deviceregistration/guest")
    fun registrateGuestDevice(
        @Body registrationRequest: GuestDeviceRegistrationRequest
    ): Observable<TokenSet>

}
