/*
 * A singleton usable as a Screen-to-Boolean function that tests whether a Voyager screen is a
 * SecurityCameraTypeSelectionScreen.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import cafe.adriel.voyager.core.screen.Screen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen

object IsSecurityCameraTypeSelectionScreen: (Screen) -> Boolean {
    /**
     * The is check also matches subclass instances.
     */
    override fun invoke(screen: Screen) = screen is SecurityCameraTypeSelectionScreen
}
