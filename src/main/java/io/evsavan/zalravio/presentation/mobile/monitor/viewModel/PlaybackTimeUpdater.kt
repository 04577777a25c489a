/*
 * Passes only non-null playback times to the monitor state manager, so a null leaves the previous
 * time in place.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal class PlaybackTimeUpdater(
    private val viewModel: PlayersViewModel,
) {

    fun update(time: Long?) {
        time?.let {
            viewModel.monitorStateManager.updatePlaybackTime(
                time = it,
            )
        }
    }
}
