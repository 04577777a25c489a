package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Replaces the whole preview state, so any earlier archive preview or hidden cover is overwritten
 * with a shown live cover for this url.
 */
internal class ShowLivePreviewStateUpdate(private val url: String) : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(state: PlayersViewModel.State) = state.copy(
        previewState = PlayerPreviewState(showPlayerCover = true, previewUrl = url, previewType = PreviewType.LIVE),
    )
}
