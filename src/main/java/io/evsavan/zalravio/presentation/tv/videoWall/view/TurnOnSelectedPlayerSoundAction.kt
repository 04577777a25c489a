/*
 * Suspend action that asks the view model to turn on sound for the player at selectedPlayerIndex.
 * The index is read when the action runs, not when it is built, so later selection changes are
 * followed.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableIntState
import io.evsavan.zalravio.presentation.tv.videoWall.viewModel.VideoWallViewModel
import kotlinx.coroutines.CoroutineScope

private class TurnOnSelectedPlayerSoundAction(
    private val viewModel: VideoWallViewModel,
    private val selectedPlayerIndex: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.turnOnPlayerSound(selectedPlayerIndex.intValue)
    }
}
