/*
 * No-argument callback that calls the view model's switchToNormalMode and holds no state besides
 * the view model.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

import kotlin.jvm.functions.Function0

class SwitchToNormalModeAction(
    private val viewModel: LocationDetailsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.switchToNormalMode()
    }
}
