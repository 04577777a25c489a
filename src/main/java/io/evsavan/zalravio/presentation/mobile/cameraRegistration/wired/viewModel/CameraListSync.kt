/*
 * Keeps the view model's serial-number lookup of available cameras in step with the camera
 * facade's list flow, collecting only while the Orbit container has subscribers.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import kotlinx.collections.immutable.toImmutableMap
import org.orbitmvi.orbit.syntax.Syntax

internal class CameraListSync(
    private val viewModel: FCWiredRegistrationViewModel,
) {

    suspend fun run(
        syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>,
    ) {
        syntax.repeatOnSubscription {
            viewModel.cameraFacade.getAvailableCameraListFlow().collect { cameras ->
                viewModel.addedCamerasBySerialNumber =
                    cameras.associateBy { it.serialNumber }.toImmutableMap()
            }
        }
    }
}
