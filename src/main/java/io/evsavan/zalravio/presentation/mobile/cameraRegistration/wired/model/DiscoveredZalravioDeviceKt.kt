/*
 * Extension helpers that read a device's IP, MAC, name and hardware. IP lookups prefer the camera
 * info and fall back to the first ONVIF address. Name and hardware come from ONVIF scope lines
 * that start with a fixed prefix.
 */
@file:JvmName("DiscoveredZalravioDeviceKt")

package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.application.utils.UriUtils
import io.evsavan.onvifcamera.DiscoveredOnvifDevice

fun DiscoveredZalravioDevice.getIp(): String? {
    // The info address wins even when ONVIF reports addresses; the first ONVIF address is used
    // only when info or its address is null, and the result is null when there are no addresses.
    return info?.ipAddress ?: onvifDevice.addresses.firstOrNull()?.let {
        UriUtils.formatIpAddress(it)
    }
}
fun DiscoveredZalravioDevice.getMacAddress(): String? {
    return info?.macAddress
}

fun DiscoveredOnvifDevice.getIp(withPort: Boolean = false): String? {
    return this.addresses.firstOrNull()?.let {
        UriUtils.formatIpAddress(it, withPort)
    }
}

const val OnvifDeviceNamePrefix = "onvif://www.onvif.org/name/"

const val OnvifDeviceHardwarePrefix = "onvif://www.onvif.org/hardware/"

fun DiscoveredOnvifDevice.getInfoByPrefix(prefix: String): String? {
    return try {
        this.scopes.firstOrNull { s -> s.contains(prefix) }?.let { scopeToSearch ->
            scopeToSearch.split("\n").firstOrNull { it.startsWith(prefix) }?.removePrefix(prefix)
        }
    } catch (e: Exception) {
        // Any exception is reported to Crashlytics and treated as no value.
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
    // The set drops a hardware value equal to the name, so "X" and "X" give "X". With neither
    // value, the fallback label is used.
    return setOfNotNull(getName(), getHardware())
        .joinToString(" - ")
        .ifEmpty { "Onvif camera" }
}
