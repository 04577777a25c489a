/*
 * Sealed command set; Restart is its only, stateless member.
 */
package io.evsavan.cameraphone.domain.models

sealed interface CameraphoneCommand {
    data object Restart : CameraphoneCommand
}
