/*
 * Builds a click handler for a camera; the view model is asked for the next screen only when the
 * click happens, and that screen is then pushed.
 */
package io.evsavan.zalravio.devicePairing.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.SecurityCameraTypesViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType

private val OpenNextStepAction = { navigator: Navigator, viewModel: SecurityCameraTypesViewModel, camera: ZalravioCameraType ->
	{ navigator.push(viewModel.getNextStepScreen(camera)) }
}
