/*
 * Lists connection kinds as singleton objects. toString returns the simple class name, so Wifi
 * prints as "Wifi" and None as "None".
 */
package io.evsavan.videos.presentation.utils.connectivity

sealed class ConnectionType {
    object Ethernet : ConnectionType()
    object Wifi : ConnectionType()
    object Wimax : ConnectionType()
    object Cellular : ConnectionType()
    object Vpn : ConnectionType()
    object Bluetooth : ConnectionType()
    object None : ConnectionType()
    object Unknown : ConnectionType()

    open override fun toString(): String {
        return javaClass.simpleName
    }
}
