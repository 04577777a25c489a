/*
 * Shows the camera snapshot captured during device connection as a card with the camera's name and
 * address, then lets the user move on to the additional-data screen. State comes from a view model
 * scoped to the navigator, so this screen reads what earlier steps of the same connection flow
 * stored there. The preview card appears only when that state holds a bitmap, and the address it
 * shows depends on the selected protocol. The continue button sits over the bottom of a Box,
 * outside the scrolling column, so it stays in place while the content scrolls.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.Protocol
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionCameraPreviewScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // A navigator-scoped screen model returns the same view model instance to every screen in
        // this navigator, so the preview, name and address here are the values set by the earlier
        // connection screens.
        val viewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()

        // Each new state value recomposes the screen, so the card appears as soon as the preview
        // bitmap arrives.
        val state by viewModel.state.collectAsState()

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
                // Only this column scrolls, while the button below is a sibling in the Box and is
                // drawn on top of it. The trailing VSpacer keeps the last content from ending
                // flush under the button.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidthAdaptive()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    VSpacer(4.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_camera_preview_title),
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                    VSpacer(24.dp)
                    // The card is drawn only when both cameraPreview and its bitmap are non-null.
                    // Otherwise the screen shows just the title and the button.
                    state.cameraPreview?.bitmap?.let { bitmap ->
                        val fullName = state.cameraPreview?.name.orEmpty()
                        // For ONVIF the text of the address field is shown, and for any other
                        // protocol the RTSP URL host is shown. Either may be null, and then the
                        // card omits the address line.
                        val address = if (state.protocol == Protocol.ONVIF) {
                            state.address?.text
                        } else {
                            state.rtspUrlHost
                        }
                        CameraPreviewCard(bitmap, fullName, address)
                    }

                    VSpacer()
                }
                // Pushing rather than replacing keeps this screen on the stack, so back from the
                // next screen returns here.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_camera_settings_continue_button),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidthAdaptive()
                        .padding(16.dp),
                    onClick = {
                        navigator.push(OnvifDeviceConnectionAdditionalDataScreen())
                    },
                )
            }
        }
    }

    /**
     * Lays out the snapshot across the full card width, with a row below it holding a fixed camera
     * icon, the title and the optional address.
     */
    @Composable
    private fun CameraPreviewCard(
        bitmap: Bitmap,
        title: String,
        address: String?,
        modifier: Modifier = Modifier,
    ) {
        Card(
            modifier = modifier,
            colors = CardDefaults.cardColors(
                containerColor = ZalravioTheme.colorScheme.surfaceContainerLow,
                disabledContainerColor = ZalravioTheme.colorScheme.surfaceContainerHigh,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 3.dp,
            )
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // FillWidth scales the bitmap to the card width and keeps its aspect ratio.
                    // For example, a 1920×1080 frame in a 360dp-wide card is about 202.5dp tall.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = title,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_security_camera_32),
                        contentDescription = null,
                        modifier = Modifier.size(56.dp)
                    )
                    HSpacer()
                    // Weight gives the text column all the width left after the 56dp icon and the
                    // spacer, so long titles wrap at two lines instead of pushing past the card
                    // edge.
                    Column(modifier = Modifier.weight(1f)) {
                        FText(
                            text = title,
                            style = ZalravioTheme.typography.titleMedium,
                            color = ZalravioTheme.colorScheme.onSurface,
                            maxLines = 2,
                        )
                        // Both null and empty addresses skip the line, so the title is not
                        // followed by a blank row.
                        if (!address.isNullOrEmpty()) {
                            FText(
                                text = address,
                                style = ZalravioTheme.typography.bodyMedium,
                                color = ZalravioTheme.colorScheme.onSurfaceVariant,
                                maxLines = 2,
                            )
                        }
                    }
                }
            }
        }
    }
}
