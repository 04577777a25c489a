/*
 * Listens for the system connectivity broadcast. On each broadcast it reads the active network
 * from ConnectivityManager, maps its type to a ConnectionType and sends the result to every
 * registered listener. register must run before any event arrives. A second register while running
 * only logs a warning. Listeners can be added or removed at any time.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

class ConnectivityStatusBroadcastProvider(private val context: Context) {

    private val TAG = javaClass.simpleName
    /**
     * True between register and unregister. It stops the same receiver from being registered
     * twice.
     */
    private var isRunning = false
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectivityReceiver = ConnectivityBroadcastReceiver()
    /**
     * Being a set, adding the same listener twice still notifies it once per event.
     */
    private var connectivityStatusListeners = mutableSetOf<ConnectionStatusListener>()

    fun addListener(listener: ConnectionStatusListener) {
        connectivityStatusListeners.add(listener)
    }

    fun removeListener(listener: ConnectionStatusListener) {
        connectivityStatusListeners.remove(listener)
    }

    fun clearListeners() {
        connectivityStatusListeners.clear()
    }

    fun register() {
        if (isRunning) {
            Log.w(TAG, "Can't register for listening events twice!")
            return
        }
        context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        isRunning = true
    }

    /**
     * Errors from unregistering a receiver that is not registered are swallowed. isRunning is
     * reset in every case, so register works again afterwards.
     */
    fun unregister() {
        try {
            context.unregisterReceiver(connectivityReceiver)
        } catch (e: SecurityException) {
            // ignored
        } catch (e: IllegalArgumentException) {
            // the receiver is not registered
        }
        isRunning = false
    }

    private fun getNetworkCapabilities(network: Network): NetworkCapabilities? {
       return connectivityManager.getNetworkCapabilities(network)
    }

    /**
     * Builds one status from the active network. It is available only when NetworkInfo exists and
     * reports connected. Its type maps to a ConnectionType; for example, TYPE_MOBILE_DUN gives
     * Cellular, and an unlisted type gives None. When nothing is connected, the type is None. If
     * the read throws SecurityException first, the type stays Unknown and availability stays
     * false, so listeners are told they are disconnected.
     */
    private fun updateNetworkRoutine() {
        var networkType: ConnectionType = ConnectionType.Unknown
        var networkAvailable = false
        try {
            // Only logs the capabilities of each network. The result below does not use them.
            connectivityManager.allNetworks.forEach { network ->
                val caps = connectivityManager.getNetworkCapabilities(network)
                Log.d(TAG, "networkCaps: $caps")
            }
            val networkInfo = connectivityManager.activeNetworkInfo
            networkAvailable = networkInfo != null && networkInfo.isConnected
            networkType = networkInfo?.takeIf { networkAvailable }?.let {
                when (it.type) {
                    ConnectivityManager.TYPE_WIMAX -> ConnectionType.Wimax
                    ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
                    ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
                    ConnectivityManager.TYPE_BLUETOOTH -> ConnectionType.Bluetooth
                    ConnectivityManager.TYPE_MOBILE,
                    ConnectivityManager.TYPE_MOBILE_DUN -> ConnectionType.Cellular
                    ConnectivityManager.TYPE_VPN -> ConnectionType.Vpn
                    else -> ConnectionType.None
                }
            } ?: ConnectionType.None
        } catch (e: SecurityException) {
            // no permission to read the network state
        }
        updateNetworkStatus(networkType, networkAvailable)
    }

    inner class ConnectivityBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                // This extra is only logged. The status is always rebuilt from ConnectivityManager
                // rather than from the intent.
                val networkInfo = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 0)
                Log.d(TAG, "networkInfo: $networkInfo")
                updateNetworkRoutine()
            }
        }
    }

    /**
     * A connected state gives each listener a fresh ConnectionStatus with the type. A disconnected
     * state gives it onNetworkDisconnected with no type.
     */
    private fun updateNetworkStatus(networkType: ConnectionType, networkAvailable: Boolean) {
        connectivityStatusListeners.forEach { connectivityStatusListener ->
            if (networkAvailable) {
                connectivityStatusListener.onNetworkConnected(ConnectionStatus(networkType, networkAvailable))
            } else {
                connectivityStatusListener.onNetworkDisconnected()
            }
        }
    }
}
