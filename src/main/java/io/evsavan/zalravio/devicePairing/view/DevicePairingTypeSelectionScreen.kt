/*
 * Shows the device pairing type selection: a Voyager screen with a top bar whose back button pops
 * the navigator, and content with a title, a subtitle and two cards. The screen gets
 * DevicePairingTypeSelectionViewModel and passes its needToShowOnboarding as a function reference,
 * so the check runs only when the mobile card is tapped. The security camera card pushes
 * SecurityCameraTypeSelectionScreen. The mobile card pushes MobileDeviceTypeSelectionScreen, with
 * an onboarding screen above it when needed.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.DevicePairingTypeSelectionViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.screen.Screen
import io.evsavan.zalravio.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.MobileDeviceTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.onboarding.view.OnboardingScreen
import io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingType
import io.evsavan.zalravio.ui.component.CheckableCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen

class DevicePairingTypeSelectionScreen :
    UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager Navigator has provided LocalNavigator above this
        // screen.
        val navigator = LocalNavigator.currentOrThrow
        // Voyager's Hilt getViewModel supplies the view model for this screen, so it must be
        // Hilt-injectable.
        val viewModel = getViewModel<DevicePairingTypeSelectionViewModel>()

        Scaffold(topBar = {
            FTopAppBar(onBackClick = { navigator.pop() })
        }) { paddingValues ->
            DevicePairingTypeSelectionContent(
                needToShowAddCameraOnboarding = viewModel::needToShowOnboarding,
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}

/**
 * The content takes the onboarding check and the title as parameters; the default title is
 * resolved through stringResource during composition.
 */
@Composable
fun DevicePairingTypeSelectionContent(
    needToShowAddCameraOnboarding: () -> Boolean,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.device_pairing_type_selection_title),
) {
    // The content reads the navigator itself, so it too must be composed inside a Navigator or it
    // throws.
    val navigator = LocalNavigator.currentOrThrow
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            fontSize = 29.sp,
            fontWeight = FontWeight.W700,
            style = MaterialTheme.typography.headlineMedium
        )
        VSpacer(12.dp)
        Text(
            text = stringResource(R.string.device_pairing_type_selection_subtitle),
            style = MaterialTheme.typography.bodyLarge
        )
        VSpacer(36.dp)
        // Arguments are positional: icon drawable, title, subtitle, modifier, then the trailing
        // click lambda.
        CheckableCard(
            R.drawable.device_type_security,
            stringResource(R.string.device_pairing_type_security_camera_title),
            stringResource(R.string.device_pairing_type_security_camera_subtitle),
            Modifier.fillMaxWidth()
        ) {
            // A new screen instance is created on each tap.
            navigator.push(SecurityCameraTypeSelectionScreen())
        }
        VSpacer(20.dp)
        CheckableCard(
            R.drawable.device_type_mobile,
            stringResource(R.string.device_pairing_type_mobile_device_title),
            stringResource(R.string.device_pairing_type_mobile_device_subtitle),
            Modifier.fillMaxWidth()
        ) {
            // Both screens are pushed in one call, so the onboarding screen sits on top and is
            // shown first; going back from it leads to MobileDeviceTypeSelectionScreen rather
            // than to this screen.
            navigator.push(
                mutableListOf<Screen>().apply {
                    add(MobileDeviceTypeSelectionScreen())
                    // The check decides the list: true gives [MobileDeviceTypeSelectionScreen,
                    // OnboardingScreen], false gives only [MobileDeviceTypeSelectionScreen].
                    if (needToShowAddCameraOnboarding()) {
                        add(OnboardingScreen(OnboardingType.AddMobileDevice))
                    }
                }
            )
        }
    }
}
