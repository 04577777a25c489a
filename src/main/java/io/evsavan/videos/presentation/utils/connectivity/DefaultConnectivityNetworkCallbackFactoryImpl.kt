/*
 * Creates a plain ConnectivityNetworkCallback for the given status callback, with no other setup.
 */
package io.evsavan.videos.presentation.utils.connectivity

class DefaultConnectivityNetworkCallbackFactoryImpl : ConnectivityNetworkCallbackFactory {

    override fun create(listener: ConnectivityNetworkCallback.NetworkStatusCallback): ConnectivityNetworkCallback {
        return ConnectivityNetworkCallback(listener)
    }
}
