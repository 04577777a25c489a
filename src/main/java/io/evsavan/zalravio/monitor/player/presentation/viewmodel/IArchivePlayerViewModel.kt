/*
 * View model for archive playback: it starts an archive at a given time, exposes and changes the
 * playback speed, and moves the position by a millisecond offset.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import kotlinx.coroutines.flow.StateFlow

interface IArchivePlayerViewModel : IViewableViewModel {
    fun prepareAndStartArchive(time: Long, archive: IArchive)
    val playbackSpeedStateFlow: StateFlow<PlaybackSpeed>
    fun onViewChangePlaybackSpeedRequested(playbackSpeed: PlaybackSpeed)
    fun movePositionBy(timeInMillis: Long)
}
