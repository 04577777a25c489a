/*
 * Contract joining a server permission and a user permission for stream audio recording.
 */
package io.evsavan.videos.presentation.features.cameraphone.audio

interface StreamAudioMuteState {
    fun setServerAllowRecording(isAllowed: Boolean)
    fun setUserAllowRecording(isAllowed: Boolean)
    fun audioRecordingAllowed(): Boolean
}
