/*
 * Connection kinds a network status can report: Wi-Fi, cellular or unknown.
 */
package io.evsavan.zalravio.nagibstream.data.dto

enum class NetworkStatus {
    WIFI,
    CELLULAR,
    UNKNOWN,
}
