/*
 * Derives addresses and labels for discovered cameras. IP lookups prefer the camera info's own
 * address and fall back to the first ONVIF address, formatted through UriUtils. Name and hardware
 * come from ONVIF scopes, matched by prefix.
 */
@file:JvmName("DiscoveredZalravioDeviceKt")

package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.UriUtils
import io.evsavan.onvifcamera.DiscoveredOnvifDevice

fun DiscoveredZalravioDevice.getIp(): String? {
    return info?.ipAddress ?: onvifDevice.addresses.firstOrNull()?.let { UriUtils.formatIpAddress(it) }
}

fun DiscoveredZalravioDevice.getMacAddress(): String? {
    return info?.macAddress
}

fun DiscoveredOnvifDevice.getIp(withPort: Boolean = false): String? {
    return addresses.firstOrNull()?.let { UriUtils.formatIpAddress(it, withPort) }
}

const val OnvifDeviceNamePrefix = "onvif://www.onvif.org/name/"
const val OnvifDeviceHardwarePrefix = "onvif://www.onvif.org/hardware/"

fun DiscoveredOnvifDevice.getInfoByPrefix(prefix: String): String? {
    return try {
        // One scope entry may hold several newline-separated scopes, so the matching entry is
        // split and searched line by line; any exception is logged to Crashlytics and yields null.
        val scopeListString = scopes.find { it.contains(prefix) } ?: return null
        val scopes = scopeListString.split("\n")
        scopes.firstOrNull { it.startsWith(prefix) }?.removePrefix(prefix)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}

fun DiscoveredOnvifDevice.getName(): String? {
    return getInfoByPrefix(OnvifDeviceNamePrefix)
}

fun DiscoveredOnvifDevice.getHardware(): String? {
    return getInfoByPrefix(OnvifDeviceHardwarePrefix)
}

fun DiscoveredOnvifDevice.getNameWithHardware(): String {
    // The set drops a hardware value equal to the name, so both being "X" gives "X"; "Onvif
    // camera" covers neither being found.
    return setOfNotNull(getName(), getHardware()).joinToString(" - ").ifEmpty { "Onvif camera" }
}
