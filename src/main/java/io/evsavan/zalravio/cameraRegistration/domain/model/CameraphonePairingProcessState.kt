/*
 * Steps and errors of camera-phone pairing. The data objects carry no fields, while PairSuccess
 * carries the camera id.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

sealed class CameraphonePairingProcessState {
    data object StartPairing : CameraphonePairingProcessState()
    data object SharingLinkNonValidState : CameraphonePairingProcessState()
    data object SharingLinkValidatedState : CameraphonePairingProcessState()
    data class PairSuccess(val cameraId: String) : CameraphonePairingProcessState()
    data object SharingLinkSameCameraError : CameraphonePairingProcessState()
    /**
     * Carries a numeric error code rather than a Throwable.
     */
    data class CheckSharedLinkError(val errorCode: Int) : CameraphonePairingProcessState()
}
