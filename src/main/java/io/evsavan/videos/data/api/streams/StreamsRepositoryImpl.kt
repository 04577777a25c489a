/*
 * Implements StreamsRepository by handing each stream creation request straight to StreamsApi.
 */
package io.evsavan.videos.data.api.streams

import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneStream
import io.reactivex.Observable

class StreamsRepositoryImpl(
    private val streamsApi: StreamsApi
) : StreamsRepository {

    /**
     * Adds no mapping or scheduling, so threading and errors come unchanged from StreamsApi.
     */
    override fun createStream(request: StreamCreationRequest): Observable<CameraphoneStream> {
        return streamsApi.createStream(request)
    }

}
