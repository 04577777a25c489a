/*
 * Shows a full-screen progress view while a camera is registered at the given service URL, then
 * moves on according to the outcome. On entering composition it starts registration through a view
 * model shared across the navigator. A success event pushes a camera update status screen, and
 * both failure events show the same error toast and return to the root. When that pushed screen's
 * camera id is read back here, the spinner turns into a check mark with an all-set title, and
 * after a short pause the parent navigator replaces the flow with location selection for that
 * camera.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view

import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusBehaviour
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel.IpAddressCameraRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Both constructor values are used only to build the view model through its factory, and preview
 * may be null.
 */
class IpAddressCameraRegistrationConnectingProgressScreen(
    private val serviceUrl: String,
    private val preview: Bitmap?
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The view model is scoped to the navigator rather than to this screen, so the same
        // instance is reused when this screen becomes visible again. The factory lambda runs only
        // when no instance exists yet.
        val vm: IpAddressCameraRegistrationViewModel =
            navigator.getNavigatorScreenModel<IpAddressCameraRegistrationViewModel, IpAddressCameraRegistrationViewModel.Factory> {
                it.create(serviceUrl, preview)
            }
        // Starts true and is set to false only by the navigation result handler. That switch moves
        // the indicator, title and subtitle to their finished state together.
        val isLoading = remember { mutableStateOf(true) }

        val coroutine = rememberCoroutineScope()

        // The 500 ms delay keeps the check mark visible before leaving. It runs in the remembered
        // scope, so recomposition does not restart it, but leaving composition cancels it. If this
        // navigator has no parent, nothing is replaced.
        HandleNavResult { cameraId ->
            isLoading.value = false
            coroutine.launch {
                delay(500)
                navigator.parent?.replace(
                    CameraPairingLocationSelectionScreen(
                        cameraIds = listOf(cameraId),
                        registeredByOwner = true
                    )
                )
            }
        }

        // Keyed on vm, so registration starts when this composable enters composition, and again
        // only if a different view model instance is supplied.
        LaunchedEffect(vm) {
            vm.registerCamera()
        }
        vm.collectSideEffect {
            when (it) {
                is IpAddressCameraRegistrationViewModel.Event.CameraRegistered -> {
                    // Pushed on this same navigator, so popping it returns to this screen, where
                    // HandleNavResult looks for the camera id result.
                    navigator.push(
                        CameraUpdateStatusScreen(
                            cameraId = it.cameraId,
                            cameraUpdateStatusBehaviour = CameraUpdateStatusBehaviour.PopWithResult
                        )
                    )
                }
                // Both failure events show the same message and clear the stack back to the root,
                // so this screen is removed.
                IpAddressCameraRegistrationViewModel.Event.CameraRegistrationFailed -> {
                    Toast
                        .makeText(
                            context,
                            context.getString(R.string.wired_camera_adding_error),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                    navigator.popUntilRoot()
                }
                is IpAddressCameraRegistrationViewModel.Event.CameraNotAdded -> {
                    Toast
                            .makeText(
                                context,
                                context.getString(R.string.wired_camera_adding_error),
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    navigator.popUntilRoot()
                }
            }
        }

        val interUnit = 12.dp
        val progressSize = 144.dp

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ZalravioTheme.colorScheme.surface)
                .systemBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.size(progressSize),
                    contentAlignment = Alignment.Center
                ) {
                    if (isLoading.value) {
                        // 144 dp minus 3 × 12 dp gives a 108 dp circle with a 12 dp stroke,
                        // centred in the 144 dp box that the check image later fills.
                        val circleOffset = progressSize - interUnit * 3
                        CircularProgressIndicator(
                            modifier = Modifier.size(circleOffset),
                            color = ZalravioTheme.colorScheme.primary,
                            strokeWidth = interUnit
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_check_green),
                            contentDescription = null,
                            modifier = Modifier.size(progressSize)
                        )
                    }
                }

                // 12 dp × 4 gives a 48 dp gap between the icon box and the title.
                VSpacer(interUnit * 4)

                FText(
                    text = stringResource(
                        if (isLoading.value) {
                            R.string.fc_wifi_pairing_connecting_progress_title
                        } else {
                            R.string.fc_wifi_pairing_connecting_progress_title_all_set
                        }
                    ),
                    style = ZalravioTheme.text.titleLarge,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                if (isLoading.value) {
                    // 12 dp × 2 = 24 dp, and dividing by 3 gives an 8 dp gap between the title and
                    // the subtitle.
                    VSpacer(interUnit * 2 / 3)

                    FText(
                        text = stringResource(R.string.fc_wifi_pairing_connecting_progress_subtitle),
                        style = ZalravioTheme.text.footnote,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    /**
     * Reads the String result stored under the literal key in the navigator's data holder and
     * passes it to onSuccess only when it is non-null. The effect is keyed on Unit, so the value
     * is checked once each time this composable enters composition. A result that arrives while
     * the composable stays composed is not acted on until the next entry.
     */
    @Composable
    fun HandleNavResult(
        onSuccess: (String) -> Unit
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val result = navigator.getDataHolder().getResult<String>("CameraUpdateStatusScreen")
        LaunchedEffect(Unit) {
            result.value?.let {
                onSuccess(it)
            }
        }
    }
}
