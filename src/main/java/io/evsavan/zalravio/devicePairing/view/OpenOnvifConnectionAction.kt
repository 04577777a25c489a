/*
 * Given a navigator, returns a click handler that pushes a new ONVIF connection root screen on
 * each click.
 */
package io.evsavan.zalravio.devicePairing.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.onvifcameras.OnvifDeviceConnectionRootScreen

private val OpenOnvifConnectionAction: (Navigator) -> () -> Unit = { navigator -> {
	navigator.push(OnvifDeviceConnectionRootScreen())
} }
