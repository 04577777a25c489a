/*
 * Uploads a recorded push-to-talk clip as an extension of PlayersViewModel, using its upload use
 * case, state and events. On success it deletes the temp file, sends a play command for the
 * storage URL and starts the playback timeout. On failure it clears the recording flag and emits
 * an error event with the data needed to retry.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.common.log.logde
import io.evsavan.zalravio.presentation.mobile.R
import kotlinx.coroutines.delay
import java.io.File

internal suspend fun PlayersViewModel.runAudioUpload(
    immediateSend: Boolean,
    uploadUrl: String,
    audioFile: File,
    storageUrl: String,
) {
    // Wait a second before uploading unless the file should be sent immediately
    if (!immediateSend) {
        // This suspends the coroutine for 1000 ms without blocking the thread.
        delay(1000)
    }
    // Upload file
    val uploadResult = uploadPttAudioUseCase(uploadUrl, audioFile)

    uploadResult.onSuccess {
        logde("PTT: File uploaded successfully")
        logde("PTT: File available at: $storageUrl")

        // Delete temp file after successful upload
        audioFile.delete()

        // Playback uses storageUrl, not the upload URL.
        sendPlayAudioCommand(storageUrl)

        // Start playback timeout
        startPttPlaybackTimeout()
    }.onFailure { error ->
        logde("PTT: Failed to upload file: ${error.message}")
        // Only isRecording is reset, and the other ptt fields are kept.
        updateState {
            copy(
                pttState = pttState.copy(
                    isRecording = false,
                ),
            )
        }
        // The file is not deleted on failure, so the absolute path in the retry data still points
        // to the recorded clip.
        triggerEvent(
            PlayersViewModel.Event.ShowPttError(
                message = resourceManager.getString(R.string.push_to_talk_sending_error),
                retryData = PlayersViewModel.PttRetryData.Upload(
                    audioFilePath = audioFile.absolutePath,
                    uploadUrl = uploadUrl,
                    storageUrl = storageUrl,
                ),
            ),
        )
    }
}
