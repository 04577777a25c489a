/*
 * Retrofit interface for the camera backend, where each call is a suspending POST with a JSON
 * body. Linking with a registration token yields the deviceId and deviceToken. The other calls put
 * that id in the path and the token in the body.
 */
package io.evsavan.cameraphone.data

import io.evsavan.cameraphone.data.models.LinkCameraRequest
import io.evsavan.cameraphone.data.models.LinkCameraResponse
import io.evsavan.cameraphone.data.models.MqttAuthRequest
import io.evsavan.cameraphone.data.models.StartArchiveRequest
import io.evsavan.cameraphone.data.models.StartCameraRequest
import io.evsavan.cameraphone.data.models.StartCameraResponse
import io.evsavan.cameraphone.data.models.StopArchiveRequest
import io.evsavan.cameraphone.domain.models.MqttCredentials
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RestApi {

    /**
     * Called first, since its response supplies the id and token that every later call needs.
     */
    @POST("v2/cameraphone/zalravio-cameras/link")
    suspend fun linkCamera(@Body request: LinkCameraRequest): LinkCameraResponse

    @POST("v2/cameraphone/zalravio-cameras/{deviceId}")
    suspend fun startCamera(
        @Path("deviceId") deviceId: String,
        @Body request: StartCameraRequest
    ): StartCameraResponse

    /**
     * Declares no response body, so a call that returns without throwing counts as success.
     */
    @POST("v2/cameraphone/zalravio-cameras/{deviceId}/start-archive")
    suspend fun startArchive(
        @Path("deviceId") deviceId: String,
        @Body request: StartArchiveRequest
    )

    @POST("v2/cameraphone/zalravio-cameras/{deviceId}/stop-archive")
    suspend fun stopArchive(
        @Path("deviceId") deviceId: String,
        @Body request: StopArchiveRequest
    )

    /**
     * Exchanges the linked device's id and token for broker credentials.
     */
    @POST("v2/cameraphone/mqtt/auth")
    suspend fun mqttAuth(
        @Body request: MqttAuthRequest
    ) : MqttCredentials
}
