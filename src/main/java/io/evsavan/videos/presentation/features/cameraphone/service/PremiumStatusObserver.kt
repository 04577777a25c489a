/*
 * Copies each premium status value from the service's network component into its local settings
 * state.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import kotlinx.coroutines.flow.collect

private class PremiumStatusObserver(
    private val cameraService: CameraStreamingService
) {
    suspend operator fun invoke() {
        // If networkComponent is null, the safe calls skip collection and invoke returns at once.
        cameraService.networkComponent?.premiumStatusFlow()?.collect { isPremium ->
            cameraService.cameraphoneLocalSettingsState.setPremiumAvailability(isPremium)
        }
    }
}
