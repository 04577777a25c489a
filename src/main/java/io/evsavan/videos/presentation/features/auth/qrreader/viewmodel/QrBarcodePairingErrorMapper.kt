/*
 * Contract for turning a QR barcode pairing failure into a message string.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

interface QrBarcodePairingErrorMapper {
    fun getErrorMessage(throwable: Throwable): String
}
