/*
 * Supplies a DisposableEffect body that does nothing on entry and calls clear on the players view
 * model when the effect leaves composition or its keys change.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

internal class PlayerDisposableEffect(
    private val playersViewModel: PlayersViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                playersViewModel.clear()
            }
        }
    }
}
