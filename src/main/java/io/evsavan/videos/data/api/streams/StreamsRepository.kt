/*
 * Abstraction for creating a stream: callers submit a StreamCreationRequest and receive the
 * resulting CameraphoneStream through an RxJava Observable.
 */
package io.evsavan.videos.data.api.streams

import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneStream
import io.reactivex.Observable
import retrofit2.http.Body

interface StreamsRepository {
    fun createStream(@Body request: StreamCreationRequest): Observable<CameraphoneStream>
}
