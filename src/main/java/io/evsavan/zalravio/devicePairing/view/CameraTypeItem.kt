/*
 * Renders one cell of the camera-type grid: the camera at the given index becomes a card with its
 * translated model name, its image URL and a click handler that pushes the next pairing screen for
 * that camera.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.SecurityCameraTypesViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getTranslation

internal class CameraTypeItem(
	private val items: List<ZalravioCameraType>,
	private val screen: SecurityCameraTypeSelectionScreen,
	private val navigator: Navigator,
	private val viewModel: SecurityCameraTypesViewModel
) {
	@Composable
	operator fun LazyGridItemScope.invoke(index: Int) {
		val camera = items[index]
		// A camera with no translation still gets a card, titled with a fixed fallback.
		val translation = getTranslation(camera)?.modelName ?: "Unknown camera"
		screen.CameraTypeCard(
			title = translation,
			imageUrl = camera.imgUrl,
			onClick = OpenNextStepAction(navigator, viewModel, camera)
		)
	}
}
