package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Reducer that clears the screenshot animation flag.
 */
private data object ScreenshotAnimationShownState : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(prev: PlayersViewModel.State) =
        prev.copy(isScreenshotAnimationShown = false)
}
