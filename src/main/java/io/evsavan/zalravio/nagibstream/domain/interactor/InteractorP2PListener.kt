/*
 * Wraps a P2P listener and passes each callback on to it unchanged. When the connection state
 * becomes Closed, it also asks the interactor to remove closed P2P connections.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import io.evsavan.videos.avprocessing.NagibP2P

class InteractorP2PListener(
    private val listener: NagibP2P.P2PListener,
    private val interactor: NagibStreamInteractor
) : NagibP2P.P2PListener {
    override fun onConnectionStateChanged(
        state: NagibP2P.ConnectionState,
        closeReason: NagibP2P.ConnectionCloseReason?,
    ) {
        listener.onConnectionStateChanged(state, closeReason)
        if (state == NagibP2P.ConnectionState.Closed) {
            // Cleanup is posted to the interactor's processing handler instead of running inline,
            // so it runs later on that handler, after the wrapped listener has been notified.
            interactor.processingHandler.post {
                interactor.removeClosedP2PConnections()
            }
        }
    }

    override fun onPlaybackVideoSizeChanged(width: Int, height: Int) {
        listener.onPlaybackVideoSizeChanged(width, height)

    }

    override fun onIceCandidatesGathered(
        localHost: String,
        localPort: Int,
        stunHost: String,
        stunPort: Int,
        turnHost: String,
        turnPort: Int,
    ) {
        listener.onIceCandidatesGathered(localHost, localPort, stunHost, stunPort, turnHost, turnPort)
    }

}
