/*
 * Wraps the system WifiManager so callers can start a scan, read its results and read the current
 * SSID without handling nulls. Each call goes straight to the platform manager held in one field.
 */
package io.evsavan.zalravio.application.utils.network

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The system WifiManager as the camera registration screens use it. */
class WifiManagerWrapper @Inject constructor(@ApplicationContext context: Context) {
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Suppress("DEPRECATION")
    fun startScan(): Boolean = wifiManager.startScan()

    /**
     * An empty list, not null, when the platform returns none.
     */
    val scanResults: List<ScanResult>
        get() = wifiManager.scanResults.orEmpty()

    /** SSID of the network the phone is connected to, without the quotes Android puts around it. */
    @Suppress("DEPRECATION")
    fun getWifiInfoSsid(): String = wifiManager.connectionInfo?.ssid.orEmpty().removeSurrounding("\"")
}
