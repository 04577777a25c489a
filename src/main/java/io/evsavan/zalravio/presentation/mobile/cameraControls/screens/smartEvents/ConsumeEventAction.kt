/*
 * Turns the view model's consumeEvent into a plain no-argument callback that is bound to the given
 * instance.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

internal fun consumeEventAction(viewModel: CameraControlsViewModel): () -> Unit =
    viewModel::consumeEvent
