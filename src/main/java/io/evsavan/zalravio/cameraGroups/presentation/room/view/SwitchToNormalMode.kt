/*
 * Wraps the view model's switchToNormalMode call as a no-argument callback, so UI components can
 * leave camera selection mode.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

internal class SwitchToNormalMode(
    private val viewModel: RoomDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.switchToNormalMode()
    }
}
