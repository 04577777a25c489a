/*
 * Adapts the view model's consumeEvent call into a no-argument function object, usable wherever a
 * () -> Unit callback is taken.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

internal class CameraControlsConsumeEventCallback(
    private val viewModel: CameraControlsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.consumeEvent()
    }
}
