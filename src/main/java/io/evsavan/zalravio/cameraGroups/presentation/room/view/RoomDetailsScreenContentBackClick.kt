/*
 * Back-click callback that forwards the captured view model, navigator and selection-mode state to
 * RoomDetailsScreen.onBackClick. The State object itself is passed, not its value, so the handler
 * can read the value current at click time.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

private class RoomDetailsScreenContentBackClick(
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator,
    private val selectionMode: State<Boolean>,
) : () -> Unit {
    public override operator fun invoke() {
        RoomDetailsScreen.onBackClick(viewModel, navigator, selectionMode)
    }
}
