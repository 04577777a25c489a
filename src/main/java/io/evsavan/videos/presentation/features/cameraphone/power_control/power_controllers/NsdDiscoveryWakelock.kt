/*
 * Keeps Wi-Fi multicast reception on through one multicast lock, which this controller acquires
 * and releases on request.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers

import android.content.Context
import android.net.wifi.WifiManager

class NsdDiscoveryWakelock(context: Context) : PowerController {

    val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val multicastLock: WifiManager.MulticastLock = wifi.createMulticastLock("multicastLock").apply {
        // Reference counted, so each acquire needs its own release: after two lock calls and one
        // unlock, isHeld still returns true.
        setReferenceCounted(true)
    }

    override fun lock() {
        multicastLock.acquire()
    }

    override fun unlock() {
        multicastLock.release()
    }

    override fun isHeld(): Boolean {
        return multicastLock.isHeld
    }
}
