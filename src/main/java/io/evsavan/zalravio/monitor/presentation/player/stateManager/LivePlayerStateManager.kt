/*
 * Adds a single call that starts live playback from a URL.
 */
package io.evsavan.zalravio.monitor.presentation.player.stateManager

interface LivePlayerStateManager: PlayerStateManager {
    fun startLivePlayback(url: String)
}
