/*
 * Picks one ConnectionStatusProvider by the device's API level at construction and forwards status
 * reads, register, unregister and the listener to it. The provider holds the listener, so events
 * reach a caller only after setConnectionStatusListener and register have been called.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.Context
import android.os.Build
import android.util.Log
import io.evsavan.videos.presentation.utils.connectivity.factory.networkrequest.DefaultNetworkRequestFactory

class ConnectionStatusNotificationService(context: Context) {
    private val TAG = javaClass.simpleName

    private val connectionStatusProvider: ConnectionStatusProvider
    private var connectionStatusListener: ConnectionStatusListener? = null


    init {
        connectionStatusProvider = chooseImplementation(context)
        Log.d(TAG, "Selected ${connectionStatusProvider.javaClass.simpleName} implementation")
        // The listener field is still null here, because its initializer has already run, so the
        // provider starts with no listener until setConnectionStatusListener is called.
        connectionStatusProvider.setConnectionListener(connectionStatusListener)
    }

    /**
     * Returns the provider's current status.
     */
    fun getConnectionStatus(): ConnectionStatus {
        return connectionStatusProvider.getConnectionStatus()
    }

    fun register() {
        connectionStatusProvider.register()
    }

    fun unregister() {
        connectionStatusProvider.unregister()
    }

    fun setConnectionStatusListener(listener: ConnectionStatusListener?) {
        this.connectionStatusListener = listener
        this.connectionStatusProvider.setConnectionListener(listener)
    }


    /**
     * Checks the newest level first: for example, API 30 or 28 gives the Api28 provider, API 26 or
     * 24 gives the Api24 one, and API 21 or 23 falls to the Api21 provider with a
     * DefaultNetworkRequestFactory.
     */
    private fun chooseImplementation(context: Context): ConnectionStatusProvider {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                ConnectionStatusCallbackProviderApi28(context)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                ConnectionStatusCallbackProviderApi24(context)
            }

            else -> {
                ConnectionStatusCallbackProviderApi21(context, DefaultNetworkRequestFactory())
            }
        }
    }
}
