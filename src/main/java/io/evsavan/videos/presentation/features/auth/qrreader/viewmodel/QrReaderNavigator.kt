/*
 * Contract for ending the screen with a result code or opening the phone camera.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

interface QrReaderNavigator {
    fun finishWithResult(resultCode: Int)
    fun openCameraPhone()
}
