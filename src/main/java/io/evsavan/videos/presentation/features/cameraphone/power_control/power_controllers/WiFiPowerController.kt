/*
 * Keeps Wi-Fi in high-performance mode through one Wi-Fi lock tagged with the app's package name.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers

import android.content.Context
import android.net.wifi.WifiManager

class WiFiPowerController(
    context: Context,
) : PowerController {

    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val wifiLock =
        wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "${context.packageName}_CameraPhone_WiFi")

    override fun lock() {
        // Acquired with no timeout, so the lock lasts until unlock releases it.
        wifiLock.acquire()
    }

    override fun unlock() {
        wifiLock.release()
    }

    override fun isHeld(): Boolean = wifiLock.isHeld
}
