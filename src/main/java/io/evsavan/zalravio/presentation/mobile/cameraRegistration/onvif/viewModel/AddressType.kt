/*
 * Lists the two address kinds, IP and DDNS.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel

enum class AddressType {
    IP,
    DDNS
}
