/*
 * Adapts a camera click into a one-argument callback. It holds the camera, keyboard controller,
 * navigation controllers and coroutine scope, and hands them all to
 * CamerasSearchScreen.onCameraClick on every invocation.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.ui.platform.SoftwareKeyboardController

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController

import kotlinx.coroutines.CoroutineScope

internal class CameraClickSecond(
    private val camera: CameraUi,
    private val keyboardController: SoftwareKeyboardController?,
    private val mainNavController: MainNavController,
    private val coroutineScope: CoroutineScope,
    private val navigator: Navigator
) : kotlin.Function1<String, Unit> {
    /**
     * The String argument is ignored, so the click always targets the camera stored in this
     * instance.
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
