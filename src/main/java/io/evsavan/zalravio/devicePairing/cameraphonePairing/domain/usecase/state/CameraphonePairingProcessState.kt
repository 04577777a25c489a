/*
 * States the pairing flow emits, in order: start, then link validated or invalid, then an error
 * (with a code) or success (with the paired camera id).
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.state

sealed class CameraphonePairingProcessState{
    object StartPairing: CameraphonePairingProcessState()
    object SharingLinkValidatedState : CameraphonePairingProcessState()
    object SharingLinkNonValidState : CameraphonePairingProcessState()
    object SharingLinkSameCameraError : CameraphonePairingProcessState()
    data class CheckSharedLinkError(val errorCode: Int) : CameraphonePairingProcessState()

    data class PairSuccess(val cameraId: String): CameraphonePairingProcessState()
}
