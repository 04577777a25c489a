/*
 * Receives each gesture outcome from PlaybackSpeedView; a new speed is already on the view's label
 * when the callback fires.
 */
package io.evsavan.zalravio.nagibstream.presentation.playbackspeed

/**
 * What the archive player's speed view reports: a new playback speed, or a jump forward/backward.
 */
interface PlaybackInteractionListener {
    fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed)
    fun onFastForwardClicked()
    fun onFastBackwardClicked()
}
