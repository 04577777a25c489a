/*
 * Disposal result for a DisposableEffect that saves the view model's list state when the effect
 * leaves composition or restarts.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel

private class SaveListStateOnDispose(
    private val viewModel: RoomDetailsViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.saveListState()
    }
}
