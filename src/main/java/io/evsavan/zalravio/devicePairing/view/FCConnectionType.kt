/*
 * Lists the two kinds of connection: wired or over Wi-Fi.
 */
package io.evsavan.zalravio.devicePairing.view

enum class FCConnectionType {
    WIRED,
    WIFI
}
