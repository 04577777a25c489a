/*
 * Turns the notification service's listener callbacks into a StateFlow. Construction replaces
 * whatever listener the service had with this adapter's own. A connect event publishes the given
 * status. A disconnect publishes an empty status, which is also the starting value. register and
 * unregister pass straight to the service, so the flow changes only between those calls.
 */
package io.evsavan.videos.presentation.utils.connectivity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateFlowConnectionStatusAdapter(private val connectionStatusNotificationService: ConnectionStatusNotificationService) {

    private val connectionStatusEventFlow = MutableStateFlow(ConnectionStatus.createEmpty())

    private val adapterListener = object : ConnectionStatusListener {
        override fun onNetworkConnected(status: ConnectionStatus) {
            connectionStatusEventFlow.value = status
        }

        override fun onNetworkDisconnected() {
            connectionStatusEventFlow.value = ConnectionStatus.createEmpty()
        }

    }

    init {
        connectionStatusNotificationService.setConnectionStatusListener(adapterListener)
    }

    fun connectionEventFlow(): StateFlow<ConnectionStatus> = connectionStatusEventFlow

    fun register() = connectionStatusNotificationService.register()

    fun unregister() = connectionStatusNotificationService.unregister()
}
