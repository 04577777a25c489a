/*
 * Shows a full-screen camera-controls error state: an icon, a title, a subtitle chosen from the
 * current error, the error's own message when it has one, and a retry button. It reads the error
 * from a CameraControlsViewModel and recomposes as that model's state changes. The retry button
 * calls back into the same view model, so a new state, with or without an error, flows back into
 * this content.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.BadRequestException
import io.evsavan.zalravio.cameraControls.domain.UnauthorizedException
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun UniqueScreen.MqttConnectionErrorContent(
    deviceId: String,
    cameraId: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val navigator = LocalNavigator.currentOrThrow
    // The model is scoped to the navigator rather than to this screen, and the factory runs only
    // when the navigator holds no such model yet, so the ids here seed it only on first creation.
    val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
        it.create(deviceId, cameraId)
    }
    // Each new state emitted by the view model triggers recomposition, which is how a retry's
    // outcome reaches this screen.
    val state by viewModel.state.collectAsState()

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_error_24),
                contentDescription = null,
                modifier = Modifier.size(80.dp)
            )
            VSpacer(24.dp)
            // Keyed on the error, so the subtitle is looked up again only when the error changes.
            // context.getString is used because stringResource is composable and cannot be called
            // inside the remember lambda.
            val subtitle by remember(state.error) {
                mutableStateOf(
                    when (state.error) {
                        // A when branch without is compares by equality, so these branches match
                        // only those exact values, not subclasses. Any other error, including
                        // null, falls to the unexpected subtitle.
                        BadRequestException -> context.getString(R.string.camera_controls_bad_request_subtitle)
                        UnauthorizedException -> context.getString(R.string.camera_controls_unauthorized_subtitle)
                        else -> context.getString(R.string.camera_controls_unexpected_subtitle)
                    }
                )
            }
            FText(
                modifier = Modifier.padding(horizontal = 48.dp),
                text = stringResource(R.string.camera_controls_error_title),
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
            VSpacer(8.dp)
            FText(
                modifier = Modifier.padding(horizontal = 100.dp),
                text = subtitle,
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
            // Shown only when there is an error and its message is non-null. With a null error,
            // the screen shows just the title and the generic subtitle.
            state.error?.message?.let { error ->
                VSpacer(8.dp)
                FText(
                    modifier = Modifier.padding(horizontal = 100.dp),
                    text = error,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )
            }

            VSpacer()
        }
        // Aligned to the bottom of the Box and outside the column, so it stays pinned while the
        // centred text grows.
        FButtonWide(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            text = stringResource(R.string.retry_button),
            onClick = { viewModel.requestAndListenControls() },
        )
    }
}
