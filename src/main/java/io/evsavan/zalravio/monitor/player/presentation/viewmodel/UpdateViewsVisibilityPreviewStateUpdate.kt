package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Expects a Preview container state; any other subtype makes the cast throw ClassCastException.
 */
internal class UpdateViewsVisibilityPreviewStateUpdate(
    private val playerState: PlayersContainerState
) : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(state: PlayersViewModel.State) = state.copy(
        previewState = PlayerPreviewState(
            showPlayerCover = true,
            previewUrl = (playerState as PlayersContainerState.Preview).previewCacheKey,
            previewType = PreviewType.ARCHIVE
        ),
    )
}
