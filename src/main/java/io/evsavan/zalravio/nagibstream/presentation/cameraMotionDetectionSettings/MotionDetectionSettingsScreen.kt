/*
 * Shows a motion-detection settings screen that previews the camera, lets the user draw a
 * detection area over it, and picks a light or heavy sensitivity. The preview is a remote image
 * loaded by URL when state.isCameraRemote is true. Otherwise it is a local SurfaceView whose
 * surface is handed to the view model on resume and taken back on pause, after CAMERA permission
 * is granted. Touch events on the overlaid AreaDrawingView flow into the view model, and the state
 * it emits drives the area counter, the helper text and the clear button. Save calls onSaveClick,
 * then leaves through the same back logic as the top bar.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings

import android.Manifest
import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.skydoves.landscapist.glide.GlideImage
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.nagibstream.presentation.view.AreaDrawingView
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedButton
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * A UniqueScreen whose Content collects MotionDetectionSettingsViewModel state and wires views,
 * permissions and lifecycle to it.
 */
class MotionDetectionSettingsScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val viewModel = getViewModel<MotionDetectionSettingsViewModel>()
        val state = viewModel.state.collectAsState()

        // Only a granted result reaches the view model; a denial leaves the screen without a local
        // preview and does nothing further.
        val cameraPermissionState = rememberPermissionState(
            Manifest.permission.CAMERA
        ) { granted ->
            if (granted) {
                viewModel.updateAfterPermissionAcquired()
            }
        }

        // A plain Boolean, not Compose state, so assigning it never triggers recomposition. The
        // resume and pause blocks below use it so surfaceViewCallback is registered at most once
        // before each removal.
        var wasSurfaceViewCallbackAdded = remember { false }

        // Remembered so the same view, with its listeners and the path drawn so far, survives
        // recomposition. Each drawing gesture reports start, every path update through updateArea,
        // and finish to the view model, in that order.
        val drawingView = remember {
            AreaDrawingView(context).apply {
                setOnDrawStartedListener { viewModel.drawStarted() }
                setOnPathUpdatedListener { viewModel.updateArea(it) }
                setOnDrawFinishedListener { viewModel.drawFinished() }
            }
        }
        // Created once so every resume hands the same holder and surface to the view model.
        val localCameraView = remember { SurfaceView(context) }

        // Disabled, so this handler never intercepts system back and its onBack lambda is not run
        // from here; onBack only runs from the top bar and the save button.
        BackHandler(enabled = false, onBack = { onBack(navigator, bottomSheetNavigator) })

        // Runs on every resume for a local camera. If the surface already exists, as when
        // returning with the view still attached, adding the callback will not replay
        // surfaceCreated, so the valid surface is passed to addSurface directly.
        LifecycleResumeEffect(viewModel) {
            if (!state.value.isCameraRemote) {
                if (!wasSurfaceViewCallbackAdded) {
                    localCameraView.holder.addCallback(viewModel.surfaceViewCallback)
                    wasSurfaceViewCallbackAdded = true
                }
                if (localCameraView.holder.surface.isValid) {
                    viewModel.addSurface(localCameraView.holder.surface)
                }
            }
            // Reads isCameraRemote from the view model at pause time rather than the captured
            // state. It unregisters the callback, then calls removeSurface even when the surface
            // has already been destroyed.
            onPauseOrDispose {
                if (!viewModel.isCameraRemote()) {
                    if (wasSurfaceViewCallbackAdded) {
                        wasSurfaceViewCallbackAdded = false
                        localCameraView.holder.removeCallback(viewModel.surfaceViewCallback)
                    }
                    viewModel.removeSurface(localCameraView.holder.surface)
                }
            }
        }

        // Re-runs whenever isCameraRemote changes, and a remote camera needs no permission. With
        // permission already held, the update happens at once; otherwise the request is launched
        // and the result callback above performs the same update.
        LaunchedEffect(key1 = state.value.isCameraRemote) {
            if (!state.value.isCameraRemote) {
                if (cameraPermissionState.status.isGranted) {
                    viewModel.updateAfterPermissionAcquired()
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }
            }
        }

        Scaffold(topBar = {
            FTopAppBar(
                title = stringResource(id = R.string.motion_detection_settings_title),
                onBackClick = { onBack(navigator, bottomSheetNavigator) }
            )
        }) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f), contentAlignment = Alignment.Center
                ) {
                    // Measured height of the preview box in pixels. It starts at 0 until the first
                    // onSizeChanged report, which recomposes with the derived width.
                    val areaSize = remember { mutableIntStateOf(0) }
                    // For a local camera the box is forced to a 9:16 portrait shape from its
                    // height. For example, 1600 px gives 1600 * 9 / 16 = 900 px, then converted to
                    // dp. Multiplying before the integer division keeps precision, so 1000 px
                    // gives 562 px rather than 0.
                    val areaSizeModifier = if (!state.value.isCameraRemote) {
                        Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .onSizeChanged { areaSize.intValue = it.height }
                            .width(with(LocalDensity.current) { (areaSize.intValue * 9 / 16).toDp() })
                    } else Modifier
                    Box(
                        modifier = areaSizeModifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The remote preview URL is read lazily from state and the image fills the
                        // box. The local branch embeds the remembered SurfaceView instead.
                        if (state.value.isCameraRemote) {
                            GlideImage(
                                imageModel = { state.value.remoteCameraPreviewUrl },
                                modifier = Modifier.matchParentSize()
                            )
                        } else {
                            AndroidView(
                                factory = { localCameraView },
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .align(Alignment.TopCenter)
                            )
                        }

                        // Added after the preview so it is drawn on top of it within the Box.
                        AndroidView(factory = { drawingView })
                        // With a non-empty area, the top-left corner shows the number of area
                        // entries; otherwise centered helper text invites the user to draw.
                        if (state.value.area.isNotEmpty()) {
                            FText(
                                text = state.value.area.size.toString(),
                                modifier = Modifier
                                    .padding(12.dp)
                                    .background(
                                        ZalravioTheme.colorScheme.surface,
                                        RoundedCornerShape(4.dp)
                                    )
                                    .padding(2.dp),
                                style = ZalravioTheme.typography.bodySmall,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                        } else {
                            FText(
                                text = stringResource(id = R.string.motion_detection_settings_helper),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .background(
                                        ZalravioTheme.colorScheme.surface,
                                        RoundedCornerShape(4.dp)
                                    )
                                    .padding(12.dp),
                                style = ZalravioTheme.typography.titleMedium,
                                color = ZalravioTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center
                            )
                        }
                        // Clearing goes through the drawing view itself, not the view model; the
                        // button's visibility comes from state.showClearButton.
                        if (state.value.showClearButton) {
                            IconButton(
                                onClick = { drawingView.clear() },
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .padding(12.dp)
                            ) {
                                // contentDescription is null, so accessibility services get no
                                // label for this button.
                                Icon(imageVector = Icons.Default.Close, contentDescription = null)
                            }
                        }
                    }
                }
                VSpacer()
                FText(
                    text = stringResource(id = R.string.motion_detection_settings_sensitivity_title),
                    style = ZalravioTheme.typography.labelMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer(8.dp)
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Light and heavy form a two-part segmented control. The outer corners are
                    // rounded by 50 percent, and the inner corners are square so the halves meet.
                    // Selection is derived purely from state.sensitivity.
                    FOutlinedButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.motion_detection_settings_light_sensitivity_button),
                        selected = state.value.sensitivity == CameraSettingsMotionSensitivity.light,
                        shape = RoundedCornerShape(50, 0, 0, 50),
                        onClick = {
                            viewModel.updateSensitivity(CameraSettingsMotionSensitivity.light)
                        }
                    )
                    // The -2 dp shift overlaps this button's border with the left button's, so the
                    // shared edge is not drawn twice as thick.
                    FOutlinedButton(
                        modifier = Modifier
                            .weight(1f)
                            .offset(x = (-2).dp),
                        text = stringResource(id = R.string.motion_detection_settings_heavy_sensitivity_button),
                        selected = state.value.sensitivity == CameraSettingsMotionSensitivity.heavy,
                        shape = RoundedCornerShape(0, 50, 50, 0),
                        onClick = {
                            viewModel.updateSensitivity(CameraSettingsMotionSensitivity.heavy)
                        }
                    )
                }
                VSpacer()
                // onSaveClick is called before navigating away. The screen is left regardless of
                // what saving does.
                FButtonWide(
                    text = stringResource(id = R.string.motion_detection_save_button),
                    onClick = {
                        viewModel.onSaveClick()
                        onBack(navigator, bottomSheetNavigator)
                    }
                )
                VSpacer()
            }
        }
    }

    /**
     * Voyager's pop returns false when this screen is the navigator's only entry. In that case the
     * enclosing bottom sheet is hidden instead, so back always leaves the screen.
     */
    private fun onBack(
        navigator: Navigator,
        bottomSheetNavigator: FBottomSheetNavigator
    ) {
        if (!navigator.pop()) {
            bottomSheetNavigator.hide()
        }
    }
}
