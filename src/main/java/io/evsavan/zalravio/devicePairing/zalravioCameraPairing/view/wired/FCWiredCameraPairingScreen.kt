/*
 * Entry screen for wired camera pairing: it hosts a nested navigator whose first screen is the
 * start step for the given camera.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType

data class FCWiredCameraPairingScreen(
    val camera: ZalravioCameraType
) : UniqueScreen() {
    @Composable
    override fun Content() {
        // The nested Navigator limits replaceAll and navigator-scoped view models to the pairing
        // steps.
        Navigator(
            screen = FCWiredCameraPairingStartScreen(camera)
        )
    }
}
