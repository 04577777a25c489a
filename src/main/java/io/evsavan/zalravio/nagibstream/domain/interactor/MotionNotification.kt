/*
 * Suspending interactor extension that sends a motion event's millisecond timestamp and JPEG frame
 * through the camera REST client.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

suspend fun NagibStreamInteractor.sendMotionNotification(
    timestampMs: Long,
    jpeg: ByteArray,
) {
    cameraRestClient.createMotionNotification(
        timestampMs = timestampMs,
        jpegImage = jpeg,
    )
}
