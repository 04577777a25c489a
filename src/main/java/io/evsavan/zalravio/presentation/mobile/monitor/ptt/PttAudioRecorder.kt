/*
 * Defines the push-to-talk recording contract. startRecording reports success, a missing
 * microphone permission or an error, and stopRecording returns the written file or null.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.ptt

import java.io.File

/** Records a push-to-talk message from the microphone into a WAV file. */
interface PttAudioRecorder {
    fun startRecording(): RecordingStartResult
    fun stopRecording(): RecordedAudio?
    fun release()
}

sealed interface RecordingStartResult {
    data object Success : RecordingStartResult
    data object NoPermission : RecordingStartResult
    data class Error(val message: String?) : RecordingStartResult
}

class RecordedAudio(val file: File)
