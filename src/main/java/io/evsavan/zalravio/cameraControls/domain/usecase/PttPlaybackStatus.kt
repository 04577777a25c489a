/*
 * Closed set of Ptt playback states that a when expression must cover; Error keeps the audio URL,
 * and Unknown keeps the raw status text.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode

sealed interface PttPlaybackStatus {
    data object Started : PttPlaybackStatus
    data class Error(val errorCode: ErrorCode?, val message: String?, val audioUrl: String) : PttPlaybackStatus
    data object Finished : PttPlaybackStatus
    data class Unknown(val status: String?) : PttPlaybackStatus
}
