package io.evsavan.zalravio.devicePairing.view

/**
 * The kind of device being paired: a Zalravio camera or a mobile device.
 */
enum class PairingDeviceType {
    ZALRAVIO,
    MOBILE
}
