/*
 * Lists the two address kinds a camera connection can use: IP and DDNS.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

enum class AddressType {
    IP,
    DDNS
}
