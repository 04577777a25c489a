/*
 * Function singleton that takes a pairing device type, ignores it and returns Unit without side
 * effects.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.devicePairing.view.PairingDeviceType

private object PairingDeviceTypeNoOpAction : (PairingDeviceType) -> Unit {
    override fun invoke(it: PairingDeviceType) = Unit
}
