/*
 * Grid header cell that only hands drawing to the screen's Header composable.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private val HeaderItem: @Composable LazyGridItemScope.(SecurityCameraTypeSelectionScreen) -> Unit = { screen ->
	screen.Header()
}
