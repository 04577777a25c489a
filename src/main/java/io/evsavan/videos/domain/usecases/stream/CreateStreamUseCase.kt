/*
 * Exposes stream creation as a single use case by passing the request straight to the repository
 * and returning its Observable unchanged, so subscription and threading stay with the caller.
 */
package io.evsavan.videos.domain.usecases.stream

import io.evsavan.videos.data.api.streams.StreamsRepository
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneStream
import io.reactivex.Observable

class CreateStreamUseCase(private val streamsRepository: StreamsRepository) {

    fun execute(request: StreamCreationRequest): Observable<CameraphoneStream> {
        return streamsRepository.createStream(request)
    }
}
