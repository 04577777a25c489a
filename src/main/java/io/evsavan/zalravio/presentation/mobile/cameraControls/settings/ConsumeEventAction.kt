/*
 * Exposes the view model's consumeEvent as a no-argument callback. The private class makes the
 * same call through an invoke override on a view model it stores.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

internal fun consumeEventAction(viewModel: CameraControlsViewModel): () -> Unit =
    viewModel::consumeEvent

private class ConsumeEventAction(
    private val viewModel: CameraControlsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.consumeEvent()
    }
}
