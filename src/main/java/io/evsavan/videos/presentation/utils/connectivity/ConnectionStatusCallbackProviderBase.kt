/*
 * Shared core of the connectivity providers. A ConnectivityNetworkCallback calls onNetworkChanged,
 * which fills in missing capabilities, maps them to a ConnectionType and hands them to the
 * subclass's validateConnectionReachability. That check reports back through
 * updateConnectionStatus, which stores the status in actualConnectionStatus and notifies the
 * listener. Subclasses decide how the callback is registered and unregistered.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

abstract class ConnectionStatusCallbackProviderBase(context: Context) : ConnectionStatusProviderBase(),
    ConnectivityNetworkCallback.NetworkStatusCallback {

    private val TAG = javaClass.simpleName

    /**
     * The service is looked up from the context as given, while the stored context is the
     * application context.
     */
    protected val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    protected val context = context.applicationContext
    /**
     * This field must stay declared above connectivityNetworkCallback: property initializers run
     * in order, and createConnectivityNetworkCallback reads this factory during construction.
     */
    private var connectivityNetworkCallbackFactory: DefaultConnectivityNetworkCallbackFactoryImpl = DefaultConnectivityNetworkCallbackFactoryImpl()
    /**
     * The callback is created with this provider as its NetworkStatusCallback, so network changes
     * come back into onNetworkChanged.
     */
    protected val connectivityNetworkCallback = createConnectivityNetworkCallback()

    override fun onNetworkChanged(network: Network?, capabilities: NetworkCapabilities?) {
        var caps = capabilities
        // Callbacks can arrive with null capabilities; in that case they are looked up from the
        // network, if one is given.
        caps = resolveNetworkCapabilities(caps, network)
        val connectionType = resolveConnectionType(caps)
        validateConnectionReachability(connectionType, network, caps)
    }

    protected fun createConnectivityNetworkCallback(): ConnectivityNetworkCallback {
        return connectivityNetworkCallbackFactory.create(this)
    }

    protected fun updateConnectionStatus(connectionType: ConnectionType, internetReachable: Boolean) {
        val status = ConnectionStatus(connectionType, internetReachable)
        actualConnectionStatus = status
        // Copying the property into a local lets Kotlin smart-cast it to non-null for the calls
        // below.
        val connectionStatusListener = connectionStatusListener
        // The status is stored before this check, so it stays current even when nobody is
        // listening.
        if (connectionStatusListener == null) {
            Log.i(TAG, "Connection status listener is empty!")
            return
        }
        // Connected is reported only when the network is reachable and the type is not None or
        // Unknown. For example, an Unknown transport with reachable true still triggers
        // onNetworkDisconnected.
        if (internetReachable && actualConnectionStatus.isConnected()) {
            connectionStatusListener.onNetworkConnected(actualConnectionStatus)
        } else {
            connectionStatusListener.onNetworkDisconnected()
        }
    }

    private fun resolveConnectionType(capabilities: NetworkCapabilities?): ConnectionType {
        return if (capabilities != null) {
            // Order decides networks with several transports: the first match wins, so a network
            // with both WIFI and VPN transports is classed as Wifi.
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectionType.Bluetooth
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Cellular
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.Ethernet
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectionType.Vpn
                else -> ConnectionType.Unknown
            }
        } else {
            // Null capabilities give None, which isConnected treats as disconnected.
            ConnectionType.None
        }
    }

    private fun resolveNetworkCapabilities(capabilities: NetworkCapabilities?, network: Network?): NetworkCapabilities? {
        var caps = capabilities
        if (caps == null) {
            // With neither capabilities nor a network, null is returned, and the connection type
            // resolves to None.
            caps = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
        }
        return caps
    }

    /**
     * onNetworkChanged relies on implementations to report through updateConnectionStatus; every
     * implementation shown does so after combining its suspension and reachability checks.
     */
    abstract fun validateConnectionReachability(connectionType: ConnectionType, network: Network?, caps: NetworkCapabilities?)
}
