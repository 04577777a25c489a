/*
 * States the playback UI can show, including initial connecting, video loading and unavailable.
 */
package io.evsavan.zalravio.monitor.presentation.model

import androidx.compose.runtime.Immutable

@Immutable
enum class PlaybackUiState {
    Default,
    Buffering,
    InitialConnecting,
    VideoLoading,
    Unavailable,
    Playing,
    Paused,
}
