/*
 * Shows a horizontally scrolling row of camera cards for the monitor screen's available cameras,
 * as the content of an animated visibility block. The list is read through
 * MonitorScreen.contentState on the shared state delegate. Each card's click goes to
 * MonitorScreen.onCameraClick with the view model, navigator, screen and that camera's id.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.ui.VSpacer

/**
 * Composable content block for an AnimatedVisibility; holds the screen state, view model,
 * navigator and screen so a camera tap can be routed without capturing them in a lambda.
 */
internal class AvailableCamerasRowContent(private val stateDelegate: State<MonitorViewModel.State>, private val viewModel: MonitorViewModel, private val navigator: Navigator, private val screen: MonitorScreen) : @Composable AnimatedVisibilityScope.() -> Unit {
/**
 * The scope parameter is not used; everything shown comes from the state reads below.
 */
@Composable
override fun invoke(scope: AnimatedVisibilityScope) {
            // With no available cameras nothing is emitted, so the column and its spacer do not
            // take up space.
            if (MonitorScreen.contentState(stateDelegate).availableCameras.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The spacer sits above the row inside the same emptiness check, so it
                    // disappears together with the row.
                    VSpacer()
                    // The 16 dp horizontal padding insets the first and last card, and spacedBy
                    // puts 16 dp between neighbours. For three cards that is 16 + 16 of edge
                    // padding plus 2 × 16 of gaps, 64 dp besides the cards.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // The list is read again inside the LazyRow scope so the items reflect the
                        // state at composition of the row.
                        val cameras = MonitorScreen.contentState(stateDelegate).availableCameras
                        // Keying by camera id keeps each card's composition state tied to its
                        // camera when the list is reordered or changes.
                        items(
                            items = cameras,
                            key = { camera -> camera.id },
                        ) { camera ->
                            CameraCard(
                                cameraUi = camera,
                                onClick = {
                                    MonitorScreen.onCameraClick(viewModel, navigator, screen, camera.id)
                                },
                            )
                        }
                    }
                }
            }
        }
}
