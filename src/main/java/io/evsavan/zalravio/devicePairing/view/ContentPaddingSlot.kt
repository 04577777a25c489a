/*
 * Shows the camera type selection body inside a padded slot: a loading screen while the camera
 * type list is null, otherwise a three-column lazy grid with a header, one cell per camera type,
 * and a footer. The class is itself a composable lambda taking PaddingValues, and it reads the
 * list from a Compose State so that each new value recomposes it.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.devicePairing.SecurityCameraTypesViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.ui.LoadingScreen

private class ContentPaddingSlot(
    zalravioCameraTypesState: State<List<ZalravioCameraType>?>,
    private val screen: SecurityCameraTypeSelectionScreen,
    private val navigator: Navigator,
    private val viewModel: SecurityCameraTypesViewModel,
) : @Composable (PaddingValues) -> Unit {

    /**
     * Each read through this delegate reads the State's value, which subscribes the composition to
     * changes; a delegated property cannot be smart-cast, hence the orEmpty() calls below.
     */
    private val zalravioCameraTypes by zalravioCameraTypesState

    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        zalravioCameraTypes.let { currentZalravioCameraTypes ->
            // Camera types are still loading while the state holds null.
            if (currentZalravioCameraTypes == null) {
                LoadingScreen()
                // Returning from let skips the grid, so only the loading screen shows until a list
                // arrives.
                return@let
            }

            // The slot's padding applies first and the 16dp horizontal inset inside it;
            // fillMaxSize then takes the remaining space.
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // With 360dp of width and no horizontal slot padding, 328dp remain, so each of the
                // three cells gets (328 - 2 × 16) / 3 ≈ 98.7dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(22.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    item(
                        span = headerSpan,
                        content = CameraTypeHeader(screen),
                    )

                    // Count, keys, content types and item content all come from the same list, so
                    // index i is the same camera type in each; an empty list leaves only header
                    // and footer.
                    items(
                        count = zalravioCameraTypes.orEmpty().size,
                        key = cameraTypeKeyAt(
                            keySelector = CameraTypeKey,
                            cameraTypes = zalravioCameraTypes.orEmpty(),
                        ),
                        contentType = cameraTypeContentTypeAt(
                            contentTypeSelector = CameraTypeContentType,
                            cameraTypes = zalravioCameraTypes.orEmpty(),
                        ),
                        itemContent = CameraTypeItem(
                            items = zalravioCameraTypes.orEmpty(),
                            screen = screen,
                            navigator = navigator,
                            viewModel = viewModel,
                        ),
                    )

                    // The footer receives the navigator but not the view model.
                    item(
                        span = footerSpan,
                        content = CameraTypeFooter(
                            screen = screen,
                            navigator = navigator,
                        ),
                    )
                }
            }
        }
    }
}
