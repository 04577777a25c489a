/*
 * Lists the three kinds a peer address can have.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

enum class NagibP2PAddressType {
    Local, Stun, Turn
}
