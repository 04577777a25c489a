/*
 * Contract for logging the start of pairing with its id, success, failure and skip presses.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

interface QrReaderAnalytics {
    fun logOnStartPairing(pairId: String)
    fun logSuccessParing()
    fun logFailurePairing()
    fun logSkipButtonPressed()
}
