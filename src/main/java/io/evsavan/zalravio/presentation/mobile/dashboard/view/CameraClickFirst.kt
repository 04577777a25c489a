/*
 * Adapts a camera click into a one-argument callback. It captures the camera together with the
 * keyboard controller, both navigation controllers and the coroutine scope, and passes all of them
 * to CamerasSearchScreen.onCameraClick each time it is called.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.ui.platform.SoftwareKeyboardController

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController

import kotlinx.coroutines.CoroutineScope

internal class CameraClickFirst(
    private val camera: CameraUi,
    private val keyboardController: SoftwareKeyboardController?,
    private val mainNavController: MainNavController,
    private val coroutineScope: CoroutineScope,
    private val navigator: Navigator
) : kotlin.Function1<String, Unit> {
    /**
     * The String argument is never read, so every call acts on the camera captured at
     * construction.
     */
    override fun invoke(it: String) {
        CamerasSearchScreen.onCameraClick(
            keyboardController,
            mainNavController,
            coroutineScope,
            navigator,
            this.camera
        )
    }
}
