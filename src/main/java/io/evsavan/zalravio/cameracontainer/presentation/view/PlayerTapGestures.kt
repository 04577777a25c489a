/*
 * Routes taps on the player to the view model. Single taps and long presses are always forwarded,
 * while double taps are forwarded only during playback, together with the tap position and the
 * screen width.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

internal suspend fun PointerInputScope.detectPlayerTaps(
    playersViewModel: PlayersViewModel,
    screenWidth: Float,
    state: State<PlayersViewModel.State>
) {
    detectTapGestures(
        onDoubleTap = { offset ->
            if (state.value.isPlaying) {
                playersViewModel.onPlayerDoubleClick(offset, screenWidth)
            }
        },
        onLongPress = { playersViewModel.onPlayerLongClick() },
        onTap = { playersViewModel.onPlayerClick() }
    )
}
