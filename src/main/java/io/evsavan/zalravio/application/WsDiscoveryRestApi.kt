/*
 * Retrofit interface with two suspend calls that both take their full address at call time. The
 * GET is parsed into DiscoveredZalravioCameraInfo, and the POST sends a RegisterCameraDto and
 * returns the raw ResponseBody unparsed.
 */
package io.evsavan.zalravio.application

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.nagibstream.data.dto.RegisterCameraDto

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface WsDiscoveryRestApi {

    @GET
    suspend fun zalravioCameraInfo(@Url url: String): DiscoveredZalravioCameraInfo

    @POST
    suspend fun registerWiredCamera(@Url url: String, @Body registrationToken: RegisterCameraDto): ResponseBody
}
