package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

/**
 * Bound reference to consumeEvent on the given view model.
 */
internal fun consumeEventAction(viewModel: CameraControlsViewModel): () -> Unit =
    viewModel::consumeEvent
