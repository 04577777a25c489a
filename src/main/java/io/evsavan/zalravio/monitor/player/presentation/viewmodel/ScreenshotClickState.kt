package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Reducer that sets the screenshot animation flag on a screenshot click.
 */
private data object ScreenshotClickState : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(prev: PlayersViewModel.State) =
        prev.copy(isScreenshotAnimationShown = true)
}
