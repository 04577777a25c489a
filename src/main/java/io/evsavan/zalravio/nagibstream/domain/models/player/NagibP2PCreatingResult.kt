/*
 * Carries a new connection's id, its local and STUN addresses (either may be null) and remote
 * endpoints.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

import java.net.InetAddress

data class NagibP2PCreatingResult(
    val connectionId: String,
    val localInetAddress: InetAddress?,
    val stunInetAddress: InetAddress?,
    val remoteAddressList: List<NagibP2PAddress>,
)
