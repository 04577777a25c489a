/*
 * Runs ONVIF device discovery on the IO dispatcher and publishes the devices it finds as a state
 * flow. Each batch from discoverDevices is stripped of null and empty results, and every device in
 * it is stored in a persistent map keyed by its IP. The map's values are the collection the UI
 * observes. Any exception from the discovery job is logged and turned into an Error event on a
 * shared flow. startDiscovery cancels a running job before launching a new one, and stopDiscovery
 * cancels it.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras.list

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getIp
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AnyOnvifDevicesConnectionViewModel @Inject constructor(
    private val onvifDiscoveryManager: OnvifDiscoveryManager,
) : ScreenModel {
    sealed interface Event {
        data class Error(val message: String) : Event
    }

    private var discoveryInProgress = false
    private var discoveryJob: Job? = null
    // Set once a discovery run reports devices; the next run then keeps the current list
    private var infoIsActual = false

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    private val exceptionHandler = createExceptionHandler()

    private val onvifDevicesMapFlow =
        MutableStateFlow<PersistentMap<String, DiscoveredOnvifDevice>>(persistentHashMapOf())
    val onvifDevices: StateFlow<ImmutableCollection<DiscoveredOnvifDevice>> =
        onvifDevicesMapFlow.mapState(screenModelScope) { it.values }

    private fun onDevicesDiscovered(onvifDevice: DiscoveredOnvifDevice) {
        logD(message = "onvifDevice: $onvifDevice")
        // A device without an IP is dropped, because the IP is its map key.
        val ip = onvifDevice.getIp() ?: return
        onvifDevicesMapFlow.value = onvifDevicesMapFlow.value.put(ip, onvifDevice)
    }

    fun startDiscovery() {
        // The list is cleared only if the previous run reported nothing. Otherwise, old entries
        // stay visible until new reports overwrite them.
        if (!infoIsActual) {
            onvifDevicesMapFlow.value = persistentHashMapOf()
        }
        // Reset so the next start clears the list unless this run reports devices.
        infoIsActual = false

        discoveryInProgress = true
        // Cancel any earlier run so only one job writes to the map at a time.
        discoveryJob?.cancel()
        discoveryJob = screenModelScope.launch(Dispatchers.IO + exceptionHandler) {
            onvifDiscoveryManager.discoverDevices(3, this, setOf(DEFAULT_MULTICAST_PORT))
                .filterNotNull()
                .filter { it.isNotEmpty() }
                .collect { devices ->
                    infoIsActual = true
                    devices.forEach { device ->
                        onDevicesDiscovered(device)
                    }
                }
        }
    }

    fun stopDiscovery() {
        discoveryInProgress = false
        discoveryJob?.cancel()
        discoveryJob = null
    }

    private fun createExceptionHandler() = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logE(TAG, exception.localizedMessage, exception)
            // handleException is not a suspend function, but emit is, so a new coroutine does the
            // emitting.
            screenModelScope.launch {
                // An IOException gets the unreachable-connection message; every other exception
                // gets the generic one.
                when (exception) {
                    is IOException -> {
                        _events.emit(Event.Error("Error: Connection is unreachable"))
                    }

                    else -> {
                        _events.emit(Event.Error("Unexpected error"))
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * 3702 is the WS-Discovery multicast port that ONVIF devices listen on for probes.
         */
        const val DEFAULT_MULTICAST_PORT = 3702
        const val TAG = "AnyOnvifDevicesConnectionViewModel"
    }
}
