/*
 * Each value matches one return of AudioPlayController.playWavPcm16le.
 */
package io.evsavan.cameraphone.domain.internalControllers

/**
 * Outcome of playing an audio message on the phone's speaker.
 */
enum class AudioPlayResult {
    Finished,
    DownloadFailed,
    UnsupportedFormat,
}
