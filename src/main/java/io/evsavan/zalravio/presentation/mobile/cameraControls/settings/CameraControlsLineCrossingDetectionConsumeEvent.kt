/*
 * Exposes the view model's consumeEvent as a function reference that stays bound to that view
 * model.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

internal fun CameraControlsLineCrossingDetectionScreen.consumeEvent(viewModel: CameraControlsViewModel): () -> Unit {
    return viewModel::consumeEvent
}
