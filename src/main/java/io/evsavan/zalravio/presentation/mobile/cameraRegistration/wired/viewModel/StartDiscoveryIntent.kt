/*
 * Starts a discovery pass. It can set a timeout first, then drops stored cameras whose last
 * response is older than the removal threshold. It then cancels any running scan and launches a
 * new one, which sends scope-filtered results into the view model's collector.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.DiscoveredZalravioDevice
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun FCWiredRegistrationViewModel.startDiscoveryIntent(
    timeoutMillis: Long?,
    syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>,
) {
    if (timeoutMillis != null) {
        startDiscoveryTimeout(
            timeoutMillis
        )
    }
    val devices: Map<String, DiscoveredZalravioDevice> = onvifDevicesMapFlow.value
    // Drop cameras that have not answered within the removal threshold.
    val availableDevices = devices.filterValues {
        (System.currentTimeMillis() - it.lastResponseTimestamp) <= FCWiredRegistrationViewModel.THRESHOLD_BEFORE_REMOVE_CAMERA.inWholeMilliseconds
    }
    // The pruned map is written back before the new scan. With a 10-second threshold, a camera
    // last heard 12 seconds ago is removed.
    onvifDevicesMapFlow.value = availableDevices.toPersistentMap()
    discoveryInProgress = true
    // The old scan is cancelled before its job reference is replaced, so it is not left running
    // untracked.
    discoveryJob?.cancel()
    discoveryJob = screenModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Null results are dropped before the scope filter sees them.
        ScopeFilterFlow(
            source = onvifDiscoveryManager.discoverDevices(3, this, portsForDiscovery)
                .filterNotNull()
                .nonNullDevicesFlow()
        ).collect(discoveryCollector())
    }
}
