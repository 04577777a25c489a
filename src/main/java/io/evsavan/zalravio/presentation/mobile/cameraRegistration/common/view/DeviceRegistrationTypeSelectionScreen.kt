/*
 * Shows a screen where the user picks one of two device kinds, security camera or mobile device,
 * and pushes the matching next screen onto the Voyager navigator. Content wraps ScreenContent in a
 * Scaffold whose top bar pops the navigator. ScreenContent reads the window type on each
 * composition and picks one of two card layouts. Both layouts use the same images, texts and
 * navigation targets, so a change in one branch must be mirrored in the other. The screen holds no
 * state of its own beyond what the navigator tracks.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CheckableCard
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.LargeCard

@Deprecated(message = "lagacy screen")
class DeviceRegistrationTypeSelectionScreen : UniqueScreen() {

    /**
     * Both composables look up the navigator through LocalNavigator.currentOrThrow, which throws
     * when no Navigator is in the composition, so this screen must be shown inside a Voyager
     * Navigator.
     */
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // innerPadding carries the top bar's height into the content; without it the title would
        // be drawn under the bar.
        Scaffold(topBar = {
            FTopAppBar(
                onBackClick = { navigator.pop() }
            )
        }) { innerPadding ->
            ScreenContent(modifier = Modifier.padding(innerPadding))
        }
    }

    /**
     * The title default is resolved with stringResource when the function is called. Content
     * passes only a modifier, so this default is the title that appears.
     */
    @Composable
    private fun ScreenContent(
        modifier: Modifier = Modifier,
        title: String = stringResource(id = R.string.device_pairing_type_selection_title)
    ) {
        val navigator = LocalNavigator.currentOrThrow
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The explicit fontSize and fontWeight take precedence over the matching values in
            // headlineMedium, so only the other style attributes come from the theme.
            Text(
                text = title,
                fontSize = 29.sp,
                fontWeight = FontWeight(700),
                style = MaterialTheme.typography.headlineMedium
            )
            VSpacer(height = 12.dp)
            Text(
                text = stringResource(id = R.string.device_pairing_type_selection_subtitle),
                style = MaterialTheme.typography.bodyLarge
            )
            VSpacer(height = 36.dp)
            // Because this is read during composition, a rotation or resize that changes the
            // window type recomposes the screen and switches the layout.
            val currentWindowType = currentWindowType()
            // Cards stack vertically in phone portrait, side by side otherwise
            when (currentWindowType) {
                is WindowType.PhonePortrait -> {
                    // fillMaxWidth makes each card span the column width left after the 16dp
                    // horizontal padding on each side.
                    CheckableCard(
                        modifier = Modifier.fillMaxWidth(),
                        imageRes = R.drawable.device_type_security,
                        title = stringResource(R.string.device_pairing_type_security_camera_title),
                        subtitle = stringResource(R.string.device_pairing_type_security_camera_subtitle),
                        onClick = { navigator.push(SecurityCameraTypeSelectionScreen()) }
                    )
                    VSpacer(height = 20.dp)
                    CheckableCard(
                        modifier = Modifier.fillMaxWidth(),
                        imageRes = R.drawable.device_type_mobile,
                        title = stringResource(R.string.device_pairing_type_mobile_device_title),
                        subtitle = stringResource(R.string.device_pairing_type_mobile_device_subtitle),
                        onClick = { navigator.push(MobileDeviceTypeSelectionScreen()) }
                    )
                }

                else -> {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each card has weight 1f, so the two cards split equally the row width
                        // left after the 20dp spacer. For example, 600dp of available width gives
                        // (600 − 20) / 2 = 290dp per card.
                        LargeCard(
                            modifier = Modifier.weight(1f),
                            imageRes = R.drawable.device_type_security,
                            title = stringResource(R.string.device_pairing_type_security_camera_title),
                            subtitle = stringResource(R.string.device_pairing_type_security_camera_subtitle),
                            onClick = { navigator.push(SecurityCameraTypeSelectionScreen()) }
                        )

                        HSpacer(width = 20.dp)

                        // Each click pushes a newly created screen instance, so repeated clicks
                        // each construct a fresh destination.
                        LargeCard(
                            modifier = Modifier.weight(1f),
                            imageRes = R.drawable.device_type_mobile,
                            title = stringResource(R.string.device_pairing_type_mobile_device_title),
                            subtitle = stringResource(R.string.device_pairing_type_mobile_device_subtitle),
                            onClick = { navigator.push(MobileDeviceTypeSelectionScreen()) }
                        )
                    }
                }
            }
        }
    }
}
