/*
 * Maps each navigation event from the camera type selection view model to a screen pushed onto the
 * Voyager navigator. Events that carry a camera type pass it on to the next screen. The
 * object-style events push screens built without a camera type.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel.Event.NavToCommonOnvifDeviceConnection
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel.Event.NavToConnectionType
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel.Event.NavToLocationPermission
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel.Event.NavToWifiRegistration
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel.Event.NavToWifiSelection
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel.Event.NavToWiredRegistration
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view.AnyOnvifDevicesConnectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view.FCWifiRegistrationNetworkSelectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view.FCWifiRegistrationScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view.FCWiredRegistrationScreen

/**
 * Declared suspend, so it can only be called from a coroutine or another suspend function, such as
 * one that collects the view model's events.
 */
internal suspend fun handleSecurityCameraTypeEvent(
    navigator: Navigator,
    event: SecurityCameraTypeSelectionViewModel.Event
) {
    when (event) {
        // Object events are matched by equality rather than type checks, since they carry no data.
        NavToWifiSelection -> navigator.push(FCWifiRegistrationNetworkSelectionScreen())
        // A location permission request opens the Wi-Fi registration screen with a null camera
        // type.
        NavToLocationPermission -> navigator.push(FCWifiRegistrationScreen(null))
        is NavToConnectionType -> navigator.push(FCConnectionTypeScreen(event.cameraType))
        is NavToWifiRegistration -> navigator.push(FCWifiRegistrationScreen(event.cameraType))
        is NavToWiredRegistration -> navigator.push(FCWiredRegistrationScreen(event.cameraType))
        // ONVIF device connection needs no camera type, so its screen is built without arguments.
        NavToCommonOnvifDeviceConnection -> navigator.push(AnyOnvifDevicesConnectionScreen())
    }
}
