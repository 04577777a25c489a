package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.onStopOrDispose
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.DiscoveredZalravioDevice
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar
import org.orbitmvi.orbit.compose.collectSideEffect

internal class FCWiredRegistrationDeviceSelectionScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val ctx = LocalContext.current
        // Shared across the nested navigator so the following screens use the same view model
        val viewModel = navigator.getNavigatorScreenModel<FCWiredRegistrationViewModel>()

        // Discovery runs only while the screen is at least started; stopping or leaving the
        // composition stops it, so no scan continues in the background or after the flow ends.
        LifecycleStartEffect(viewModel) {
            viewModel.startDiscovery()
            onStopOrDispose {
                viewModel.stopDiscovery()
            }
        }

        // Only error events are handled here; other events are ignored on this screen.
        viewModel.collectSideEffect { event ->
            when (event) {
                is FCWiredRegistrationViewModel.Event.ShowError -> {
                    Toast.makeText(ctx, event.message, Toast.LENGTH_LONG).show()
                }
                else -> Unit
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(onBackClick = {
                    if (navigator.canPop) {
                        navigator.pop()
                    } else {
                        navigator.parent?.pop()
                    }
                })
            }
        ) { paddingValues ->
            FCWiredSelectDeviceScreenContent(
                viewModel = viewModel,
                onDeviceSelected = { device: DiscoveredZalravioDevice, bitmap: Bitmap? ->
                    viewModel.onDeviceSelected(device, bitmap)
                    navigator.push(FCWiredRegistrationConnectingProgressScreen())
                },
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}
