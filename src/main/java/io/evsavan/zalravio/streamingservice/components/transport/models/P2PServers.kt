/*
 * Immutable holder grouping a pid with local, STUN and TURN server strings.
 */
package io.evsavan.zalravio.streamingservice.components.transport.models

class P2PServers(
    val pid: String,
    val local: String,
    val stun: String,
    val turn: String
)
