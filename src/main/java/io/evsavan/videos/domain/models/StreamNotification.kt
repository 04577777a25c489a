/*
 * Sealed set of stream notices whose only case is microphone unavailability.
 */
package io.evsavan.videos.domain.models

sealed class StreamNotification {
    object MicrophoneUnavailable : StreamNotification()
}
