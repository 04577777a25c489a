/*
 * Pairs a peer connection state with an optional close reason, defaulting to Closed with no
 * reason.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

import io.evsavan.videos.avprocessing.NagibP2P

data class NagibP2PConnectionState(
    val state: NagibP2P.ConnectionState = NagibP2P.ConnectionState.Closed,
    val closeReason: NagibP2P.ConnectionCloseReason? = null
)
