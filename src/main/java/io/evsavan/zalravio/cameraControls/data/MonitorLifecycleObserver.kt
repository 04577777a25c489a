/*
 * Ties the MQTT connection to a lifecycle owner. Start reconnects an existing client, and stop
 * marks the disconnect as intentional and then disconnects on an IO coroutine. The other callbacks
 * only call the defaults.
 */
package io.evsavan.zalravio.cameraControls.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MonitorLifecycleObserver(
    private val repository: MonitorMqttRepositoryImpl,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Reconnects only when a client already exists, so with no client, start does nothing.
        repository.mqttClient?.let {
            repository.connectClient()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The flag is set before the coroutine is launched, so it is already true by the time
        // disconnectOnStop runs.
        repository.intentionalDisconnect = true
        repository.lifecycleScope.launch(Dispatchers.IO) {
            repository.disconnectOnStop()
        }
    }

}
