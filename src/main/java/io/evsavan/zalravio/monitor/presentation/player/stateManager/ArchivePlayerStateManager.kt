/*
 * Contract for a player of recorded footage, adding seeking, speed, progress and archive data on
 * top of the shared player controls.
 */
package io.evsavan.zalravio.monitor.presentation.player.stateManager

import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.coroutines.flow.StateFlow

interface ArchivePlayerStateManager: PlayerStateManager {
    /**
     * Nullable; PlayerStateManager.stateFlow turns a null progress into 0.
     */
    val progressFlow: StateFlow<Float?>
    val playbackSpeedStateFlow: StateFlow<PlaybackSpeed>
    fun prepareAndStartPlayback(time: Long, archiveBaseUrl: String = "")
    /**
     * Takes a complete URL, while prepareAndStartPlayback works from a time and a base URL.
     */
    fun startRecordPlayback(url: String)
    /**
     * Loads a playlist into a fresh player; preview mode leaves the audio track out.
     */
    fun prepare(playlistUrl: String, previewMode: Boolean)
    fun releasePlayer()
    fun setProgress(progress: Float)
    fun movePositionBy(timeInMillis: Long)
    fun updatePlaybackSpeed(playbackSpeed: PlaybackSpeed)
    fun updateArchiveBaseUrl(baseUrl: String)
    fun updateArchiveFragments(fragments: List<ArchiveFragmentModel>?)
}
