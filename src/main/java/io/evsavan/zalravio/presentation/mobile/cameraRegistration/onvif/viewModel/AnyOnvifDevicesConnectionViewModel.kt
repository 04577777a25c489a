/*
 * Runs ONVIF device discovery for a screen and exposes the devices it finds as Orbit state.
 * startDiscovery launches a coroutine on the IO dispatcher that collects batches from
 * OnvifDiscoveryManager and stores each device by IP in onvifDevicesMapFlow. The init intent
 * copies that map into State while the container has subscribers. Errors in the discovery
 * coroutine reach an exception handler, which logs them and posts a ShowError event. stopDiscovery
 * cancels the running job.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.getIp
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager
import java.io.IOException
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class AnyOnvifDevicesConnectionViewModel @Inject constructor(
    private val onvifDiscoveryManager: OnvifDiscoveryManager
) : ScreenModel, ContainerHost<AnyOnvifDevicesConnectionViewModel.State, AnyOnvifDevicesConnectionViewModel.Event> {
    private companion object {
        const val TAG = "AnyOnvifDevicesConnectionViewModel"
        const val DEFAULT_MULTICAST_PORT = 3702
    }

    private var discoveryJob: Job? = null
    private var discoveryInProgress = false

    /**
     * Becomes true once a non-empty batch arrives. startDiscovery reads it to decide whether to
     * keep the previous devices, then resets it.
     */
    internal var infoIsActual = false

    override val container = screenModelScope.container<State, Event>(State())
    private val exceptionHandler = createExceptionHandler()

    // Devices keyed by IP address
    internal val onvifDevicesMapFlow = MutableStateFlow(persistentHashMapOf<String, DiscoveredOnvifDevice>())

    init {
        intent {
            // The map is collected only while the container has subscribers, and collection
            // restarts on each new subscription.
            repeatOnSubscription {
                onvifDevicesMapFlow.collect { devices ->
                    reduce {
                        // The list follows the hash map's iteration order, not the order in which
                        // devices were discovered.
                        state.copy(discoveredDevices = devices.values.toImmutableList())
                    }
                }
            }
        }
    }

    internal fun onDevicesDiscovered(onvifDevice: DiscoveredOnvifDevice) {
        logD(message = "onvifDevice: $onvifDevice")
        // Devices without an IP are dropped. A later device with the same IP replaces the earlier
        // entry.
        val key = onvifDevice.getIp() ?: return
        onvifDevicesMapFlow.value = onvifDevicesMapFlow.value.put(key, onvifDevice)
    }

    fun startDiscovery() = intent {
        // If the previous run delivered at least one batch, the old devices stay visible and are
        // overwritten by IP as new results arrive. Otherwise the map is cleared.
        if (!infoIsActual) {
            onvifDevicesMapFlow.value = persistentHashMapOf()
        }

        infoIsActual = false
        discoveryInProgress = true
        // The previous job is cancelled before the new launch, so only the newest discovery job
        // adds devices.
        discoveryJob?.cancel()
        discoveryJob = screenModelScope.launch(Dispatchers.IO + exceptionHandler) {
            onvifDiscoveryManager.discoverDevices(
                capabilities = 3,
                scope = this,
                ports = setOf(DEFAULT_MULTICAST_PORT)
            ).filterNotNull()
                .filter { it.isNotEmpty() }
                .collect { discoveredDevices ->
                    infoIsActual = true
                    discoveredDevices.forEach { device ->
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

    private fun createExceptionHandler() = CoroutineExceptionHandler { _, throwable ->
        logE(TAG, throwable.localizedMessage, throwable)
        // The handler runs outside any intent, so it opens one in order to post the side effect.
        intent {
            val errorMessage = when (throwable) {
                is IOException -> "Error: Connection is unreachable"
                else -> "Unexpected discovery error"
            }
            postSideEffect(Event.ShowError(errorMessage))
        }
    }

    data class State(
        val discoveredDevices: ImmutableList<DiscoveredOnvifDevice> = persistentListOf(),
    )

    sealed interface Event {
        data class ShowError(
            val message: String
        ) : Event
    }
}
