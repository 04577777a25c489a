/*
 * Runs the phone-as-camera mode as a Compose screen. It builds a view model from the display
 * rotation and the first camera's sensor orientation, then starts the streaming foreground service
 * if it is not already running. The preview surface's lifecycle, device rotation and the mic and
 * camera buttons are passed to that view model, and a label shows its state. Exit and reset go
 * through confirmation dialogs. View-model side effects stop the service and swap this screen for
 * CameraphoneStartScreen. System bars are hidden only in phone landscape and are shown again when
 * the screen leaves composition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.view

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.cameraphone.domain.models.CameraphoneState
import io.evsavan.cameraphone.ui.CameraphonePreview
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.startForegroundService
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraphone.streamingService.VideoStreamingService
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.DeviceRotationListener
import io.evsavan.zalravio.ui.KeepScreenOn
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.rememberWindowInsetController
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A UniqueScreen whose only state lives in the view model and in the remembered dialog and menu
 * flags inside Content.
 */
class CameraphoneScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The factory lambda receives the display rotation and the camera sensor orientation as
        // they are when the model is created, so later rotation changes reach the model only
        // through updateRotation.
        val viewModel = getScreenModel<CameraphoneViewModel, CameraphoneViewModel.Factory> { factory ->
            factory.create(
                ContextCompat.getDisplayOrDefault(context).rotation,
                context.getDeviceCameraOrientation()
            )
        }
        val navigator = LocalNavigator.currentOrThrow
        val screenState by viewModel.collectAsState()
        val windowInsetsController = rememberWindowInsetController()
        // The two dialogs and the dropdown each have their own flag, so the exit dialog, reset
        // dialog and menu are controlled separately.
        var showExitDialog by remember { mutableStateOf(false) }
        var showMenu by remember { mutableStateOf(false) }
        var showResetDialog by remember { mutableStateOf(false) }

        // Sends VideoStreamingService the "StopStreamingService" request through the app's
        // startForegroundService helper. It is shared by the exit confirmation and the Restart
        // effect so both stop streaming in the same way.
        fun stopCameraphone(context: Context) {
            context.startForegroundService(
                VideoStreamingService::class.java,
                "StopStreamingService"
            )
        }

        KeepScreenOn()

        // Every rotation angle the listener reports is forwarded so the model can keep its
        // orientation handling current while the screen is shown.
        DeviceRotationListener { angle -> viewModel.updateRotation(angle) }

        // On confirm, the service is stopped before the navigator pops. Dismiss only clears the
        // flag and leaves streaming running.
        FAlertDialog(
            show = showExitDialog,
            title = stringResource(R.string.cameraphone_exit_dialog_title),
            message = stringResource(R.string.cameraphone_exit_dialog_body),
            confirmButtonTitle = stringResource(R.string.cameraphone_exit_button),
            onConfirm = {
                stopCameraphone(context)
                navigator.pop()
            },
            dismissButtonTitle = stringResource(R.string.cameraphone_exit_dialog_dismiss_button),
            onDismiss = { showExitDialog = false }
        )

        // On confirm, the dialog only calls unregisterCameraphone. Any navigation afterwards comes
        // from the side effects collected below, not from this callback.
        FAlertDialog(
            show = showResetDialog,
            title = stringResource(R.string.cameraphone_reset_dialog_title),
            message = stringResource(R.string.cameraphone_reset_dialog_body),
            confirmButtonTitle = stringResource(R.string.cameraphone_reset_dialog_button),
            onConfirm = { viewModel.unregisterCameraphone() },
            dismissButtonTitle = stringResource(R.string.cameraphone_cancel_dialog_dismiss_button),
            onDismiss = { showResetDialog = false }
        )

        // The landscape branch below hides the system bars, so they are shown again here when
        // leaving. Otherwise other screens could inherit hidden bars.
        DisposableEffect(Unit) {
            onDispose {
                windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
            }
        }

        val windowType = currentWindowType()
        // Keyed on windowType, so the bar visibility is set again whenever the window class
        // changes, for example on rotating between portrait and landscape.
        LaunchedEffect(windowType) {
            when (windowType) {
                is WindowType.PhoneLandscape -> {
                    // In phone landscape the bars stay hidden for a full-screen preview, and a
                    // swipe brings them back only for a moment.
                    windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
                    windowInsetsController?.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }

                else -> {
                    windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
                    windowInsetsController?.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                }
            }
        }

        // Both events use replace rather than push, so Back from the start screen does not return
        // here. Only Restart stops the service first; NavToRegistration navigates without sending
        // a stop request.
        viewModel.collectSideEffect { effect ->
            when (effect) {
                CameraphoneViewModel.Event.Restart -> {
                    stopCameraphone(context)
                    navigator.replace(CameraphoneStartScreen())
                }

                CameraphoneViewModel.Event.NavToRegistration -> {
                    navigator.replace(CameraphoneStartScreen())
                }
            }
        }

        LaunchedEffect(viewModel) {
            // If the service is already running, for example when this screen is composed again
            // while streaming continues, it is not started a second time.
            if (context.isVideoServiceRunning()) return@LaunchedEffect

            // Without the required permissions, nothing is started here and the screen still shows
            // its preview and controls.
            if (viewModel.hasRequiredPermissions())
                context.startForegroundService(VideoStreamingService::class.java)
        }

        // System Back opens the exit confirmation instead of popping, so streaming is never left
        // by accident.
        BackHandler { showExitDialog = true }

        Scaffold(
            topBar =
                {
                    if (windowType !is WindowType.PhoneLandscape)
                        FTopAppBar(
                            title = stringResource(id = R.string.cameraphone_title),
                            onBackClick = { showExitDialog = true }
                        ) {
                            MenuButtonWithDropdown(
                                dropdownExpanded = showMenu,
                                onButtonClick = { showMenu = !showMenu },
                                onDismissDropdownRequest = { showMenu = false }, items = {
                                FMenuItem(
                                    title = stringResource(R.string.cameraphone_reset_menu_button),
                                    onItemClick = { showResetDialog = true }
                                )
                            })
                        }
                }
        ) { padding ->
            BoxWithConstraints(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Palette.keyBlack)
            ) {
                // The ratio comes from the box's own bounds, not the device orientation. For
                // example, 800dp by 360dp gives 16/9. An exact square falls to 9/16 because the
                // comparison is strict. It is recomputed only when maxWidth or maxHeight changes.
                val aspectRatio = remember(maxWidth, maxHeight) {
                    mutableFloatStateOf(
                        when {
                            maxWidth > maxHeight -> 16f / 9f // Landscape orientation
                            else -> 9f / 16f // Portrait orientation
                        }
                    )
                }

                // The preview surface's created, changed and destroyed callbacks map one to one
                // onto the model's startPreview, updatePreview and stopPreview, so the model
                // follows the surface's lifetime.
                CameraphonePreview(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .aspectRatio(aspectRatio.floatValue),
                    onSurfaceCreated = { viewModel.startPreview(it) },
                    onSurfaceChanged = { width, height ->
                        viewModel.updatePreview(
                            width,
                            height
                        )
                    },
                    onSurfaceDestroyed = { viewModel.stopPreview() }
                )

                // Consuming the system-bar insets and then padding for the display cutout keeps
                // the label clear of a notch when the bars are hidden in landscape.
                StreamStateLabel(
                    screenState.cameraphoneState,
                    modifier = Modifier
                        .consumeWindowInsets(WindowInsets.systemBars)
                        .windowInsetsPadding(WindowInsets.displayCutout)
                        .padding(16.dp)
                        .align(Alignment.TopStart)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(Alignment.BottomCenter),
                ) {
                    // The button's icon reads screenState.microphoneEnabled, so the picture
                    // changes only after the model updates its state.
                    IconButton(
                        onClick = { viewModel.switchMicrophone() }
                    ) {
                        Icon(
                            painter = painterResource(
                                if (screenState.microphoneEnabled) R.drawable.ic_mic_enabled else R.drawable.ic_mic_disabled
                            ),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.onPrimary
                        )
                    }
                    // The weighted spacer takes all free width, pinning the mic button to the
                    // start and the camera switch to the end.
                    Spacer(modifier = Modifier.weight(1f))
                    IconButton(
                        onClick = { viewModel.switchCamera() }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_switch),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps the stream state to a coloured badge. Initialized and Connecting use the primary colour
     * with the connecting text, and Streaming uses the error colour with the rec text. Every other
     * state uses onSurfaceLow with the offline text.
     */
    @Composable
    private fun StreamStateLabel(state: CameraphoneState, modifier: Modifier = Modifier) {
        val colorScheme = ZalravioTheme.colorScheme
        // Both lookups are keyed only on state, so they are worked out again only when the state
        // changes.
        val color = remember(state) {
            when (state) {
                CameraphoneState.Initialized,
                CameraphoneState.Connecting -> {
                    colorScheme.primary
                }

                CameraphoneState.Streaming -> {
                    colorScheme.error
                }

                else -> {
                    colorScheme.onSurfaceLow
                }
            }
        }

        val textResId = remember(state) {
            when (state) {
                CameraphoneState.Streaming -> {
                    R.string.player_status_rec
                }

                CameraphoneState.Connecting,
                CameraphoneState.Initialized -> {
                    R.string.monitor_player_connecting
                }

                else -> {
                    R.string.player_status_offline
                }
            }
        }

        Box(
            modifier = modifier
                .background(
                    color = color,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 8.dp, vertical = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            FText(
                text = stringResource(textResId),
                style = ZalravioTheme.typography.labelMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = ZalravioTheme.colorScheme.onPrimary
            )
        }
    }

    /**
     * Looks through the running services reported by the ActivityManager and matches by fully
     * qualified class name. Integer.MAX_VALUE places no cap on how many are returned. On newer
     * Android versions this deprecated call reports only the app's own services, which is enough
     * for this check.
     */
    private fun Context.isVideoServiceRunning(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (VideoStreamingService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    // Sensor orientation of the first camera, 90 if it can't be read
    private fun Context.getDeviceCameraOrientation(): Int {
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return try {
            // first() throws on an empty camera list. That falls into the catch below and also
            // gives 90, the same as a missing SENSOR_ORIENTATION value.
            val cameraID = cameraManager.cameraIdList.first()
            val characteristics = cameraManager.getCameraCharacteristics(cameraID)
            characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
        } catch (e: Exception) {
            // The failure is recorded to Crashlytics and then swallowed, so the view model is
            // still created with the fallback orientation.
            FirebaseCrashlytics.getInstance().recordException(e)
            90
        }
    }
}
