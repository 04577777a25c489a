package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.CompactWindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.localBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination.Camera
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.ui.rememberWindowInsetController
import io.evsavan.zalravio.ui.theme.ZalravioTheme

data class MonitorScreen(
    private val cameraId: String,
    private val initMode: MonitorInitMode
) : UniqueScreen(), Parcelable {

    @SuppressLint("InlinedApi")
    @Composable
    private fun MonitorSideEffects() {
        val context = LocalContext.current
        val colorScheme = ZalravioTheme.colorScheme
        val viewModel = rememberViewModel()
        val playersModel = getScreenModel<PlayersViewModel, PlayersViewModel.Factory> { it.create(cameraId) }
        val state by viewModel.state.collectAsStateWithLifecycle()
        val windowInfo = currentWindowType()
        val navigator = localBottomSheetNavigator.currentOrThrow
        val windowInsetsController = rememberWindowInsetController()

        // Once the device is known, open the destination the screen was started with.
        LaunchedEffect(state.deviceId) {
            // Destinations wait until deviceId is set, and run again if it changes. Both Archive
            // and Live modes may carry a destination; other modes resolve to null and do nothing.
            if (state.deviceId == null) return@LaunchedEffect
            val cameraDestinationType =
                (initMode as? MonitorInitMode.Archive)?.cameraDestination
                    ?: (initMode as? MonitorInitMode.Live)?.cameraDestination
            when (cameraDestinationType) {
                Camera.Mute -> onNotificationsClick(true)
                is Camera.Settings -> showMonitorSettingsScreen(cameraDestinationType)
                null -> {}
            }
        }

        // Keyed on Unit, so the players model is released once, when this composable leaves
        // composition.
        DisposableEffect(Unit) {
            onDispose {
                playersModel.onDispose()
            }
        }

        // onStop also runs when the effect is disposed, so every onStart is paired with one onStop
        // even if the screen leaves while started.
        LifecycleStartEffect(viewModel) {
            viewModel.onStart()

            onStopOrDispose {
                viewModel.onStop()
            }
        }

        // Pause is likewise called on dispose, keeping onResume and onPause balanced.
        LifecycleResumeEffect(playersModel) {
            playersModel.onResume()

            onPauseOrDispose {
                playersModel.onPause()
            }
        }

        // Whenever the bottom sheet navigator becomes visible, the players model's own sheet is
        // hidden so the two do not overlap.
        LaunchedEffect(navigator.isVisible) {
            if (navigator.isVisible) {
                playersModel.hideSheet()
            }
        }

        // Re-runs on every fullscreen change; system bars are toggled only above API 26, matching
        // the orientation rule below.
        LaunchedEffect(state.fullscreen) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                if (state.fullscreen) {
                    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                } else {
                    windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        // Restores the system bars when the screen leaves composition, so a fullscreen exit by
        // navigation does not leave them hidden.
        DisposableEffect(Unit) {
            onDispose {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        LaunchedEffect(windowInfo) {
            viewModel.onWindowTypeChanged(windowInfo, context)
        }

        // Orientation is only forced on non-compact windows above API 26. Outside fullscreen the
        // lock is released; in fullscreen, a known device rotation lets the sensor decide,
        // otherwise landscape is forced.
        LaunchedEffect(state.fullscreen, state.deviceRotation) {
            if (windowInfo is CompactWindowType || Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
                return@LaunchedEffect

            if (!state.fullscreen) {
                @Suppress("DEPRECATION")
                (context as ComponentActivity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                @Suppress("DEPRECATION")
                (context as ComponentActivity).requestedOrientation =
                    if (state.deviceRotation != null) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
            }
        }

        // Selection mode switches the view model into export mode on first composition or when
        // initMode changes.
        LaunchedEffect(initMode) {
            if (initMode is MonitorInitMode.Selection) {
                viewModel.exportMode()
            }
        }
    }
}
