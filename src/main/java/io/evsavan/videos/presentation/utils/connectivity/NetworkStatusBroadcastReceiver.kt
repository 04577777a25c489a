/*
 * Reads the Network and NetworkInfo extras from the intent and logs them with the intent. It
 * updates no state and notifies no listener. Either value is null when its extra is absent.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.util.Log

class NetworkStatusBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val network = intent.getParcelableExtra<Network>(ConnectivityManager.EXTRA_NETWORK)
        val networkInfo = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
        Log.d(javaClass.simpleName, "onReceive $network, $networkInfo, $intent")
    }
}
