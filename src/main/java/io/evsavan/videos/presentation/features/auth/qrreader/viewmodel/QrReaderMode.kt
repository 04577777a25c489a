/*
 * The two modes the QR reader can run in: default and pairing.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

enum class QrReaderMode {
    DEFAULT,
    PAIRING
}
