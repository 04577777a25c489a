package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import kotlinx.coroutines.CoroutineScope

/**
 * Binds one player manager to the video layout at the given slot.
 */
internal class PlayerViewAttachAction(
    private val manager: VlcPlayerStateManager,
    private val model: VideoWallViewModel,
    private val index: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // index must be a valid position in videoLayouts, or this throws.
        manager.setPlayerView(model.videoLayouts[index])
    }
}
