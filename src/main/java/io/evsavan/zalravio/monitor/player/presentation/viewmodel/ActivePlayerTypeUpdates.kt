package io.evsavan.zalravio.monitor.player.presentation.viewmodel

suspend fun PlayersViewModel.collectActivePlayerType() {
    activePlayerTypeStateFlow.collect { type ->
        updateState {
            // At most one flag is true; a type other than Nagib, Exo or Vlc clears all three.
            copy(
                isUseNagibPlayer = type is PlayerType.Nagib,
                isUseExoPlayer = type is PlayerType.Exo,
                isUseVLCPlayer = type is PlayerType.Vlc
            )
        }
    }
}
