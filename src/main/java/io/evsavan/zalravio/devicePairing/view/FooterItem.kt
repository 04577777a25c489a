/*
 * Grid footer cell: draws the screen's footer and wires its action to open the ONVIF device
 * connection flow.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator

private val FooterItem: @Composable LazyGridItemScope.(SecurityCameraTypeSelectionScreen, Navigator) -> Unit = { screen, navigator ->
	screen.Footer(OpenOnvifConnectionAction(navigator))
}
