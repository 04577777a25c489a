/*
 * Enumerates the six states that a Cameraphone pairing dialog can be in.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel

enum class CameraphonePairingDialogState {
    HOME,
    SUPPORTED_CAMERAS,
    TELL_US,
    PHONE_QUESTION,
    HAVE_PHONE,
    NOT_HAVE_PHONE
}
