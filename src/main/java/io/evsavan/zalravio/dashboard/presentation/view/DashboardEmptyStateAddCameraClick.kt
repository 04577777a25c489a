/*
 * Each call pushes a newly built SecurityCameraTypeSelectionScreen onto the navigator, so each
 * invocation creates its own screen instance.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.view.SecurityCameraTypeSelectionScreen

private class DashboardEmptyStateAddCameraClick(
    private val navigator: Navigator,
) : () -> Unit by { navigator.push(SecurityCameraTypeSelectionScreen()) }
