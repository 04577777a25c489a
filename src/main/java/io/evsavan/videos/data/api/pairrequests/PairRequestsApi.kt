/*
 * Retrofit endpoints for pairing a phone with a camera: create a pair request, accept it by its
 * id, read its state, and list or delete a camera's existing pairs. Creation and deletion report
 * only success or failure as a Completable. The other calls emit a parsed response body.
 */
package io.evsavan.videos.data.api.pairrequests

import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairResponse
import io.evsavan.videos.data.api.pairrequests.model.CreateDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.DevicePair
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PairRequestsApi {

    @POST("cameraphone/pairrequests")
    fun createDevicePairRequest(@Body request: CreateDevicePairRequest): Completable

    /**
     * The pairId path segment identifies the pending request being accepted.
     */
    @POST("cameraphone/pairrequests/{pairId}/accept")
    fun acceptDevicePairRequest(
        @Path("pairId") pairId: String,
        @Body request: AcceptDevicePairRequest
    ): Observable<AcceptDevicePairResponse>

    @GET("cameraphone/pairrequests/{pairId}")
    fun getDevicePairState(@Path("pairId") pairId: String): Observable<DevicePairStateResponse>

    @GET("cameraphone/cameras/{cameraId}/pairs")
    fun getDevicePairs(@Path("cameraId") cameraId: String): Observable<List<DevicePair>>

    /**
     * Removes one pair, named by both the camera and the customer device.
     */
    @DELETE("cameraphone/cameras/{cameraId}/pairs/{customerDeviceId}")
    fun deletePair(
        @Path("cameraId") cameraId: String,
        @Path("customerDeviceId") customerDeviceId: String
    ): Completable

}
