// Stand-in for ReactiveNetwork (ru.beryukhov:reactivenetwork 1.0): network connectivity as a Flow, from ConnectivityManager.
package ru.beryukhov.reactivenetwork

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The state of the active network (DISCONNECTED and type -1 when there is none). */
public data class Connectivity(
    val state: NetworkInfo.State = NetworkInfo.State.DISCONNECTED,
    val detailedState: NetworkInfo.DetailedState? = NetworkInfo.DetailedState.IDLE,
    val type: Int = -1,
    val subType: Int = -1,
    val available: Boolean = false,
    val typeName: String? = "NONE",
) {
    public companion object {
        @Suppress("DEPRECATION")
        public fun create(context: Context): Connectivity {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo ?: return Connectivity()
            return Connectivity(info.state, info.detailedState, info.type, info.subtype, info.isAvailable, info.typeName)
        }
    }
}

public class ReactiveNetwork {
    /** Emits the current connectivity, then again each time the default network changes. */
    public fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Connectivity.create(context))
            }

            override fun onLost(network: Network) {
                trySend(Connectivity.create(context))
            }
        }
        trySend(Connectivity.create(context))
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
