/*
 * Builds player controllers for a given remote cameraphone id; every controller built shares the
 * injected interactor, websocket repository and REST client.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.NagibP2PSignalingClient
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor

import javax.inject.Inject

class NagibPlayerControllerFactory @Inject constructor(
    private val stream: INagibStreamInteractor,
    private val wsRepository: IWsRepository,
    private val cameraphoneRestClient: CameraphoneRestClient,
) {

    /**
     * Each call makes a new signaling client, so repeated ids give independent controllers.
     */
    fun create(remoteCameraphoneId: String): NagibPlayerController {
        return NagibPlayerController(
            stream,
            NagibP2PSignalingClient(remoteCameraphoneId, wsRepository, cameraphoneRestClient)
        )
    }
}
