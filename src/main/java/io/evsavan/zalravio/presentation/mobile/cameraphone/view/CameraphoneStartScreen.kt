/*
 * Shows a loading screen while the view model checks the camera phone state and then sends a
 * navigation event naming the screen to open. The check runs on every resume, so coming back from
 * a pushed screen runs it again.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneStartViewModel
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneStartViewModel.Event
import io.evsavan.zalravio.ui.LoadingScreen
import org.orbitmvi.orbit.compose.collectSideEffect

class CameraphoneStartScreen: UniqueScreen() {
    @Composable
    override fun Content() {
        val viewModel = getViewModel<CameraphoneStartViewModel>()
        val navigator = LocalNavigator.currentOrThrow
        // Runs the check on each resume; the effect must end with a pause callback, which is empty
        // because there is nothing to release.
        LifecycleResumeEffect(viewModel) {
            viewModel.checkCameraphoneState()
            onPauseOrDispose { }
        }
        viewModel.collectSideEffect { event ->
            when (event) {
                // Replace removes this start screen from the stack, while the pushes below keep it
                // so going back returns here and checks again.
                Event.NavToCameraphone -> navigator.replace(CameraphoneScreen())
                Event.NavToPermissionsScreen -> navigator.push(CameraphonePermissionsScreen())
                Event.NavToCameraphoneRegistration -> navigator.push(CameraphoneConnectionScreen())
                is Event.NavToCameraphoneMigration -> navigator.push(
                    CameraphoneMigrationScreen(
                        cameraphoneId = event.cameraId
                    )
                )
            }
        }
        LoadingScreen()
    }
}
