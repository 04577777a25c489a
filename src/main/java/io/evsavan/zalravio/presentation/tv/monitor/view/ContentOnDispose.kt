/*
 * Clears the players view model when the hosting composable leaves composition, as the result
 * object a DisposableEffect returns.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.presentation.tv.monitor.viewModel.PlayersViewModel

public class ContentOnDispose(
    private val playersViewModel: PlayersViewModel
) : DisposableEffectResult {
    public override fun dispose() {
        playersViewModel.clear()
    }
}
