/*
 * Keeps both recording permissions in atomic booleans, so the setters and the query can run on
 * different threads. Recording is allowed only while both flags are true.
 */
package io.evsavan.videos.presentation.features.cameraphone.audio

import java.util.concurrent.atomic.AtomicBoolean

class StreamAudioMuteStateImpl(isUserAllowedAudioRecording: Boolean) : StreamAudioMuteState {

    private companion object {
        private const val DEFAULT_USER_ALLOW_AUDIO_RECORD = true
    }

    /**
     * The server flag starts true, so until the server says otherwise only the user value passed
     * to the constructor can block recording.
     */
    private val isServerAllowed = AtomicBoolean(DEFAULT_USER_ALLOW_AUDIO_RECORD)
    private val isUserAllowed = AtomicBoolean(isUserAllowedAudioRecording)

    override fun setServerAllowRecording(isAllowed: Boolean) =
        isServerAllowed.set(isAllowed)

    override fun setUserAllowRecording(isAllowed: Boolean) =
        isUserAllowed.set(isAllowed)

    override fun audioRecordingAllowed(): Boolean = isServerAllowed() && isUserAllowed()

    private fun isServerAllowed(): Boolean = isServerAllowed.get()

    private fun isUserAllowed(): Boolean = isUserAllowed.get()
}
