package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.tv.ui.CameraTvCard

/**
 * Renders the camera card at a grid index and routes its click to the screen with the captured
 * navigator.
 */
public class ItemsIndexedItem(
    private val items: List<CameraUi>,
    private val navigator: Navigator,
    private val screen: MonitorScreen,
    private val playerFocusRequester: FocusRequester
) {
    @Composable
    public fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val camera = items[index]
        CameraTvCard(
            camera,
            Modifier.focusProperties {
                // Cards in the first row move focus up to the player
                if (index < 3) {
                    up = playerFocusRequester
                }
            }
        ) {
            // The argument is whatever the card passes to its click callback.
            screen.onCameraClick(navigator, it)
        }
    }
}
