/*
 * Each call builds a list holding the camera pairing screen, adds the add-mobile-device onboarding
 * screen when the predicate is true, and pushes the list in one navigator call.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.CameraPairingScreen
import io.evsavan.zalravio.onboarding.presentation.view.OnboardingScreen
import io.evsavan.zalravio.onboarding.presentation.viewmodel.OnboardingType

private class DashboardEmptyStateOnboardingClick(
    private val needToShowAddCameraOnboarding: () -> Boolean,
    private val navigator: Navigator,
) : () -> Unit by {
    val screens = mutableListOf<Screen>(CameraPairingScreen())

    /**
     * The predicate runs on each click rather than at construction, so it sees the current value.
     */
    if (needToShowAddCameraOnboarding()) {
        screens.add(OnboardingScreen(OnboardingType.AddMobileDevice))
    }

    /**
     * Screens are pushed in list order, so when onboarding is added it lands on top and shows
     * first.
     */
    navigator.push(screens)
}
