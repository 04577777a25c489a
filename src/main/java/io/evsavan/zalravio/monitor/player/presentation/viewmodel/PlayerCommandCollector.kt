/*
 * Translates player commands from the current monitor repository into calls on the view model,
 * with one method per command.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerCommandCollector(
    private val viewModel: PlayersContainerViewModel
) : FlowCollector<ICurrentMonitorRepository.PlayerCommand> {
    override suspend fun emit(value: ICurrentMonitorRepository.PlayerCommand) {
        when (value) {
            // Default is the neutral command, so receiving it leaves both playback and audio
            // untouched.
            ICurrentMonitorRepository.PlayerCommand.Default -> {
                // No action needed
            }
            // The two Switch commands toggle whatever state the view model holds now, whereas Play
            // and Pause below ask for a fixed state whatever the current one is.
            ICurrentMonitorRepository.PlayerCommand.SwitchAudioState -> {
                viewModel.switchAudioState()
            }
            ICurrentMonitorRepository.PlayerCommand.SwitchPlayState -> {
                viewModel.switchPlayState()
            }
            ICurrentMonitorRepository.PlayerCommand.Play -> {
                viewModel.play()
            }
            ICurrentMonitorRepository.PlayerCommand.Pause -> {
                viewModel.pause()
            }
        }
    }
}
