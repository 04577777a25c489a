/*
 * Retrofit interface that posts a StreamCreationRequest to cameraphone/stream, relative to the
 * client's base URL, and emits the CameraphoneStream the server returns.
 */
package io.evsavan.videos.data.api.streams

import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneStream
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** Rx form of the camera phone's stream creation call (see ZalravioCameraApi.createStream). */
interface StreamsApi {

    /**
     * Nothing is sent until the Observable is subscribed, and each subscription sends its own
     * request.
     */
    @POST("cameraphone/stream")
    fun createStream(@Body request: StreamCreationRequest): Observable<CameraphoneStream>
}
