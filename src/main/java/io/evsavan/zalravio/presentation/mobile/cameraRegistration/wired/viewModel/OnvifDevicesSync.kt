/*
 * Mirrors the view model's ONVIF device map into the screen state's discovered-device list,
 * collecting only while the container has subscribers.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal class OnvifDevicesSync(
    private val viewModel: FCWiredRegistrationViewModel,
) {

    suspend fun run(
        syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>,
    ) {
        syntax.repeatOnSubscription {
            viewModel.onvifDevicesMapFlow.collect { devicesMap ->
                syntax.reduce {
                    // Only the map's values are kept, in the map's iteration order; each emission
                    // replaces the whole list, so devices removed from the map also leave the
                    // state.
                    state.copy(
                        discoveredDevices = devicesMap.values.toImmutableList(),
                    )
                }
            }
        }
    }
}
