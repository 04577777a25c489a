/*
 * Supplies a DisposableEffect body that does nothing on entry and, when the effect leaves
 * composition or its keys change, asks the view model to save the list state.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

internal class SaveListStateEffect(
    private val viewModel: RoomDetailsViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope) =
        effectScope.onDispose {
            viewModel.saveListState()
        }

}
