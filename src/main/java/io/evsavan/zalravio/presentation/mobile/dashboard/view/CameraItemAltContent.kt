/*
 * Draws one row of a lazy camera list. It takes the camera at the given index and renders it with
 * the screen's SimpleCameraListItem, wiring a CameraClickSecond handler as the row's click
 * callback.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController

import kotlinx.coroutines.CoroutineScope

private class CameraItemAltContent(
    private val items: List<CameraUi>,
    private val screen: CamerasSearchScreen,
    private val keyboardController: SoftwareKeyboardController?,
    private val mainNavController: MainNavController,
    private val coroutineScope: CoroutineScope,
    private val navigator: Navigator
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within items, otherwise this lookup
        // throws IndexOutOfBoundsException.
        val item = items[index]

        // The screen is brought into scope as the receiver so SimpleCameraListItem can be called
        // on it.
        with(screen) {
            SimpleCameraListItem(
                camera = item,
                onCameraClick = remember(item, keyboardController, mainNavController, coroutineScope, navigator) {
                    CameraClickSecond(
                        camera = item,
                        keyboardController = keyboardController,
                        mainNavController = mainNavController,
                        coroutineScope = coroutineScope,
                        navigator = navigator
                    )
                }
            )
        }
    }
}
